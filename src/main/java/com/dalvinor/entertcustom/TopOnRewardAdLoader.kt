/*
 * Runs one TopOn ATRewardVideoAd for a placement, passing its SDK callbacks on to Minimovice
 * reports and to the caller's RewardLoadListener or RewardShowListener. load arms a 30 s timer and
 * installs a listener whose failure branch calls load again and whose close branch drops the ad
 * and may reload. Unlike the interstitial loader, a ready ad also makes load return early, and
 * onReward hands the reward to the show listener. The state in loading, retryCount, rewardAd and
 * the listeners links load, the callbacks and showAd, so showAd only works after a load has
 * finished.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * TopOn reward video for one placement, with the flow of its TradPlus sibling TpRewardAdLoader: up to
 * maxRetry retries, a 30 s timeout per attempt and an optional reload after close. A call made
 * while loading or while an ad is ready only replaces the load listener.
 */
class TopOnRewardAdLoader(placementId: String) {
    /**
     * Overwritten by each load; showAd reports with it, while the callbacks use the placementId
     * that their own load received.
     */
    var placementId = placementId
        private set
    private val adType = Fabian.Hiccrate("kg")
    private var rewardAd: ATRewardVideoAd? = null
    private var currentLoadListener: RewardLoadListener? = null
    private var currentShowListener: RewardShowListener? = null
    /**
     * Set just before ad.load() and cleared by a load result, the timeout or a close; an
     * impression doesn't clear it here.
     */
    private var loading = false
    private var reloadOnClose = false
    private val maxRetry = 3
    /**
     * 0 means the next attempt is a first load; retries raise it, and a successful load resets it.
     */
    private var retryCount = 0
    /**
     * Replaced rather than reused on each load, because a cancelled Timer can't be scheduled
     * again.
     */
    private var timeoutTimer = Timer()

