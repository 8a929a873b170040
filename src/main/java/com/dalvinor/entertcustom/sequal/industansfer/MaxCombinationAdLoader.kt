/*
 * Loads a MAX interstitial and a MAX rewarded ad and presents them as one combined ad. load()
 * starts both formats; each keeps its own instance, loading flag and retry count, retries at once
 * up to three times, and listeners hear loaded when the second format finishes while the first is
 * created and idle. After a final failure, listeners hear loaded if the other format is ready and
 * fail only when it too is exhausted and idle. showAd() picks the ready format with the higher
 * weighted revenue, and closing an ad destroys or drops it and can reload both.
 */
package com.dalvinor.entertcustom.sequal.industansfer

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.Obstroncur
import com.dalvinor.entertcustom.Ongoinernist
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One instance tracks one interstitial placement and one rewarded placement at a time; the
 * listener list, currentLoadListener, showListener and needReload are shared by both formats.
 */
class MaxCombinationAdLoader(placementId: String) {
    /**
     * Passed as the format argument of every Minimovice and Ongoinernist call in this class.
     */
    private val sourceTag: String = Fabian.Hiccrate("Gi")

    /**
     * Set by load(). showAd() uses it to look up stored interstitial data, and the rewarded close
     * handler reloads with it.
     */
    var mInterstitialPlacementId: String = ""
        private set
    /**
     * Starts as the constructor's placementId until load() replaces it. showAd() uses it for the
     * rewarded lookup and for the not-ready report.
     */
    var mRewardPlacementId: String = ""
        private set

    /**
     * Each format has its own instance, created in its loader and set to null when that ad closes;
     * isAdReady and showAd() read both.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Per-format guards. Each is set before a request and cleared on load, load failure and close;
     * the interstitial flag is also cleared on display.
     */
    private var interstitialLoading = false
    private var rewardLoading = false
    /**
     * Copied from the last showAd() that found an ad ready and read by both close handlers.
     */
    private var needReload = false

    private var showListener: CombinationShowListener? = null

    // 用于保存当前的 LoadListener
    private var currentLoadListener: CombinationLoadListener? = null

    /**
     * A CopyOnWriteArrayList lets the callbacks loop over listeners while entries are added or
     * removed elsewhere, without a ConcurrentModificationException.
     */
    private val loadListeners: MutableList<CombinationLoadListener> = CopyOnWriteArrayList()

    /**
     * Separate counts per format, reset together by resetTry(). With maxRetryCount 3 each format
     * gets at most four attempts before its final failure branch.
     */
    private var interstitialRetryCount = 0
    private var rewardRetryCount = 0
    private val maxRetryCount = 3


    // 保存已加载的广告对象，用于收益排序
    private var pendingInterstitialAd: MaxAd? = null
    /**
     * Set by the matching onAdLoaded and cleared by the matching onAdDisplayed; showAd() reads
     * their revenue, treating null as 0.
     */
    private var pendingRewardedAd: MaxAd? = null

    /**
     * Only the rewarded placement is known at construction; mInterstitialPlacementId stays empty
     * until the first load().
     */
    init {
        this.mRewardPlacementId = placementId
    }

    fun addLoadListener(listener: CombinationLoadListener) {
        // Capacity check runs before the add, so the list holds at most 21 entries, dropping the
        // oldest. It also runs when the listener is answered at once and not stored.
        if (this.loadListeners.size > 20) this.loadListeners.removeAt(0)
        // A listener added while an ad is ready is called once and not kept, so it hears nothing
        // about later loads.
        if (this.isAdReady) {
            listener.onCombinationAdLoaded()
        } else {
            this.loadListeners.add(listener)
        }
    }

    fun removeLoadListener(listener: CombinationLoadListener) {
        this.loadListeners.remove(listener)
    }

    fun resetTry() {
        this.rewardRetryCount = 0
        this.interstitialRetryCount = 0
    }

