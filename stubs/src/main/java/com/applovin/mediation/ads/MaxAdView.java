// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView (banner): serves the ad unit's
// stubs.AdFill entry; every callback comes on the main looper. A loaded banner that sits in a parent
// reports its impression (onAdDisplayed), its revenue, and a click where the entry says so. After
// destroy() it reports nothing more.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import stubs.AdFill;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Loads once and never again, unlike MAX, whose banner refreshes on its own.
     */
    public void loadAd() {
        AdFill.Entry found = AdFill.get(adUnitId);
        AdFill.runOnMain(() -> {
            if (listener == null) return;
            if (found == null) {
                listener.onAdLoadFailed(adUnitId, MaxError.noFill());
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, found);
            listener.onAdLoaded(ad);
            if (getParent() != null && listener != null) {
                listener.onAdDisplayed(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                if (found.click && listener != null) listener.onAdClicked(ad);
            }
        });
    }

    /**
     * Only drops the listeners; MAX's destroy also frees the banner's ad.
     */
    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
