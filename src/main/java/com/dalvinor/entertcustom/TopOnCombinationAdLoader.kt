/*
 * Loads an interstitial and a reward video for the same slot side by side and, when asked to show,
 * chooses between them by ecpm. load starts both the ATInterstitial and the ATRewardVideoAd
 * request. Each SDK callback clears its own loading flag, retries on failure, and tells the load
 * listeners only once the other slot has settled, so the combined result comes from whichever slot
 * finishes last. Both slots share the retry counters, pendingLoadListener, loadListeners and
 * showListener, so one slot's callbacks change what the other reports. Closing either ad drops it
 * and, if the last showAd asked, starts a new load.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import java.util.concurrent.CopyOnWriteArrayList

/**
 *
 * <b>@description</b>
 * <p>插屏与激励视频组合广告的加载与展示</p>
 *
 */
class TopOnCombinationAdLoader(placementId: String) {

    /**
     * Passed as the tag argument to every Minimovice call from this loader.
     */
    private val tag = Fabian.Hiccrate(".i")

    //广告加载的监听器
    private val loadListeners: MutableList<CombinationLoadListener> = CopyOnWriteArrayList()

    //插屏广告ID
    var mInterstitialPlacementId = ""
        /**
         * Changed only by load, which overwrites it on every call.
         */
        private set

    //激励视频广告ID
    var mRewardPlacementId = ""
        /**
         * The registry finds this loader by this id, and load overwrites it with the id it is
         * given.
         */
        private set

    //加载是否有回调
    private var pendingLoadListener: CombinationLoadListener? = null

    //展示是否有回调
    private var showListener: CombinationShowListener? = null

    //激励视频广告对象
    private var rewardVideoAd: ATRewardVideoAd? = null

    //插屏广告对象
    private var interstitialAd: ATInterstitial? = null

    //激励是否加载中
    private var rewardLoading = false

    //插屏是否加载中
    private var interstitialLoading = false

    //是否需要重新加载
    private var needReload = false

    //最大尝试加载的次数
    private val maxRetries = 3

    //记录激励视频尝试加载的次数
    private var rewardRetryCount = 0

    //记录插屏尝试加载的次数
    private var interstitialRetryCount = 0

    //重设尝试加载的次数
    fun resetTry() {
        // Called on any successful load, which gives both slots a full set of retries again.
        rewardRetryCount = 0
        interstitialRetryCount = 0
    }

    /**
     * The reward id comes from the constructor. The interstitial id stays empty until load is
     * called.
     */
    init {
        this.mRewardPlacementId = placementId
    }

    //添加加载广告的监听
    fun addLoadListener(listener: CombinationLoadListener) {
        // Once the list holds more than 20 entries, the oldest is dropped first, so it never
        // exceeds 21. The drop also happens when the new listener is called at once and not
        // stored.
        if(loadListeners.size > 20){
            loadListeners.removeAt(0)
        }
        // A listener called here is not kept, so it hears nothing from later loads.
        if (!isAdReady) {
            // 如果广告未准备好，添加到列表中，待广告加载完成后自动回调
            loadListeners.add(listener)
        } else {
            // 如果广告已准备好，直接通知监听器
            listener.onCombinationAdLoaded()
        }
    }

    //移除加载广告的监听
    fun removeLoadListener(listener: CombinationLoadListener) {
        // Removes only stored listeners. One answered at once by addLoadListener was never stored,
        // so removing it does nothing.
        loadListeners.remove(listener)
    }

    //广告是否加载好了，激励视频和插屏只要有一个准备好了就返回true
    val isAdReady: Boolean
        get() = if ((rewardVideoAd?.isAdReady == true) || interstitialAd?.isAdReady == true) {
            // Read from the SDK objects on every call, so it follows their state. A slot stops
            // counting once close sets that slot to null.
            true
        } else {
            false
        }

    //加载广告
    private fun retryLoad(context: Context, interstitialPlacementId: String, videoPlacementId: String) {
        // Passes a null listener, so the reload result reaches only the registered loadListeners.
        load(context, interstitialPlacementId, videoPlacementId, null)
    }

