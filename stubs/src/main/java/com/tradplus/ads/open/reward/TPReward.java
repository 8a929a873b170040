// Stands in for TradPlus's com.tradplus.ads.open.reward.TPReward: a reward ad served from the fill
// table, with the flow that stubs.TPFullscreenAd shares with TPInterstitial. A show reports the
// impression, a click where the table says so, the reward, then the close.
package com.tradplus.ads.open.reward;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.TPFullscreenAd;

public class TPReward extends TPFullscreenAd<RewardAdListener> {
    public TPReward(Context context, String adUnitId) {
        super(adUnitId, "rewarded-video");
    }

    @Override
    protected void onLoaded(RewardAdListener listener, TPAdInfo info) {
        listener.onAdLoaded(info);
    }

    @Override
    protected void onFailed(RewardAdListener listener, TPAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onShown(RewardAdListener listener, TPAdInfo info, boolean click) {
        listener.onAdImpression(info);
        if (click) listener.onAdClicked(info);
        listener.onAdReward(info);
    }

    @Override
    protected void onClosed(RewardAdListener listener, TPAdInfo info) {
        listener.onAdClosed(info);
    }
}
