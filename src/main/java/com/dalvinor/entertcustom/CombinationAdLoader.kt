/*
 * Loads a TradPlus rewarded ad and a TradPlus interstitial side by side and treats the pair as one
 * unit that is ready when either side is ready. load stores the placement IDs and the single load
 * listener, then starts loadInterstitial and loadReward. Each side has its own 30-second timer, up
 * to three retries after a failure, and SDK listeners that clear its loading flag and notify both
 * the single listener and the registered list. Before a side declares success or final failure it
 * checks the other side's ad, loading flag and retry count, so the two loaders share that state.
 * showAd must follow a load: it picks the reward or the interstitial by comparing a discounted
 * reward ecpm with the interstitial ecpm, and the chosen ad's close callback can start a new load
 * with the context captured when the ad was created.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The placementId given here only seeds the reward placement. The interstitial placement stays
 * empty until load is called, and load overwrites both.
 */
class CombinationAdLoader(placementId: String) {

    //Reward----------------------------------------------

    //Reward激励ad加载
    internal var rewardAd: TPReward? = null

    //Reward激励loading标记
    internal var rewardLoading = false

    //Reward激励重试次数
    private var rewardRetries = 0

    //Reward激励placementId
    var mRewardPlacementId = placementId
        /**
         * The setter is private and only load writes it, so the value is the reward placement from
         * the latest load call, or the constructor value before any load.
         */
        private set

    //Reward激励计时器Timer:用于老加载请求超时的处理
    private var rewardTimer = Timer()

    //Interstitial----------------------------------------------

    //Interstitial插屏ad加载
    internal var interstitialAd: TPInterstitial? = null

    //Interstitial插屏loading标记
    internal var interstitialLoading = false

    //Interstitial插屏重试次数
    private var interstitialRetries = 0

    //Interstitial插屏placementId
    var mInterstitialPlacementId = ""
        /**
         * Empty until the first load call. showAd passes it to Obstroncur.Textilrdsman to find
         * cached interstitial info.
         */
        private set

    //Interstitial插屏计时器Timer:用于老加载请求超时的处理
    private var interstitialTimer = Timer()

    //----------------------------------------------

    //上报时使用的标识
    internal val adKey: String = Fabian.Hiccrate("Ki")

    //加载的最大重试次数
    private val maxRetries = 3

    //加载成功后回调接口
    internal var loadCallback: CombinationLoadListener? = null

    //展示回调
    private var showCallback: CombinationShowListener? = null

    //展示完成后是否自动加载下一个广告
    private var reloadAfterShow: Boolean = false

    /**
     * Registers a long-lived listener for load results. If an ad is already ready, the listener is
     * called at once and not kept. Otherwise it joins loadCallbacks and hears every later success
     * or final failure from either side.
     */
    fun addLoadListener(listener: CombinationLoadListener) {
        // The cap check runs before adding, so the list holds at most 21 entries. At 21 entries
        // the oldest is dropped to 20 and the new one makes 21 again. At 20 nothing is dropped.
        if (loadCallbacks.size > 20) {
            loadCallbacks.removeAt(0)
        }
        if (isAdReady()) {
            listener.onCombinationAdLoaded()
        } else {
            loadCallbacks.add(listener)
        }
    }

    /**
     * Listeners in loadCallbacks stay registered after they are notified, so a caller that no
     * longer wants results removes itself here. Removing a listener that is not in the list
     * changes nothing.
     */
    fun removeLoadListener(listener: CombinationLoadListener) {
        loadCallbacks.remove(listener)
    }

    //多listener，防止被覆盖
    // Copy-on-write, so a listener may remove itself while the list is being called.
    internal val loadCallbacks: MutableList<CombinationLoadListener> = CopyOnWriteArrayList()

    /**
     * Sets both counters back to zero, so each side again gets a first attempt plus three retries.
     * An interstitial load success also calls this, which resets the reward count as well.
     */
    fun resetTry() {
        this.rewardRetries = 0
        this.interstitialRetries = 0
    }

    /**
     * True when at least one side holds a loaded ad. A null ad counts as not ready through the
     * safe call. Both showAd and addLoadListener decide on this value.
     */
    fun isAdReady(): Boolean {
        if (rewardAd?.isReady == true || interstitialAd?.isReady == true) {
            return true
        }
        return false
    }

    //展示关闭后重新加载
    // Like an explicit load, a reload starts both sides at their first attempt.
    private fun loadAgain(context: Context, interstitialPlacementId: String, rewardPlacementId: String) {
        resetTry()
        load(context, interstitialPlacementId, rewardPlacementId, null)
    }