    //加载广告
    fun load(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?
    ) {
        // These are stored before the early returns, so even a call that is turned away replaces
        // pendingLoadListener. A null listener clears the previous one.
        mInterstitialPlacementId = interstitialPlacementId
        mRewardPlacementId = rewardPlacementId
        pendingLoadListener = loadListener
        // Returns only when both slots are loading. If just one is loading, the other still
        // starts, and the busy one is turned away inside its own loader.
        if (interstitialLoading && rewardLoading) {
            // The listener passed in is already stored in pendingLoadListener, so it hears the
            // outcome when the running loads call back.
            Decity.femalergeous(Fabian.Resine("BgsntiqdJaCoclg YpVoLtIsB.SdaAKnVoMiGtaarnuiMbDmZoiCG /nIOUpgoXT"))
            return
        }
        // Needs both slots ready. When only one is ready, loading goes on and the loaders keep the
        // ready ad.
        if (rewardVideoAd != null && interstitialAd != null &&
            rewardVideoAd!!.isAdReady && interstitialAd != null && interstitialAd!!.isAdReady
        ) {
            // Only this call's listener hears this, and stored loadListeners are not called on
            // this path.
            loadListener?.onCombinationAdLoaded()
            return
        }
        //加载插屏
        loadInterstitial(context, interstitialPlacementId)
        //加载激励视频
        loadRewardVideo(context, rewardPlacementId)
    }

    //加载插屏
    private fun loadInterstitial(context: Context, interstitialPlacementId: String) {
        // Retries from the failure callback also pass here, right after that callback cleared the
        // flag.
        if (interstitialLoading) {
            Decity.femalergeous(Fabian.Resine("lgunGiodbaxowln YptortdsN.QdUAptBntIC..dvAPntoZiGtYaHnZiGbamqohCk RnEOspGotT"))
            return
        }
        // A ready interstitial is kept. An unready or missing one is replaced by a new
        // ATInterstitial, dropping the old object and its listener.
        if (interstitialAd == null || !interstitialAd!!.isAdReady) {
            // setAdListener runs only for a new object. A kept ready interstitial keeps the
            // listener from the load that created it, together with that load's context and id.
            interstitialLoading = true
            // The listener set below captures this context and interstitialPlacementId, and uses
            // them for retries and for the reload after close.
            interstitialAd = ATInterstitial(context, interstitialPlacementId)
            interstitialAd!!.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    // A success resets both counters, so the other slot's spent retries are
                    // forgotten as well.
                    resetTry()
                    Decity.femalergeous(Fabian.Resine("SdyeNdrawo/LBdzAsnUoS.ddLAltvnlIF.NdyAwnwoViAtGahnaiTbgmjoqCQ InqOCpzoRT"))
                    // Cleared before the reports and listeners run, so a load call made from a
                    // listener is not turned away by this slot.
                    interstitialLoading = false
                    // 获取ATAdInfo
                    val adInfo = interstitialAd?.checkAdStatus()?.atTopAdInfo

                    // 使用安全的方式访问adInfo下的属性
                    val adRevenue = Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2)
                    // Corruratus receives the full info only when Detecpoint returns an empty
                    // string for this source.
                    if (adRevenue.isEmpty()) {
                        adInfo?.let { Obstroncur.Corruratus(interstitialPlacementId, it) }
                    }
                    // adsourceId and scenarioId use toString on a nullable, so a null adInfo
                    // reports the text "null" for them. ecpm falls back to "0" and currency to "".
                    Minimovice.Tauntequate(
                        interstitialPlacementId, tag,
                        adInfo?.scenarioId.toString(),
                        adInfo?.adsourceId.toString(),
                        AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                        2,
                        adInfo?.ecpm?.toString() ?: "0",
                        adInfo?.currency ?: "",
                        adRevenue
                    )

                    // Notifies only once the reward slot exists and is no longer loading, whether
                    // it ended in success or in spent retries. loadListeners are never cleared, so
                    // every later completed load calls them again.
                    if (rewardVideoAd != null && !rewardLoading) {
                        pendingLoadListener?.onCombinationAdLoaded()
                        for (listener in loadListeners) {
                            listener.onCombinationAdLoaded()
                        }
                    }
                }

