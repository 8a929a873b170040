/*
 * Drives one TopOn ATInterstitial through load, show and close. Each SDK callback becomes a
 * Minimovice report and a call on the caller's load or show listener. load arms a timeout,
 * installs a fresh ATInterstitialListener and starts the SDK load. That listener's failure branch
 * calls load again, and its close branch drops the ad and may call load once more. The fields
 * loading, retryCount, interstitial and the two listeners are shared by load, the callbacks and
 * showAd. Callers load first and call showAd once isAdReady turns true; otherwise the show fails
 * at once.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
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
 * TopOn interstitial for one placement, with the flow of its TradPlus sibling TpInterstitialAdLoader: up to
 * maxRetry retries, a 30 s timeout per attempt and an optional reload after close.
 */
class TopOnInterstitialAdLoader(placementId: String) {
    /**
     * Replaced on every load; showAd reports with this value, while the callbacks use the
     * placementId passed to the load that installed them.
     */
    var placementId = placementId
        private set
    private val adType = Fabian.Hiccrate("Rb")
    /**
     * True from just before ad.load() until a load result, the timeout, an impression or a close
     * sets it back; while it is true, load only swaps the listener and returns.
     */
    private var loading = false
    /**
     * Swapped for a new Timer on each load, because a cancelled java.util.Timer can't schedule
     * more tasks.
     */
    private var timer = Timer()
    private var interstitial: ATInterstitial? = null
    /**
     * Only the latest caller's listener is kept; a load made while another is running replaces it,
     * so that caller gets the pending result.
     */
    private var currentLoadListener: InterstitialLoadListener? = null
    private var showListener: InterstitialShowListener? = null
    private var reloadOnClose = false
    private val maxRetry = 3
    /**
     * Counts retries in the current chain: 0 means a first attempt, and resetTry sets it back to 0
     * after a successful load.
     */
    private var retryCount = 0

