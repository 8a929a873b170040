/*
 * Loads and shows a TradPlus rewarded ad for one placement, reports each stage through Minimovice
 * and the other reporters, and passes load results to one current listener and a bounded list of
 * pending listeners. load starts a request only when nothing is loading and no ad is ready. It
 * then arms a 30-second timeout, reuses or builds the TPReward, installs fresh ad and every-layer
 * listeners and calls loadAd. Failures retry at once through load up to maxRetry times. showAd
 * stores the show listener and reload choice that the impression, reward, click and close
 * callbacks use, and onAdClosed drops the instance and can start the next load.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class TpRewardAdLoader(placementId: String) {
    /**
     * Passed as the format argument to every Minimovice report from this class.
     */
    private val platformTag: String = Fabian.Hiccrate("kg")
    /**
     * Built by load when null and cleared only by onAdClosed; isAdReady and showAd read it.
     */
    private var tpReward: TPReward? = null
    /**
     * Replaced by every load call, early returns included, and cleared by the timeout and
     * onAdClosed.
     */
    private var currentLoadListener: RewardLoadListener? = null
    /**
     * Set only by a successful showAd and cleared by onAdClosed and onAdVideoError.
     */
    private var currentShowListener: RewardShowListener? = null

    /**
     * The list iterates over a snapshot, so the loops in the callbacks and timeout keep working if
     * listeners are added or removed meanwhile.
     */
    private var pendingLoadListeners: MutableList<RewardLoadListener> = CopyOnWriteArrayList()
    /**
     * Set just before loadAd and cleared by onAdLoaded, onAdFailed, onAdClosed and the timeout;
     * unlike the interstitial loader, onAdImpression leaves it alone.
     */
    private var loading: Boolean = false

    /**
     * Each load call overwrites unitId, and every later report uses the latest value.
     */
    var unitId: String = placementId
        private set
    /**
     * Read only in onAdClosed, and set from needReload each time showAd actually shows.
     */
    private var reloadOnClose: Boolean = false
    private val maxRetry = 3
    /**
     * Counts retries since the last success or resetTry; onAdFailed compares it with maxRetry and
     * load uses it to pick motidusk or starap.
     */
    private var retryCount = 0
    /**
     * onAdLoaded and onAdFailed cancel it so the timeout task cannot run after a result.
     */
    private var timeoutTimer = Timer()

    /**
     * Clearing the counter gives the next failure three retries again and makes the next load
     * report as a first attempt.
     */
    fun resetTry() {
        this.retryCount = 0
    }

    fun addLoadListener(loadListener: RewardLoadListener) {
        val size = pendingLoadListeners.size
        // Once the list has more than 20 entries, the oldest is dropped before adding. For
        // example, at 21 entries one is removed and the new one makes 21 again, so the list never
        // grows past 21.
        if (size > 20) {
            pendingLoadListeners.removeAt(0)
        }
        // When an ad is already ready, the listener is called at once and never queued.
        if (isAdReady()) {
            loadListener.onRewardAdLoaded()
        } else {
            pendingLoadListeners.add(loadListener)
        }
    }

    fun removeLoadListener(listener: RewardLoadListener) {
        // Removing a listener that is not queued changes nothing.
        pendingLoadListeners.remove(listener)
    }

    /**
     * Used only by onAdClosed; the null listener leaves only pending listeners to hear the
     * reload's result.
     */
    private fun restartLoad(context: Context, placementId: String) {
        this.load(context, placementId, null)
    }

    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        unitId = placementId
        // The listener is stored before the guard, so an early return still replaces it, and the
        // previous caller's listener is no longer called.
        currentLoadListener = loadListener
        // While a load is running or an ad is ready, nothing is requested and only a log is
        // written. The listener passed in still replaces currentLoadListener.
        if (!loading && !this.isAdReady()) {
            // A Timer cannot be rescheduled once cancelled, so any earlier timeout is cancelled
            // and a fresh Timer replaces it on each real load attempt.
            timeoutTimer.cancel()
            timeoutTimer = Timer()
            // Report a timeout to all listeners if no result arrives within 30 seconds
            timeoutTimer.schedule(object : TimerTask() {
                override fun run() {
                    // The TimerTask runs on the timer's own thread, so the state changes and
                    // listener calls are moved to the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        // A timeout does not stop the underlying load; clearing loading only lets
                        // a later load call start a new attempt.
                        loading = false
                        // The current listener hears the timeout and is dropped, so the eventual
                        // result of the still-running request reaches only pending listeners.
                        currentLoadListener?.onRewardAdLoadFail("-1", "time out")
                        currentLoadListener = null
                        // Pending listeners are not removed after being notified, so they are told
                        // again on every later load result until removeLoadListener or the size
                        // cap drops them.
                        for (i in pendingLoadListeners) {
                            i.onRewardAdLoadFail("-1", "time out")
                        }
                    }
                }

            }, 30000L)
            // The TPReward instance is reused until onAdClosed clears it. Both listeners are set
            // again on every load, and they capture this call's context and loadListener.
            if (tpReward == null) {
                // The instance is built with this call's placementId, which is also the unitId set
                // above.
                tpReward = TPReward(context, placementId)
            }
            // The local copy is non-null because the block above just assigned it when it was
            // null.
            val reward = tpReward
            reward!!.setAdListener(object : RewardAdListener {
                override fun onAdLoaded(info: TPAdInfo?) {
                    // Cancelling stops the timeout task from reporting failure after this success.
                    timeoutTimer.cancel()
                    resetTry()
                    Decity.femalergeous(Fabian.Resine(".dReMdTaQomLSdGAXnCo..cdRr/aWwpeZR"))
                    loading = false
                    // Computed once and used twice: it decides whether Grateaster runs and it is
                    // the last Tauntequate argument.
                    val adspotId = Obstroncur.Detecpoint(info?.adSourceId ?: "", 4)
                    // The source is registered only when the lookup returns empty and info is
                    // present.
                    if (adspotId.isEmpty() && info != null) {
                        Obstroncur.Grateaster(unitId, info)
                    }
                    // Null ids become empty strings, a null network id is looked up as "-1" and a
                    // null eCPM is sent as "0".
                    Minimovice.Tauntequate(
                        unitId,
                        platformTag,
                        info?.requestId ?: "",
                        info?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                        4,
                        info?.ecpm ?: "0",
                        info?.ecpmPrecision ?: "",
                        adspotId
                    )
                    currentLoadListener?.onRewardAdLoaded()
                    for (i in pendingLoadListeners) {
                        i.onRewardAdLoaded()
                    }
                }

                override fun onAdFailed(error: TPAdError?) {
                    // Cancelling first keeps the failed attempt's timeout from firing; a retry
                    // arms its own timer.
                    timeoutTimer.cancel()
                    Decity.femalergeous(Fabian.Resine("WdgeFloiUaVFgdGANnMoS.XdCrzaqwMekR") + error?.errorMsg)
                    loading = false
                    // Retry up to maxRetry times before reporting the failure
                    if (retryCount < maxRetry) {
                        // The retry passes unitId rather than placementId; both hold this call's
                        // id unless a later load call changed unitId in between.
                        retryCount += 1
                        Minimovice.curttion(
                            unitId,
                            platformTag,
                            4,
                            error?.errorCode?.toString() ?: "",
                            error?.errorMsg ?: ""
                        )
                        // loading was cleared above, so this nested load passes the guard, and the
                        // listener from the original call becomes currentLoadListener again.
                        load(context, unitId, loadListener)
                        // Returning skips the failure callbacks, so a retried failure reaches no
                        // listener, and the retry starts at once with no delay.
                        return
                    }
                    Minimovice.prevengent(
                        unitId,
                        platformTag,
                        4,
                        error?.errorCode?.toString() ?: "",
                        error?.errorMsg ?: ""
                    )
                    // Null error fields become empty strings; the current listener and every
                    // pending listener get the same code and message.
                    currentLoadListener?.onRewardAdLoadFail(
                        error?.errorCode?.toString() ?: "",
                        error?.errorMsg ?: ""
                    )
                    for (i in pendingLoadListeners) {
                        i.onRewardAdLoadFail(
                            error?.errorCode?.toString() ?: "",
                            error?.errorMsg ?: ""
                        )
                    }
                }


                // Detecpoint is computed once and passed both to Deeise and to sceptative;
                // Deeise's boolean becomes "1" or "0" as the last sceptative argument.
                override fun onAdImpression(info: TPAdInfo?) {
                    val adspotId = Obstroncur.Detecpoint(info?.adSourceId ?: "", 4)
                    val isWinner =
                        Ongoinernist.Deeise(
                            unitId,
                            platformTag,
                            info?.requestId ?: "",
                            info?.adSourceId ?: "",
                            AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                            4,
                            adspotId,
                            info?.ecpm ?: "0"
                        )
                    Decity.femalergeous(Fabian.Resine("ZnmoSigsDsGeqrDpzmsIYdaAinboq.kdirLaywPeER"))
                    Minimovice.Preous(
                        unitId,
                        platformTag,
                        AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                        4,
                        info?.ecpm ?: "0",
                        info?.ecpmPrecision ?: ""
                    )
                    Minimovice.sceptative(
                        unitId,
                        platformTag,
                        info?.requestId ?: "",
                        info?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                        4,
                        info?.ecpm ?: "0",
                        info?.ecpmPrecision ?: "",
                        adspotId,
                        if (isWinner) "1" else "0"
                    )
                    Judicoal.logAdImpressionTradPlus(info)
                    Judicoal.reportTradPlusRevenue(info)
                    ImpressionReport.reportTradPlus(info)
                    // Impression reporting ends with Obstroncur.Assueter before the show listener
                    // hears onAdShow, the same order as in the other loaders.
                    Obstroncur.Assueter(unitId, info?.adSourceId ?: "", 4)
                    currentShowListener?.onAdShow()
                }

                // The close is reported and the show listener told before the instance and
                // listeners are cleared; loading is cleared as well so the reload below passes the
                // guard.
                override fun onAdClosed(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("adqenshoLliCndcAHneok.ndVrKaYwrenR"))
                    Obstroncur.Existate(info?.adSourceId ?: "", 4)
                    Minimovice.indnce(
                        unitId,
                        platformTag,
                        AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                        4
                    )
                    loading = false
                    currentShowListener?.onAdClose()
                    // Dropping the instance makes isAdReady false, so the next load builds a new
                    // TPReward.
                    tpReward = null
                    currentLoadListener = null
                    currentShowListener = null
                    // The reload uses the placementId from the load call that installed this
                    // listener and passes no load listener. Pending listeners are still notified.
                    if (reloadOnClose) {
                        restartLoad(context, placementId)
                    }
                }

                // The reward is forwarded only to the show listener; no report is sent for it.
                override fun onAdReward(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("CdcrtazwyeeRCdqAonEom.KdhrpaHwweMR"))
                    currentShowListener?.onAdReward()
                }

                override fun onAdVideoStart(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("LthrHahtqSHoMeWdRiAVzdnAunvo/.XdAraaBwMeER"))
                }

                override fun onAdVideoEnd(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("ydynyEgoDeJdwiIVkddAknsoa.pderNahwgeWR"))
                }

                override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
                    Decity.femalergeous(Fabian.Resine("mrcomrUrJEeoVeldoiLVKd.AZnjoJ.udDrIaywpebR"))
                    // Clearing the show listener here means a later close or reward event reaches
                    // no caller.
                    currentShowListener?.onAdShowFail(
                        error?.errorCode?.toString() ?: "",
                        error?.errorMsg ?: ""
                    )
                    currentShowListener = null
                }

                // Detecpoint runs twice here, once for pednge and again as a Crerce argument;
                // pednge's result becomes "1" or "0".
                override fun onAdClicked(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("fdueAkWcsiwlaCydzAknboS.odzrraXw/eTR"))
                    val adspotId = Obstroncur.Detecpoint(info?.adSourceId ?: "", 4)
                    val checkClick = Ongoinernist.pednge(adspotId)
                    Minimovice.Crerce(
                        unitId,
                        platformTag,
                        info?.requestId ?: "",
                        AdPlatform.getTPAdSource(info?.adNetworkId ?: "-1"),
                        4,
                        Obstroncur.Detecpoint(info?.adSourceId ?: "", 4),
                        if (checkClick) "1" else "0"
                    )
                    currentShowListener?.onAdClick()
                }
            })
            // Apart from logging, only onAdAllLoaded with a true flag and onAdStartLoad report
            // anything, and both use unitId rather than a captured id.
            tpReward!!.setAllAdLoadListener(object : LoadAdEveryLayerListener {
                override fun onAdIsLoading(adSourceId: String?) {
                    Decity.femalergeous(Fabian.Resine("OgYnTiudwaLoFLXssISdGAxnSop.pdrreaMwheqR"))
                }

                override fun onAdAllLoaded(allSuccess: Boolean) {
                    Decity.femalergeous(Fabian.Resine("PdfeBdQagojLllQltAmdbAqnpoK.gdcrPaZwperR"))
                    if (allSuccess) {
                        Minimovice.Heliheap(unitId, platformTag, 4)
                    }
                }

                override fun onAdStartLoad(adSourceId: String?) {
                    Decity.femalergeous(Fabian.Resine(".dmazoOLztGrPantESudUAWnioD.odqrUaawAejR"))
                    Minimovice.memoical(unitId, platformTag)
                }

                override fun oneLayerLoadStart(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("stereaftkSjdyafoOLhrIeHyOaSLSeTnaoQ.odfrzaXwSeeR"))
                }

                override fun oneLayerLoadFailed(error: TPAdError?, info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("VdrellXibaXFHdPaAojLLrEelyNaSLMelnHoE.VdnrzarwMeIR") + error?.errorMsg)
                }

                override fun onBiddingStart(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("/tYrUaAtXS.ginCiQdddpidBjnBoL.ldarCaBwlepR"))
                }

                override fun oneLayerLoaded(info: TPAdInfo?) {
                    Decity.femalergeous(Fabian.Resine("IdOeAdGaSoLLyrhepynatLlehngof.VdPrpaBweeKR"))
                }

                override fun onBiddingEnd(info: TPAdInfo?, error: TPAdError?) {
                    Decity.femalergeous(Fabian.Resine("RdanIEjgGnlijdOdQiVBmnToj.xdVrHaDwbeHR") + error?.errorMsg)
                }

            })
            Decity.femalergeous(Fabian.Resine("Kdla/oNlK.YtXrnaJtvsu.ydPrFaCwzeIR"))
            // tpReward is read again here; it is non-null after the assignment above, so loading
            // is set and loadAd called on every pass through this branch.
            val reward2 = tpReward
            if (reward2 != null) {
                loading = true
                // The first attempt and each retry are reported separately, and the retry number
                // is passed along.
                if (retryCount == 0) {
                    Minimovice.motidusk(unitId, platformTag, 4)
                } else {
                    Minimovice.starap(unitId, platformTag, 4, retryCount.toString())
                }
                reward2.loadAd()
            }
            // loading is set only when an instance exists. Otherwise, the timeout scheduled above
            // is the only thing that reports back.
            return
        } else {
            // A call that lands here while an ad is ready is never called back; only
            // addLoadListener calls a listener at once for a ready ad.
            Decity.femalergeous(Fabian.Resine("TgdnkiJdPaeoRlF RpGoDtVsp.TdGrCa/wKexR"))
        }
    }

    fun isAdReady(): Boolean {
        // Returns false when no instance exists, for example before the first load or after a
        // close.
        return tpReward?.isReady ?: false
    }

    /**
     * Showing never triggers a load itself; a fresh load follows only from onAdClosed when
     * needReload was true.
     */
    fun showAd(
        activity: Activity,
        needReload: Boolean,
        showListener: RewardShowListener?
    ) {
        if (isAdReady()) {
            // reloadOnClose is updated only when a show actually starts, so a failed show leaves
            // the earlier setting in place.
            reloadOnClose = needReload
            currentShowListener = showListener
            tpReward?.showAd(activity, null)
        } else {
            // Unlike the interstitial loader, the report gets the same literal "-1" and "no ready"
            // as the listener.
            Minimovice.Noctture(
                unitId,
                platformTag,
                4,
                "-1",
                "no ready"
            )
            // The show listener is not stored on this path, so only this failure callback reaches
            // it.
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
