/*
 * Routes load, ready and show calls for each ad format to one loader object per placement, held in
 * five lists that only grow. A loader is found by a linear search on its placement id. Each load
 * also resets that loader's retry count before starting, so every caller-driven load gets the full
 * set of retries. Nothing removes an entry, so a loader and its ad state last as long as this
 * object.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

/**
 * The TopOn registry, as Judicoal is for TradPlus: one loader per placement id for each format.
 * Load and ready find or create the loader; show never creates one and reports "ad null" for a
 * placement it has not seen.
 */
object Sketcerial {
    /**
     * Each list holds at most one loader per placement id, as long as only the find-or-create code
     * below adds to it.
     */
    private val splashAds = mutableListOf<SplashAdLoader>()
    private val bannerAds = mutableListOf<BannerAdLoader>()
    private val interstitialAds = mutableListOf<TopOnInterstitialAdLoader>()
    private val rewardAds = mutableListOf<TopOnRewardAdLoader>()
    private val combinationAds = mutableListOf<TopOnCombinationAdLoader>()

    //开屏广告
    fun innocntary(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        val ad = splashAds.find { it.placementId == placementId } ?: SplashAdLoader(placementId).also {
            splashAds.add(it)
        }
        // Resetting first means retries spent by an earlier call do not cut this load short.
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    /**
     * A ready check on an unseen placement stores a new idle loader. A later show for that
     * placement then reaches that loader's showAd instead of the "ad null" report.
     */
    fun Ariief(placementId: String): Boolean {
        val ad = splashAds.find { it.placementId == placementId } ?: SplashAdLoader(placementId).also {
            splashAds.add(it)
        }
        return ad.isAdReady()
    }

    fun Oveent(activity: Activity, viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener?) {
        val ad = splashAds.find { it.placementId == placementId }
        if (ad != null) ad.showAd(activity, viewGroup, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //banner广告
    fun accect(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        // Banner has no ready or show call here, and load receives the container, width and show
        // listener together.
        val ad = bannerAds.find { it.placementId == placementId } ?: BannerAdLoader(placementId).also {
            bannerAds.add(it)
        }
        ad.resetTry()
        ad.load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    //插屏广告
    fun Sackiable(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        val ad = interstitialAds.find { it.placementId == placementId } ?: TopOnInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun afface(placementId: String): Boolean {
        val ad = interstitialAds.find { it.placementId == placementId } ?: TopOnInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        return ad.isAdReady()
    }

    fun scattedarity(activity: Activity, placementId: String, reload: Boolean, showListener: InterstitialShowListener?) {
        val ad = interstitialAds.find { it.placementId == placementId }
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //激励广告
    fun Decrepicient(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        val ad = rewardAds.find { it.placementId == placementId } ?: TopOnRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun Condtele(placementId: String): Boolean {
        val ad = rewardAds.find { it.placementId == placementId } ?: TopOnRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        return ad.isAdReady()
    }

    fun Excate(activity: Activity, placementId: String, reload: Boolean, showListener: RewardShowListener?) {
        val ad = rewardAds.find { it.placementId == placementId }
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //组合广告: keyed by the reward placement id, as in Judicoal
    fun saturaitable(context: Context, interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener?) {
        // Calls with the same reward id but a different interstitial id share one loader, and the
        // later interstitial id replaces the earlier one inside it.
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: TopOnCombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        ad.resetTry()
        ad.load(context, interstitialPlacementId, rewardPlacementId, loadListener)
    }

    fun Dessue(interstitialPlacementId: String, rewardPlacementId: String): Boolean {
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: TopOnCombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        // interstitialPlacementId is not used. The answer depends only on the loader found by
        // reward id, and is true when either of its two ads is ready.
        return ad.isAdReady
    }

    fun glided(activity: Activity, interstitialPlacementId: String, rewardPlacementId: String, reload: Boolean, showListener: CombinationShowListener?) {
        // Only the reward id is matched, so a show with a new interstitial id still uses the ids
        // stored by the last load.
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }
}