    /**
     * Callers can also reset by hand; otherwise, after a chain runs out, retryCount stays at 3 and
     * the next failure goes straight to the listener with no retry.
     */
    fun resetTry() {
        retryCount = 0
    }

    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        this.placementId = placementId
        currentLoadListener = loadListener
        // The listener was already replaced above, so a second caller takes over the running load
        // instead of starting a new one.
        if (loading) {
            Decity.femalergeous("TopOn interstitial is loading")
            return
        }
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the state change and the callback
                // are posted to the main thread. Clearing currentLoadListener means a later load
                // success for this attempt reaches no caller, while loading = false lets a new
                // load start.
                CoroutineScope(Dispatchers.Main).launch {
                    loading = false
                    currentLoadListener?.onInterstitialAdLoadFail("-1", "time out")
                    currentLoadListener = null
                }
            }
        }, 30_000L)
        // A new ATInterstitial is built only when none is held, which is on the first load or
        // after a close cleared it; otherwise the same object is loaded again.
        val ad = interstitial ?: ATInterstitial(context, placementId).also { interstitial = it }
        // A fresh listener is set on every load; it captures this call's context, placementId and
        // loadListener, which the retry and reload paths reuse.
        ad.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                timer.cancel()
                resetTry()
                Decity.femalergeous("TopOn interstitial loaded")
                loading = false
                // Ad details come from the SDK's status check after loading; any of them may be
                // null, and each null becomes an empty string, or "0" for ecpm, in the report.
                val adInfo = interstitial?.checkAdStatus()?.atTopAdInfo
                val priceLevel = Obstroncur.Detecpoint(adInfo?.adsourceId ?: "", 2)
                // An empty price level for an ad that has info leads to Corruratus being given the
                // placement and the ad info.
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
                    priceLevel,
                )
                currentLoadListener?.onInterstitialAdLoaded()
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                timer.cancel()
                Decity.femalergeous("TopOn interstitial load fail: " + adError?.desc)
                loading = false
                val code = adError?.code ?: ""
                val msg = adError?.desc ?: ""
                // Example: failures with retryCount at 0, 1 and 2 raise it to 1, 2 and 3 and
                // reload; the fourth failure, at 3, goes to prevengent and the caller, so four
                // attempts run in all.
                if (retryCount < maxRetry) {
                    retryCount++
                    Minimovice.curttion(placementId, adType, 2, code, msg)
                    // loading was cleared above, so this call passes the guard; it also makes this
                    // call's loadListener the current one again.
                    load(context, placementId, loadListener)
                    return
                }
                Minimovice.prevengent(placementId, adType, 2, code, msg)
                currentLoadListener?.onInterstitialAdLoadFail(code, msg)
            }

            override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                val priceLevel = Obstroncur.Detecpoint(adInfo?.adsourceId ?: "", 2)
                val adSource = AdPlatform.getTopOnAdSource("${adInfo?.networkFirmId}")
                val ecpm = adInfo?.ecpm?.toString() ?: "0"
                val isIndepent = Ongoinernist.Deeise(
                    placementId, adType,
                    adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "",
                    adSource, 2, priceLevel, ecpm,
                )
                Decity.femalergeous("TopOn interstitial impression")
                // An impression clears loading as well, not only a load result.
                loading = false
                Minimovice.Preous(placementId, adType, adSource, 2, ecpm, adInfo?.ecpmPrecision ?: "")
                Minimovice.sceptative(
                    placementId, adType,
                    adInfo?.scenarioId ?: "", adInfo?.adsourceId ?: "",
                    adSource, 2, ecpm, adInfo?.ecpmPrecision ?: "",
                    priceLevel,
                    if (isIndepent) "1" else "0",
                )
                Judicoal.logAdImpressionTopOn(adInfo)
                Judicoal.reportTopOnRevenue(adInfo)
                ImpressionReport.reportTopOn(adInfo)
                Obstroncur.Assueter(placementId, adInfo?.adsourceId ?: "", 2)
                showListener?.onAdShow()
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                Decity.femalergeous("TopOn interstitial clicked")
                val priceLevel = Obstroncur.Detecpoint(atAdInfo?.adsourceId ?: "", 2)
                val isIndepent = Ongoinernist.pednge(priceLevel)
                Minimovice.Crerce(
                    placementId, adType,
                    atAdInfo?.scenarioId ?: "",
                    AdPlatform.getTopOnAdSource("${atAdInfo?.networkFirmId}"),
                    2,
                    priceLevel,
                    if (isIndepent) "1" else "0",
                )
                showListener?.onAdClick()
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                Decity.femalergeous("TopOn interstitial closed")
                Obstroncur.Existate(atAdInfo?.adsourceId ?: "", 2)
                loading = false
                Minimovice.indnce(placementId, adType, AdPlatform.getTopOnAdSource("${atAdInfo?.networkFirmId}"), 2)
                showListener?.onAdClose()
                // The next load builds a fresh ATInterstitial.
                interstitial = null
                showListener = null
                currentLoadListener = null
                // The reload passes no listener, so its outcome appears only in the Minimovice
                // reports unless a caller loads again with a listener.
                if (reloadOnClose) {
                    load(context, placementId, null)
                }
            }

            override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            }

            // A video error tells the show listener and then drops it, so later callbacks for this
            // show don't reach it; the ad object itself is kept.
            override fun onInterstitialAdVideoError(error: AdError?) {
                Decity.femalergeous("TopOn interstitial video error: " + error?.desc)
                val code = error?.code ?: ""
                val msg = error?.desc ?: ""
                Minimovice.Noctture(placementId, adType, 2, code, msg)
                showListener?.onAdShowFail(code, msg)
                showListener = null
            }
        })
        loading = true
        // First attempts and retries are reported apart, a retry with its count as text, e.g. "2"
        // on the second retry.
        if (retryCount == 0) {
            Minimovice.motidusk(placementId, adType, 2)
        } else {
            Minimovice.starap(placementId, adType, 2, retryCount.toString())
        }
        Decity.femalergeous("TopOn interstitial load start")
        // Everything the callbacks read (loading, the listener, the timer) is set before the SDK
        // load starts.
        ad.load()
    }

    fun isAdReady(): Boolean {
        // False when no ad object is held, as before the first load or after a close.
        return interstitial?.isAdReady ?: false
    }

    fun showAd(activity: Activity, needReload: Boolean, showAdListener: InterstitialShowListener?) {
        if (isAdReady()) {
            // These are stored only when a show really starts, so a failed attempt leaves the
            // earlier settings in place.
            reloadOnClose = needReload
            showListener = showAdListener
            interstitial?.show(activity)
        } else {
            // The not-ready report takes its code and message from Fabian.Resine, while the
            // caller's listener gets "-1" and "no ready".
            Minimovice.Noctture(
                placementId,
                adType,
                2,
                Fabian.Resine("q9O9H-"),
                Fabian.Resine("LtDuOoe sePmBiRt"),
            )
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
