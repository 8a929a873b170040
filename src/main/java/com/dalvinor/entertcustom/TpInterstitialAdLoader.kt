/*
 * Loads and shows a TradPlus interstitial for one placement, reports each stage through Minimovice
 * and the other reporters, and fans load results out to one per-call listener and a bounded list
 * of extra listeners. load returns early while loading is set. Otherwise it arms a 30-second
 * timeout, reuses or builds the TPInterstitial, installs fresh ad and every-layer listeners and
 * calls loadAd. A failed load retries at once through load until retryCount reaches maxRetry, and
 * success or resetTry brings the count back to zero. showAd proceeds only when isAdReady, storing
 * the per-show listener and the reload choice that onAdClosed later reads and clears.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class TpInterstitialAdLoader(placementId: String) {
    /**
     * The listener of the latest load call. load overwrites it, and the timeout and onAdClosed set
     * it to null; success and final failure call it but keep it.
     */
    internal var loadListener: InterstitialLoadListener? = null
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so the onEach loops below keep working while
     * listeners are added or removed from another thread.
     */
    private val loadListeners: MutableList<InterstitialLoadListener> = CopyOnWriteArrayList()
    /**
     * Passed as the format argument to every Minimovice report from this class.
     */
    internal val adType = Fabian.Hiccrate("Rb")
    /**
     * Set just before loadAd and cleared by onAdLoaded, onAdFailed, onAdImpression, onAdClosed and
     * the timeout; load starts nothing new while it is true.
     */
    internal var loading = false
    var unitId = placementId
        private set
    /**
     * Each load that passes the busy check replaces this Timer; onAdLoaded and onAdFailed cancel
     * it so its task never runs after a result.
     */
    private var timer = Timer()
    private var interstitial: TPInterstitial? = null
    /**
     * Set only by a successful showAd and cleared by onAdClosed and onAdVideoError, so events
     * after either one reach no show listener.
     */
    private var showListener: InterstitialShowListener? = null//仅限本次show使用
    /**
     * Read only in onAdClosed; set from needReload by a successful showAd and kept until the next
     * one.
     */
    private var reloadOnClose = false
    private val maxRetry = 3
    /**
     * Counts retries since the last success or resetTry; compared with maxRetry in onAdFailed and
     * used by load to choose motidusk or starap.
     */
    private var retryCount = 0

    /**
     * The size check runs before the ready check, so the oldest listener is dropped even when the
     * new one is called at once and not stored.
     */
    fun addLoadListener(loadListener: InterstitialLoadListener) {
        // Once the list holds 21 entries, each add drops the oldest first, so it never grows past
        // 21. A listener added while an ad is ready is called at once and never stored.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)//防止无限制添加
        }
        if (isAdReady()) {
            loadListener.onInterstitialAdLoaded()
        } else {
            loadListeners.add(loadListener)
        }
    }

    /**
     * Removing a listener that is not in the list changes nothing.
     */
    fun removeLoadListener(loadListener: InterstitialLoadListener) {
        if (loadListeners.contains(loadListener)) {
            loadListeners.remove(loadListener)
        }
    }

    /**
     * Clearing the counter gives the next failure three retries again and makes the next load
     * report through motidusk.
     */
    fun resetTry() {
        retryCount = 0
    }

    /**
     * Unlike the reward loader, this does not check isAdReady, so a call made while an ad is ready
     * still arms a timer and calls loadAd on the same instance.
     */
    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        unitId = placementId
        // This overwrites the previous single listener even when the call returns early below. An
        // earlier caller's single listener is then never notified; only the listeners in
        // loadListeners are.
        this.loadListener = loadListener //会覆盖
        // A load already in flight keeps its own timer and retries; this call starts nothing new.
        if (loading) {//正在加载
            Decity.femalergeous(Fabian.Resine("LgHnkicdSaxo.l. /ptomtisP.ddcAptYn.I"))
            return
        }
        // A cancelled Timer cannot be scheduled again, so every load builds a new one.
        timer.cancel()
        timer = Timer()
        // The 30 s timeout fires on the Timer thread and hops to the main thread. It reports
        // failure and clears the single listener, but the listeners in loadListeners stay
        // registered. It does not stop the underlying load.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // 在协程中切换到主线程处理超时逻辑
                CoroutineScope(Dispatchers.Main).launch {
                    loading = false
                    this@TpInterstitialAdLoader.loadListener?.onInterstitialAdLoadFail("-1", "time out")
                    this@TpInterstitialAdLoader.loadListener = null
                    loadListeners.onEach {
                        it.onInterstitialAdLoadFail("-1", "time out")
                    }
                }
            }
        }, 30_000L)
        //加载
        if (interstitial == null) {
            // One TPInterstitial is reused across loads until onAdClosed clears it.
            interstitial = TPInterstitial(context, unitId)
        }
        // The listener is set again on every load, so callbacks use this call's context and
        // placementId.
        interstitial?.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(p0: TPAdInfo?) {
                // Cancelling here keeps the timeout from reporting failure after a success.
                timer.cancel()
                resetTry()
                Decity.femalergeous(Fabian.Resine("HdEekdjaWoTLXdXAhnrow.IdLAhtxngI"))
                loading = false
                // Computed once and used twice, to gate Grateaster and as the last Tauntequate
                // argument.
                val priceLevel = Obstroncur.Detecpoint(p0?.adSourceId ?: "",4)
                if (priceLevel.isEmpty() && p0 != null) {
                    Obstroncur.Grateaster(unitId, p0)
                }
                // Null request and source ids become empty strings, a null network id is looked up
                // as "-1" and a null eCPM is sent as "0".
                Minimovice.Tauntequate(
                    unitId,
                    adType,
                    p0?.requestId ?: "",p0?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: "",
                    priceLevel,
                )//缓存填充成功 不印参数了

                this@TpInterstitialAdLoader.loadListener?.onInterstitialAdLoaded()

                // These listeners are notified but not removed, so they are called again on later
                // loads.
                loadListeners.onEach {
                    it.onInterstitialAdLoaded()
                }
            }

            // The failed attempt's timer is cancelled first; a retry below arms its own, so at
            // most one timeout is pending.
            override fun onAdFailed(p0: TPAdError?) {
                timer.cancel()
                Decity.femalergeous(Fabian.Resine("g:pdEedlxiraqFMdEAEnsov.TdDAUtinqI") + p0?.errorMsg)

                loading = false
                val code = p0?.errorCode?.toString() ?: ""
                val msg = p0?.errorMsg ?: ""
                // With maxRetry 3, a placement gets 1 attempt plus up to 3 retries, 4 loads in
                // all, before failure is reported. retryCount is reset only on success or by
                // resetTry(). After 4 failures, later failing loads report at once without
                // retrying.
                if (retryCount < maxRetry) {//还可以重试
                    // The retry passes placementId and loadListener, the parameters of the load
                    // call that installed this listener, so that call's single listener becomes
                    // current again.
                    retryCount++
                    Minimovice.curttion(unitId,adType,4,code,msg)
                    // loading was set false above, so this re-entry passes the guard and starts a
                    // new 30 s timer.
                    load(context, placementId, loadListener)
                    // Returning here skips the failure callbacks, so a failure that is retried
                    // reaches no listener. The retry is immediate, without the banner's 2-second
                    // delay.
                    return
                }
                Minimovice.prevengent(
                    unitId,
                    adType,
                    4,
                    code,
                    msg,
                )
                // Null error fields become empty strings, and the single listener and every stored
                // listener get the same code and message.
                this@TpInterstitialAdLoader.loadListener?.onInterstitialAdLoadFail(code,msg)

                loadListeners.onEach {
                    it.onInterstitialAdLoadFail(code,msg)
                }//所有的都回调
            }
            // Deeise's result decides the last sceptative argument, "1" when true and "0"
            // otherwise, and Detecpoint is computed once for both calls.
            override fun onAdImpression(p0: TPAdInfo?) {
                val priceLevel =  Obstroncur.Detecpoint(p0?.adSourceId ?: "",4)
                val isIndepent: Boolean =  Ongoinernist.Deeise(
                    unitId,
                    adType,
                    p0?.requestId ?: "",
                    p0?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),
                    4,
                    priceLevel,
                    p0?.ecpm ?: "0",
                )
                Decity.femalergeous(Fabian.Resine("XnEociMsSsaexrEpfmxINdkAynwom.xdSAatKntI"))

                loading = false
                Minimovice.Preous(
                    unitId,
                    adType,
                    AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: "",
                )
                Minimovice.sceptative(
                    unitId,
                    adType,
                    p0?.requestId ?: "",p0?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: "",
                    priceLevel,
                    if (isIndepent) {"1"} else {"0"},
                )

                Judicoal.logAdImpressionTradPlus(p0)
                Judicoal.reportTradPlusRevenue(p0)
                ImpressionReport.reportTradPlus(p0)
                // Assueter gets the placementId captured by this listener while the reports above
                // use unitId; they differ when a later load call changed unitId but returned
                // early.
                Obstroncur.Assueter(placementId, p0?.adSourceId ?: "",4)

                showListener?.onAdShow()

            }

            // Detecpoint runs twice here, once to feed pednge and again as a Crerce argument;
            // pednge's result becomes "1" or "0".
            override fun onAdClicked(p0: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("kdOeEkFcOiclBCld/AznQoS.BdoAytdntI"))
                val priceLevel = Obstroncur.Detecpoint(p0?.adSourceId ?: "",4)
                val isIndepent = Ongoinernist.pednge(priceLevel)
                Minimovice.Crerce(
                    unitId,
                    adType,
                    p0?.requestId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),
                    4,
                    Obstroncur.Detecpoint(p0?.adSourceId ?: "",4),
                    if (isIndepent) {"1"} else {"0"},
                )
                showListener?.onAdClick()

            }

            // The show listener hears onAdClose before the instance and listeners are cleared, and
            // the reload comes last so it starts from a null instance and builds a new one.
            override fun onAdClosed(p0: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("PdVeTsEoClFChdWAonQoB.edfAttWntI"))
                Obstroncur.Existate(p0?.adSourceId ?: "",4)
                loading = false
                Minimovice.indnce(
                    unitId,
                    adType,
                    AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),
                    4,
                )

                showListener?.onAdClose()
                // Dropping the instance makes the next load create a fresh TPInterstitial.
                interstitial = null
                showListener = null
                this@TpInterstitialAdLoader.loadListener = null
                // needReload from the most recent successful showAd decides this.
                if (reloadOnClose) {
                    // The reload passes a null single listener, so only loadListeners hear its
                    // result.
                    restartLoad(context, placementId)
                }

            }

            override fun onAdVideoError(p0: TPAdInfo?, p1: TPAdError?) {
                Decity.femalergeous(Fabian.Resine("arNoprurNEdoZeGdsiyVpdqAznFoD.AdNA.tMnhI"))
                    Minimovice.Noctture(
                    unitId,
                    adType,
                    4,
                    p1?.errorCode?.toString() ?: "",
                    p1?.errorMsg ?: "",
                )
                // The instance is kept after a video error. Only the per-show listener is notified
                // and cleared.
                showListener?.onAdShowFail(p1?.errorCode?.toString() ?: "", p1?.errorMsg ?: "")
                showListener = null

            }

            override fun onAdVideoStart(p0: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("ptEryaAtpSvoWefdrijVGdjAInyoI.Cd.AitknHI"))
            }

            override fun onAdVideoEnd(p0: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("QdrnjEloDeNdEimVNd/ARnLoU.LdZA.txnyI"))
            }
        })
            // Heliheap uses the placementId captured here, while onAdStartLoad reports unitId
            // through memoical.
            interstitial?.setAllAdLoadListener(object : LoadAdEveryLayerListener{
                override fun onAdAllLoaded(requestAllAdSuccess: Boolean) {
                    Decity.femalergeous(Fabian.Resine("CdUeddwaUo/LjlRlTAzdEAvnPon.XdoAZtJnpI"))
                    if (requestAllAdSuccess) {
                        Minimovice.Heliheap(
                            placementId,
                            adType,
                            4,
                        )
                    }
                }
                override fun oneLayerLoadFailed(p0: TPAdError?, p1: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("FdLexlSiCaKFddAaaofLMrueQyLaOLfeCnCoK.KdaAJtsnrI")+p0?.errorMsg)
                }
                override fun oneLayerLoaded(p0: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("VdMeVdAaGoCLorueiyUaBLVeZnQor..dRA/tJnwI"))
                }
                override fun onAdStartLoad(p0: String?) {
                    Decity.femalergeous(Fabian.Resine("wdNaZoILFtfrMaWtxSUdJAknsox.SdxAwtHnuI"))
                    Minimovice.memoical(unitId, adType)
                }
                override fun oneLayerLoadStart(p0: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("etBrAavt/SbdCaaocLarxexyjaULJeWnWos.JdnAetKnSI"))
                }
                override fun onBiddingStart(p0: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("QtSrnaPt.SjgNnpiodjdWilBVnroj.SduAXtsnYI"))
                }
                override fun onBiddingEnd(p0: TPAdInfo?, p1: TPAdError?) {
                    Decity.femalergeous(Fabian.Resine("jdvnpEfgFntiRdXdYi.BRnOot.ddPAIthneI")+p1?.errorMsg)
                }
                override fun onAdIsLoading(p0: String?) {
                    Decity.femalergeous(Fabian.Resine("dglnniTdnaLosLRsyIMdmA/nuon.qdTATtfnaI"))
                }
            })
        // interstitial was assigned above when null, so this block runs and loading is set on
        // every load that passes the busy check.
        interstitial?.let {
            loading = true
            // Attempt 0 is the first load and is reported separately from retries, which carry
            // their attempt number.
            if (retryCount == 0) {
                Minimovice.motidusk(
                    unitId,
                    adType,
                    4,
                )
            }else{
                Minimovice.starap(
                    unitId,
                    adType,
                    4,
                    retryCount.toString(),
                )
            }
            Decity.femalergeous(Fabian.Resine("AdxaWomly.YtgrBagtisZ.UdSAltHnaI"))
            // loadAd takes no id: a reused instance keeps the unitId it was built with, even if
            // this call passed a different placementId.
            it.loadAd()
        }
    }

    /**
     * Called only from onAdClosed in this class.
     */
    private fun restartLoad(context: Context, placementId: String) {
        load(context, placementId, null)
    }


    fun isAdReady(): Boolean {
        // Returns false when no instance exists, e.g. before the first load or after a close.
        return interstitial?.isReady ?: false
    }

    fun showAd(
        activity: Activity,
        needReload: Boolean,
        showAdListener: InterstitialShowListener?,
    ) {
        // reloadOnClose and showListener change only when an ad is actually shown. A failed show
        // leaves the previous values in place.
        if (isAdReady()) {
            reloadOnClose = needReload
            showListener = showAdListener
            interstitial?.showAd(activity, null)
            Decity.femalergeous(Fabian.Resine("UwCoyhLsK.otzrkaGtDsj.NdzAttpndI"))
        } else {
            // The report takes its code and message from Fabian.Resine, while the listener gets
            // the literal "-1" and "no ready".
            Minimovice.Noctture(
                unitId,
                adType,
                4,
                Fabian.Resine("q9O9H-"),
                Fabian.Resine("LtDuOoe sePmBiRt"),
            )
            // Not-ready is reported right away with code -1; no load is triggered.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
