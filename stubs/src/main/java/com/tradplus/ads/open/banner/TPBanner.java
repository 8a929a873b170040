// Stands in for TradPlus's com.tradplus.ads.open.banner.TPBanner: a banner view served from the
// fill table (stubs.AdFill). A listed placement loads and, being on view, reports its impression,
// then a click where the table says so; an unlisted one fails with no fill. Every callback comes on
// the main looper.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import java.util.Map;

import stubs.AdFill;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private LoadAdEveryLayerListener layerListener;
    private Map<String, Object> customParams;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        this.layerListener = listener;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    /** Drops the listeners, so nothing is heard from this banner again. */
    public void onDestroy() {
        listener = null;
        layerListener = null;
    }

    public void loadAd(String adUnitId) {
        AdFill.Entry filled = AdFill.get(adUnitId);
        AdFill.runOnMain(() -> {
            BannerAdListener l = listener;
            LoadAdEveryLayerListener layers = layerListener;
            if (layers != null) layers.onAdStartLoad(adUnitId);
            if (filled == null) {
                if (l != null) l.onAdLoadFailed(new TPAdError(TPAdError.NO_FILL, "no fill"));
                if (layers != null) layers.onAdAllLoaded(false);
                return;
            }
            TPAdInfo info = new TPAdInfo(filled, "banner");
            if (l != null) l.onAdLoaded(info);
            if (layers != null) layers.onAdAllLoaded(true);
            if (l != null) {
                l.onAdImpression(info);
                if (filled.click) l.onAdClicked(info);
            }
        });
    }
}
