// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd: serves the ad unit's
// stubs.AdFill entry; every callback comes on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import stubs.AdFill;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private AdFill.Entry entry;
    private MaxAd ad; // the ready ad, from its load until it is hidden

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        AdFill.Entry found = AdFill.get(adUnitId);
        AdFill.runOnMain(() -> {
            if (found == null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxError.noFill());
                return;
            }
            entry = found;
            ad = new MaxAd(adUnitId, found);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Does nothing when no ad is ready. */
    public void showAd(Activity activity) {
        if (ad == null) return;
        MaxAd shown = ad;
        boolean click = entry.click;
        AdFill.runOnMain(() -> {
            if (listener != null) listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            if (click && listener != null) listener.onAdClicked(shown);
            ad = null;
            entry = null;
            if (listener != null) listener.onAdHidden(shown);
        });
    }
}