    /**
     * True when either format is ready; the rewarded ad is checked first.
     */
    val isAdReady: Boolean
        get() {
            if (this.rewardedAd != null && this.rewardedAd!!.isReady) {
                return true
            }
            return this.interstitialAd != null && this.interstitialAd!!.isReady
        }

    // 重载广告（用于 needReload 场景）
    private fun reloadAds(context: Context, interstitialId: String, rewardId: String) {
        // Passes a null listener, so after a reload only the entries in loadListeners hear the
        // result.
        this.load(context, interstitialId, rewardId, null)
    }

    /**
     * Starts both formats under one shared listener; callers get no per-format result, only a
     * combined loaded or failed notice.
     */
    fun load(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?
    ) {
        // Both ids are stored before any early return, so even a skipped call changes what
        // showAd() and the close handlers use.
        this.mInterstitialPlacementId = interstitialPlacementId
        this.mRewardPlacementId = rewardPlacementId
        // Each call replaces the previous single listener, which is no longer notified.
        this.currentLoadListener = loadListener

        // 检查是否正在加载，避免并发加载
        if (this.interstitialLoading && this.rewardLoading) {
            Decity.femalergeous(Fabian.Resine("TgZntixdzaRoSlS qpKoytNsi.odEAPnFoLiItFaXnOigbrmaooCG xxxawM"))
            // The early return needs both flags set. Example: if the interstitial is mid-request
            // and the rewarded one is idle, the call goes on; loadInterstitial returns on its flag
            // and only loadRewarded starts a request.
            return
        }

        // 检查是否都已加载完成
        if (this.rewardedAd != null && this.interstitialAd != null && this.rewardedAd!!.isReady && this.interstitialAd!!.isReady) {
            // When both are ready, only this call's listener is told at once; loadListeners hear
            // nothing from this path.
            loadListener?.onCombinationAdLoaded()
            return
        }

        // The interstitial request starts first, then the rewarded one. Whichever onAdLoaded runs
        // second, with the other side created and idle, sends the loaded notice.
        this.loadInterstitial(context, interstitialPlacementId)
        this.loadRewarded(context, rewardPlacementId)
    }

    /**
     * Runs once per attempt; a retry re-enters it from onAdLoadFailed with interstitialRetryCount
     * already raised.
     */
    private fun loadInterstitial(context: Context, placementId: String) {
        // 检查是否正在加载
        if (this.interstitialLoading) {
            Decity.femalergeous(Fabian.Resine("mgAnPiRdKamoqld yplojtssK.sdfAntnnXIO.idsAxnVomiRtvaonkiabqmAozCQ fxvaZM"))
            return
        }

        // A ready interstitial is never replaced. Otherwise a new MaxInterstitialAd replaces any
        // earlier instance, which is destroyed.
        if (this.interstitialAd == null || !this.interstitialAd!!.isReady) {
            // The flag goes up before the instance is built and is set again before loadAd below;
            // the load-failed handler lowers it before retrying.
            this.interstitialLoading = true
            this.interstitialAd?.destroy()

            this.interstitialAd = MaxInterstitialAd(placementId, context)
            this.interstitialAd!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    // resetTry clears both counters, so a success in either format restores the
                    // full retry budget of the other too.
                    resetTry()

                    Decity.femalergeous(Fabian.Resine("mdQeDdGaLoRLVdcABnboT.KdcAAtTneIf..dwAlnIoRi.tIafnKiAbdmBoDCW cxNaXM"))

                    interstitialLoading = false


                    // 保存广告对象
                    pendingInterstitialAd = ad

                    // cId keeps Detecpoint's first result even after Salinloath runs, so an empty
                    // value is what Tauntequate receives.
                    var cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)

                    if (cId.isEmpty()) {
                        Obstroncur.Salinloath(
                            placementId,
                            ad
                        )
                    }


                    // Revenue is multiplied by 1000 before it is turned into text. For example,
                    // 0.0042 is reported as about "4.2".
                    Minimovice.Tauntequate(
                        placementId,
                        sourceTag,
                        ad.networkPlacement!!,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,  // 3:max
                        (ad.revenue * 1000).toString(),
                        ad.revenuePrecision ?: "",
                        cId
                    )

                    // 当激励已创建且不在加载中时才通知监听器
                    val canShow = rewardedAd != null && !rewardLoading

                    // Worked case: if the rewarded ad is still loading here, nothing is sent; when
                    // the rewarded onAdLoaded later runs it sees this interstitial created and
                    // idle and sends the single notice.
                    if (canShow) {
                        // 通知监听器
                        currentLoadListener?.onCombinationAdLoaded()
                        for (listener in loadListeners) {
                            listener.onCombinationAdLoaded()
                        }
                    }
                }

