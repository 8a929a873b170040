// Part of the AppLovin MAX stand-in: what its interstitial, app-open and rewarded ads share. Serves the
// ad unit's stubs.AdFill entry; every callback comes on the main looper.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import stubs.AdFill;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private AdFill.Entry entry;
    private MaxAd ad; // the ready ad, from its load until it is hidden

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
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

    /** Shown, revenue, a click where the entry says so, then hidden. Does nothing when no ad is ready. */
    void show() {
        if (ad == null) return;
        MaxAd shown = ad;
        boolean click = entry.click;
        AdFill.runOnMain(() -> {
            if (listener != null) listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            if (click && listener != null) listener.onAdClicked(shown);
            beforeHidden(shown);
            ad = null;
            entry = null;
            if (listener != null) listener.onAdHidden(shown);
        });
    }

    void beforeHidden(MaxAd shown) {
    }

    /** Drops the ad and the listeners, so nothing is heard from this instance again. */
    public void destroy() {
        listener = null;
        revenueListener = null;
        ad = null;
        entry = null;
    }
}
