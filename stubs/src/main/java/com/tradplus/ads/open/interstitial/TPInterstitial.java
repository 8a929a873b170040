// Stands in for TradPlus's com.tradplus.ads.open.interstitial.TPInterstitial: an interstitial ad
// served from the fill table (stubs.AdFill). A listed placement loads, an unlisted one fails with
// no fill; the ad is ready from its load until it closes; a show reports the impression, a click
// where the table says so, then the close. Every callback comes on the main looper.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import stubs.AdFill;

public class TPInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private LoadAdEveryLayerListener layerListener;
    private AdFill.Entry entry;
    private TPAdInfo loaded;

    public TPInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        this.layerListener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        AdFill.Entry filled = AdFill.get(adUnitId);
        AdFill.runOnMain(() -> {
            InterstitialAdListener l = listener;
            LoadAdEveryLayerListener layers = layerListener;
            if (layers != null) layers.onAdStartLoad(adUnitId);
            if (filled == null) {
                if (l != null) l.onAdFailed(new TPAdError(TPAdError.NO_FILL, "no fill"));
                if (layers != null) layers.onAdAllLoaded(false);
                return;
            }
            entry = filled;
            loaded = new TPAdInfo(filled, "interstitial");
            if (l != null) l.onAdLoaded(loaded);
            if (layers != null) layers.onAdAllLoaded(true);
        });
    }

    public void showAd(Activity activity, String sceneId) {
        TPAdInfo shown = loaded;
        if (shown == null) return;
        boolean click = entry.click;
        AdFill.runOnMain(() -> {
            InterstitialAdListener l = listener;
            if (l == null) return;
            l.onAdImpression(shown);
            if (click) l.onAdClicked(shown);
            loaded = null;
            l.onAdClosed(shown);
        });
    }

    public void onDestroy() {
        listener = null;
        layerListener = null;
        loaded = null;
    }
}