                /**
                 * Triggered when an ad loading failed.
                 */
                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    Decity.femalergeous(Fabian.Resine("VdSeMlSiEajFRdoAmnwok.fdtAntznFIx.gdoACnHoUintEaRnJiLbWmuoVCF wnYOTpvonT") + adError?.desc)
                    interstitialLoading = false
                    // A null adError gives "" for both, and these empty values reach the reports
                    // and any failure sent below.
                    val errorCode = adError?.code ?: ""
                    val errorMsg = adError?.desc ?: ""
                    // With maxRetries = 3, each slot makes one first attempt plus up to 3
                    // immediate retries, so 4 loads at most. The retry runs inside the failure
                    // callback with no delay.
                    if (interstitialRetryCount < maxRetries) {
                        interstitialRetryCount++
                        Minimovice.curttion(
                            interstitialPlacementId, tag, 2,
                            errorCode, errorMsg
                        )
                        // interstitialLoading was cleared above, so the guard lets this retry
                        // through and a fresh ATInterstitial is created.
                        loadInterstitial(context, interstitialPlacementId)
                    } else {
                        // Reports the give-up with this slot's code and message before deciding
                        // what the caller hears.
                        Minimovice.prevengent(
                            interstitialPlacementId, tag, 2, errorCode,
                            errorMsg
                        )
                        // Giving up here still counts as success when the reward video is ready,
                        // and every stored listener hears it.
                        if (rewardVideoAd != null && rewardVideoAd?.isAdReady == true) {
                            pendingLoadListener?.onCombinationAdLoaded()
                            for (listener in loadListeners) {
                                listener.onCombinationAdLoaded()
                            }
                        } else {
                            // Failure is reported only when the reward slot has also spent its
                            // retries and is idle. Otherwise that slot's own callback reports the
                            // outcome later. The code and message sent are this slot's error, with
                            // "" as the fallback.
                            if (rewardRetryCount >= maxRetries && !rewardLoading) {
                                pendingLoadListener?.onCombinationAdLoadFail(errorCode, errorMsg)
                                for (listener in loadListeners) {
                                    listener.onCombinationAdLoadFail(errorCode, errorMsg)
                                }
                            }
                        }
                    }
                }

                override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                    // isRepeat is computed from the Detecpoint result for this source and sent as
                    // "1" or "0". The click report goes out before the caller hears of it.
                    val isRepeat = Ongoinernist.pednge(
                        Obstroncur.Detecpoint(
                            atAdInfo?.adsourceId.toString(), 2
                        )
                    )
                    Minimovice.Crerce(
                        interstitialPlacementId, tag,
                        atAdInfo?.scenarioId.toString(),
                        AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString()),
                        2,
                        Obstroncur.Detecpoint(atAdInfo?.adsourceId.toString(), 2),
                        if (isRepeat) "1" else "0"
                    )
                    // Clicks are forwarded only while a show listener is set. Before any showAd,
                    // or after close or a failed show, they are dropped.
                    if (showListener != null) {
                        showListener!!.onAdClick()
                    }
                }

                override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                    val adRevenue = Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2)
                    // `?:` gives "" for a missing value. Lines using `?.… .toString()` instead
                    // give the text "null" when adInfo is null.
                    val sceneId = adInfo?.scenarioId ?: ""
                    val adSourceId = adInfo?.adsourceId ?: ""
                    val adSource =
                        AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                    // A null adInfo or ecpm turns into the string "null", not "0".
                    val ecpm = adInfo?.ecpm.toString()
                    // Deeise gets the sceneId and adSourceId with "" fallbacks and the ecpm text,
                    // and its Boolean result is reported below as "1" or "0".
                    val sourceList = Ongoinernist.Deeise(
                        interstitialPlacementId, tag, sceneId, adSourceId,
                        adSource, 2, adRevenue, ecpm
                    )
                    Decity.femalergeous(Fabian.Resine("qnCobiususneErSpgmLIyd.Axnpon.tdMAwtXnDID.wdnAJnjowimthacnYiAblmUozCn rnUOspYoeT"))
                    // Showing also clears the loading flag, so a later load is not blocked by this
                    // slot.
                    interstitialLoading = false
                    // adSource1, ecpm1, adSource2 and ecpm2 repeat the same lookups as adSource
                    // and ecpm, so the reports receive equal values.
                    val adSource1 =
                        AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                    val ecpm1 = adInfo?.ecpm.toString()
                    val ecpmPrecision1 = adInfo?.ecpmPrecision ?: ""
                    Minimovice.sceptative(
                        interstitialPlacementId, tag, sceneId, adSourceId, adSource1,
                        2, ecpm1, ecpmPrecision1, adRevenue, if (sourceList) "1" else "0"
                    )
                    val adSource2 =
                        AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                    val ecpm2 = adInfo?.ecpm.toString()
                    val ecpmPrecision2 = adInfo?.ecpmPrecision ?: ""
                    Minimovice.Preous(
                        interstitialPlacementId, tag, adSource2, 2,
                        ecpm2, ecpmPrecision2
                    )
                    // Called with "" when adInfo is null.
                    Obstroncur.Assueter(
                        interstitialPlacementId, adInfo?.adsourceId ?: "", 2
                    )
                    // These three reports receive adInfo as is, including when it is null.
                    Judicoal.logAdImpressionTopOn(adInfo)
                    Judicoal.reportTopOnRevenue(adInfo)
                    ImpressionReport.reportTopOn(adInfo)

                    // The caller hears onAdShow only after every report above has run.
                    if (showListener != null) {
                        showListener!!.onAdShow()
                    }
                    Decity.femalergeous(Fabian.Resine("odurbagwZeBRwdmALnKoG.RdjANtnneIO.ZdWApnXoriLtzafn/iobDmVoYCN WnVOApfoYT"))
                    // An interstitial show also fires onAdReward straight after onAdShow, so the
                    // caller grants the reward for either format. The reward video fires
                    // onAdReward only from onReward.
                    if (showListener != null) {
                        showListener!!.onAdReward()
                    }
                }

                override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                    // Runs before the listener and cleanup below, with "" for a missing source id.
                    Obstroncur.Existate(
                        atAdInfo?.adsourceId ?: "", 2
                    )
                    Minimovice.indnce(
                        interstitialPlacementId, tag,
                        AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString()),
                        2
                    )
                    // Clearing the ad makes isAdReady depend on the reward slot alone. Clearing
                    // showListener means later callbacks from this ad reach no caller.
                    interstitialLoading = false
                    if (showListener != null) {
                        showListener!!.onAdClose()
                    }
                    //清除广告
                    interstitialAd = null
                    showListener = null
                    pendingLoadListener = null
                    //是否需要重新加载
                    if (needReload) {
                        // Uses mRewardPlacementId, the one from the latest load call.
                        retryLoad(
                            context, interstitialPlacementId,
                            mRewardPlacementId
                        )
                    }
                }

                // Video start and end do nothing. Of the video events, only an error reaches the
                // caller.
                override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
                }

                override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
                }

                override fun onInterstitialAdVideoError(error: AdError?) {
                    Decity.femalergeous(Fabian.Resine("frKoLrArdEAome/dPiPVmdHANnwoC.pdlAotlnzIS.TdhA/nZokiHtBaOnXiBbsmxoRCL sn.OrpYoLT"))
                    // A null error gives "-1" and "null" here, unlike the "" used on load failure.
                    Minimovice.Noctture(
                        interstitialPlacementId, tag, 2,
                        error?.getCode() ?: "-1", error?.getDesc() ?: "null"
                    )
                    // With no show listener set, the error is only reported.
                    if (showListener != null) {
                        showListener!!.onAdShowFail(
                            error?.getCode() ?: "-1",
                            error?.getDesc() ?: "null"
                        )
                        // Cleared after a failed show, so later callbacks for this show reach no
                        // listener.
                        showListener = null
                    }
                }
            })
            // interstitialAd was just assigned, so this block always runs.
            Decity.femalergeous(Fabian.Resine("NdhavoJlt.ztPrRahtUsp.ndlAwtYnYIu.FdsAWntoriItVaTnYiJbGmzodCV vnXOApKoOT"))
            interstitialAd?.let {
                Decity.femalergeous(Fabian.Resine("NdhavoJlt.ztPrRahtUsp.ndlAwtYnYIu.FdsAWntoriItVaTnYiJbGmzodCV vnXOApKoOT"))
                // The flag is set again right before the SDK request, matching the assignment made
                // when the object was created.
                interstitialLoading = true
                // A count of 0 marks the first attempt. Later attempts report the current retry
                // number instead.
                if (interstitialRetryCount == 0) {
                    Minimovice.motidusk(
                        interstitialPlacementId,
                        tag, 2
                    )
                } else {
                    // For the interstitial this is also "1" to "3", since the count is raised
                    // before each retry.
                    Minimovice.starap(
                        interstitialPlacementId,
                        tag, 2, interstitialRetryCount.toString()
                    )
                }
                // Starts the SDK request. The outcome arrives through the listener set above,
                // possibly as another call of this same method.
                it.load()
            }
        }
    }

    //加载激励视频
    private fun loadRewardVideo(context: Context, placementId: String) {
        // Same guard as the interstitial: a second request while one runs returns without touching
        // the ad or its listener.
        if (rewardLoading) {
            Decity.femalergeous(Fabian.Resine("qgknaiSdgaOoKly JpboVtzsL.xdPAKnuoOiftjaunsiQbXmromCq InLODpHogT"))
            return
        }
        if (rewardVideoAd == null || !rewardVideoAd!!.isAdReady) {
            rewardLoading = true
            // The new object is tied to this call's context and placementId, which the listener
            // below also captures.
            rewardVideoAd = ATRewardVideoAd(context, placementId)
        }
        // Unlike the interstitial, the listener is set on every call, including on a ready ad that
        // was kept. Its callbacks use this call's context and placementId.
        rewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                resetTry()
                Decity.femalergeous(Fabian.Resine("adIevddaQotLqdjAjnBoP.HdLrTaNwJebRF.ldwAunvoTiTtZaynhinbWmuoSCO nnzOSpgoST"))
                // Cleared before notifying, so a load call made from a listener can start this
                // slot again.
                rewardLoading = false
                // 获取ATAdInfo
                val adInfo = rewardVideoAd?.checkAdStatus()?.atTopAdInfo

                val adRevenue = Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2)
                if (adRevenue.isEmpty()) {
                    adInfo?.let { Obstroncur.Corruratus(placementId, it) }
                }
                Minimovice.Tauntequate(
                    placementId, tag,
                    adInfo?.scenarioId.toString(),
                    adInfo?.adsourceId.toString(),
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                    2,
                    adInfo?.ecpm?.toString() ?: "0",
                    adInfo?.currency ?: "",
                    adRevenue
                )

                // Mirrors the interstitial rule. Listeners fire once the interstitial exists and
                // is not loading.
                if (interstitialAd != null && !interstitialLoading) {
                    // pendingLoadListener hears first, then every stored listener in the order
                    // they were added.
                    pendingLoadListener?.onCombinationAdLoaded()
                    for (listener in loadListeners) {
                        listener.onCombinationAdLoaded()
                    }
                }
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                // The reward video reports its impression at play start, where the interstitial
                // does so in onInterstitialAdShow. The same values and reports follow.
                val adRevenue = Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2)
                val sceneId = adInfo?.scenarioId ?: ""
                val adSourceId = adInfo?.adsourceId ?: ""
                val adSource =
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                val ecpm = adInfo?.ecpm.toString()
                val sourceList = Ongoinernist.Deeise(
                    placementId, tag, sceneId, adSourceId,
                    adSource, 2, adRevenue, ecpm
                )
                Decity.femalergeous(Fabian.Resine("dnGosigsHsMetrfpamOIwdlAfndoT.AdQryaTwJe/Ri.YdPAinYoaijteaRnri/bJm.oaCy /nCOKpvoJT"))
                val adSource1 =
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                val ecpm1 = adInfo?.ecpm.toString()
                val ecpmPrecision1 = adInfo?.ecpmPrecision ?: ""
                Minimovice.sceptative(
                    placementId, tag, sceneId, adSourceId, adSource1, 2,
                    ecpm1, ecpmPrecision1, adRevenue, if (sourceList) "1" else "0"
                )
                val adSource2 =
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                val ecpm2 = adInfo?.ecpm.toString()
                val ecpmPrecision2 = adInfo?.ecpmPrecision ?: ""
                Minimovice.Preous(placementId, tag, adSource2, 2, ecpm2, ecpmPrecision2)
                Obstroncur.Assueter(
                    placementId, adInfo?.adsourceId ?: "", 2
                )
                Judicoal.logAdImpressionTopOn(adInfo)
                Judicoal.reportTopOnRevenue(adInfo)
                ImpressionReport.reportTopOn(adInfo)

                if (showListener != null) {
                    showListener!!.onAdShow()
                }
            }

            // Play end does nothing, and the reward and close come through their own callbacks.
            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {

            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                Decity.femalergeous(Fabian.Resine("TddeIlcisarFrdHATnHoi.xd/rHajw/enRw.udvAOneoyiJtXaCnVi/bEmXoBCO GnzOapKoFT") + adError?.desc)
                // Cleared first so the retry below can pass the guard in loadRewardVideo.
                rewardLoading = false
                val errorCode = adError?.code ?: ""
                val errorMsg = adError?.desc ?: ""
                // Same limit as the interstitial: the count goes 1, 2, 3 over three retries, and
                // the fourth failure in a row lands in the else branch.
                if (rewardRetryCount < maxRetries) {
                    rewardRetryCount++
                    Minimovice.curttion(
                        placementId, tag, 2,
                        errorCode, errorMsg
                    )
                    // Unless the SDK reports the old object ready, the retry replaces it with a
                    // new ATRewardVideoAd and sets a fresh listener.
                    loadRewardVideo(context, placementId)
                } else {
                    Minimovice.prevengent(
                        placementId, tag, 2, errorCode,
                        errorMsg
                    )
                    // A ready interstitial is enough to report success even though the reward
                    // video gave up.
                    if (interstitialAd != null && interstitialAd!!.isAdReady) {
                        pendingLoadListener?.onCombinationAdLoaded()
                        for (listener in loadListeners) {
                            listener.onCombinationAdLoaded()
                        }
                    } else {
                        // Unlike the interstitial path, the fallbacks here are "-1" and "null".
                        if (interstitialRetryCount >= maxRetries && !interstitialLoading) {
                            pendingLoadListener?.onCombinationAdLoadFail(
                                adError?.code ?: "-1",
                                adError?.desc ?: "null"
                            )
                            for (listener in loadListeners) {
                                listener.onCombinationAdLoadFail(
                                    adError?.code ?: "-1",
                                    adError?.desc ?: "null"
                                )
                            }
                        }
                    }
                }
            }

            // Same click handling as the interstitial: the click report goes first, then onAdClick
            // only while a show listener is set.
            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                val isRepeat = Ongoinernist.pednge(
                    Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2)
                )
                Minimovice.Crerce(
                    placementId, tag, adInfo?.scenarioId.toString(),
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                    2,
                    Obstroncur.Detecpoint(adInfo?.adsourceId.toString(), 2),
                    if (isRepeat) "1" else "0"
                )
                if (showListener != null) {
                    showListener!!.onAdClick()
                }
            }

            // A failed play does not touch rewardLoading or rewardVideoAd. The ad is dropped only
            // in onRewardedVideoAdClosed.
            override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
                Decity.femalergeous(Fabian.Resine("krJoFrgrNERoievdRitVSdRAmncot.OdRriaEwWeSRN.mdUAvn/oXiqtDainOiBbGmxoZCZ xnEOCpjoPT"))
                Minimovice.Noctture(
                    placementId, tag, 2, error?.code ?: "-1",
                    error?.desc ?: "null"
                )
                if (showListener != null) {
                    showListener!!.onAdShowFail(error?.code ?: "-1", error?.desc ?: "null")
                    showListener = null
                }
            }

            // Reporting happens before onAdClose, and the ad object is dropped only after the
            // caller has been told.
            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                Obstroncur.Existate(
                    adInfo?.adsourceId ?: "", 2
                )
                Decity.femalergeous(Fabian.Resine("VdGeisNoTlHCTdVAInooS.Ador.aIwlevRO.BdaANnMo/iZtiaEnjiTbqmPoNCg lnpOgpboXT"))
                Minimovice.indnce(
                    placementId, tag,
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                    2
                )
                // Clearing the flag and the ad object lets the next load start a fresh
                // ATRewardVideoAd.
                rewardLoading = false
                if (showListener != null) {
                    showListener!!.onAdClose()
                }
                //清除广告
                rewardVideoAd = null
                // Clearing this drops the listener from the last load call, so a reload triggered
                // below notifies only loadListeners.
                pendingLoadListener = null
                showListener = null
                //是否需要重新加载
                if (needReload) {
                    // Uses mInterstitialPlacementId from the latest load call, with this
                    // listener's own context and placementId.
                    retryLoad(context, mInterstitialPlacementId, placementId)
                }
            }

            // This is the reward video's only reward path. With no show listener set, the reward
            // is dropped.
            override fun onReward(adInfo: ATAdInfo?) {
                Decity.femalergeous(Fabian.Resine("ldyrSazwKe/RKdTACnaoS.jdarEaUwee/RU..dSAXnnoEiVtsapnRiKbCmQoWCr wnyOypKoOT"))
                if (showListener != null) {
                    showListener!!.onAdReward()
                }
            }

        })
        Decity.femalergeous(Fabian.Resine("FdOaBoClC.Otwr.aetDsU.ddArVaKwseSRC.PdtAInWokietYasnLiSbumEoBCC FnkOup/oIT"))
        // Runs whenever rewardVideoAd is non-null, including when the ad was already ready and
        // kept. load() is then called on it again and rewardLoading is set.
        rewardVideoAd?.let {
            rewardLoading = true
            if (rewardRetryCount == 0) {
                Minimovice.motidusk(
                    placementId, tag, 2
                )
            } else {
                // The count passed is the number of retries made so far, 1 to 3.
                Minimovice.starap(
                    placementId, tag, 2,
                    rewardRetryCount.toString()
                )
            }
            // Results arrive through the listener set just above, which replaced any earlier one
            // on this object.
            it.load()
        }
    }

    // 显示广告
    fun showAd(activity: Activity, isReload: Boolean, listener: CombinationShowListener?) {
        // True when either slot is ready, so the branches below must handle a single ready ad.
        if (isAdReady) {
            // needReload and showListener change only when an ad is ready. On the not-ready path
            // the listener is called directly and never stored.
            needReload = isReload
            // Stored before show is called, so callbacks that fire during show already reach this
            // listener.
            showListener = listener
            // With no ready reward video, the interstitial must be the ready one, because
            // isAdReady was true.
            if (rewardVideoAd != null && rewardVideoAd!!.isAdReady) {
                // Both ad infos come from Obstroncur.Textilrdsman by placement id, not from the
                // SDK objects held here, so their ecpm values decide which ad plays.
                try {
                    // Any exception in this block, including from these casts, ends showAd with a
                    // show failure sent to the listener.
                    val videoAdInfo =
                        Obstroncur.Textilrdsman(
                            mRewardPlacementId, 2
                        ) as ATAdInfo?
                    val interstitialAdinfo =
                        Obstroncur.Textilrdsman(
                            mInterstitialPlacementId, 2
                        ) as ATAdInfo?
                    var adSourceId = interstitialAdinfo?.adsourceId ?: ""
                    // A null interstitial info gives source id "" and ecpm text "null" in this
                    // report.
                    var adSource =
                        AdPlatform.getTopOnAdSource(interstitialAdinfo?.networkFirmId.toString())
                    var ecpm = interstitialAdinfo?.ecpm.toString()
                    var ecpmPrecision = interstitialAdinfo?.ecpmPrecision ?: ""
                    // The interstitial's values are reported first, and the same variables are
                    // then reused for the reward video's values.
                    Minimovice.interpexhale(
                        mInterstitialPlacementId, tag, adSourceId, adSource,
                        ecpm, ecpmPrecision,
                        Obstroncur.Detecpoint(adSourceId, 2)
                    )
                    adSourceId = videoAdInfo?.adsourceId ?: ""
                    adSource =
                        AdPlatform.getTopOnAdSource(videoAdInfo?.networkFirmId.toString())
                    ecpm = videoAdInfo?.ecpm.toString()
                    ecpmPrecision = videoAdInfo?.ecpmPrecision ?: ""
                    // Detecpoint gets the video source id with a "" fallback, unlike the load
                    // callbacks, which pass the text "null".
                    Minimovice.comicistic(
                        mRewardPlacementId, tag, adSourceId,
                        adSource, ecpm, ecpmPrecision,
                        Obstroncur.Detecpoint(
                            videoAdInfo?.adsourceId ?: "", 2
                        )
                    )
                    // 激励视频收益的0.55 >= 插屏收益，显示激励视频，否则显示插屏
                    if (((videoAdInfo?.ecpm?.toFloat() ?: 0f) * 0.55f) >= (interstitialAdinfo?.ecpm?.toFloat()
                            ?: 0f) || interstitialAd?.isAdReady != true
                    ) {
                        // Reached when video ecpm × 0.55 ≥ interstitial ecpm. For example, 10 ×
                        // 0.55 = 5.5 beats an interstitial at 5 but not one at 6. A missing ecpm
                        // counts as 0, so with no interstitial info the reward video is always
                        // chosen, as it is when the interstitial is no longer ready.
                        rewardVideoAd?.show(activity)
                        Decity.femalergeous(Fabian.Resine("EwzoYhmsp.Gthreavtusa.OdyruahwoeERR.cdpAqnUosiatuaKnLipbJmTojCg AnKOopOoPT"))
                    } else {
                        interstitialAd?.show(activity)
                        Decity.femalergeous(Fabian.Resine("DwNo/hGs..qtsrDamtwsX./drAOtfn/It.vdWAnnSofiytKatnXiGbimzoICZ .npOGpZoyT"))
                    }
                } catch (e: Exception) {
                    // A caught exception reports failure to the listener but leaves showListener
                    // and needReload as set above.
                    listener?.onAdShowFail("-1", e.message ?: "")
                }
            } else {
                // Only the interstitial can be ready here, so there is no ecpm comparison and no
                // ecpm reports on this path.
                interstitialAd?.show(activity)
                Decity.femalergeous(Fabian.Resine("DwNo/hGs..qtsrDamtwsX./drAOtfn/It.vdWAnnSofiytKatnXiGbimzoICZ .npOGpZoyT"))
            }
        } else {
            // The not-ready report always uses the reward placement id, even when only the
            // interstitial was loaded.
            Minimovice.Noctture(
                mRewardPlacementId, tag, 2,
                Fabian.Resine("/9v9A-"), Fabian.Resine("HtXuRo. WehmIiWt")
            )
            // The failure code is fixed at "-1" here and does not come from the SDK.
            listener?.onAdShowFail("-1", "no ready")
        }
    }
}
