// Stand-in for TopOn's com.anythink.splashad.api.ATSplashAd: serves the placement's stubs.AdFill
// entry; every callback comes on the main looper. The fill answers at once, so the fetch timeout
// never runs out.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import stubs.AdFill;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private AdFill.Entry entry;
    private ATAdInfo info; // the ready ad, from its load until it is dismissed

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.Entry found = AdFill.get(placementId);
        AdFill.runOnMain(() -> {
            if (found == null) {
                listener.onNoAdError(AdError.noFill());
                return;
            }
            entry = found;
            info = new ATAdInfo(found, "Splash");
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return info != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /** Does nothing when no ad is ready. */
    public void show(Activity activity, ViewGroup container) {
        // Adds nothing to the container, while TopOn's splash draws its ad into it.
        if (info == null) return;
        ATAdInfo shown = info;
        boolean click = entry.click;
        AdFill.runOnMain(() -> {
            listener.onAdShow(shown);
            if (click) listener.onAdClick(shown);
            info = null;
            entry = null;
            listener.onAdDismiss(shown, new ATSplashAdExtraInfo());
        });
    }
}
