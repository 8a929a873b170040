// Stand-in for TopOn's com.anythink.rewardvideo.api.ATRewardVideoAd: the flow that
// stubs.ATFullscreenAd shares with ATInterstitial. A show reports the play start, a click where the
// table says so, the play end and the reward, then the close.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import stubs.ATFullscreenAd;

public class ATRewardVideoAd extends ATFullscreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId, "RewardedVideo");
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void onShown(ATAdInfo shown, boolean click) {
        if (listener != null) listener.onRewardedVideoAdPlayStart(shown);
        if (click && listener != null) listener.onRewardedVideoAdPlayClicked(shown);
        if (listener != null) listener.onRewardedVideoAdPlayEnd(shown);
        if (listener != null) listener.onReward(shown);
    }

    @Override
    protected void onClosed(ATAdInfo shown) {
        if (listener != null) listener.onRewardedVideoAdClosed(shown);
    }
}
