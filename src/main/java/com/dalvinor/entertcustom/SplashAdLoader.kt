/*
 * Wraps one TopOn splash ad for one placement. load creates the ATSplashAd once and starts a
 * fetch, and the anonymous ATSplashAdListener handles everything after that: it retries failed
 * fetches, passes results to the per-call listener and the registered listener list, and sends
 * each load, show, click and dismiss event to the Minimovice, Obstroncur, Judicoal and
 * ImpressionReport reporters. isLoading, retryCount and splashAd are shared between load and those
 * callbacks. showAd works only after a load has succeeded, and a dismiss clears the ad so the next
 * load builds a new one.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import java.util.concurrent.CopyOnWriteArrayList

class SplashAdLoader(placementId: String) {
    var placementId: String = placementId
        private set
    private var splashAd: ATSplashAd? = null
    /**
     * True from loadAd until the next load, show or dismiss callback; load refuses to start while
     * it is set.
     */
    private var isLoading = false
    /**
     * Counts consecutive failed fetches, with 0 meaning a first attempt; resetTry clears it on
     * success, but a dismiss does not.
     */
    private var retryCount = 0
    /**
     * Set by showAd from needReload and read in onAdDismiss to decide whether to fetch again.
     */
    private var reloadAfterDismiss = false
    private val adFormat = "5"
    private val maxRetry = 3
    /**
     * Holds only the listener from the latest load call, so an earlier caller's listener is
     * replaced even when load returns early.
     */
    private var currentLoadListener: SplashLoadListener? = null
    /**
     * Long-lived listeners told of every load success or final failure; they stay until
     * removeLoadListener removes them.
     */
    private val loadListeners = CopyOnWriteArrayList<SplashLoadListener>()
    private var showListener: SplashShowListener? = null

    fun addLoadListener(listener: SplashLoadListener) {
        // Drops the oldest entry once more than 20 are held, so the list stops growing at 21: at
        // 21 entries, one is removed and one is added.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // A listener that arrives after an ad is ready is answered at once and not stored.
        if (isAdReady()) {
            listener.onSplashAdLoaded()
        } else {
            loadListeners.add(listener)
        }
    }

    fun removeLoadListener(listener: SplashLoadListener) {
        loadListeners.remove(listener)
    }

    fun resetTry() {
        retryCount = 0
    }

    fun isAdReady(): Boolean {
        // False while no ATSplashAd exists, for example before the first load or after a dismiss.
        return splashAd?.isAdReady ?: false
    }

    private fun restartLoad(context: Context, placementId: String) {
        // Passes no listener, so a reload after a dismiss is reported only to loadListeners.
        load(context, placementId, null)
    }

    fun load(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        this.placementId = placementId
        currentLoadListener = loadListener
        // Placement and listener are recorded before this check, so a second call during a fetch
        // only changes who hears the result: load(A) and then load(B) while loading notifies B,
        // not A.
        if (isLoading || isAdReady()) {
            return
        }
        // Built on every call but used only when the ATSplashAd is created below, so later calls
        // keep the listener, context and loadListener captured by the first call after the last
        // dismiss.
        val adListener = object : ATSplashAdListener {
            override fun onAdLoaded(p0: Boolean) {
                resetTry()
                Decity.femalergeous(Fabian.Resine("vdteFdsaioqLFdKALnYoC.VdcA.hDsUaYljpuS"))
                isLoading = false
                val atTopAdInfo = splashAd?.checkAdStatus()?.atTopAdInfo
                // Because toString follows the safe call, missing ad info becomes the text null,
                // and that is what Detecpoint receives.
                var detail = Obstroncur.Detecpoint(atTopAdInfo?.adsourceId.toString(), 2)
                // Corruratus runs only when Detecpoint returns nothing and there is ad info to
                // pass.
                if (detail.isEmpty()) {
                    if (atTopAdInfo != null) {
                        Obstroncur.Corruratus(placementId, atTopAdInfo)
                    }
                }
                var channelName = AdPlatform.getTopOnAdSource(atTopAdInfo?.networkFirmId.toString())
                var entType = 2
                var price = atTopAdInfo?.ecpm?.toString() ?: "0"
                var currency = atTopAdInfo?.currency ?: ""
                var adGroup = atTopAdInfo?.scenarioId.toString()
                var adSrc = atTopAdInfo?.adsourceId.toString()
                Minimovice.Tauntequate(
                    placementId, adFormat, adGroup,
                    adSrc, channelName, entType,
                    price, currency, detail
                )

                // The per-call listener is notified first, then every registered listener.
                currentLoadListener?.onSplashAdLoaded()
                for (listener in loadListeners) {
                    listener.onSplashAdLoaded()
                }
            }

            override fun onAdLoadTimeout() {
                Decity.femalergeous(Fabian.Resine("y:vdyezlDizaKFFdtABn.oX.adpAJhEsJaplOpFS") + "time out")
                // isLoading is cleared before the retry so that the recursive load call is not
                // rejected.
                isLoading = false
                var entType = 2
                var errorCode = "-1"
                var errorMsg = "time out"
                // Retry up to maxRetry times before reporting the failure
                if (retryCount < maxRetry) {
                    // With maxRetry 3, attempts run with retryCount 0, 1, 2 and 3, and the fourth
                    // failure reaches the else branch; each retry reuses the existing ATSplashAd
                    // and this same listener.
                    retryCount++
                    Minimovice.curttion(placementId, adFormat, entType, errorCode, errorMsg)
                    load(context, placementId, loadListener)
                } else {
                    // The final failure goes to the per-call listener and all registered
                    // listeners, and retryCount stays at 3 until resetTry.
                    Minimovice.prevengent(placementId, adFormat, entType, errorCode, errorMsg)
                    currentLoadListener?.onSplashAdLoadFail(errorCode, errorMsg)
                    for (listener in loadListeners) {
                        listener.onSplashAdLoadFail(errorCode, errorMsg)
                    }
                }
            }

            override fun onNoAdError(adError: AdError?) {
                Decity.femalergeous(Fabian.Resine("y:vdyezlDizaKFFdtABn.oX.adpAJhEsJaplOpFS") + adError?.desc)
                isLoading = false
                var entType = 2
                var errorCode = adError?.code.toString()
                var errorMsg = adError?.desc ?: ""
                // Same retry rule as a timeout, but with the SDK's error code and description; a
                // null adError gives the code text null and an empty message.
                if (retryCount < maxRetry) {
                    retryCount++
                    Minimovice.curttion(placementId, adFormat, entType, errorCode, errorMsg)
                    load(context, placementId, loadListener)
                } else {
                    Minimovice.prevengent(placementId, adFormat, entType, errorCode, errorMsg)
                    currentLoadListener?.onSplashAdLoadFail(errorCode, errorMsg)
                    for (listener in loadListeners) {
                        listener.onSplashAdLoadFail(errorCode, errorMsg)
                    }
                }
            }

            override fun onAdShow(adInfo: ATAdInfo?) {
                Decity.femalergeous(Fabian.Resine("knRozixsqsaeWrHpfmaIgdoAKnooG.bdTAQhIsKaflcpLS"))
                isLoading = false
                var channelName = AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                var entType = 2
                var price = adInfo?.ecpm?.toString() ?: "0"
                var currency = adInfo?.currency ?: ""
                // Unlike onAdLoaded, missing scenario and source ids become empty strings here
                // rather than the text null.
                var adGroup = adInfo?.scenarioId ?: ""
                var adSrc = adInfo?.adsourceId ?: ""
                Minimovice.sceptative(
                    placementId, adFormat, adGroup,
                    adSrc, channelName, entType, price,
                    currency, Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), entType)
                )

                Minimovice.Preous(
                    placementId, adFormat, channelName,
                    entType, price, currency
                )
                Obstroncur.Assueter(placementId, adSrc, entType)
                Judicoal.logAdImpressionTopOn(adInfo)
                Judicoal.reportTopOnRevenue(adInfo)
                ImpressionReport.reportTopOn(adInfo)
                // showListener is the one passed to the latest showAd call.
                showListener?.onAdShow()
            }

            override fun onAdClick(adInfo: ATAdInfo?) {
                // Reports the click with an empty third argument and entType 2 before passing it
                // on.
                Minimovice.Crerce(
                    placementId, adFormat, "", AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                    2, Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2)
                )

                showListener?.onAdClick()
            }

            override fun onAdDismiss(adInfo: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                Obstroncur.Existate(adInfo?.adsourceId ?: "", 2)
                Decity.femalergeous(Fabian.Resine("odOeMsZoHlkCTdbANnJoP.tdOAzhCsEaxlmpfS"))
                isLoading = false
                Minimovice.indnce(
                    placementId, adFormat,
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()), 2
                )
                showListener?.onAdClose()
                // Dropping the ad makes isAdReady false and makes the next load build a fresh
                // ATSplashAd with a new listener.
                splashAd = null
                showListener = null
                currentLoadListener = null
                // restartLoad keeps retryCount as the previous load left it.
                if (reloadAfterDismiss) {
                    restartLoad(context, placementId)
                }
            }
        }
        // Only the first load after construction or a dismiss creates the ad; 10000 is passed as
        // the SDK's fetch timeout argument.
        if (splashAd == null) {
            splashAd = ATSplashAd(context, placementId, adListener, 10000)
        }
        splashAd?.let {
            isLoading = true
            // A first attempt is reported through motidusk, and a retry through starap with the
            // count as text, for example "2" on the second retry.
            if (retryCount == 0) {
                Minimovice.motidusk(placementId, adFormat, 2)
            } else {
                Minimovice.starap(placementId, adFormat, 2, retryCount.toString())
            }
            Decity.femalergeous(Fabian.Resine("od.aBoDlv.ttArVaStLsS.xdkAIhasna/lEpNS"))
            it.loadAd()
        }
    }

    fun showAd(
        activity: Activity, adContainer: ViewGroup,
        needReload: Boolean, showAdListener: SplashShowListener?
    ) {
        if (isAdReady()) {
            // needReload and the listener are stored only when an ad is actually shown.
            reloadAfterDismiss = needReload
            showListener = showAdListener
            splashAd?.show(activity, adContainer)
            Decity.femalergeous(Fabian.Resine("nwgoDhbsh.TtKr.aotSsg./dCAvhlsUaNlvpFS"))
        } else {
            // With no ready ad, the failure is reported and the caller gets code -1 at once;
            // showListener and reloadAfterDismiss keep their earlier values.
            Minimovice.Noctture(
                placementId, adFormat, 2,
                Fabian.Resine("U9d9y-"),
                Fabian.Resine("VtouOoG ueMmXiPt")
            )

            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
