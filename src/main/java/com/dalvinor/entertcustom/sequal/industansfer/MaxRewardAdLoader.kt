/*
 * Loads and shows a MAX rewarded ad for one placement, turning MaxRewardedAd callbacks into calls
 * on the host's load and show listeners and into Minimovice event reports. load builds the
 * MaxRewardedAd once, attaches its ad and revenue listeners, starts a 30-second timeout and asks
 * for an ad. A failed load calls load again until the retry budget is spent. showAd stores the
 * show listener and the reload choice; onAdHidden then drops the ad and both listeners and, if
 * asked, loads again. All callbacks share the fields below, and the loading flag keeps one load
 * running per instance.
 */
package com.dalvinor.entertcustom.sequal.industansfer

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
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
 * MAX rewarded ad of one placement: the flow of the TradPlus TpRewardAdLoader (3 retries, 30 s timeout,
 * reload after close) with MaxRewardedAd.
 */
class MaxRewardAdLoader(placementId: String) {
    /**
     * Passed as the platform argument on every Minimovice report of this loader.
     */
    private val platformTag: String = Fabian.Hiccrate("kg")
    private var rewardedAd: MaxRewardedAd? = null
    private var currentLoadListener: RewardLoadListener? = null
    private var currentShowListener: RewardShowListener? = null
    /**
     * True from loadAd until the ad loads, fails, times out or is hidden; load returns early while
     * it is set.
     */
    private var loading: Boolean = false
    var unitId: String = placementId
        private set
    /**
     * Set by showAd from needReload and read in onAdHidden to decide whether to load again with no
     * load listener.
     */
    private var reloadOnClose: Boolean = false
    private val maxRetry = 3
    /**
     * Failed loads since the last reset: 0 marks a first attempt, reported with motidusk, and any
     * other value is sent to starap as the retry number.
     */
    private var retryCount = 0
    private var timeoutTimer = Timer()