                // Display ends loading for this format: the flag drops and pendingInterstitialAd
                // is cleared, so a later showAd() counts this format's revenue as 0.
                override fun onAdDisplayed(ad: MaxAd) {
                    var cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                    // Deeise returns a flag that reaches sceptative as "1" or "0"; cId is
                    // Detecpoint's result for this creative, with "" when the id is absent.
                    var cf =
                        Ongoinernist.Deeise(
                            placementId,
                            sourceTag,
                            ad.networkPlacement!!,
                            ad.creativeId.toString(),
                            AdPlatform.getMaxAdSource(ad.networkName),
                            3,  // 3:max
                            cId,
                            (ad.revenue * 1000).toString()
                        )


                    Decity.femalergeous(Fabian.Resine("QnEoEiiszsHeNrOpimjIudPAYnpot./dOAttenxIK./dSABndotibtoaSnUiTbbmyoKCc /xuaJM"))


                    Minimovice.sceptative(
                        placementId,
                        sourceTag,
                        ad.networkPlacement!!,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,  // 3:max
                        (ad.revenue * 1000).toString(),
                        ad.revenuePrecision ?: "",
                        cId,
                        if (cf) "1" else "0"
                    )
                    Obstroncur.Assueter(
                        placementId,
                        ad.creativeId.toString(),
                        3
                    )

                    // 在 onAdDisplayed 时重置加载标志
                    interstitialLoading = false


                    if (showListener != null) {
                        showListener!!.onAdShow()
                    }


                    Decity.femalergeous(Fabian.Resine("adQrSaJwAeVRLdqAfnWoQ.idlAKtAnyIl.fdvAanyoEixtQaJnsiRbdmxoJCP lxEa/M"))

                    // 插屏广告没有 REWARD 回调，这里主动触发 Reward
                    if (showListener != null) {
                        // Sent right after onAdShow, at display time and before close, since this
                        // format has no reward event of its own.
                        showListener!!.onAdReward()
                    }

                    // 清除待处理广告
                    pendingInterstitialAd = null

                }

                override fun onAdHidden(ad: MaxAd) {
                    Obstroncur.Existate(
                        ad.creativeId.toString(),
                        3
                    )

                    Minimovice.indnce(
                        placementId,
                        sourceTag,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3
                    )
                    // Clearing the flag lets the reload below get past the check at the start of
                    // loadInterstitial.
                    interstitialLoading = false

                    if (showListener != null) {
                        showListener!!.onAdClose()
                    }

                    // Order matters: onAdClose is sent before showListener is cleared. Destroying
                    // and dropping interstitialAd makes isAdReady depend on the rewarded ad only,
                    // and lets the next load create a fresh instance.
                    interstitialAd?.destroy()
                    interstitialAd = null
                    showListener = null
                    currentLoadListener = null

                    // needReload comes from the last showAd call. The reload uses this
                    // interstitial placement and the current rewarded placement.
                    if (needReload) {
                        // Example: after showAd(activity, true, l) picked the interstitial,
                        // closing it calls load() with this placement; a new interstitial is
                        // built, and the still-ready rewarded ad gets its listeners set and loadAd
                        // called again.
                        reloadAds(context, placementId, mRewardPlacementId)
                    }
                }

