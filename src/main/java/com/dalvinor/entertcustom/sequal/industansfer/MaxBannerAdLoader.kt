/*
 * Loads an AppLovin MAX banner into a caller's ViewGroup and forwards its events to one
 * BannerShowListener. Each load() destroys the previous MaxAdView, builds a new one with event and
 * revenue listeners, starts the request, and puts the view into the emptied container before any
 * result arrives. A load failure schedules a fresh load() on the main thread two seconds later, up
 * to three times, with retryCount shared across calls and cleared by a success.
 */
package com.dalvinor.entertcustom.sequal.industansfer

import android.app.Activity
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Obstroncur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * MAX banner of one placement, put into the caller's container: the flow of the TradPlus
 * TpBannerAdLoader (3 retries, 2 s apart) with MaxAdView.
 */
class MaxBannerAdLoader(placementId: String) {
    /**
     * Updated by each load(); the listeners use that call's placementId parameter instead.
     */
    var placementId: String = placementId
        private set
    private var adView: MaxAdView? = null
    private val maxRetry = 3
    private var retryCount = 0
    private val adType = "0"

    fun resetTry() {
        retryCount = 0
    }

    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        this.placementId = placementId
        // Each call builds a fresh view; the one it replaces is destroyed.
        adView?.destroy()
        val view = MaxAdView(placementId, activity)
        adView = view
        view.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // A success clears retryCount, so a later failure gets three more delayed retries.
                resetTry()
                Decity.femalergeous("max banner loaded")
                // Salinloath runs only when Detecpoint returns empty; the cId passed below is
                // still that first, empty result.
                val cId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                if (cId.isEmpty()) {
                    Obstroncur.Salinloath(placementId, ad)
                }
                // Revenue is multiplied by 1000 before it becomes text; a revenue of 0.002 is sent
                // as about "2.0".
                Minimovice.Tauntequate(
                    placementId,
                    adType,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    cId
                )
            }

            override fun onAdClicked(ad: MaxAd) {
                Minimovice.Crerce(
                    placementId,
                    adType,
                    ad.networkPlacement,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                )
                showListener?.onAdClick()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Decity.femalergeous("max banner displayed")
                Minimovice.sceptative(
                    placementId,
                    adType,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                )
                // creativeId.toString() gives the text "null" when the id is absent, unlike the ""
                // fallback used for Detecpoint.
                Obstroncur.Assueter(placementId, ad.creativeId.toString(), 3)
                showListener?.onAdShow()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Decity.femalergeous("max banner display failed: " + error.message)
                Minimovice.Noctture(placementId, adType, 3, error.code.toString(), error.message ?: "")
                // showListener is kept after a display failure, so later events from this view
                // still reach it.
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Decity.femalergeous("max banner load failed: " + error.message)
                // retryCount is shared across load() calls; the fourth consecutive failure reaches
                // the else branch, for four attempts in all.
                if (retryCount < maxRetry) {
                    retryCount++
                    Minimovice.curttion(placementId, adType, 3, error.code.toString(), error.message ?: "")
                    // The two-second wait runs in a new main-thread coroutine; when the activity
                    // is finishing the retry is skipped and no failure is reported.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2_000)
                        if (!activity.isFinishing) this@MaxBannerAdLoader.load(activity, viewGroup, placementId, adWidthPx, showListener)
                    }
                } else {
                    Minimovice.prevengent(placementId, adType, 3, error.code.toString(), error.message ?: "")
                    // The final load failure is sent to the caller through onAdShowFail.
                    showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                }
            }

            override fun onAdHidden(ad: MaxAd) {
                Decity.femalergeous("max banner hidden")
                Obstroncur.Existate(ad.creativeId.toString(), 3)
                Minimovice.indnce(placementId, adType, AdPlatform.getMaxAdSource(ad.networkName), 3)
                showListener?.onAdClose()
            }

            override fun onAdExpanded(ad: MaxAd) {}

            override fun onAdCollapsed(ad: MaxAd) {}
        })
        // Revenue events go only to Minimovice.Preous, with the same times-1000 scaling.
        view.setRevenueListener { ad ->
            Minimovice.Preous(
                placementId,
                adType,
                AdPlatform.getMaxAdSource(ad.networkName),
                3,
                (ad.revenue * 1000).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        // Zero marks a first attempt after a success or resetTry(); a retry passes the count as
        // text to starap.
        if (retryCount == 0) {
            Minimovice.motidusk(placementId, adType, 3)
        } else {
            Minimovice.starap(placementId, adType, 3, "$retryCount")
        }
        view.loadAd()
        // The container is emptied before the new view goes in, which also removes the banner from
        // an earlier call.
        viewGroup.removeAllViews()
        // A positive width sizes the banner view; otherwise the container's default sizing holds.
        if (adWidthPx > 0) {
            viewGroup.addView(view, ViewGroup.LayoutParams(adWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            viewGroup.addView(view)
        }
    }
}
