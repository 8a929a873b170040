/*
 * Loads a TradPlus banner into a caller's container, reports each stage of its life through
 * Minimovice and the other reporters, and retries failed loads after a delay. Each load call
 * builds a new TPBanner and installs an ad listener and an every-layer listener that capture that
 * call's arguments. It then reports the attempt, starts loadAd and places the banner in the
 * container. The isLoading flag and retryCount are shared between load and the callbacks: load
 * sets isLoading, the load, impression, failure and close callbacks clear it, and onAdLoadFailed
 * schedules the next load. The optional BannerShowListener hears clicks, impressions, closes, show
 * failures and only the final load failure.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.view.ViewGroup
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.DensityUtil
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.occansue.ImpressionReport
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Banner 加载逻辑（TradPlus）。
 *
 * - 失败自动重试 3 次（间隔 2 秒）
 * - 全段回调（onAdAllLoaded）+ 层级日志
 */
class TpBannerAdLoader(
    placementId: String,
) {
    /**
     * Overwritten by every load call, including retries. Inside the listener, placementId is the
     * load parameter captured at the time the banner was built.
     */
    var placementId: String = placementId
        private set
    /**
     * Holds the banner from the most recent load. Only load assigns it, destroying the previous
     * one first, so the class keeps at most one live TPBanner.
     */
    private var bannerView: TPBanner? = null
    /**
     * Maximum number of retries after a load failure. With 3, a placement gets up to 4 load
     * attempts, spaced 2 seconds apart.
     */
    private val maxRetry: Int = 3
    /**
     * Retry counter. It is reset only by resetTry, which onAdLoaded calls. After retries run out
     * it stays at maxRetry, so the next failure reports straight to the listener unless resetTry is
     * called first.
     */
    private var retryCount: Int = 0
    /**
     * Set just before a banner is built and cleared by onAdLoaded, onAdImpression, onAdLoadFailed
     * and onAdClosed, but not by onAdShowFailed. Nothing else clears it, so until one of those
     * callbacks arrives every further load call returns early.
     */
    private var isLoading: Boolean = false
    /**
     * Passed as the second argument to every Minimovice report from this class.
     */
    private val adFormat = "0"

    /**
     * Clearing the counter gives the next failure a fresh set of three retries and makes the next
     * load report through motidusk as a first attempt.
     */
    fun resetTry() { retryCount = 0 }

    /**
     * 加载 Banner 并注入容器 viewGroup。
     */
    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        // The id is stored before the busy check, so the property changes even when this call
        // returns early and loads nothing.
        this.placementId = placementId
        // While isLoading is set, load returns early. No banner is created and the container is
        // left untouched.
        if (isLoading) {
            Decity.femalergeous(Fabian.Resine("fgknJiAdPaSoml. EpeoUthso.Td/AdrheInPnWaWB"))
            return
        }
        isLoading = true

        // A new TPBanner is created on every call, retries included. The previous one is
        // destroyed, then replaced in the container below.
        bannerView?.onDestroy()
        bannerView = TPBanner(activity)
        // The width parameter is sent only for a positive pixel width. Zero or negative leaves the
        // SDK's own sizing.
        if (adWidthPx > 0) {
            val customParam = HashMap<String, Any>()
            // The pixel width goes through DensityUtil.px2dp with this activity before it is
            // stored under the "width" key.
            customParam["width"] = DensityUtil.px2dp(activity, adWidthPx.toFloat())
            bannerView?.setCustomParams(customParam)
        }

        // The listener closes over this call's activity, container, placementId, adWidthPx and
        // showListener, so a retry launched from it repeats the same request.
        bannerView?.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                super.onAdLoaded(tpAdInfo)
                resetTry()
                Decity.femalergeous(Fabian.Resine("XdTeEdxagoNLHdDAtnsoK.wdHAmrNemnznuaLB"))
                isLoading = false
                // The Detecpoint result for this source with 4 is computed once here and used
                // twice: it decides whether Grateaster runs and it is the last Tauntequate
                // argument.
                val isBeforeTkString = Obstroncur.Detecpoint(tpAdInfo?.adSourceId ?: "", 4)
                // Grateaster runs only when Detecpoint returns an empty string and the SDK
                // supplied ad info.
                if (isBeforeTkString.isEmpty() && tpAdInfo != null) {
                    Obstroncur.Grateaster(placementId, tpAdInfo)
                }
                // A null network id is looked up as "-1".
                val adSource = AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1")
                // Missing request id, source id and precision become empty strings and a missing
                // eCPM becomes "0", so every argument is a non-null string.
                Minimovice.Tauntequate(
                    placementId,
                    adFormat,
                    tpAdInfo?.requestId ?: "",
                    tpAdInfo?.adSourceId ?: "",
                    adSource,
                    4,
                    tpAdInfo?.ecpm ?: "0",
                    tpAdInfo?.ecpmPrecision ?: "",
                    isBeforeTkString
                )
            }

            // The click is reported to Minimovice before showListener hears onAdClick, and
            // Detecpoint is evaluated again here instead of reusing the load-time value.
            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                super.onAdClicked(tpAdInfo)
                val adSource = AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1")
                val isBeforeTkString = Obstroncur.Detecpoint(tpAdInfo?.adSourceId ?: "", 4)
                Minimovice.Crerce(
                    placementId,
                    adFormat,
                    tpAdInfo?.requestId ?: "",
                    adSource,
                    4,
                    isBeforeTkString
                )
                showListener?.onAdClick()
            }

            // An impression fans out in a fixed order: two Minimovice reports, the Judicoal log
            // and revenue calls, ImpressionReport, then Obstroncur.Assueter, and showListener
            // hears onAdShow last.
            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                super.onAdImpression(tpAdInfo)
                Decity.femalergeous(Fabian.Resine("XnAoYixsbsWeNrvpQmVIodzARnIoT.Ad/AnrGeznknFadB"))
                isLoading = false

                val adSource = AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1")
                Minimovice.Preous(
                    placementId,
                    adFormat,
                    adSource,
                    4,
                    tpAdInfo?.ecpm ?: "0",
                    tpAdInfo?.ecpmPrecision ?: ""
                )
                // adSource1 repeats the lookup made for adSource with the same network id.
                val adSource1 = AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1")
                Minimovice.sceptative(
                    placementId,
                    adFormat,
                    tpAdInfo?.requestId ?: "",
                    tpAdInfo?.adSourceId ?: "",
                    adSource1,
                    4,
                    tpAdInfo?.ecpm ?: "0",
                    tpAdInfo?.ecpmPrecision ?: "",
                    Obstroncur.Detecpoint(tpAdInfo?.adSourceId ?: "", 4)
                )
                Judicoal.logAdImpressionTradPlus(tpAdInfo)
                Judicoal.reportTradPlusRevenue(tpAdInfo)
                ImpressionReport.reportTradPlus(tpAdInfo)
                Obstroncur.Assueter(placementId, tpAdInfo?.adSourceId ?: "", 4)
                showListener?.onAdShow()
            }

            // A show failure is reported and forwarded but leaves isLoading and retryCount alone
            // and schedules no retry.
            override fun onAdShowFailed(tpAdError: TPAdError?, tpAdInfo: TPAdInfo?) {
                super.onAdShowFailed(tpAdError, tpAdInfo)
                Decity.femalergeous(Fabian.Resine("irdosrdr.EaowefdQirVUdRAAnJoU.MdDADr/eInqnUamB"))
                Minimovice.Noctture(
                    placementId,
                    adFormat,
                    4,
                    tpAdError?.errorCode?.toString() ?: "",
                    tpAdError?.errorMsg ?: ""
                )
                showListener?.onAdShowFail(tpAdError?.errorCode?.toString() ?: "", tpAdError?.errorMsg ?: "")
            }

            override fun onAdLoadFailed(tpAdError: TPAdError?) {
                super.onAdLoadFailed(tpAdError)
                Decity.femalergeous(
                    "${Fabian.Resine("r:cdPeElriranFydeASnLoh.edhAGryesnxnraiB")}${tpAdError?.errorMsg}"
                )
                // Clearing the flag here, before the delayed call, is what lets the retry pass the
                // busy check in load.
                isLoading = false
                // With maxRetry = 3, failures 1 to 3 schedule a retry. The fourth failure takes the
                // else branch.
                if (retryCount < maxRetry) {
                    // The counter rises before the delayed load, so the retried call sees the new
                    // value and reports it through starap, "1" on the first retry.
                    retryCount++
                    Minimovice.curttion(
                        placementId,
                        adFormat,
                        4,
                        tpAdError?.errorCode?.toString() ?: "",
                        tpAdError?.errorMsg ?: ""
                    )
                    // The retry runs on the main thread after 2000 ms, unless the activity is
                    // finishing. It reuses the same activity, container, width and listener.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Each failure builds a new main-dispatcher CoroutineScope that is stored
                        // nowhere, so nothing in this class can cancel the waiting retry.
                        delay(2_000)
                        // isFinishing is checked only after the wait; if the activity began
                        // finishing during the 2 s, no load runs and retryCount keeps its
                        // incremented value.
                        if (!activity.isFinishing) this@TpBannerAdLoader.load(activity, viewGroup, placementId, adWidthPx, showListener)
                    }
                } else {
                    Minimovice.prevengent(
                        placementId,
                        adFormat,
                        4,
                        tpAdError?.errorCode?.toString() ?: "",
                        tpAdError?.errorMsg ?: ""
                    )
                    // The listener hears about a load failure only once retries are exhausted.
                    // Earlier failures are only reported through Minimovice.
                    showListener?.onAdShowFail(tpAdError?.errorCode?.toString() ?: "", tpAdError?.errorMsg ?: "")
                }
            }

            // Closing reports and clears isLoading but leaves the banner in the container and in
            // bannerView; only the next load destroys and replaces it.
            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                super.onAdClosed(tpAdInfo)
                Decity.femalergeous(Fabian.Resine("vdieesKoslxCvdxAjndoP.ZdoARrZeZnmnJaGB"))
                Obstroncur.Existate(tpAdInfo?.adSourceId ?: "", 4)
                isLoading = false
                Minimovice.indnce(
                    placementId,
                    adFormat,
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4
                )
                showListener?.onAdClose()
            }
        })

        // Apart from logging, only onAdStartLoad and onAdAllLoaded report anything; both use the
        // placementId captured from this load call.
        bannerView?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(flag: Boolean) {
                Decity.femalergeous("${Fabian.Resine("E YdkeqdXazomLglHlUALdhAMndoa..dnAyrHeannnmamB")}$flag")
                // Heliheap is reported only when the SDK reports flag as true.
                if (flag) {
                    Minimovice.Heliheap(placementId, adFormat, 4)
                }
            }

            override fun oneLayerLoadFailed(error: TPAdError?, info: TPAdInfo?) {
                Decity.femalergeous(
                    "${Fabian.Resine("KdXemlOiWaEFXdTapoWLAr.eGyVasLyeenUof.LdRAgrzeBnWnVaWB")}${error?.errorMsg}"
                )
            }

            override fun oneLayerLoaded(tpAdInfo: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("SdoeVdhanoXLCrgehypaCLxe/nCoc.XdwAjrCeRnKn.aIB"))
            }

            override fun onAdStartLoad(adSourceId: String?) {
                Decity.femalergeous(Fabian.Resine("EdNaboMLbtirYaEtBSUdgAdnhog.pdHACreePnhnXalB"))
                Minimovice.memoical(placementId, adFormat)
            }

            override fun oneLayerLoadStart(tpAdInfo: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("ytMrvaFtWSadJaDoNLDrfedyQaYLVeGnjoc.FdVAAraeBnWnIasB"))
            }

            override fun onBiddingStart(tpAdInfo: TPAdInfo?) {
                Decity.femalergeous(Fabian.Resine("utNrfagtASygrnGiedvdOigBFnGom.udSAdryePngnHaLB"))
            }

            override fun onBiddingEnd(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                Decity.femalergeous(
                    "${Fabian.Resine("BdRnnEYgTnniedZdyiDBVnCob.ydmAJrseWnxnXaPB")}${tpAdError?.errorMsg}"
                )
            }

            override fun onAdIsLoading(adSourceId: String?) {
                Decity.femalergeous(Fabian.Resine("pginMiRdOaCoeLLscIgdyApnkoH.cdUAdrDepndn/amB"))
            }
        })

        // bannerView was assigned just above, so this block runs for every load that passes the
        // busy check.
        bannerView?.let {
            Decity.femalergeous(Fabian.Resine("BdEaOodlJ.atgrOastusp.LdrA/rhennsnmapB"))
            // A zero counter means a first attempt. Otherwise the retry number is sent as a
            // string, for example "2" on the second retry.
            if (retryCount == 0) {
                Minimovice.motidusk(placementId, adFormat, 4)
            } else {
                Minimovice.starap(placementId, adFormat, 4, "$retryCount")
            }
            // Loading starts before the view is attached, so callbacks may arrive before or after
            // it is added.
            it.loadAd(placementId)
            // 注入容器
            viewGroup.removeAllViews()
            // removeAllViews clears every child of the container, not just an earlier banner, so
            // the container ends up holding only this banner.
            viewGroup.addView(it)
        }
    }
}