    /**
     * Entry point for loading. The listener passed here replaces any earlier single listener. Null
     * is allowed, as loadAgain passes; then only loadCallbacks hear the result.
     */
    fun load(context: Context, interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener?) {
        this.mInterstitialPlacementId = interstitialPlacementId
        this.mRewardPlacementId = rewardPlacementId
        // Both sides' listeners and timers read this field when they report, so it must be stored
        // before either loader starts.
        this.loadCallback = loadListener

        //确保没有loading状态
        if (interstitialLoading && rewardLoading) {
            // The early return needs both sides to be busy. When only one side is loading, both
            // loaders are still called: the busy one returns by itself and the idle one starts.
            Decity.femalergeous(Fabian.Resine("VgqnLisdgaPoalM IpXoLtusW.cdIAOnHooibtNaonpiwbWmlouCh lpWT"))
            return
        }
        //两种ad都已加载好
        if (rewardAd?.isReady == true && interstitialAd?.isReady == true) {
            // load skips all work only when both ads are ready. If just one is ready, both loaders
            // still run, and the ready side cancels the timer it just scheduled and starts no
            // request.
            loadListener?.onCombinationAdLoaded()
            return
        }

        //加载广告
        loadInterstitial(context, interstitialPlacementId)
        // Neither call waits for a result. Results arrive later through the listeners each loader
        // attaches, and they can come back in either order.
        loadReward(context, rewardPlacementId)
    }

