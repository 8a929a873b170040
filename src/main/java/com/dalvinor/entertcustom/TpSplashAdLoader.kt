/*
 * Loads and shows a TradPlus splash ad for one placement through a TPSplash that is created lazily
 * and dropped on close. load() starts a 30-second timeout, attaches a SplashAdListener and a
 * per-layer listener that capture that call's arguments, and requests the ad; results go first to
 * the single currentLoadListener and then to every entry in loadListeners. A load failure retries
 * through load() up to three times before listeners hear it. showAd() works only after a
 * successful load, routes display events to one showListener, and can make the close callback
 * start a new load.
 */
package com.dalvinor.entertcustom

import android.content.Context
import android.view.ViewGroup
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class TpSplashAdLoader(placementId: String) {

    /**
     * Replaced by every load(), even one that returns early. The callbacks inside load() use that
     * call's placementId parameter, not this field, so a later load() with another id does not
     * change what an earlier listener reports.
     */
    var placementId = ""
        private set
    /**
     * Created on the first load() that gets past the early return, reused by retries, and set to
     * null in onAdClosed. While it is null, isAdReady() is false and showAd() reports a failure.
     */
    private var splashAd: TPSplash? = null
    internal var isLoading = false
    private var reloadOnClose = false
    /**
     * Counts failed attempts since the last success. With maxRetry 3 the count goes 1, 2, 3 on the
     * first three failures and the fourth failure reaches the final branch, so one cycle makes at
     * most four requests.
     */
    private var retryCount = 0
    private val maxRetry = 3
    internal var currentLoadListener: SplashLoadListener? = null
    /**
     * A CopyOnWriteArrayList lets the callbacks loop over the listeners while other code adds or
     * removes entries, without a ConcurrentModificationException.
     */
    internal var loadListeners: MutableList<SplashLoadListener> = CopyOnWriteArrayList()
    private var showListener: SplashShowListener? = null
    /**
     * Replaced by each load() that starts a request; the callbacks cancel whatever timer the field
     * holds when they run.
     */
    private var timer = Timer()
    /**
     * Passed unchanged as the format argument of every Minimovice call in this class.
     */
    internal val adFormat = "5"
    init {
        this.placementId = placementId
    }
    fun addLoadListener(listener: SplashLoadListener) {
        // The oldest listener is dropped before adding. For example, at size 21 one is removed and
        // one added, so the list holds at most 21.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // When an ad is already ready, the listener is called at once and never stored. The size
        // trim above still happens.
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
        // This is false while no TPSplash exists, such as before the first load or after close.
        return splashAd?.isReady() ?: false
    }
    /**
     * Private and called only from onAdClosed. The null listener also replaces
     * currentLoadListener, so only entries in loadListeners hear the reload result.
     */
    private fun restartLoad(context: Context, placementId: String){
        load(context, placementId, null)
    }
    /**
     * Each call replaces currentLoadListener, so only the latest single listener hears the result, while
     * loadListeners keeps all listeners. Returns early while a load is running (isLoading) or an ad is
     * already ready, so no second request starts.
     */
    fun load(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        this.placementId = placementId
        currentLoadListener = loadListener
        // An early return sends no callback: a caller that arrives while an ad is ready only has
        // its listener stored and is not told onSplashAdLoaded, unlike with addLoadListener().
        if (isLoading || isAdReady())
            return

        // Report a timeout to all listeners if loading takes longer than 30 seconds
        timer = Timer()
        // The task runs once, 30 * 1000 = 30000 ms after scheduling, unless onAdLoaded or
        // onAdLoadFailed cancels it first.
        timer.schedule(object :TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the callbacks are moved to the main
                // thread. currentLoadListener is cleared but loadListeners is kept.
                CoroutineScope(Dispatchers.Main).launch {
                    isLoading = false
                    currentLoadListener?.onSplashAdLoadFail("-1", "time out")
                    currentLoadListener = null
                    for (i in loadListeners) {
                        i.onSplashAdLoadFail("-1", "time out")
                    }
                }
            }
        }, 30* 1000)

        // A retry finds the existing TPSplash and reuses it; the listeners below are then set on
        // it again for this attempt.
        if (splashAd == null) {
            splashAd = TPSplash(context, placementId)
        }

        // The listener captures this call's context, placementId and loadListener. The retry and
        // the reload after close reuse them.
        splashAd?.setAdListener(object : SplashAdListener() {
            override fun onAdLoaded(info: TPAdInfo?, ad: TPBaseAd?) {
                super.onAdLoaded(info, ad)
                timer.cancel()
                // A success clears the retry count, so the next failure starts a fresh set of
                // retries.
                resetTry()
                Decity.femalergeous(Fabian.Resine("gdqezdvanonLcdCABnOow.QdWAohmsuaUlKpCS"))
                isLoading = false
                val adSourceId = info?.adSourceId ?: ""
                // Obstroncur.Grateaster runs only when Detecpoint gives an empty seat and info is
                // present. The seat passed to Tauntequate below is still this first, possibly
                // empty, result.
                val seat = Obstroncur.Detecpoint(adSourceId,4)
                if (seat.isEmpty() && info != null) {
                    Obstroncur.Grateaster(placementId, info)
                }
                // A null info gives network id "-1" to the source lookup, and the other null
                // fields become "" or an ecpm of "0", so Tauntequate always gets non-null text.
                val tpAdSource = AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1")
                Minimovice.Tauntequate(placementId,adFormat, info?.requestId ?: "",adSourceId, tpAdSource, 4, info?.ecpm ?: "0", info?.ecpmPrecision ?: "", seat)
                // The single listener hears first, then every list entry. List entries are kept
                // after success, so they also hear the outcome of later loads.
                currentLoadListener?.onSplashAdLoaded()
                for (i in loadListeners) {
                    i.onSplashAdLoaded()
                }
            }

            override fun onAdClicked(info: TPAdInfo?) {
                super.onAdClicked(info)
                val requestId = info?.requestId ?: ""
                val tpAdSource = AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1")
                val seat = Obstroncur.Detecpoint(info?.adSourceId ?: "",4)
                Minimovice.Crerce(placementId,adFormat, requestId, tpAdSource, 4, seat)
                showListener?.onAdClick()
            }

            override fun onAdImpression(info: TPAdInfo?) {
                super.onAdImpression(info)
                Decity.femalergeous(Fabian.Resine("/n.oEidsosWe.rcpNmPI/dzAPnpoz.EdzAkhjsraKlWpHS"))
                // isLoading is cleared again here, so a new load() is not blocked while this ad is
                // on screen.
                isLoading = false

                val requestId = info?.requestId ?: ""
                val tpAdSource = AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1")
                val ecpm = info?.ecpm ?: "0"
                val ecpmPrecision = info?.ecpmPrecision ?: ""
                Minimovice.sceptative(placementId,adFormat, requestId, info?.adSourceId?: "", tpAdSource, 4, ecpm, ecpmPrecision, Obstroncur.Detecpoint(info?.adSourceId ?: "",4))
                Minimovice.Preous(placementId,adFormat, tpAdSource, 4, ecpm, ecpmPrecision)

                // The same info goes to Judicoal twice and to ImpressionReport, all before
                // onAdShow reaches the caller.
                Judicoal.logAdImpressionTradPlus(info)
                Judicoal.reportTradPlusRevenue(info)

                ImpressionReport.reportTradPlus(info)

                Obstroncur.Assueter(placementId,info?.adSourceId ?: "", 4)
                showListener?.onAdShow()

            }

            override fun onAdShowFailed(info: TPAdInfo?, adError: TPAdError?) {
                super.onAdShowFailed(info, adError)
                Decity.femalergeous(Fabian.Resine("/rwowrtrdEMoTeQduipVrdiApnLok.AduAthzsYatlCphS"))
                // A null adError gives empty strings for both the code and the message.
                val errorCode = adError?.errorCode?.toString() ?: ""
                val errorMsg = adError?.errorMsg ?: ""
                Minimovice.Noctture(placementId,adFormat, 4,errorCode,errorMsg)
                showListener?.onAdShowFail(errorCode,errorMsg)
                // The show listener gets only one failure. After that, later events for this ad
                // are not forwarded to it.
                showListener = null
            }

            override fun onAdLoadFailed(adError: TPAdError?) {
                super.onAdLoadFailed(adError)
                // Cancelling first keeps the failed attempt's timer from firing a timeout while a
                // retry or the final report is under way.
                timer.cancel()
                Decity.femalergeous(Fabian.Resine("H:tdkeUlVioaZFidBAbnyoT.UdlADhosxazlephS")+adError?.errorMsg)
                isLoading = false
                val errorCode = adError?.errorCode?.toString() ?: ""
                val errorMsg = adError?.errorMsg ?: ""
                // Retry up to maxRetry times before reporting the failure
                if (retryCount < maxRetry) {
                    retryCount++
                    Minimovice.curttion(placementId, adFormat, 4,errorCode,errorMsg)
                    // The retry runs load() again, which starts a new 30-second timer. The one for
                    // the failed attempt was cancelled above.
                    load(context,placementId, loadListener)
                } else {
                    // retryCount stays at 3 after this branch, so a later load() goes through
                    // starap and a failure lands here straight away unless resetTry() runs first.
                    Minimovice.prevengent(placementId,adFormat,4,errorCode,errorMsg)
                    currentLoadListener?.onSplashAdLoadFail(errorCode,errorMsg)
                    for (i in loadListeners) {
                        i.onSplashAdLoadFail(errorCode,errorMsg)
                    }
                }
            }

            override fun onAdClosed(info: TPAdInfo?) {
                super.onAdClosed(info)
                Decity.femalergeous(Fabian.Resine("VdNeJsxowlNC/dsAbnwoA.tdLAihksoaWlypuS"))
                Obstroncur.Existate(info?.adSourceId ?: "",4)
                // Clearing isLoading lets the restartLoad below get past the guard in load().
                isLoading = false
                Minimovice.indnce(placementId,adFormat,AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),4)
                showListener?.onAdClose()
                // Dropping the TPSplash makes the next load() build a fresh one and makes
                // isAdReady() false.
                splashAd = null
                showListener = null
                currentLoadListener = null
                // reloadOnClose is the needReload flag from the last successful showAd().
                if (reloadOnClose) {
                    // The reload reuses the context and placementId captured by this load() call
                    // and runs inside the close callback, after every field above is cleared.
                    restartLoad(context, placementId)
                }
            }
        })
        // These layer and bidding callbacks only call Decity.femalergeous and, for start and
        // all-loaded, Minimovice; they change no field of this loader.
        splashAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdStartLoad(source: String?) {
                Decity.femalergeous(Fabian.Resine("PdCaAoOLGtbrkaqtaSWdeApnCoj.hdVAUhPsYaIlYpYS"))
                Minimovice.memoical(placementId,adFormat)

            }

            override fun onAdAllLoaded(allLoaded: Boolean) {
                Decity.femalergeous(Fabian.Resine("NdbepdCaWoWLxlTliAadpAfnCoS.QdNAohUsAaMlDpIS"))
                if (allLoaded)
                    Minimovice.Heliheap(placementId,adFormat,4)
            }

            override fun onAdIsLoading(source: String?) {
                Decity.femalergeous(Fabian.Resine("Ognn.iKdGaJoHL.sxIQdoAQnmox.MdwAyhqsWaIlqpES"))
            }

            override fun oneLayerLoadStart(info: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("stgrDaQtpSsd/aroCL/rreyyaaCLReontoO.TdSAPhxsLarlxpmS"))
            }

            override fun oneLayerLoaded(info: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("fdneXdgaxoNLZrVe/ymaGLxeUnloO..dFAphxscaYlqpaS"))
            }

            override fun oneLayerLoadFailed(adError: TPAdError?, info: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("IdFeclBicanFFdbago/LHrTegyPaKLHelnDoe.HduABhOszaylwpZS")+adError?.errorMsg)
            }

            override fun onBiddingStart(info: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("htcrbaitGSpgAnhiYdgdxilBFnSoO.odsAUhNsdamlJpYS"))
            }

            override fun onBiddingEnd(info: TPAdInfo?, adError: TPAdError?) {
                Decity.femalergeous(Fabian.Resine("fdxnsEygknliSdqdwirBCndoE.cdsAjhSsdaolzpcS")+adError?.errorMsg)
            }
        })


        // isLoading is set only when a TPSplash exists, just before the request. The load, fail,
        // impression, close and timeout callbacks clear it again.
        if (splashAd != null) {
            isLoading = true
            // A count of 0 marks a first attempt. Otherwise the retry number is reported.
            if (retryCount == 0) {
                Minimovice.motidusk(placementId,adFormat,4)
            } else {
                Minimovice.starap(placementId,adFormat,4,retryCount.toString())
            }
            Decity.femalergeous(Fabian.Resine("gdfaaoLlS.RtYrcaztMs/.pdeALhuspaDlKpPS"))
            splashAd?.loadAd(null)


        }

    }
    /**
     * The ad is drawn into adContainer. Later click, impression, show-failure and close events
     * reach showAdListener through the SplashAdListener set in load().
     */
    fun showAd(adContainer: ViewGroup, needReload: Boolean, showAdListener: SplashShowListener?) {
        // needReload and the show listener are kept only when an ad is ready. Otherwise the
        // failure is reported at once and neither is stored.
        if (isAdReady()) {
            reloadOnClose = needReload
            showListener = showAdListener
            splashAd?.showAd(adContainer)
            Decity.femalergeous(Fabian.Resine("PwmoEhYsj.ntXrLaXtHsd.rdgAGhFseaQlLpUS"))
        } else {
            // The failure is passed to Minimovice.Noctture before the caller is told, with code
            // "-1" and a fixed message.
            Minimovice.Noctture(placementId, adFormat,4, Fabian.Resine("v9u9Q-"), Fabian.Resine("etLuko. /etmaiFt"))
            showAdListener?.onAdShowFail("-1","no ready")
        }

    }
}