    /**
     * Called by Waterfence before each outside load and by onAdLoaded, so each request gets the
     * whole retry budget.
     */
    fun resetTry() {
        this.retryCount = 0
    }

    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        unitId = placementId
        currentLoadListener = loadListener
        // The new listener is stored before this guard, so a second call while a load runs only
        // swaps listeners, and the new one hears that load's result.
        if (loading || isAdReady()) {
            Decity.femalergeous("max reward is loading or ready")
            return
        }
        // A cancelled java.util.Timer cannot schedule again, so each load cancels the old timer
        // and makes a new one.
        timeoutTimer.cancel()
        timeoutTimer = Timer()
        // After 30000 ms with no result, the task posts to the main thread, clears loading and
        // fails the listener with -1 and "time out". Clearing the listener means a late result of
        // that load reaches nobody.
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(Dispatchers.Main).launch {
                    loading = false
                    currentLoadListener?.onRewardAdLoadFail("-1", "time out")
                    currentLoadListener = null
                }
            }
        }, 30000L)
        // The instance is reused across loads and rebuilt only after onAdHidden sets it to null.
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance(placementId, AppLovinSdk.getInstance(context), context)
        }
        val rewarded = rewardedAd!!
        // The listener is set again on every load, and its callbacks capture this call's context
        // and loadListener, which the retries below reuse.
        rewarded.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                timeoutTimer.cancel()
                resetTry()
                Decity.femalergeous("max reward loaded")
                loading = false
                // cId comes from Obstroncur for this creative. When it is empty, the ad is handed
                // to Obstroncur.Salinloath under the unit id.
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                if (cId.isEmpty()) {
                    Obstroncur.Salinloath(unitId, ad)
                }
                // Revenue is multiplied by 1000 before it is sent as text, so a revenue of 0.5
                // goes out as "500.0".
                Minimovice.Tauntequate(
                    unitId,
                    platformTag,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    cId
                )
                currentLoadListener?.onRewardAdLoaded()
            }

            // With maxRetry 3, a first attempt plus retries 1, 2 and 3 makes four loadAd calls.
            // Only the fourth failure reports prevengent and fails the listener with MAX's code
            // and message.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                timeoutTimer.cancel()
                Decity.femalergeous("max reward load failed: " + error.message)
                // loading must be false before the retry below, or the retry's load would stop at
                // its guard.
                loading = false
                if (retryCount < maxRetry) {
                    retryCount += 1
                    Minimovice.curttion(unitId, platformTag, 3, error.code.toString(), error.message ?: "")
                    load(context, unitId, loadListener)
                    return
                }
                Minimovice.prevengent(unitId, platformTag, 3, error.code.toString(), error.message ?: "")
                currentLoadListener?.onRewardAdLoadFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                // Deeise's boolean goes into the display report as "1" or "0".
                val isWinner = Ongoinernist.Deeise(
                    unitId,
                    platformTag,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    cId,
                    (ad.revenue * 1000).toString()
                )
                Decity.femalergeous("max reward displayed")
                Minimovice.sceptative(
                    unitId,
                    platformTag,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    cId,
                    if (isWinner) "1" else "0"
                )
                Obstroncur.Assueter(unitId, ad.creativeId.toString(), 3)
                currentShowListener?.onAdShow()
            }

            // A shown ad is used up, so the instance and both listeners are dropped. Clearing
            // loading lets the reload pass the guard, and the next load builds a new
            // MaxRewardedAd.
            override fun onAdHidden(ad: MaxAd) {
                Decity.femalergeous("max reward hidden")
                Obstroncur.Existate(ad.creativeId.toString(), 3)
                Minimovice.indnce(unitId, platformTag, AdPlatform.getMaxAdSource(ad.networkName), 3)
                loading = false
                currentShowListener?.onAdClose()
                rewardedAd = null
                currentLoadListener = null
                currentShowListener = null
                if (reloadOnClose) {
                    // placementId here is the parameter of the load call that set this listener.
                    load(context, placementId, null)
                }
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                Decity.femalergeous("max reward rewarded")
                currentShowListener?.onAdReward()
            }

            // Only the show listener is cleared here; the ad instance and load listener stay,
            // unlike in onAdHidden.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Decity.femalergeous("max reward display failed: " + error.message)
                Minimovice.Noctture(unitId, platformTag, 3, error.code.toString(), error.message ?: "")
                currentShowListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                currentShowListener = null
            }

            override fun onAdClicked(ad: MaxAd) {
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                // pednge's result for this creative goes into the click report as "1" or "0".
                val checkClick = Ongoinernist.pednge(cId)
                Minimovice.Crerce(
                    unitId,
                    platformTag,
                    ad.networkPlacement,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    cId,
                    if (checkClick) "1" else "0"
                )
                currentShowListener?.onAdClick()
            }
        })
        // Runs for each paid event, reporting the revenue times 1000 with its precision, or ""
        // when the precision is null.
        rewarded.setRevenueListener { ad ->
            Minimovice.Preous(
                unitId,
                platformTag,
                AdPlatform.getMaxAdSource(ad.networkName),
                3,
                (ad.revenue * 1000).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        // loading is set only after both listeners are attached, just before loadAd.
        loading = true
        // The first attempt is reported as a start; retries send their number as text, "1" to "3".
        if (retryCount == 0) {
            Minimovice.motidusk(unitId, platformTag, 3)
        } else {
            Minimovice.starap(unitId, platformTag, 3, retryCount.toString())
        }
        Decity.femalergeous("max reward load start")
        rewarded.loadAd()
    }

    fun isAdReady(): Boolean {
        // Returns false when there is no instance, as before the first load or after a close.
        return rewardedAd?.isReady ?: false
    }

    /**
     * needReload and the listener are stored only when an ad is ready. Otherwise a Noctture report
     * with -1 and "no ready" goes out, and only the passed listener hears of the failure, with no
     * stored state changed.
     */
    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            reloadOnClose = needReload
            currentShowListener = showListener
            rewardedAd?.showAd(activity)
        } else {
            Minimovice.Noctture(unitId, platformTag, 3, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
