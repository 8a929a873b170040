// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdk: the one SDK instance that
// MaxRewardedAd.getInstance takes.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }
}
