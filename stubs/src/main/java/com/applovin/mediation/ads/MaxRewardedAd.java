// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd (see MaxFullscreenAd): the reward
// comes before the ad is hidden. getInstance gives a new ad object on each call (the SDK keeps one per
// ad unit).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Context context) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show();
    }

    @Override
    void beforeHidden(MaxAd shown) {
        if (listener != null) ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward());
    }
}