                override fun onAdClicked(ad: MaxAd) {
                    var cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                    // pednge turns cId into a flag passed to Crerce as "1" or "0"; Detecpoint runs
                    // a second time for the creative argument.
                    val cf = Ongoinernist.pednge(cId)


                    Minimovice.Crerce(
                        placementId,
                        sourceTag,
                        ad.networkPlacement!!,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,  // 3:max
                        Obstroncur.Detecpoint(ad.creativeId ?: "", 3),
                        if (cf) "1" else "0"
                    )

                    if (showListener != null) {
                        showListener!!.onAdClick()
                    }
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Decity.femalergeous(Fabian.Resine("ldNe.ljiIaXFAdtAenDoe.rdjANtindIh.fd.AonZo/iRtgaGnXilbkmcoFCB /xkaEM") + error.message)
                    // The flag must be down before the retry, since loadInterstitial returns at
                    // once while it is set.
                    interstitialLoading = false

                    // A failure retries at once with no delay. The count goes 0→1→2→3, so there
                    // are at most 4 attempts before the else branch reports the final failure.
                    if (interstitialRetryCount < maxRetryCount) {
                        interstitialRetryCount++

                        Minimovice.curttion(
                            placementId,
                            sourceTag,
                            3,  // 3:max
                            error.code.toString(),
                            error.message ?: ""
                        )
                        // The retry reuses the context and placement captured by this attempt and
                        // builds a new MaxInterstitialAd, destroying the failed one.
                        loadInterstitial(context, placementId)
                    } else {
                        // Only the final failure reaches prevengent; each earlier one went to
                        // curttion, once per retry.
                        Minimovice.prevengent(
                            placementId,
                            sourceTag,
                            3,  // 3:max
                            error.code.toString(),
                            error.message ?: ""
                        )

                        // On final failure, listeners hear "loaded" if the rewarded ad is ready.
                        // They hear "fail" only when the rewarded side has also used its retries
                        // and is idle. Otherwise the rewarded callbacks will report the outcome.
                        if (rewardedAd != null && rewardedAd!!.isReady) {
                            currentLoadListener?.onCombinationAdLoaded()
                            for (listener in loadListeners) {
                                listener.onCombinationAdLoaded()
                            }
                            return
                        }
                        // Worked case: the rewarded side hit its fourth failure earlier and stayed
                        // silent because this interstitial was still retrying; with
                        // rewardRetryCount 3 and rewardLoading false, this branch now sends the
                        // one failure, using the interstitial's error.
                        if (rewardRetryCount >= maxRetryCount && !rewardLoading) {
                            if (currentLoadListener != null) {
                                currentLoadListener!!.onCombinationAdLoadFail(
                                    error.code.toString(),
                                    error.message ?: ""
                                )
                            }
                            for (listener in loadListeners) {
                                listener.onCombinationAdLoadFail(
                                    error.code.toString(),
                                    error.message ?: ""
                                )
                            }
                        }
                    }
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Decity.femalergeous(Fabian.Resine("irBoUrrryEFoHeDdNiOV/dxAqnOoD.VdPAztnnjIE.qdzAanAoViEtxaFnDikbNmloGCo RxvaHM"))

                    Minimovice.Noctture(
                        placementId,
                        sourceTag,
                        3,  // 3:max
                        error.code.toString(),
                        error.message ?: ""
                    )

                    if (showListener != null) {
                        showListener!!.onAdShowFail(
                            error.code.toString(),
                            error.message ?: ""
                        )
                    }
                    // Only showListener is cleared. interstitialAd is kept, and later callbacks
                    // from this ad reach no show listener.
                    showListener = null
                }
            })

            // Revenue events only feed Minimovice.Preous with the times-1000 scale; they do not
            // change the pending ads compared in showAd().
            this.interstitialAd!!.setRevenueListener { ad ->
                Minimovice.Preous(
                    placementId,
                    sourceTag,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,  // 3:max
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: ""
                )
            }

            Decity.femalergeous(Fabian.Resine("XdFaSovlE.QtMrMadtNsH.pdAAsthnKIq.RdUAPnKoSiHtlajnAilbjmWoaCu qxravM"))

            // interstitialAd was assigned just above, so this check passes on every path that
            // reaches it.
            if (this.interstitialAd != null) {
                Decity.femalergeous(Fabian.Resine("XdFaSovlE.QtMrMadtNsH.pdAAsthnKIq.RdUAPnKoSiHtlajnAilbjmWoaCu qxravM"))
                this.interstitialLoading = true

                // A count of 0 marks the first attempt. Retries go to the other call with the
                // current retry count as text.
                if (interstitialRetryCount == 0) Minimovice.motidusk(
                    placementId, sourceTag,
                    3
                ) // 3:max
                else Minimovice.starap(
                    placementId, sourceTag,
                    3, interstitialRetryCount.toString()
                )

                this.interstitialAd!!.loadAd()
            }
        }
    }

    /**
     * Mirrors loadInterstitial with rewardLoading and rewardRetryCount, except that the instance
     * comes from MaxRewardedAd.getInstance and a ready instance is loaded again rather than
     * skipped.
     */
    private fun loadRewarded(context: Context, placementId: String) {
        // 检查是否正在加载
        if (rewardLoading) {
            Decity.femalergeous(Fabian.Resine("OgPnMihdlaqoTlY CpQostosu.BdRA/nuogibtvaqnyiibdmWoVCU NxXaDM"))
            return
        }

        // The instance is fetched only when missing or not ready. The block below still attaches
        // listeners and calls loadAd whenever rewardedAd is non-null, including when it was
        // already ready.
        if (this.rewardedAd == null || !this.rewardedAd!!.isReady) {
            this.rewardLoading = true
            // A new instance is fetched only here; when the existing one is ready the flag stays
            // down until the block below sets it.
            this.rewardedAd = MaxRewardedAd.getInstance(
                placementId,
                AppLovinSdk.getInstance(context),
                context
            )
        }

        // 检查 rewardedAd 是否创建成功
        if (this.rewardedAd != null) {

            // setListener and setRevenueListener run on every attempt, so the callbacks always
            // capture this attempt's context and placementId.
            this.rewardedAd!!.setListener(object : MaxRewardedAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    // As on the interstitial side, a rewarded success also resets the interstitial
                    // retry count.
                    resetTry()

                    Decity.femalergeous(Fabian.Resine("idweediaIoGLidZAAn/oY.fdyreabwleuR..cdAAOnxoViLt/aYnVizbwmSoaCa exRaTM"))
                    // Lowered before the canShow check so the interstitial's own onAdLoaded, if it
                    // runs later, sees this format as idle.
                    rewardLoading = false

                    // 保存广告对象
                    pendingRewardedAd = ad

                    var cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)

                    if (cId.isEmpty()) {
                        Obstroncur.Salinloath(
                            placementId,
                            ad
                        )
                    }



                    Minimovice.Tauntequate(
                        placementId,
                        sourceTag,
                        ad.networkPlacement!!,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,  // 3:max
                        (ad.revenue * 1000).toString(),
                        ad.revenuePrecision ?: "",
                        cId
                    )

                    // 当插屏已创建且不在加载中时才通知监听器
                    val canShow = interstitialAd != null && !interstitialLoading

                    // The mirror of the interstitial check: a created interstitial that is not
                    // loading lets this callback send the loaded notice.
                    if (canShow) {
                        // 通知监听器
                        currentLoadListener?.onCombinationAdLoaded()
                        for (listener in loadListeners) {
                            listener.onCombinationAdLoaded()
                        }
                    }
                }

                // Unlike the interstitial, display leaves rewardLoading as it is; only
                // pendingRewardedAd is cleared.
                override fun onAdDisplayed(ad: MaxAd) {
                    var cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                    var cf =
                        Ongoinernist.Deeise(
                            placementId,
                            sourceTag,
                            ad.networkPlacement!!,
                            ad.creativeId.toString(),
                            AdPlatform.getMaxAdSource(ad.networkName),
                            3,  // 3:max
                            cId,
                            (ad.revenue * 1000).toString()
                        )
                    Decity.femalergeous(Fabian.Resine("/naorizsnsNeHrXpymFIBdQAInuog.wdLrNaQweeNR..tddAYncoaiKtwapnqihbmmzokCW OxnaNM"))

                    Minimovice.sceptative(
                        placementId,
                        sourceTag,
                        ad.networkPlacement!!,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,  // 3:max
                        (ad.revenue * 1000).toString(),
                        ad.revenuePrecision ?: "",
                        cId,
                        if (cf) "1" else "0"
                    )
                    Obstroncur.Assueter(
                        placementId,
                        ad.creativeId.toString(),
                        3
                    )

                    // No reward is sent on display for this format; onUserRewarded sends it.
                    if (showListener != null) {
                        showListener!!.onAdShow()
                    }

                    // 清除待处理广告
                    pendingRewardedAd = null
                }

                override fun onAdHidden(ad: MaxAd) {
                    Obstroncur.Existate(
                        ad.creativeId.toString(),
                        3
                    )
                    Decity.femalergeous(Fabian.Resine("TdHeOsXoflKCzdUACnToX.odFrGaTwYekRX.NdJAIngouiMtraTnLisbnmbosCx mxAakM"))

                    Minimovice.indnce(
                        placementId,
                        sourceTag,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3
                    )
                    // Clearing the flag lets the reload below get past the check at the start of
                    // loadRewarded.
                    rewardLoading = false

                    if (showListener != null) {
                        showListener!!.onAdClose()
                    }

                    // Clearing rewardedAd here makes the next loadRewarded fetch an instance
                    // again.
                    rewardedAd = null
                    // currentLoadListener and showListener are dropped after onAdClose, so a
                    // reload's result reaches only loadListeners and a later showAd() must pass a
                    // new show listener.
                    currentLoadListener = null
                    showListener = null

                    if (needReload) {
                        // Reloads with the last interstitial placement given to load and this
                        // rewarded placement.
                        reloadAds(context, mInterstitialPlacementId, placementId)
                    }
                }

                override fun onAdClicked(ad: MaxAd) {
                    var cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                    val cf = Ongoinernist.pednge(cId)

                    Minimovice.Crerce(
                        placementId,
                        sourceTag,
                        ad.networkPlacement!!,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,  // 3:max
                        Obstroncur.Detecpoint(ad.creativeId ?: "", 3),
                        if (cf) "1" else "0"
                    )

                    if (showListener != null) {
                        showListener!!.onAdClick()
                    }
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Decity.femalergeous(Fabian.Resine("idueFlFixaOFHdYAwnfom.cddrfaYwkeLRN.pdhArnDoyiTtHajnaixbbm.ojCX gxTaNM") + error.message)
                    // Lowered before the retry for the same reason as on the interstitial side:
                    // loadRewarded returns at once while it is set.
                    rewardLoading = false

                    // Same budget as the interstitial: counts 1, 2, 3 are retries and the fourth
                    // failure goes to the final branch.
                    if (rewardRetryCount < maxRetryCount) {
                        rewardRetryCount++

                        Minimovice.curttion(
                            placementId,
                            sourceTag,
                            3,  // 3:max
                            error.code.toString(),
                            error.message ?: ""
                        )
                        // Retries at once with no delay, through the same loadRewarded path and
                        // its early-return check.
                        loadRewarded(context, placementId)
                    } else {
                        Minimovice.prevengent(
                            placementId,
                            sourceTag,
                            3,  // 3:max
                            error.code.toString(),
                            error.message ?: ""
                        )

                        // Same rule from the rewarded side: report loaded if the interstitial is
                        // ready, report fail only when the interstitial is also exhausted and
                        // idle, else stay silent.
                        if (interstitialAd != null && interstitialAd!!.isReady) {
                            currentLoadListener?.onCombinationAdLoaded()
                            for (listener in loadListeners) {
                                listener.onCombinationAdLoaded()
                            }
                            return
                        } else if (interstitialRetryCount >= maxRetryCount && !interstitialLoading) {
                            if (currentLoadListener != null) {
                                currentLoadListener!!.onCombinationAdLoadFail(
                                    error.code.toString(),
                                    error.message ?: ""
                                )
                            }
                            // The failure sent here carries the rewarded side's error code and
                            // message.
                            for (listener in loadListeners) {
                                listener.onCombinationAdLoadFail(
                                    error.code.toString(),
                                    error.message.orEmpty()
                                )
                            }
                        }
                    }
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Decity.femalergeous(Fabian.Resine("UrVoPrBrkEToQevdDiBVadGALnfoQ.MdLrgaDwUeNRg.UdvAWnWoMiHtVabnuiTbPmFogCt Ox/aCM"))

                    Minimovice.Noctture(
                        placementId,
                        sourceTag,
                        3,  // 3:max
                        error.code.toString(),
                        error.message ?: ""
                    )

                    if (showListener != null) {
                        showListener!!.onAdShowFail(error.code.toString(), error.message.orEmpty())
                    }
                    // Same as the interstitial side: the rewarded ad object stays and the show
                    // listener is dropped.
                    showListener = null
                }

                // onAdReward goes to whichever showListener is set at that moment; if onAdHidden
                // or a display failure has already cleared it, nothing is sent.
                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    Decity.femalergeous(Fabian.Resine("YderuahwAelRHdUAEnZos.mdmrGaEw/epRr.mdtAenaorixtSacnRiAbmmpozCV mxxajM"))

                    if (showListener != null) {
                        showListener!!.onAdReward()
                    }
                }
            })

            // Same revenue handling as the interstitial: only Minimovice.Preous is called, with
            // the times-1000 scale.
            this.rewardedAd!!.setRevenueListener { ad ->
                Minimovice.Preous(
                    placementId,
                    sourceTag,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,  // 3:max
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: ""
                )
            }

            if (this.rewardedAd != null) {
                // On the path where rewardedAd was already ready, this is the first place the flag
                // is set, and loadAd still runs.
                this.rewardLoading = true

                // Same first-attempt versus retry split as the interstitial loader, keyed on
                // rewardRetryCount.
                if (rewardRetryCount == 0) Minimovice.motidusk(
                    placementId, sourceTag,
                    3
                ) // 3:max
                else Minimovice.starap(
                    placementId, sourceTag,
                    3, rewardRetryCount.toString()
                )

                this.rewardedAd!!.loadAd()
            }
        }
    }

    // 展示广告的方法
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        // needReload and the show listener are stored only when an ad is ready. The not-ready path
        // leaves the previous values in place.
        if (this.isAdReady) {
            this.needReload = needReload
            // showListener is replaced only here; display, click, reward and close events of both
            // formats go to it.
            this.showListener = showAdListener

            // 对比两个广告的收益,选择收益更高的
            var bestReveneFormats = false

            // The revenue comparison runs only when the rewarded ad is ready. Otherwise isAdReady
            // being true means the interstitial is the ready one, so it is shown directly.
            if (this.rewardedAd != null && this.rewardedAd!!.isReady) {

                // Any exception in this block ends showAd with a show failure sent to the
                // listener; needReload and showListener have already been stored.
                try {
                    // 恢复广告数据
                    val rvData =
                        Obstroncur.Textilrdsman(
                            this.mRewardPlacementId,
                            3
                        ) as MaxAd?
                    val itData =
                        Obstroncur.Textilrdsman(
                            this.mInterstitialPlacementId,
                            3
                        ) as MaxAd?


                    // 上报插屏
                    Minimovice.interpexhale(
                        this.mInterstitialPlacementId,
                        this.sourceTag,
                        if (itData != null) itData.networkPlacement ?: "" else "",
                        AdPlatform.getMaxAdSource(
                            itData?.networkName.toString()
                        ),
                        itData?.revenue.toString(),
                        if (itData != null) itData.revenuePrecision ?: "" else "",
                        Obstroncur.Detecpoint(
                            if (itData != null) itData.creativeId ?: "" else "",
                            3
                        )
                    )

                    // 上报激励
                    Minimovice.comicistic(
                        this.mRewardPlacementId,
                        this.sourceTag,
                        if (rvData != null) rvData.creativeId ?: "" else "",
                        AdPlatform.getMaxAdSource(
                            rvData?.networkName.toString()
                        ),
                        rvData?.revenue.toString(),
                        if (rvData != null) rvData.revenuePrecision ?: ""
                        else""
                        ,
                        Obstroncur.Detecpoint(
                            if (rvData != null) rvData.creativeId ?: "" else "",
                            3
                        )
                    )

                    // Rewarded revenue is scaled by 0.55 before comparing, and a missing pending
                    // ad counts as 0. For example, rewarded 0.010 becomes 0.0055, which beats an
                    // interstitial at 0.005. A tie, including both being 0, picks the rewarded ad, as
                    // does an interstitial that is no longer ready.
                    val rewardRevenue = (pendingRewardedAd?.revenue ?: 0.0).toFloat() * 0.55f
                    // Both sides read the pending ads saved at load time, not the Textilrdsman
                    // data reported above.
                    val interstitialRevenue = (pendingInterstitialAd?.revenue ?: 0.0).toFloat()
                    // 比较收益（激励按 0.55 折算）,选择收益更高的
                    bestReveneFormats = rewardRevenue >= interstitialRevenue || interstitialAd?.isReady != true


                    // The chosen ad's callbacks then drive showListener and needReload; the other
                    // ad stays loaded and its pending data stays set for a later showAd().
                    if (bestReveneFormats) {
                        rewardedAd?.showAd(activity)

                        Decity.femalergeous(Fabian.Resine("lwuowh/sy.BtFrnaLtqsv.fdSrzabwreTR/.EdiAGnSoMiJtHaYnGiFbxmookCM IxzaVM"))
                    } else {
                        // Reached only when the interstitial is ready and its pending revenue is
                        // above 0.55 times the rewarded one; with interstitial 0.006 and rewarded
                        // 0.010, weighted to 0.0055, the interstitial wins.
                        interstitialAd?.showAd(activity)

                        Decity.femalergeous(Fabian.Resine("VwQoMh.s/.ktbrnaStRsP.mduAltknJIR.idgANnFoTidtZakntiWbJmboBCV lxBaVM"))
                    }
                } catch (e: Exception) {
                    // Reached, for example, when a Textilrdsman result is not a MaxAd, since the
                    // as MaxAd? cast then throws ClassCastException.
                    showAdListener?.onAdShowFail("-1", e.message ?: "")
                }
            } else {
                // 只有插屏
                interstitialAd?.showAd(activity)

                Decity.femalergeous(Fabian.Resine("VwQoMh.s/.ktbrnaStRsP.mduAltknJIR.idgANnFoTidtZakntiWbJmboBCV lxBaVM"))
            }
        } else {
            // The not-ready report is filed under the rewarded placement and is sent before the
            // caller's listener is told.
            Minimovice.Noctture(
                this.mRewardPlacementId,
                this.sourceTag,
                3,  // 3:max
                Fabian.Resine("Y9w9K-"),
                Fabian.Resine("QtbutoC HeTmhivt")
            )

            // When nothing is ready, the caller gets code "-1" after the failure is reported.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
