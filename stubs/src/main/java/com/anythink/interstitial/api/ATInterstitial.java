// Stand-in for TopOn's com.anythink.interstitial.api.ATInterstitial: the flow that
// stubs.ATFullscreenAd shares with ATRewardVideoAd. A show reports the show, a click where the
// table says so, then the close.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import stubs.ATFullscreenAd;

public class ATInterstitial extends ATFullscreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        // The context is dropped here, while TopOn's ATInterstitial uses it to load the ad.
        super(placementId, "Interstitial");
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void onShown(ATAdInfo shown, boolean click) {
        if (listener != null) listener.onInterstitialAdShow(shown);
        if (click && listener != null) listener.onInterstitialAdClicked(shown);
    }

    @Override
    protected void onClosed(ATAdInfo shown) {
        if (listener != null) listener.onInterstitialAdClose(shown);
    }
}