    /**
     * Starts or retries the interstitial side. It restarts the timeout, and when no ready
     * interstitial exists it builds a new TPInterstitial, attaches its listeners and calls loadAd.
     * Retries come back into this method from onAdFailed.
     */
    private fun loadInterstitial(context: Context, interstitialPlacementId: String) {
        //有老加载在进行
        if (interstitialLoading) {
            // A request already in flight keeps its own timer and listeners, so a second call
            // leaves right away without touching them.
            Decity.femalergeous(Fabian.Resine("MgPnviYdIagoMlN zp/oxtSsn.YdEAntpnfIG.DdZAsntoiiFtVasnPiMbamsoAC. ZpmT"))
            return
        }
        // A java.util.Timer cannot take new tasks after cancel. The old timer is cancelled to drop
        // its pending timeout, and a new Timer is made for this attempt.
        interstitialTimer.cancel()
        interstitialTimer = Timer()
        // When the existing interstitial is ready no load starts below, and the timer is cancelled
        // again there.
        interstitialTimer.schedule(object : TimerTask() {
            // Fires 30000 ms after the latest attempt started, because each retry through
            // loadInterstitial replaces the timer. A success, or the last failure, cancels the
            // timer before this task can run.
            override fun run() {
                //计时到点，使用已有ad或回调超时
                CoroutineScope(Dispatchers.Main).launch {
                    // The task runs on the Timer's own thread, so its work is launched on the main
                    // dispatcher. Clearing the flag first lets a later load call start a new
                    // interstitial request.
                    interstitialLoading = false
                    //reward是否加载完成
                    if (rewardAd?.isReady == true) {
                        // A ready reward turns the interstitial timeout into a success, sent to
                        // the single listener and to every registered one.
                        loadCallback?.onCombinationAdLoaded()
                        for (listener in loadCallbacks) {
                            listener.onCombinationAdLoaded()
                        }
                    } else {
                        if (!rewardLoading) {
                            // The timeout is final only when the reward side is idle as well.
                            // While the reward is still loading, its own listener or timer decides
                            // the outcome. The interstitial timeout uses code "-2"; the reward
                            // timeout uses "-1".
                            Minimovice.prevengent(interstitialPlacementId, adKey, 4, "-2", "time out")
                            loadCallback?.onCombinationAdLoadFail("-2", "time out")
                            for (listener in loadCallbacks) {
                                listener.onCombinationAdLoadFail("-2", "time out")
                            }
                            // With the single listener cleared, a later result from either side
                            // reaches only loadCallbacks.
                            loadCallback = null
                        }
                    }
                }
            }
        }, 30000)

        //Interstitial在无缓存时，需重新加载
        if (interstitialAd == null || interstitialAd?.isReady == false) {
            // Reached when no interstitial exists yet or the cached one is not ready. This
            // includes the state after a show, because onAdClosed sets the field to null.
            interstitialLoading = true
            // The old instance is released through the SDK before the field is pointed at the new
            // one.
            interstitialAd?.onDestroy()
            this@CombinationAdLoader.interstitialAd = TPInterstitial(context, interstitialPlacementId)

            this@CombinationAdLoader.interstitialAd?.setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(info: TPAdInfo?) {
                    // Cancelling first stops the 30-second task from later reporting a timeout for
                    // a load that succeeded.
                    interstitialTimer.cancel()
                    // This resets both retry counters, not only the interstitial one.
                    this@CombinationAdLoader.resetTry()
                    val ecpm = info?.ecpm
                    Decity.femalergeous(Fabian.Resine("F idDendhaFoTLkdSALnyoa.idVAYtvnSIE.adRASntoviiteaBnaibbamgoRCR VpVT") + ecpm)
                    interstitialLoading = false
                    //记录字段
                    var isNotEmpty = Obstroncur.Detecpoint(info?.adSourceId ?: "", 4)
                    if (isNotEmpty.isEmpty() && info != null) {
                        Obstroncur.Grateaster(interstitialPlacementId, info)
                    }

                    Minimovice.Tauntequate(interstitialPlacementId, adKey, info?.requestId ?: "", info?.adSourceId ?: "", AdPlatform.getTPAdSource(info?.adNetworkId
                            ?: "-1"), 4, info?.ecpm ?: "0", info?.ecpmPrecision ?: "", isNotEmpty)
                    //两种ad都已加载
                    if (rewardAd != null && !rewardLoading) {
                        // Success is sent here only when a reward object exists and is not
                        // mid-load, meaning the reward side has already loaded or given up.
                        // Otherwise the reward listener makes the call. When both sides succeed,
                        // each side sends onCombinationAdLoaded once.
                        loadCallback?.onCombinationAdLoaded()
                        for (listener in loadCallbacks) {
                            listener.onCombinationAdLoaded()
                        }
                    }
                }

                override fun onAdFailed(error: TPAdError?) {
                    val errorMsg = error?.errorMsg
                    Decity.femalergeous(Fabian.Resine("P:YdReylyiZaOFHdlAFngoJ.tdVActwnzIE.xdiAenLoIibtnaTntiIbTmAoACh xpwT") + errorMsg)
                    // The flag must be cleared before the retry, because loadInterstitial returns
                    // early while it is set.
                    interstitialLoading = false
                    // With maxRetries at 3, failures at counts 0, 1 and 2 each raise the count and
                    // retry. The failure at count 3 goes to the else branch, so one load makes at
                    // most four interstitial attempts.
                    if (interstitialRetries < maxRetries) {
                        this@CombinationAdLoader.interstitialRetries += 1
                        Minimovice.curttion(interstitialPlacementId, adKey, 4, error?.errorCode?.toString()
                                ?: "", error?.errorMsg ?: "")
                        // The retry restarts the 30-second timer and builds a new TPInterstitial,
                        // since the failed one is not ready.
                        loadInterstitial(context, interstitialPlacementId)
                    } else {
                        // Out of retries. Stopping the timer keeps it from reporting a second,
                        // timeout failure.
                        interstitialTimer.cancel()
                        Minimovice.prevengent(interstitialPlacementId,adKey,4, error?.errorCode?.toString() ?: "", error?.errorMsg ?: "")

                        //reward已加载完成，直接回调成功
                        if (rewardAd?.isReady == true) {
                            // A ready reward means the combined load still succeeds even though
                            // the interstitial gave up.
                            loadCallback?.onCombinationAdLoaded()
                            for (listener in loadCallbacks) {
                                listener.onCombinationAdLoaded()
                            }
                            return
                        }
                        //没有加载，reward, interstitials 都跑完了
                        if (rewardRetries >= maxRetries && !rewardLoading) {
                            // Final failure is sent only when the reward side has also used up its
                            // retries and is idle. It carries the interstitial's error. If the
                            // reward is still trying, its own callbacks report the outcome. Unlike
                            // the timeout path, this path leaves the single listener set.
                            loadCallback?.onCombinationAdLoadFail(error?.errorCode?.toString() ?: "", error?.errorMsg
                                    ?: "")
                            for (listener in loadCallbacks) {
                                listener.onCombinationAdLoadFail(error?.errorCode?.toString() ?: "", error?.errorMsg
                                        ?: "")
                            }
                        }
                    }
                }

                override fun onAdImpression(info: TPAdInfo?) {
                    // The impression goes to several reporters in turn. Detecpoint's result and
                    // Deeise's boolean, sent as "1" or "0", are included in the sceptative report.
                    val isNotEmpty = Obstroncur.Detecpoint(info?.adSourceId ?: "", 4)
                    val isZero = Ongoinernist.Deeise(interstitialPlacementId,adKey,info?.requestId ?: "",info?.adSourceId ?: "",AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),4,isNotEmpty,info?.ecpm ?:"0")
                    Decity.femalergeous(Fabian.Resine("unHoJiYsnsRefrYpWmeIAdkA/nuo..TdNActJnjI..RdqAanmoyi/twaLnTiPbDmrofCn mpRT"))
                    interstitialLoading = false
                    Minimovice.Preous(interstitialPlacementId,adKey, AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"), 4 , info?.ecpm ?:"0", info?.ecpmPrecision ?:"")
                    Minimovice.sceptative(interstitialPlacementId,adKey,info?.requestId ?:"",info?.adSourceId ?: "",AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),4,info?.ecpm ?:"0",info?.ecpmPrecision ?:"",isNotEmpty,if(isZero) "1" else "0")
                    Judicoal.logAdImpressionTradPlus(info)
                    Judicoal.reportTradPlusRevenue(info)
                    ImpressionReport.reportTradPlus(info)
                    Obstroncur.Assueter(interstitialPlacementId,info?.adSourceId ?: "",4)
                    // The show listener was stored by showAd. It stays set until onAdClosed or
                    // onAdVideoError clears it.
                    this@CombinationAdLoader.showCallback?.onAdShow()
                    Decity.femalergeous(Fabian.Resine("VdCrIaOwHeSRndaAZneoo.kdrriaZwFeKRA.IdDAUnEoxiNteawnHi.bRmVoKCn mpvT"))
                    this@CombinationAdLoader.showCallback?.onAdReward()
                }

                override fun onAdClicked(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("CdjeNktcWirldCmdKAcnBoz.odnAbtwnMII.EdaApnwoIiitEadnRikbVmYo.Cy xpxT"))
                    // pednge receives the Detecpoint result, and its boolean is sent to Crerce as
                    // "1" or "0".
                    val alreadyClick = Ongoinernist.pednge(Obstroncur.Detecpoint(info?.adSourceId ?: "",4))
                    Minimovice.Crerce(interstitialPlacementId, adKey, info?.requestId ?: "", AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"), 4, Obstroncur.Detecpoint(info?.adSourceId ?: "",4),if(alreadyClick) "1" else "0")
                    this@CombinationAdLoader.showCallback?.onAdClick()
                }

                override fun onAdClosed(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("rdVeKskoylBCMd/AXnhof.mdVAPtInAIw.xdDADntoxiPtLanntiZbrmIocCo VpOT"))
                    Obstroncur.Existate(info?.adSourceId ?: "",4)
                    interstitialLoading = false
                    Minimovice.indnce(interstitialPlacementId, adKey, AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"), 4)
                    this@CombinationAdLoader.showCallback?.onAdClose()
                    // With the shown instance dropped, isAdReady depends only on the reward side
                    // until the next load creates a new interstitial.
                    this@CombinationAdLoader.interstitialAd = null
                    this@CombinationAdLoader.showCallback = null
                    // Both the single load listener and the show listener are cleared, so a reload
                    // started below runs with only loadCallbacks listening.
                    this@CombinationAdLoader.loadCallback = null
                    if (reloadAfterShow) {
                        // The reload reuses the interstitial placement captured when this listener
                        // was made and the reward placement from the latest load. loadAgain resets
                        // both retry counts first.
                        loadAgain(context, interstitialPlacementId, mRewardPlacementId)
                    }
                }

                override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
                    Decity.femalergeous(Fabian.Resine("brAonrlryEbosezdDiwVcduAgnLof.UdmABtPnaIK.CdPAlnpo/iHtKaDnIiUbemWoHCv /pUT"))
                    Minimovice.Noctture(interstitialPlacementId, adKey, 4, error?.errorCode?.toString()
                            ?: "", error?.errorMsg ?: "")
                    // A video error reports a show failure and clears the show listener. The ad
                    // field stays set and no reload starts.
                    this@CombinationAdLoader.showCallback?.onAdShowFail(error?.errorCode?.toString() ?: "", error?.errorMsg ?: "")
                    this@CombinationAdLoader.showCallback = null
                }