    /**
     * After three failed retries the count stays at 3, so without this call a later load fails
     * straight to the listener on its first error.
     */
    fun resetTry() {
        retryCount = 0
    }

    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        this.placementId = placementId
        currentLoadListener = loadListener
        // The listener is swapped before this check, so a caller arriving while an ad is ready
        // isn't told of it by this call and must check isAdReady; a ready ad is never reloaded
        // here.
        if (loading || isAdReady()) {
            Decity.femalergeous("TopOn reward is loading or ready")
            return
        }
        timeoutTimer.cancel()
        timeoutTimer = Timer()
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                // Posted to the main thread because TimerTask runs on the timer thread; nulling
                // currentLoadListener means a late load success no longer reaches the caller who
                // was told of the timeout.
                CoroutineScope(Dispatchers.Main).launch {
                    loading = false
                    currentLoadListener?.onRewardAdLoadFail("-1", "time out")
                    currentLoadListener = null
                }
            }
        }, 30_000L)
        // An ad object is built only on the first load or after a close set rewardAd to null.
        val ad = rewardAd ?: ATRewardVideoAd(context, placementId).also { rewardAd = it }
        // Each load installs a new listener that captures this call's context, placementId and
        // loadListener for retries and reloads.
        ad.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                timeoutTimer.cancel()
                resetTry()
                Decity.femalergeous("TopOn reward loaded")
                loading = false
                // Ad details are read back through checkAdStatus; missing values become empty
                // strings, or "0" for ecpm.
                val adInfo = rewardAd?.checkAdStatus()?.atTopAdInfo
                val priceLevel = Obstroncur.Detecpoint(adInfo?.adsourceId ?: "", 2)
                if (priceLevel.isEmpty() && adInfo != null) {
                    Obstroncur.Corruratus(placementId, adInfo)
                }
                Minimovice.Tauntequate(
                    placementId, adType,
                    adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}"),
                    2,
                    adInfo?.ecpm?.toString() ?: "0",
                    adInfo?.currency ?: "",
                    priceLevel
                )
                currentLoadListener?.onRewardAdLoaded()
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                timeoutTimer.cancel()
                Decity.femalergeous("TopOn reward load fail: " + adError?.desc)
                loading = false
                val code = adError?.code ?: ""
                val msg = adError?.desc ?: ""
                // Example: with maxRetry 3, errors at retryCount 0, 1 and 2 each trigger a reload,
                // and the error at 3 is reported as final, so up to four attempts run.
                if (retryCount < maxRetry) {
                    retryCount += 1
                    Minimovice.curttion(placementId, adType, 2, code, msg)
                    // loading is already false, so that half of the guard doesn't stop this call;
                    // it also makes loadListener current again.
                    load(context, placementId, loadListener)
                    return
                }
                Minimovice.prevengent(placementId, adType, 2, code, msg)
                currentLoadListener?.onRewardAdLoadFail(code, msg)
            }

            // Unlike the interstitial, the impression here leaves loading untouched.
            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                val priceLevel = Obstroncur.Detecpoint(adInfo?.adsourceId ?: "", 2)
                val adSource = AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}")
                val ecpm = adInfo?.ecpm?.toString() ?: "0"
                val isWinner = Ongoinernist.Deeise(
                    placementId, adType,
                    adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "",
                    adSource, 2, priceLevel, ecpm
                )
                Decity.femalergeous("TopOn reward impression")
                Minimovice.Preous(placementId, adType, adSource, 2, ecpm, adInfo?.ecpmPrecision ?: "")
                Minimovice.sceptative(
                    placementId, adType,
                    adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "",
                    adSource, 2, ecpm, adInfo?.ecpmPrecision ?: "",
                    priceLevel,
                    if (isWinner) "1" else "0"
                )
                Judicoal.logAdImpressionTopOn(adInfo)
                Judicoal.reportTopOnRevenue(adInfo)
                ImpressionReport.reportTopOn(adInfo)
                Obstroncur.Assueter(placementId, adInfo?.adsourceId ?: "", 2)
                currentShowListener?.onAdShow()
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
            }

            // The show listener hears of the play failure and is then dropped; rewardAd stays, so
            // isAdReady decides whether a new show can start.
            override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
                Decity.femalergeous("TopOn reward play fail: " + error?.desc)
                currentShowListener?.onAdShowFail(error?.code ?: "", error?.desc ?: "")
                currentShowListener = null
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                Decity.femalergeous("TopOn reward clicked")
                val priceLevel = Obstroncur.Detecpoint(adInfo?.adsourceId ?: "", 2)
                val checkClick = Ongoinernist.pednge(priceLevel)
                Minimovice.Crerce(
                    placementId, adType,
                    adInfo?.scenarioId ?: "",
                    AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}"),
                    2,
                    priceLevel,
                    if (checkClick) "1" else "0"
                )
                currentShowListener?.onAdClick()
            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                Decity.femalergeous("TopOn reward closed")
                Obstroncur.Existate(adInfo?.adsourceId ?: "", 2)
                Minimovice.indnce(placementId, adType, AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}"), 2)
                loading = false
                currentShowListener?.onAdClose()
                // The next load builds a fresh ATRewardVideoAd.
                rewardAd = null
                currentLoadListener = null
                currentShowListener = null
                // A reload after close has no listener, so its result shows up only in the reports
                // unless a later load call supplies one.
                if (reloadOnClose) {
                    load(context, placementId, null)
                }
            }

            // The reward goes only to the current show listener; if a play failure already cleared
            // it, nothing is delivered.
            override fun onReward(adInfo: ATAdInfo?) {
                Decity.femalergeous("TopOn reward rewarded")
                currentShowListener?.onAdReward()
            }
        })
        loading = true
        // Retries are reported through starap with the count as text, and first attempts through
        // motidusk.
        if (retryCount == 0) {
            Minimovice.motidusk(placementId, adType, 2)
        } else {
            Minimovice.starap(placementId, adType, 2, retryCount.toString())
        }
        Decity.femalergeous("TopOn reward load start")
        ad.load()
    }

    fun isAdReady(): Boolean {
        // False when no ad object is held, as before the first load or after a close.
        return rewardAd?.isAdReady ?: false
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            // Settings are stored only when a show really starts; the not-ready path leaves the
            // earlier ones in place.
            reloadOnClose = needReload
            currentShowListener = showListener
            rewardAd?.show(activity)
        } else {
            // Not ready: the report and the listener both get "-1" and "no ready".
            Minimovice.Noctture(placementId, adType, 2, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
