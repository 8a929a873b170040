// Stand-in for TopOn's com.anythink.interstitial.api.ATInterstitial: serves the placement's
// stubs.AdFill entry; every callback comes on the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import stubs.AdFill;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private AdFill.Entry entry;
    private ATAdInfo info; // the ready ad, from its load until it closes

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.Entry found = AdFill.get(placementId);
        AdFill.runOnMain(() -> {
            if (found == null) {
                if (listener != null) listener.onInterstitialAdLoadFail(AdError.noFill());
                return;
            }
            entry = found;
            info = new ATAdInfo(found, "Interstitial");
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return info != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /** Does nothing when no ad is ready. */
    public void show(Activity activity) {
        if (info == null) return;
        ATAdInfo shown = info;
        boolean click = entry.click;
        AdFill.runOnMain(() -> {
            if (listener != null) listener.onInterstitialAdShow(shown);
            if (click && listener != null) listener.onInterstitialAdClicked(shown);
            info = null;
            entry = null;
            if (listener != null) listener.onInterstitialAdClose(shown);
        });
    }
}
