// Stand-in for TopOn's com.anythink.rewardvideo.api.ATRewardVideoAd: serves the placement's
// stubs.AdFill entry; every callback comes on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import stubs.AdFill;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private AdFill.Entry entry;
    private ATAdInfo info; // the ready ad, from its load until it closes

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.Entry found = AdFill.get(placementId);
        AdFill.runOnMain(() -> {
            if (found == null) {
                if (listener != null) listener.onRewardedVideoAdFailed(AdError.noFill());
                return;
            }
            entry = found;
            info = new ATAdInfo(found, "RewardedVideo");
            if (listener != null) listener.onRewardedVideoAdLoaded();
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
            if (listener != null) listener.onRewardedVideoAdPlayStart(shown);
            if (click && listener != null) listener.onRewardedVideoAdPlayClicked(shown);
            if (listener != null) listener.onRewardedVideoAdPlayEnd(shown);
            if (listener != null) listener.onReward(shown);
            info = null;
            entry = null;
            if (listener != null) listener.onRewardedVideoAdClosed(shown);
        });
    }
}
