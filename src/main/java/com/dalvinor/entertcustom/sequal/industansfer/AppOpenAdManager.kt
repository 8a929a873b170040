/*
 * Wraps one AppLovin MAX app-open ad for a placement: it loads the ad, retries failed loads and
 * shows the ad on request. load builds the MaxAppOpenAd once, installs a fresh MaxAdListener that
 * closes over that call's context and placement, and starts loading. The SDK callbacks then clear
 * isLoading, report each event through Minimovice and notify listeners. Load results go to the
 * single currentLoadListener and to the shared loadListeners list, while show results go to the
 * showListener set by showAd. Once a shown ad is hidden the instance is destroyed, so a new load,
 * by the caller or through needReload, must finish before the next showAd.
 */
package com.dalvinor.entertcustom.sequal.industansfer

import android.content.Context
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.Obstroncur
import java.util.concurrent.CopyOnWriteArrayList

class AppOpenAdManager(placementId: String) {

    /**
     * Every load call overwrites this, so it names the placement of the most recent request.
     */
    var placementId: String = placementId
        private set

    private var appOpenAd: MaxAppOpenAd? = null
    private var retryCount = 0 // 加载失败重试次数
    private val maxRetries = 3 // 最大重试次数
    private val adType = "5" // 广告类型

    private val loadListeners = CopyOnWriteArrayList<SplashLoadListener>()
    /**
     * Only showAd sets this, and only when an ad is ready; onAdHidden reads it to decide whether
     * to start the next load at once.
     */
    private var needReload = false

    /**
     * Keeps load from starting a second request while one is in flight; every load result callback
     * clears it before any retry.
     */
    private var isLoading = false

    // 广告展示监听器
    private var showListener: SplashShowListener? = null
    // 广告加载监听器
    private var currentLoadListener: SplashLoadListener? = null

    fun addLoadListener(listener: SplashLoadListener) {
        // Drops the oldest entry first, so the list settles at 21: at 21 entries one is removed,
        // then the new one brings it back to 21. The trim runs even when the listener is answered
        // at once and not stored.
        if (loadListeners.size > 20) {
            loadListeners.remove(loadListeners[0])
        }
        // Stored listeners stay registered and are told again on every later load result until
        // removed.
        if (isAdReady()) {
            listener.onSplashAdLoaded()
        } else {
            loadListeners.add(listener)
        }
    }

