// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd: serves the ad unit's
// stubs.AdFill entry; every callback comes on the main looper. getInstance gives a new ad object on
// each call (the SDK keeps one per ad unit).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import stubs.AdFill;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private AdFill.Entry entry;
    private MaxAd ad; // the ready ad, from its load until it is hidden

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Context context) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
            if (listener != null) listener.onUserRewarded(shown, new MaxReward());
            ad = null;
            entry = null;
            if (listener != null) listener.onAdHidden(shown);
        });
    }
}
