/*
 * Places a TopOn banner in a caller's container, sends a report through Minimovice at each stage
 * (load start, loaded, failed, shown, clicked, closed) with ad type 2, and retries failed loads.
 * load() sets a loading flag, replaces any earlier ATBannerView, and attaches a listener that
 * captures that call's arguments. It then starts the load and puts the view in the container. The
 * listener clears the flag when the ad loads, fails, shows or closes. A failure schedules a
 * delayed call back into load() until the shared retry count reaches its limit. The count is
 * cleared on a successful load or through resetTry().
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.DensityUtil
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerAdLoader(placementId: String) {

    //广告id
    var placementId: String = placementId
        /**
         * Each load() call overwrites this before its busy check, so even a call that is ignored
         * as a duplicate changes the stored placement.
         */
        private set

    //场景传“0”
    private val scene = "0"

    private var bannerView: ATBannerView? = null

    /**
     * Each failure raises retryCount before retrying: 0→1→2→3. At the fourth straight failure 3 <
     * 3 is false, so there are at most three retries, or four attempts in total.
     */
    private val maxRetry = 3
    private var retryCount = 0

    /**
     * A load() call made while this is true only logs and returns. Every callback that ends an
     * attempt must reset it, or later loads are blocked.
     */
    private var isLoading = false

    /**
     * Called after a successful load; a caller can also use it to start a new series of attempts
     * with a full retry budget.
     */
    fun resetTry() {
        retryCount = 0
    }

    fun load(
        activity: Activity, viewGroup: ViewGroup, placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        this.placementId = placementId
        if (isLoading) {
            Decity.femalergeous(Fabian.Resine("agsnkiVdkasoHlU .pVoWtosz.IdYAkrKehnXnMaJB"))
            return
        }
        isLoading = true
        // Each call builds a fresh view, destroying the one it replaces, and the listener below
        // captures this call's activity, container and width.
        bannerView?.destroy()
        bannerView = ATBannerView(activity)
        // 加入自适应宽
        if (adWidthPx > 0) {
            val extra: MutableMap<String?, Any?> = HashMap()
            extra["width"] = DensityUtil.px2dp(activity, adWidthPx.toFloat())
            bannerView?.setLocalExtra(extra)
        }
        bannerView?.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                resetTry()
                Decity.femalergeous(Fabian.Resine("pdLeFdBaSogLFdIAznBor.ZdEAprmexninaaWB"))
                isLoading = false
                // When no top ad info is available, the ?.toString() calls below produce the text
                // "null", while ecpm falls back to "0" and currency to an empty string.
                val checkRes = bannerView?.checkAdStatus()
                val atTopAdInfo = checkRes?.atTopAdInfo
                val effectiveLevel =
                    Obstroncur.Detecpoint(atTopAdInfo?.adsourceId.toString(), 2)
                // The top ad info goes to Obstroncur.Corruratus only when Detecpoint returns an
                // empty level for this ad source.
                if (effectiveLevel.isEmpty()) {
                    if (atTopAdInfo != null) {
                        Obstroncur.Corruratus(
                            placementId,
                            atTopAdInfo
                        )
                    }
                }
                Minimovice.Tauntequate(
                    placementId,
                    scene,
                    atTopAdInfo?.scenarioId.toString(),
                    atTopAdInfo?.adsourceId.toString(),
                    AdPlatform.getTopOnAdSource(atTopAdInfo?.networkFirmId.toString()),
                    2,
                    atTopAdInfo?.ecpm?.toString() ?: "0",
                    atTopAdInfo?.currency ?: "",
                    effectiveLevel
                )
            }

            override fun onBannerFailed(adError: AdError?) {
                Decity.femalergeous(Fabian.Resine("H:KdOeIlfixacFwdcAhnQoS.cdkAvtInEI") + adError?.desc)
                isLoading = false
                val code = adError?.code?.toString() ?: ""
                val msg = adError?.desc ?: ""
                //判断重试次数是否超过最大限度，不超过则进行重试
                if (retryCount < maxRetry) {
                    retryCount += 1
                    // 需要重试
                    Minimovice.curttion(placementId, scene, 2, code, msg)
                    // The reload is queued on the main thread because it creates and attaches a
                    // view. It is dropped once the activity is finishing.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        // isLoading was already cleared above, so this call passes the busy check.
                        // Because retryCount is now above zero, it reports a retry instead of a
                        // first load.
                        if (!activity.isFinishing) load(activity, viewGroup, placementId, adWidthPx, showListener)
                    }
                } else {
                    // 不需要重试
                    Minimovice.prevengent(placementId, scene, 2, code, msg)
                    // The show listener hears about failure only after the retries run out, not on
                    // each failed attempt.
                    showListener?.onAdShowFail(code, msg)
                }
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                Minimovice.Crerce(
                    placementId,
                    scene,
                    atAdInfo?.scenarioId ?: "",
                    AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString()),
                    2,
                    Obstroncur.Detecpoint(atAdInfo?.adsourceId.toString(), 2)
                )
                showListener?.onAdClick()
            }

            override fun onBannerShow(atAdInfo: ATAdInfo?) {
                Decity.femalergeous(Fabian.Resine("enfoxidsBsheArmpUmUIJdFAZnoor.PdHAFrBeOnFnCaMB"))
                isLoading = false
                val scenarioId = atAdInfo?.scenarioId ?: ""
                val adSourceId = atAdInfo?.adsourceId ?: ""
                val platform = AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString())
                // Unlike onBannerLoaded, a missing ecpm here becomes the text "null" instead of
                // "0".
                val ecpm = atAdInfo?.ecpm.toString()
                val ecpmPrecision = atAdInfo?.ecpmPrecision ?: ""
                Minimovice.sceptative(
                    placementId,
                    scene,
                    scenarioId,
                    adSourceId,
                    platform,
                    2,
                    ecpm,
                    ecpmPrecision,
                    Obstroncur.Detecpoint(atAdInfo?.adsourceId.toString(), 2)
                )
                // Every report and revenue call runs before the show listener is told, so listener
                // code sees the impression already recorded.
                Minimovice.Preous(placementId, scene, platform, 2, ecpm, ecpmPrecision)
                Judicoal.logAdImpressionTopOn(atAdInfo)
                Judicoal.reportTopOnRevenue(atAdInfo)
                Obstroncur.Assueter(placementId, adSourceId, 2)
                ImpressionReport.reportTopOn(atAdInfo)
                showListener?.onAdShow()
            }

            override fun onBannerClose(atAdInfo: ATAdInfo?) {
                // A missing ad source id becomes an empty string here, not "null" as in the other
                // callbacks.
                Obstroncur.Existate(atAdInfo?.adsourceId ?: "", 2)
                Minimovice.indnce(
                    placementId,
                    scene,
                    AdPlatform.getTopOnAdSource(atAdInfo?.networkFirmId.toString()),
                    2
                )
                isLoading = false
                showListener?.onAdClose()
            }

            // Auto-refresh results and failures are neither reported nor retried by this loader.
            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
            }

            override fun onBannerAutoRefreshFail(adError: AdError?) {
            }

        })
        bannerView?.let {
            Decity.femalergeous(Fabian.Resine("odFaboWld.xtRrDaOttsJ.MdnAVrWeTnGntaSB"))
            // For example, the second attempt after one failure reports the retry number "1"
            // through starap.
            if (retryCount == 0) {
                Minimovice.motidusk(placementId, scene, 2)
            } else {
                Minimovice.starap(placementId, scene, 2, retryCount.toString())
            }
            // The placement is set on the view before loadAd(). The container is then emptied so
            // it holds only this banner, which is attached while still loading.
            it.placementId = placementId
            it.loadAd()
            viewGroup.removeAllViews()
            viewGroup.addView(it)
        }
    }


}