    fun removeLoadListener(listener: SplashLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * 重置重试次数，用于重新加载广告时重置计数。
     */
    fun resetTry() {
        retryCount = 0
    }

    /**
     * 检查广告是否已准备好。
     */
    fun isAdReady(): Boolean {
        return appOpenAd?.isReady ?: false
    }

    /**
     * 重新加载广告。
     */
    private fun reloadAd(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    /**
     * 加载广告的方法。
     * @param context 上下文对象
     * @param placementId 广告位ID
     * @param loadListener 广告加载监听器
     */
    fun load(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        this.placementId = placementId
        // The listener is replaced before the guard, so a call made during loading takes over the
        // callback and the earlier listener is no longer told. A call made while an ad is ready
        // returns without notifying it at all.
        this.currentLoadListener = loadListener
        if (isLoading || isAdReady()) return
        // The SDK object is reused across loads until onAdHidden destroys it.
        if (appOpenAd == null) {
            appOpenAd = MaxAppOpenAd(placementId, context)
        }
        // Each call installs a new listener object in place of the last one; inside it,
        // placementId and context are this call's arguments.
        appOpenAd?.setListener(object : MaxAdListener {
            /**
             * 广告加载成功时回调。
             */
            override fun onAdLoaded(ad: MaxAd) {
                resetTry()
                Decity.femalergeous(Fabian.Resine("odke.dQaIoRLqdpAYnzoE.UdvAshWsKaFlCpTS"))
                isLoading = false
                // An empty result from Detecpoint makes Salinloath run for this placement before
                // the load is reported with that empty value.
                val fmId = Obstroncur.Detecpoint(ad.creativeId ?: "", 3)
                if (fmId.isEmpty()){
                    Obstroncur.Salinloath(placementId,ad)
                }
                // Revenue is multiplied by 1000 and sent as text, so a revenue of 0.5 is reported
                // as "500.0".
                Minimovice.Tauntequate(
                    placementId,
                    adType,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000).toString(),
                    ad.revenuePrecision ?: "",
                    fmId
                )
                currentLoadListener?.onSplashAdLoaded()
                loadListeners.forEach {
                    it.onSplashAdLoaded()
                }
            }

            /**
             * 广告展示时回调。
             */
            override fun onAdDisplayed(ad: MaxAd) {
                Decity.femalergeous(Fabian.Resine("xnIoZiasksieOrmpkmQIzdvArnRoF.idZAzhPssazlOpkS"))
                isLoading = false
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
                Obstroncur.Assueter(placementId, ad.creativeId.toString(), 3)
                showListener?.onAdShow()
            }

            /**
             * 广告隐藏时回调。
             */
            override fun onAdHidden(ad: MaxAd) {
                Obstroncur.Existate(ad.creativeId.toString(), 3)
                Decity.femalergeous(Fabian.Resine("sdoexseozlyCsdNAfnEoG.sdxAshNsgatlhpAS"))
                isLoading = false
                Minimovice.indnce(placementId, adType, AdPlatform.getMaxAdSource(ad.networkName), 3)
                showListener?.onAdClose()
                // The instance is destroyed and dropped so that isAdReady turns false and the next
                // load builds a fresh MaxAppOpenAd.
                appOpenAd?.destroy()
                appOpenAd = null
                showListener = null
                currentLoadListener = null
                // needReload comes from the last showAd call. The reload passes no listener, so
                // only loadListeners hear its result.
                if (needReload) {
                    reloadAd(context, placementId)
                }
            }

            /**
             * 广告点击时回调。
             */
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

            /**
             * 广告加载失败时回调。
             */
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Decity.femalergeous(Fabian.Resine("n:odueRlViEaIFldXAVnto/.OdxAfhvsLaLlkphS") + error.message)
                // Cleared before the retry below, otherwise the nested load would stop at its
                // isLoading guard.
                isLoading = false
                if (retryCount < maxRetries) {
                    retryCount++
                    Minimovice.curttion(
                        placementId,
                        adType,
                        3,
                        error.code.toString(),
                        error.message ?: ""
                    )
                    // Passes the current listener on, so a caller that took over while loading
                    // hears the result. With maxRetries at 3, a unit gets up to 4 attempts before
                    // failure is reported.
                    load(context, placementId, currentLoadListener)
                } else {
                    // retryCount is not reset here, so it stays at maxRetries. A later load then
                    // makes a single attempt, reported as retry "3", until a success or resetTry
                    // sets it back to zero.
                    Minimovice.prevengent(
                        placementId,
                        adType,
                        3,
                        error.code.toString(),
                        error.message ?: ""
                    )
                    currentLoadListener?.onSplashAdLoadFail(
                        error.code.toString(),
                        error.message ?: ""
                    )
                    loadListeners.forEach {
                        it.onSplashAdLoadFail(error.code.toString(), error.message ?: "")
                    }
                }
            }

            /**
             * 广告展示失败时回调。
             */
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                // The ad object is kept after a display failure, and isLoading is left as it was,
                // so isAdReady decides whether showAd can try again.
                Decity.femalergeous(Fabian.Resine("FrJoLrsrZEqoveWd.iAVXdzAzn.os.udyAwhusYavlSprS") + error.message)

                Minimovice.Noctture(
                    placementId, adType, 3, error.code.toString(), error.message ?: ""
                )
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                showListener = null
            }
        })
        // 收入回调
        appOpenAd?.setRevenueListener {
            Minimovice.Preous(
                placementId,
                adType,
                AdPlatform.getMaxAdSource(it.networkName),
                3,
                (it.revenue * 1000).toString(),
                it.revenuePrecision ?: ""
            )
        }
        appOpenAd?.let {
            isLoading = true
            // A first attempt is reported through motidusk and a retry through starap with its
            // number, for example "2" on the second retry.
            if (retryCount == 0) {
                Minimovice.motidusk(placementId, adType, 3)
            } else {
                Minimovice.starap(placementId, adType, 3, retryCount.toString())
            }
            Decity.femalergeous(Fabian.Resine("ddsa.oflq.PtcroaotUsG.DdhAxhjsjaUlEpjS"))
            it.loadAd()
        }
    }

    /**
     * 显示广告的方法。
     * @param adContainer 广告容器视图
     * @param needReload 是否需要重新加载广告
     * @param showAdListener 广告展示监听器
     */
    fun showAd(adContainer: ViewGroup, needReload: Boolean, showAdListener: SplashShowListener?) {
        // needReload and the show listener are stored only when an ad is ready. Otherwise the
        // failure goes to the caller with code "-1" and the stored values stay as they were.
        if (isAdReady()) {
            this.needReload = needReload
            showListener = showAdListener
            appOpenAd?.showAd()
            Decity.femalergeous(Fabian.Resine("bwFokhRsm.RtkrZaStisj.pdPAvhNsvazlXpQS"))
        } else {
            Minimovice.Noctture(
                placementId, adType, 3, Fabian.Resine("A9V9l-"), Fabian.Resine("htQuzoK Oejmaiot")
            )
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }

}
