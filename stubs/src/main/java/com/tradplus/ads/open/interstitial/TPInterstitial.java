// Stands in for TradPlus's com.tradplus.ads.open.interstitial.TPInterstitial: an interstitial ad
// served from the fill table, with the flow that stubs.TPFullscreenAd shares with TPReward. A show
// reports the impression, a click where the table says so, then the close.
package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.TPFullscreenAd;

public class TPInterstitial extends TPFullscreenAd<InterstitialAdListener> {
    public TPInterstitial(Context context, String adUnitId) {
        super(adUnitId, "interstitial");
    }

    @Override
    protected void onLoaded(InterstitialAdListener listener, TPAdInfo info) {
        listener.onAdLoaded(info);
    }

    @Override
    protected void onFailed(InterstitialAdListener listener, TPAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onShown(InterstitialAdListener listener, TPAdInfo info, boolean click) {
        listener.onAdImpression(info);
        if (click) listener.onAdClicked(info);
    }

    @Override
    protected void onClosed(InterstitialAdListener listener, TPAdInfo info) {
        listener.onAdClosed(info);
    }
}
