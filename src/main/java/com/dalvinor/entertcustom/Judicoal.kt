/*
 * Wraps the TradPlus SDK in one singleton that every splash, banner, interstitial, reward and
 * combination ad request goes through. The isInitialized flag is set only by the SDK's init
 * callback, and until then load, add and show calls report a "no init" failure, ready checks
 * return false and remove calls do nothing. Each ad kind keeps a list of loaders, one per
 * placement id, so repeated calls reuse the same loader. Load, listener and ready calls find or
 * create that loader, but show calls only look it up. The last part builds impression Bundles from
 * TopOn or TradPlus ad info for Decibstort, adds per-impression revenue to a float stored in
 * Prefs, and reports and clears that total once it reaches 0.01.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TradPlusSdk

object Judicoal {
    /**
     * Written only from the TradPlus init callback and read by every ad method; nothing in this
     * object sets it back to false.
     */
    private var isInitialized = false
    /**
     * Loaders are only ever added to these lists, never removed, so every placement seen once
     * keeps its loader for the life of the process.
     */
    private val splashAds = mutableListOf<TpSplashAdLoader>()
    private val bannerAds = mutableListOf<TpBannerAdLoader>()
    private val interstitialAds = mutableListOf<TpInterstitialAdLoader>()
    private val rewardAds = mutableListOf<TpRewardAdLoader>()
    private val combinationAds = mutableListOf<CombinationAdLoader>()

    /**
     * Passed to Decity.intition once the SDK reports that init has finished.
     */
    private val initEventName = Fabian.Resine("qkNduSgpZT")

    fun init(app: Application, complete: () -> Unit) {
        // An empty app id returns before the SDK starts, so complete is never called and
        // isInitialized stays false. Every later ad call then fails with "no init".
        if (Deplndry.baseTpConfig.tpAppId.isEmpty()) return

        TradPlusSdk.setDebugMode(Deplndry.baseSdkConfig.openLog)
        TradPlusSdk.initSdk(app, Deplndry.baseTpConfig.tpAppId)
        Minimovice.accear()

        // Both isInitialized and complete depend on this callback and not on initSdk returning, so
        // callers must wait for complete before loading ads.
        TradPlusSdk.setTradPlusInitListener {
            isInitialized = true
            Decity.intition(initEventName, Fabian.Resine("FswsfeGcYcquVsf.akidzSctwiLnSi"))
            complete()
        }
    }

    //开屏广告
    fun loadSplashAd(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        // The "?: Unit" keeps the early return typed as Unit when loadListener is null, so a
        // missing listener simply skips the failure callback.
        if (!isInitialized) return loadListener?.onSplashAdLoadFail("-1", "no init") ?: Unit
        // Find-or-create: repeated loads for the same placement reuse one TpSplashAdLoader, so its state
        // and listeners carry over between calls.
        val ad = splashAds.find { it.placementId == placementId } ?: TpSplashAdLoader(placementId).also {
            splashAds.add(it)
        }
        // Because the loader is reused, its try state is reset before every load started from
        // here.
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun addSplashLoadListener(placementId: String, loadListener: SplashLoadListener) {
        // Before init, the listener gets the failure at once and is not registered on any loader.
        if (!isInitialized) return loadListener.onSplashAdLoadFail("-1", "no init")
        val ad = splashAds.find { it.placementId == placementId } ?: TpSplashAdLoader(placementId).also {
            splashAds.add(it)
        }
        ad.addLoadListener(loadListener)
    }

    fun removeSplashLoadListener(placementId: String, loadListener: SplashLoadListener) {
        if (!isInitialized) return
        // Like the load path, this finds or creates. Removing a listener for a placement never
        // loaded therefore still adds a new loader to splashAds.
        val ad = splashAds.find { it.placementId == placementId } ?: TpSplashAdLoader(placementId).also {
            splashAds.add(it)
        }
        ad.removeLoadListener(loadListener)
    }

    fun isSplashReady(placementId: String): Boolean {
        if (!isInitialized) return false
        // A ready query for an unknown placement creates an empty loader and returns whatever that
        // loader reports.
        val ad = splashAds.find { it.placementId == placementId } ?: TpSplashAdLoader(placementId).also {
            splashAds.add(it)
        }
        return ad.isAdReady()
    }

    fun showSplashAd(viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener?) {
        if (!isInitialized) return showListener?.onAdShowFail("-1", "no init") ?: Unit
        // Show does not create a loader. A placement that was never loaded, or never had a
        // listener added, fails with "ad null".
        val ad = splashAds.find { it.placementId == placementId }
        if (ad != null) ad.showAd(viewGroup, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //banner广告
    fun loadBannerAd(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        // Banners have no separate show call. A failure before init, including "no init", goes to
        // the show listener passed to this load.
        if (!isInitialized) return showListener?.onAdShowFail("-1", "no init") ?: Unit
        val ad = bannerAds.find { it.placementId == placementId } ?: TpBannerAdLoader(placementId).also {
            bannerAds.add(it)
        }
        ad.resetTry()
        ad.load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    //插屏广告
    fun loadInterstitialAd(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        if (!isInitialized) return loadListener?.onInterstitialAdLoadFail("-1", "no init") ?: Unit
        // Interstitial and reward loaders are matched by their unitId against the placement id
        // given here, unlike splash and banner loaders, which are matched by placementId.
        val ad = interstitialAds.find { it.unitId == placementId } ?: TpInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun addInterstitialLoadListener(placementId: String, loadListener: InterstitialLoadListener) {
        if (!isInitialized) return loadListener.onInterstitialAdLoadFail("-1", "no init")
        val ad = interstitialAds.find { it.unitId == placementId } ?: TpInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        ad.addLoadListener(loadListener)
    }

    fun removeInterstitialLoadListener(placementId: String, loadListener: InterstitialLoadListener) {
        if (!isInitialized) return
        val ad = interstitialAds.find { it.unitId == placementId } ?: TpInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        ad.removeLoadListener(loadListener)
    }

    fun isInterstitialReady(placementId: String): Boolean {
        if (!isInitialized) return false
        val ad = interstitialAds.find { it.unitId == placementId } ?: TpInterstitialAdLoader(placementId).also {
            interstitialAds.add(it)
        }
        return ad.isAdReady()
    }

    fun showInterstitialAd(activity: Activity, placementId: String, reload: Boolean, showListener: InterstitialShowListener?) {
        if (!isInitialized) return showListener?.onAdShowFail("-1", "no init") ?: Unit
        val ad = interstitialAds.find { it.unitId == placementId }
        // The reload flag is passed to the loader unchanged, and this object does not start a load
        // itself after showing.
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //激励广告
    fun loadRewardAd(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        if (!isInitialized) return loadListener?.onRewardAdLoadFail("-1", "no init") ?: Unit
        val ad = rewardAds.find { it.unitId == placementId } ?: TpRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        ad.resetTry()
        ad.load(context, placementId, loadListener)
    }

    fun addRewardLoadListener(placementId: String, loadListener: RewardLoadListener) {
        if (!isInitialized) return loadListener.onRewardAdLoadFail("-1", "no init")
        val ad = rewardAds.find { it.unitId == placementId } ?: TpRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        ad.addLoadListener(loadListener)
    }

    fun removeRewardLoadListener(placementId: String, loadListener: RewardLoadListener) {
        if (!isInitialized) return
        val ad = rewardAds.find { it.unitId == placementId } ?: TpRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        ad.removeLoadListener(loadListener)
    }

    fun isRewardReady(placementId: String): Boolean {
        if (!isInitialized) return false
        val ad = rewardAds.find { it.unitId == placementId } ?: TpRewardAdLoader(placementId).also {
            rewardAds.add(it)
        }
        return ad.isAdReady()
    }

    fun showRewardAd(activity: Activity, placementId: String, reload: Boolean, showListener: RewardShowListener?) {
        if (!isInitialized) return showListener?.onAdShowFail("-1", "no init") ?: Unit
        val ad = rewardAds.find { it.unitId == placementId }
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //组合广告
    fun addCombinationLoadListener(interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener) {
        if (!isInitialized) return loadListener.onCombinationAdLoadFail("-1", "no init")
        // Combination ads are keyed only by the reward placement id, and the interstitial id plays
        // no part in the lookup. Two calls with the same reward id but different interstitial ids
        // share one CombinationAdLoader.
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: CombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        ad.addLoadListener(loadListener)
    }

    fun removeCombinationLoadListener(interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener) {
        if (!isInitialized) return
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: CombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        ad.removeLoadListener(loadListener)
    }

    fun isCombinationReady(interstitialPlacementId: String, rewardPlacementId: String): Boolean {
        if (!isInitialized) return false
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: CombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        return ad.isAdReady()
    }

    fun loadCombinationAd(context: Context, interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener?) {
        if (!isInitialized) return loadListener?.onCombinationAdLoadFail("-1", "no init") ?: Unit
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId } ?: CombinationAdLoader(rewardPlacementId).also {
            combinationAds.add(it)
        }
        ad.resetTry()
        // The interstitial id is used only here and is handed to the loader on every load. The
        // lookup above still depends on the reward id alone.
        ad.load(context, interstitialPlacementId, rewardPlacementId, loadListener)
    }

    fun showCombinationAd(activity: Activity, interstitialPlacementId: String, rewardPlacementId: String, reload: Boolean, showListener: CombinationShowListener?) {
        if (!isInitialized) return showListener?.onAdShowFail("-1", "no init") ?: Unit
        val ad = combinationAds.find { it.mRewardPlacementId == rewardPlacementId }
        // The loader receives neither placement id at show time, so it shows whatever the last
        // load for this reward id prepared.
        if (ad != null) ad.showAd(activity, reload, showListener)
        else showListener?.onAdShowFail("-1", "ad null")
    }

    //埋点
    fun logAdImpressionTopOn(atAdInfo: ATAdInfo?) {
        // Null ad info is ignored without logging anything. Otherwise the same bundle goes to both
        // Decibstort methods in turn.
        atAdInfo ?: return
        val bundle = impressionBundle(atAdInfo)
        Decibstort.missilficial(bundle)
        Decibstort.Insertourage(bundle)
    }

    // A TopOn impression's bundle, which ImpressionReport sends as well
    fun impressionBundle(atAdInfo: ATAdInfo): Bundle {
        val bundle = Bundle()
        bundle.putString("ad_platform", Fabian.Resine("/nWogpUoet"))
        // networkFirmId is numeric, so it is stored as text under ad_unit_name.
        bundle.putString("ad_unit_name", atAdInfo.networkFirmId.toString())
        // topOnAdFormat is copied as is, while the TradPlus bundle stringifies placementAdType.
        bundle.putString("ad_format", atAdInfo.topOnAdFormat)
        bundle.putString("ad_source", atAdInfo.networkName)
        // An unknown revenue leaves the value out.
        atAdInfo.publisherRevenue?.let { bundle.putDouble("value", it) } //展示价格
        bundle.putString("currency", atAdInfo.currency) //币种
        return bundle
    }

    fun logAdImpressionTradPlus(tpAdInfo: TPAdInfo?) {
        tpAdInfo ?: return
        val bundle = impressionBundle(tpAdInfo)
        Decibstort.missilficial(bundle)
        Decibstort.Insertourage(bundle)
    }

    // A TradPlus impression's bundle, which ImpressionReport sends as well
    fun impressionBundle(tpAdInfo: TPAdInfo): Bundle {
        val bundle = Bundle()
        bundle.putString("ad_platform", Fabian.Resine("xsMuZldpWdwaBrOt"))
        bundle.putString("ad_unit_name", tpAdInfo.adNetworkId) //广告位ID
        // placementAdType is stored as its toString form, keeping ad_format a string for both
        // platforms.
        bundle.putString("ad_format", tpAdInfo.placementAdType.toString())
        bundle.putString("ad_source", tpAdInfo.adSourceName)
        // TradPlus ecpm is a price per thousand impressions, so it is divided by 1000 for a single
        // impression, e.g. ecpm "2.5" gives 0.0025. A missing or non-numeric ecpm leaves it out.
        tpAdInfo.ecpm?.toDoubleOrNull()?.let { bundle.putDouble("value", it / 1000) } //展示价格
        // Unlike the TopOn bundle, the currency here does not come from the ad info.
        bundle.putString("currency", Fabian.Resine("pDISAU")) //币种
        return bundle
    }

    fun reportTopOnRevenue(atAdInfo: ATAdInfo?) {
        atAdInfo ?: return
        // runCatching swallows a null publisherRevenue or a failure inside addToStoredFloat. Either
        // way, the accumulated report is skipped for this impression.
        runCatching {
            // publisherRevenue is added as is, with no division. For example, 0.003 adds 0.003 to
            // the stored float, whereas TradPlus ecpm is divided by 1000 first.
            Prefs.addToStoredFloat(atAdInfo.publisherRevenue!!.toFloat())
            reportAccumulatedRevenue()
        }
    }

    fun reportTradPlusRevenue(tpAdInfo: TPAdInfo?) {
        tpAdInfo ?: return
        val ecpm = tpAdInfo.ecpm
        // Null or blank ecpm returns before anything is stored. A non-blank but non-numeric ecpm
        // throws inside toFloat, and runCatching absorbs the throw, so nothing is added.
        if (ecpm.isNullOrBlank()) return
        runCatching {
            // An ecpm of "4.0" adds 4.0 / 1000 = 0.004 to the stored total, matching the
            // per-impression value in the TradPlus impression bundle.
            Prefs.addToStoredFloat(ecpm.toFloat() / 1000)
            reportAccumulatedRevenue()
        }
    }

    /**
     * Shared by both revenue paths. Example: a stored total of 0.006 plus a 0.005 impression gives
     * 0.011, which is reported here and then cleared, while 0.006 alone would stay stored.
     */
    fun reportAccumulatedRevenue() {
        val revenue = Prefs.readStoredFloat()
        // Totals below 0.01 are neither reported nor passed to resetStoredFloat. The check runs after every
        // accumulated impression, so reporting happens only once the total reaches 0.01.
        if(revenue < 0.01f) return
        val bundle = Bundle()
        // The total is sent as a Float, while the impression bundles send value as a Double.
        bundle.putFloat("value", revenue) //总收益
        bundle.putString("currency", Fabian.Resine("tDYS/U")) //币种
        Decibstort.Jealounating(bundle)
        // resetStoredFloat runs only after Jealounating has been called with the total.
        Prefs.resetStoredFloat()
    }
}