                override fun onAdVideoStart(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("EtRrTaLtlScoseVdyidVadAAinoof.kdoAStcnwIB.UdWABnvoCint.aUnoiKbZmnotCt EpnT"))
                }

                override fun onAdVideoEnd(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("HdenGEzoMeTdpigVAdKAmnkod.wdGAmtpnmIp.ldZAbn/oHistAa.ngisbhmRoECC mpkT"))
                }

            })
            this@CombinationAdLoader.interstitialAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {

                override fun onAdAllLoaded(isSuccess: Boolean) {
                    Decity.femalergeous(Fabian.Resine("WdfezdEaHotLclzlWAbdrAonrox.TdsARtVnMIk.RdkARnuoaiQtOaVn/iwbfmYopCc FpyT"))
                    // Heliheap is called only when the SDK reports overall success for this
                    // request.
                    if (isSuccess) {
                        Minimovice.Heliheap(interstitialPlacementId,adKey,4)
                    }
                }

                override fun oneLayerLoadFailed(error: TPAdError?, info: TPAdInfo?) {
                    // 某一层请求失败
                    Decity.femalergeous(Fabian.Resine("fdneylIicaCF/dnaAoOLzrUeDyDaZLyeZnEop./dPAHtQnNIu.mdqAenQoOi.thaAnxigbcmforCA opgT")+(error?.errorMsg))
                }

                override fun oneLayerLoaded(info: TPAdInfo?) {
                    // 某一层请求成功
                    Decity.femalergeous(Fabian.Resine("ydQetdTawoBLQrGeEykaOL/egnBoK.gdUA.tonlIO.adSAunboAiLtGaxnQifbomHoCCb DpJT"))
                }

                override fun onAdStartLoad(adUnitId: String?) {
                    Decity.femalergeous(Fabian.Resine("ddgacofLmtorVaftJSHdcASnOow.bdQAUtsngIA.tdSAWnuojittdaJnyixbWmdomCP QpCT"))
                    // memoical is called each time the SDK reports that a request started for this
                    // unit, retries included.
                    Minimovice.memoical(interstitialPlacementId,adKey)
                }

                override fun oneLayerLoadStart(info: TPAdInfo?) {
                    // 某一层请求开始
                    Decity.femalergeous(Fabian.Resine("gtwrqaptuSrdBazorLErwewyoa/LHesnLoZ..dTAEtynrIz.gdkAxn/oMintkaunPi/bsmIoiCq qpUT"))
                }

                override fun onBiddingStart(info: TPAdInfo?) {
                    // 出价开始
                    Decity.femalergeous(Fabian.Resine("htlrFaItVSegUnBimdrdZigBOnSoH.ydlAttAndIW.hdXAOnookiTtUa.nZiDbYmzopCo apST"))
                }

                override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
                    // 出价结束
                    Decity.femalergeous(Fabian.Resine("cd/nkEggynViudJdjiqBKncoa.VdMActknUIL.EdpACnDoIiWtJannmitbMmOocCJ CpOT")+(error?.errorMsg))
                }

                override fun onAdIsLoading(adUnitId: String?) {
                    Decity.femalergeous(Fabian.Resine("mgKnFiSdvavonLfsoIrdEAUnuoz.qdyA.tXnrID.NdEAfnko/ittIaRnmiTbhmdolCB MpdT"))
                }

            })
            //记录加载开始
            interstitialAd?.apply {
                this@CombinationAdLoader.interstitialLoading = true
                // The first attempt is reported through motidusk. Each retry goes through starap
                // with the current count as a string, for example "2" on the third attempt.
                if (interstitialRetries == 0) {
                    Minimovice.motidusk(interstitialPlacementId, adKey, 4)
                } else {
                    Minimovice.starap(interstitialPlacementId,adKey,4,interstitialRetries.toString())
                }
                Decity.femalergeous(Fabian.Resine("HdnacoolN.ntFrQaTtLsZ.VdNAmtJnPIy.HddAhnboQiYtcaVnwiJbOmDoTCC gpvT"))
                // loadAd is called only after both listeners are attached, so callbacks from this
                // request reach them.
                loadAd()
            }
        } else interstitialTimer.cancel()
    }

    /**
     * Follows the same steps as loadInterstitial, with three differences: the timeout code is
     * "-1", a success resets only the reward count, and the failure fallback also checks that
     * interstitialAd is non-null.
     */
    private fun loadReward(context: Context, rewardPlacementId: String) {
        if (rewardLoading) {
            Decity.femalergeous(Fabian.Resine("RgvnGiHd.aVoAls Lpuoptdsc.adVAVneoDiEtOaynGiEbMmRohCh epdT"))
            return
        }
        // The timer is replaced for the same reason as on the interstitial side: a cancelled Timer
        // cannot be reused.
        rewardTimer.cancel()
        rewardTimer = Timer()
        rewardTimer.schedule(object : TimerTask() {
            override fun run() {
                //计时到点，使用已有ad或回调超时
                CoroutineScope(Dispatchers.Main).launch {
                    // Clearing the flag lets a later load call start a new reward request.
                    rewardLoading = false
                    //插屏是否加载完成
                    if (interstitialAd?.isReady == true) {
                        // A ready interstitial turns the reward timeout into a success for every
                        // listener.
                        loadCallback?.onCombinationAdLoaded()
                        for (listener in loadCallbacks) {
                            listener.onCombinationAdLoaded()
                        }
                    } else {
                        if (!interstitialLoading) {
                            // The reward timeout is final only when the interstitial side is idle.
                            // Then the single listener is cleared after being told.
                            Minimovice.prevengent(rewardPlacementId, adKey, 4, "-1", "time out")
                            loadCallback?.onCombinationAdLoadFail("-1", "time out")
                            for (listener in loadCallbacks) {
                                listener.onCombinationAdLoadFail("-1", "time out")
                            }
                            loadCallback = null
                        }
                    }
                }
            }
        }, 30000)

        if (rewardAd == null || rewardAd?.isReady == false) {
            rewardLoading = true
            rewardAd?.onDestroy()
            this@CombinationAdLoader.rewardAd = TPReward(context, rewardPlacementId)
            this@CombinationAdLoader.rewardAd?.setAdListener(object : RewardAdListener {

                override fun onAdLoaded(info: TPAdInfo?) {
                    rewardTimer.cancel()
                    // Only the reward count is reset here. The interstitial count keeps its value.
                    rewardRetries = 0
                    val ecpm = info?.ecpm
                    Decity.femalergeous(Fabian.Resine("i XdYeLdnawovLhdaAGnzol.DdNrra/wqeuRl.pdPAGnNofiztYaanoiHbpmEoWCz HpoT") + ecpm)
                    rewardLoading = false
                    //记录字段
                    val isNotEmpty = Obstroncur.Detecpoint(info?.adSourceId ?:"",4)
                    if (isNotEmpty.isEmpty() && info != null) {
                        Obstroncur.Grateaster(rewardPlacementId,info)
                    }

                    Minimovice.Tauntequate(rewardPlacementId, adKey, info?.requestId ?: "", info?.adSourceId ?: "", AdPlatform.getTPAdSource(info?.adNetworkId
                            ?: "-1"), 4, info?.ecpm ?: "0", info?.ecpmPrecision ?: "", isNotEmpty)
                    //两种ad都加载完成
                    if (interstitialAd != null && !interstitialLoading) {
                        // Sent only when an interstitial object exists and is not loading;
                        // otherwise the interstitial listener decides.
                        loadCallback?.onCombinationAdLoaded()
                        for (listener in loadCallbacks) {
                            listener.onCombinationAdLoaded()
                        }
                    }
                }

                override fun onAdFailed(error: TPAdError?) {
                    val errorMsg = error?.errorMsg
                    Decity.femalergeous(Fabian.Resine("HdLeNlhiYaSF/dUANnuoM.pdqrzaMwxewRE.mdIAknUoIiktlaunHiabqmoowCs BpaT") + errorMsg)
                    rewardLoading = false
                    // Same budget as the interstitial side: at most four attempts. The last
                    // failure falls through once rewardRetries reaches 3.
                    if (rewardRetries < maxRetries) {
                        this@CombinationAdLoader.rewardRetries += 1
                        Minimovice.curttion(rewardPlacementId, adKey, 4, error?.errorCode?.toString()?:"", error?.errorMsg ?: "")
                        loadReward(context,rewardPlacementId)
                    } else {
                        rewardTimer.cancel()
                        Minimovice.prevengent(rewardPlacementId,adKey,4,error?.errorCode?.toString() ?:"", error?.errorMsg ?: "")
                        //插屏已加载完成，直接回调成功
                        if (interstitialAd != null && interstitialAd?.isReady == true) {
                            // A ready interstitial still gives the combined load a success after
                            // the reward has given up.
                            loadCallback?.onCombinationAdLoaded()
                            for (listener in loadCallbacks) {
                                listener.onCombinationAdLoaded()
                            }
                            return
                        }
                        //没有加载，reward, interstitials 都跑完了
                        if (interstitialRetries >= maxRetries && !interstitialLoading) {
                            // Both sides have given up, so every listener gets the reward's error.
                            // The single listener is not cleared on this path.
                            loadCallback?.onCombinationAdLoadFail(error?.errorCode?.toString() ?:"", error?.errorMsg ?: "")
                            for (listener in loadCallbacks) {
                                listener.onCombinationAdLoadFail(error?.errorCode?.toString() ?:"", error?.errorMsg ?: "")
                            }
                        }
                    }
                }

                override fun onAdImpression(info: TPAdInfo?) {
                    val isNotEmpty= Obstroncur.Detecpoint(info?.adSourceId ?: "",4)
                    val isZero= Ongoinernist.Deeise(rewardPlacementId,adKey,info?.requestId ?: "",info?.adSourceId ?: "",AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),4,isNotEmpty,info?.ecpm ?:"0")
                    Decity.femalergeous(Fabian.Resine("QnOoEiTsTsBekrGpmm.IYdwAwnYoR.FdHrYawwKelRn.ldHAYngodidtwaYniibbEmcoJCm wp.T"))
                    Minimovice.Preous(rewardPlacementId, adKey, AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"), 4, info?.ecpm ?: "0", info?.ecpmPrecision ?: "")
                    Minimovice.sceptative(rewardPlacementId,adKey,info?.requestId ?: "",info?.adSourceId ?: "",AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),4,info?.ecpm ?: "0",info?.ecpmPrecision ?: "",isNotEmpty,if(isZero) "1" else "0")
                    Judicoal.logAdImpressionTradPlus(info)
                    Judicoal.reportTradPlusRevenue(info)
                    ImpressionReport.reportTradPlus(info)
                    Obstroncur.Assueter(rewardPlacementId,info?.adSourceId ?: "",4)
                    // Unlike the interstitial impression, this sends no onAdReward here. The show
                    // listener gets it from the SDK's onAdReward callback below.
                    this@CombinationAdLoader.showCallback?.onAdShow()
                }

                override fun onAdClicked(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("PdfefkycRiSlCCpdwASnioZ.OdVrEaGwEebRv.kdmAhnqoTietoamnZilbRmEoYCz QpCT"))
                    val alreadyClick = Ongoinernist.pednge(Obstroncur.Detecpoint(info?.adSourceId ?: "",4))
                    Minimovice.Crerce(rewardPlacementId, adKey, info?.requestId ?: "", AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"), 4, Obstroncur.Detecpoint(info?.adSourceId ?: "",4),if(alreadyClick) "1" else "0")
                    this@CombinationAdLoader.showCallback?.onAdClick()
                }

                override fun onAdReward(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("MdkrpaJwTeoRUdjALnNoU.kdnr.ahwgemRa.IdhAOnIoXiDtyaznGikbZmDoQCa NpiT"))
                    // The reward grant reaches the show listener only while showAd's listener is
                    // still set.
                    this@CombinationAdLoader.showCallback?.onAdReward()
                }

                override fun onAdClosed(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("ydDeksjoXliCpddAhnsoK.gdcrqawwye.Rx.FdSAcnTojiatKaQngiMbwmbouC/ gpoT"))
                    Obstroncur.Existate(info?.adSourceId ?: "",4)
                    Minimovice.indnce(rewardPlacementId, adKey, AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"), 4)
                    rewardLoading = false
                    this@CombinationAdLoader.showCallback?.onAdClose()
                    // With the shown ad dropped, isAdReady depends on the interstitial until the
                    // next load. Both listeners are cleared before any reload.
                    this@CombinationAdLoader.rewardAd = null
                    this@CombinationAdLoader.loadCallback = null
                    this@CombinationAdLoader.showCallback = null
                    if (reloadAfterShow) {
                        // The reload uses the interstitial placement from the latest load and the
                        // reward placement captured with this listener.
                        loadAgain(context, mInterstitialPlacementId, rewardPlacementId)
                    }
                }

                override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
                    Decity.femalergeous(Fabian.Resine("grHohr.rqEyoCeOdRiRVIdHAdnYoT.YdorZaewgeYRi.jdFArnQoOiitcaYnIipbJmDonCb OpNT"))
                    Minimovice.Noctture(rewardPlacementId, adKey, 4, error?.errorCode?.toString()
                            ?:"", error?.errorMsg ?: "")
                    this@CombinationAdLoader.showCallback?.onAdShowFail(error?.errorCode?.toString()
                            ?:"", error?.errorMsg ?: "")
                    // A show failure ends this show: the listener is cleared and no reload is
                    // started.
                    this@CombinationAdLoader.showCallback = null
                }
                override fun onAdVideoStart(info: TPAdInfo?) {
                }
                override fun onAdVideoEnd(info: TPAdInfo?) {
                }

            })
            this@CombinationAdLoader.rewardAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {

                override fun onAdAllLoaded(isSuccess: Boolean) {
                    Decity.femalergeous(Fabian.Resine("kd/eAdRa.ovLtlDlKAYd/AenEod.MdmrOa/wdeMRv.ydlAlnMoPijtEaUnWiObbmOoJCs spbT"))
                    if (isSuccess) {
                        Minimovice.Heliheap(rewardPlacementId,adKey,4)
                    }
                }

                override fun oneLayerLoadFailed(error: TPAdError?, info: TPAdInfo?) {
                    // 某一层请求失败
                    Decity.femalergeous(Fabian.Resine("ndleIlwigaSFbdlafoxLBrUeZyuawLzennpos.wdCrFadwKerRu.HdjAlnUouiCthaGnRiZbNmqowCM Sp/T")+(error?.errorMsg))
                }

                override fun oneLayerLoaded(info: TPAdInfo?) {
                    // 某一层请求成功
                    Decity.femalergeous(Fabian.Resine("HdSexdSaIopL.rheDybanLIeBnhob.pdarZadwzeWRG.OdAALnqociktTaQnXiObHmtoQCW UpjT"))
                }

                override fun onAdStartLoad(adUnitId: String?) {
                    Decity.femalergeous(Fabian.Resine("TdpaOoBLBtvrWaqtUSAdxAMnpob.edkrqaIwlegRY.tdZAknBoeict/ayntiXbkmjosCw bpgT"))
                    Minimovice.memoical(rewardPlacementId,adKey)
                }

                override fun oneLayerLoadStart(info: TPAdInfo?) {
                    // 某一层请求开始
                    Decity.femalergeous(Fabian.Resine("ctPrKaSt.SgdZaKoDLKrDeqyZaHLQeYnmov.Ed.rsakwheRRG.FdeAFnqomiRtWagnIiIbZmkoACX ppwT"))
                }

                override fun onBiddingStart(info: TPAdInfo?) {
                    // 出价开始
                    Decity.femalergeous(Fabian.Resine("/tErsaLtqScgSnoikdydOiRBcnNoK.xdYrSaNwxemRc.VdIAUnIoziStvaqnrimbSmNooCa qpOT"))
                }

                override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
                    // 出价结束
                    Decity.femalergeous(Fabian.Resine("HdVnHEOgBnLiKdgdNidBmnioU.ZdirqamwueQRu.FdhAqn.oNintsaznkiVbymTonCc vpxT")+(error?.errorMsg))
                }

                override fun onAdIsLoading(adUnitId: String?) {
                    Decity.femalergeous(Fabian.Resine("fgsnrivdiaOoYLxsZI.dXALnioi.VdWrgaywIefRh.kdJApnVoDibtfaAnbiEbVmYoJCz ZpNT"))
                }

            })
            //记录加载开始
            Decity.femalergeous(Fabian.Resine("AdlauoylM.VtlrUaDtFsk./dcreaewleBRy..dbAVnFoIiwtxaKnxibbjmWozCS cplT"))
            rewardAd?.apply {
                // The flag is set again before loadAd, matching the value set when the instance
                // was built.
                rewardLoading = true
                if (rewardRetries == 0) {
                    Minimovice.motidusk(rewardPlacementId,adKey,4)
                } else {
                    Minimovice.starap(rewardPlacementId,adKey,4, rewardRetries.toString())
                }
                // loadAd is called only after both listeners are attached to the new TPReward.
                loadAd()
            }
        } else rewardTimer.cancel()
    }

    /**
     * Shows one of the loaded ads in the activity. The reload choice and listener are stored
     * first, because the chosen ad's impression, reward and close callbacks read them. When no ad
     * is ready nothing is stored, and the listener gets "-1", "no ready".
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        if (isAdReady()) {
            reloadAfterShow = needReload
            showCallback = showAdListener
            // Prices are compared only when the reward is ready. If just the interstitial is
            // ready, the else branch shows it directly.
            if (rewardAd?.isReady == true) {

                // Any exception in this block, including from an ecpm string that toFloat cannot
                // parse, ends showAd with a show failure sent to the listener.
                try {
                    //缓存计算
                    val rewardTPInfo = Obstroncur.Textilrdsman(mRewardPlacementId, 4) as TPAdInfo?
                    val interTPInfo = Obstroncur.Textilrdsman(mInterstitialPlacementId, 4) as TPAdInfo?
                    Minimovice.interpexhale(mInterstitialPlacementId,adKey,interTPInfo?.requestId ?: "",AdPlatform.getTPAdSource(interTPInfo?.adNetworkId ?: "-1"),interTPInfo?.ecpm ?: "0",interTPInfo?.ecpmPrecision ?: "",Obstroncur.Detecpoint(interTPInfo?.adSourceId ?: "",4))
                    // interpexhale and comicistic report the cached info for both placements
                    // before the choice. Missing info falls back to ecpm "0" and empty strings.
                    Minimovice.comicistic(mRewardPlacementId,adKey,rewardTPInfo?.requestId  ?: "",AdPlatform.getTPAdSource(rewardTPInfo?.adNetworkId ?: "-1"),rewardTPInfo?.ecpm ?:"0",rewardTPInfo?.ecpmPrecision ?: "",Obstroncur.Detecpoint(rewardTPInfo?.adSourceId ?:"",4))
                    //激励ecpm打折后与插屏ecpm比较，决定展示激励或插屏
                    val finalFloat = rewardTPInfo?.ecpm ?: "0"
                    // Elvis binds tighter than >=, so this compares reward ecpm × 0.55 with the
                    // interstitial ecpm, or 0 when no interstitial info is cached. Example: reward
                    // "10" gives 5.5, so an interstitial at "5" shows the reward and one at "6"
                    // shows the interstitial, if it is still ready.
                    val result =  finalFloat.toFloat() * 0.55f >= interTPInfo?.ecpm?.toFloat() ?: "0".toFloat()
                    // When the interstitial is not ready, the reward is shown whatever the
                    // comparison gives.
                    if (result || interstitialAd?.isReady != true) {
                        rewardAd?.showAd(activity, null)
                        Decity.femalergeous(Fabian.Resine("fwGoshAsD.OtEr/aGtksr.ud/rlaNwGeqRd.vdUAPnDoRixtoaknziDbSm/ojCi dpzT"))
                    } else {
                        interstitialAd?.showAd(activity, null)
                        Decity.femalergeous(Fabian.Resine("LwAoLhhsw.FtfrCantNst.rdBACtLnvIi.NdRAfnHo.iwtLamnfilblmYoBCT bpyT"))
                    }
                } catch (ex: Exception) {
                    // The failure carries code "-1" and the exception message, or an empty string
                    // when the exception has no message.
                    showAdListener?.onAdShowFail("-1", ex.message ?: "")
                }

            } else {
                // Reached only when the interstitial is ready, since isAdReady passed and the
                // reward is not ready.
                interstitialAd?.showAd(activity, null)
                Decity.femalergeous(Fabian.Resine("LwAoLhhsw.FtfrCantNst.rdBACtLnvIi.NdRAfnHo.iwtLamnfilblmYoBCT bpyT"))
            }
        } else {
            // With no ready ad, Noctture is called for the reward placement before the given
            // listener is told. reloadAfterShow and showCallback keep their earlier values.
            Minimovice.Noctture(mRewardPlacementId,adKey,4,Fabian.Resine("z9S9k-"),Fabian.Resine("XtmuQoB mebmniPt"))
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
