// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAppOpenAd (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub runs display, revenue, any click and hide at once, unlike MAX, where the ad stays
     * up until the user closes it.
     */
    public void showAd() {
        show();
    }
}
