/*
 * Keeps one MAX loader per placement id for each ad format in lists that live for the whole
 * process, and routes load, ready and show calls to them. Load and ready checks find the loader or
 * create and store it, so later calls for that id reach the same object and its loaded ad. Show
 * only looks a loader up and fails the listener when none exists. Every outside load resets the
 * loader's retry count first. Banners have only a load call, which receives the container and show
 * listener.
 */
package com.dalvinor.entertcustom.sequal.industansfer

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
 * The MAX registry, as Judicoal is for TradPlus: one loader per placement id for each format,
 * found or created on load and ready, only found on show.
 */
object Waterfence {
    private val splashAds = mutableListOf<AppOpenAdManager>()
    private val bannerAds = mutableListOf<MaxBannerAdLoader>()
    private val interstitialAds = mutableListOf<MaxInterstitialAdLoader>()
    private val rewardAds = mutableListOf<MaxRewardAdLoader>()
    private val combinationAds = mutableListOf<MaxCombinationAdLoader>()

    // Splash
    fun dizail(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        // The list is searched in order by placementId, and a miss adds a new loader that every
        // later call for this id will find.
        val ad = splashAds.find { it.placementId == placementId } ?: AppOpenAdManager(placementId).also {
            splashAds.add(it)
        }
        // Resetting here gives each outside request a fresh retry count; retries a loader starts
        // itself do not pass through this path.
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun Convpare(placementId: String): Boolean {
        // A ready check for an id never loaded still creates and stores a loader, so a later show
        // finds it instead of failing with "ad null".
        val ad = splashAds.find { it.placementId == placementId } ?: AppOpenAdManager(placementId).also {
            splashAds.add(it)
        }
        return ad.isAdReady()
    }

    fun Mented(viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener?) {
        // With no stored loader the listener gets code -1 and "ad null", and nothing is created.
        val ad = splashAds.find { it.placementId == placementId }
        if (ad != null) ad.showAd(viewGroup, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    // Banner
    fun Recovent(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        // There is no ready or show step for banners: this load gets the container, width in
        // pixels and show listener directly.
        val ad = bannerAds.find { it.placementId == placementId } ?: MaxBannerAdLoader(placementId).also {
            bannerAds.add(it)
        }
        ad.resetTry()
        ad.load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    // Interstitial
    fun socioisive(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        val ad = interstitialAds.find { it.unitId == placementId } ?: MaxInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun Meltorce(placementId: String): Boolean {
        val ad = interstitialAds.find { it.unitId == placementId } ?: MaxInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        return ad.isAdReady()
    }

    fun bioour(activity: Activity, placementId: String, reload: Boolean, showListener: InterstitialShowListener?) {
        val ad = interstitialAds.find { it.unitId == placementId }
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    // Reward
    fun vigude(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        // MaxRewardAdLoader.load sets unitId to the id it receives, and this id equals the lookup
        // id, so the match holds on later calls.
        val ad = rewardAds.find { it.unitId == placementId } ?: MaxRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun desity(placementId: String): Boolean {
        // For an id never loaded, the stored MaxRewardAdLoader has no rewarded ad yet, so
        // isAdReady returns false.
        val ad = rewardAds.find { it.unitId == placementId } ?: MaxRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        return ad.isAdReady()
    }

    fun screamricket(activity: Activity, placementId: String, reload: Boolean, showListener: RewardShowListener?) {
        val ad = rewardAds.find { it.unitId == placementId }
        // A found loader can still fail the show itself, with "no ready" instead of "ad null".
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    // Combination, keyed by the reward placement id as in Judicoal
    fun Munigear(context: Context, interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener?) {
        // The interstitial id is not part of the key, so calls with one reward id and different
        // interstitial ids share a loader, and each load passes the interstitial id given this
        // time.
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: MaxCombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        ad.resetTry()
        ad.load(context, interstitialPlacementId, rewardPlacementId, loadListener)
    }

    fun Undertzation(interstitialPlacementId: String, rewardPlacementId: String): Boolean {
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: MaxCombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        return ad.isAdReady
    }

    fun harridlement(activity: Activity, interstitialPlacementId: String, rewardPlacementId: String, reload: Boolean, showListener: CombinationShowListener?) {
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }
}
