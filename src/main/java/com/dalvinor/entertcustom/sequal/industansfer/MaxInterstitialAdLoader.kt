/*
 * Loads and shows interstitial ads for one placement through the MAX SDK. A load starts a
 * 30-second timeout, retries failed attempts, and reports each lifecycle event to the Minimovice
 * calls before it notifies the caller's listeners. The load listener is kept between load and its
 * outcome. The show listener is kept between showAd and close or display failure. Closing the ad
 * drops the MaxInterstitialAd, so the next load builds a new one. If showAd asked for it, closing
 * also starts that load.
 */
package com.dalvinor.entertcustom.sequal.industansfer

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.Obstroncur
import com.dalvinor.entertcustom.Ongoinernist
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * MAX interstitial of one placement: the flow of the TradPlus TpInterstitialAdLoader (3 retries, 30 s timeout,
 * reload after close) with MaxInterstitialAd.
 */
class MaxInterstitialAdLoader(placementId: String) {
    /**
     * Receives the outcome of the current load. It is cleared after a timeout or close, so a
     * result that arrives later reaches nobody.
     */
    private var loadListener: InterstitialLoadListener? = null
    private val adType = Fabian.Hiccrate("Rb")
    /**
     * Blocks a second load from starting while one is in flight. Load success, final failure,
     * timeout, display and close all reset it.
     */
    private var loading = false
    var unitId = placementId
        private set
    /**
     * A cancelled java.util.Timer cannot schedule again, so load replaces this with a new instance
     * each time.
     */
    private var timer = Timer()
    private var interstitial: MaxInterstitialAd? = null
    private var showListener: InterstitialShowListener? = null
    /**
     * Taken from the last successful showAd call and read in onAdHidden.
     */
    private var reloadOnClose = false
    private val maxRetry = 3
    /**
     * Counts consecutive failed attempts. Only a successful load or resetTry sets it back to zero,
     * so after three failures a later load starts as a retry and reports its first failure as
     * final.
     */
    private var retryCount = 0

    fun resetTry() {
        retryCount = 0
    }

    /**
     * The placement and listener are stored before the loading check. A call made during a load
     * therefore swaps in the listener that will get that load's result.
     */
    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        unitId = placementId
        this.loadListener = loadListener
        if (loading) {
            Decity.femalergeous("max interstitial is loading")
            return
        }
        timer.cancel()
        timer = Timer()
        // On expiry the timeout runs on the main dispatcher. It marks loading false and fails the
        // listener with code "-1". The SDK load itself is not cancelled.
        timer.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(Dispatchers.Main).launch {
                    loading = false
                    this@MaxInterstitialAdLoader.loadListener?.onInterstitialAdLoadFail("-1", "time out")
                    this@MaxInterstitialAdLoader.loadListener = null
                }
            }
        }, 30_000L)
        // The ad object is reused until onAdHidden clears it. The listener below is set again on
        // every load, so its callbacks capture this call's context and placementId.
        if (interstitial == null) {
            interstitial = MaxInterstitialAd(unitId, context)
        }
        interstitial?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                timer.cancel()
                resetTry()
                Decity.femalergeous("max interstitial loaded")
                loading = false
                // A blank creative id is passed to Obstroncur.Detecpoint as an empty string. If
                // the result is empty, Obstroncur.Salinloath records the ad.
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                if (cId.isEmpty()) {
                    Obstroncur.Salinloath(unitId, ad)
                }
                Minimovice.Tauntequate(
                    unitId,
                    adType,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    cId
                )
                this@MaxInterstitialAdLoader.loadListener?.onInterstitialAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                timer.cancel()
                Decity.femalergeous("max interstitial load failed: " + error.message)
                loading = false
                val code = error.code.toString()
                val msg = error.message ?: ""
                // With maxRetry 3, one load call can make up to four attempts. Each retry calls
                // load again, which restarts the 30-second timeout and passes along the original
                // listener.
                if (retryCount < maxRetry) {
                    retryCount++
                    Minimovice.curttion(unitId, adType, 3, code, msg)
                    load(context, placementId, loadListener)
                    return
                }
                // This is reached only once the retries are used up. Only now does the caller hear
                // of a failure.
                Minimovice.prevengent(unitId, adType, 3, code, msg)
                this@MaxInterstitialAdLoader.loadListener?.onInterstitialAdLoadFail(code, msg)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                val cf = Ongoinernist.Deeise(
                    unitId,
                    adType,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    cId,
                    (ad.revenue * 1000).toString()
                )
                Decity.femalergeous("max interstitial displayed")
                // Clears loading in case a display arrives while a load is still marked as
                // pending.
                loading = false
                Minimovice.sceptative(
                    unitId,
                    adType,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    cId,
                    if (cf) "1" else "0"
                )
                Obstroncur.Assueter(placementId, ad.creativeId.toString(), 3)
                showListener?.onAdShow()
            }

            override fun onAdClicked(ad: MaxAd) {
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                val cf = Ongoinernist.pednge(cId)
                Minimovice.Crerce(
                    unitId,
                    adType,
                    ad.networkPlacement,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    cId,
                    if (cf) "1" else "0"
                )
                showListener?.onAdClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                Decity.femalergeous("max interstitial hidden")
                Obstroncur.Existate(ad.creativeId.toString(), 3)
                loading = false
                Minimovice.indnce(unitId, adType, AdPlatform.getMaxAdSource(ad.networkName), 3)
                showListener?.onAdClose()
                // Dropping the shown ad makes isAdReady false and makes the next load create a new
                // MaxInterstitialAd.
                interstitial = null
                showListener = null
                this@MaxInterstitialAdLoader.loadListener = null
                if (reloadOnClose) {
                    // This reload has no listener, so its result is seen only through isAdReady.
                    load(context, placementId, null)
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Decity.femalergeous("max interstitial display failed: " + error.message)
                Minimovice.Noctture(unitId, adType, 3, error.code.toString(), error.message ?: "")
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                // The interstitial is kept, so isAdReady still reflects the SDK's own ready state
                // after a failed display.
                showListener = null
            }
        })
        // Paid revenue is reported separately from the display event, using the same 1000x
        // scaling.
        interstitial?.setRevenueListener { ad ->
            Minimovice.Preous(
                unitId,
                adType,
                AdPlatform.getMaxAdSource(ad.networkName),
                3,
                (ad.revenue * 1000).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        interstitial?.let {
            // Loading is set just before loadAd. The retry count decides whether this is reported
            // as a first attempt or as retry number retryCount.
            loading = true
            if (retryCount == 0) {
                Minimovice.motidusk(unitId, adType, 3)
            } else {
                Minimovice.starap(unitId, adType, 3, retryCount.toString())
            }
            Decity.femalergeous("max interstitial load start")
            it.loadAd()
        }
    }

    fun isAdReady(): Boolean {
        // Returns false when no ad object exists, for example before the first load or after a
        // close.
        return interstitial?.isReady ?: false
    }

    fun showAd(activity: Activity, needReload: Boolean, showAdListener: InterstitialShowListener?) {
        if (isAdReady()) {
            // The reload flag and show listener change only when the ad is ready. A not-ready call
            // leaves earlier settings in place and fails at once with code "-1".
            reloadOnClose = needReload
            showListener = showAdListener
            interstitial?.showAd(activity)
            Decity.femalergeous("max interstitial show")
        } else {
            Minimovice.Noctture(unitId, adType, 3, Fabian.Resine("q9O9H-"), Fabian.Resine("LtDuOoe sePmBiRt"))
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
