// Stands in for TradPlus's com.tradplus.ads.open.TradPlusSdk: starting the SDK. Init always
// succeeds; the init listener hears it on the main looper, whether it is set before or after
// initSdk, and once.
package com.tradplus.ads.open;

import android.content.Context;

import stubs.AdFill;

public class TradPlusSdk {

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static boolean inited;
    private static TradPlusInitListener initListener;

    public static void setDebugMode(boolean debug) {
    }

    public static void initSdk(Context context, String appId) {
        inited = true;
        AdFill.runOnMain(TradPlusSdk::deliverInit);
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
        if (inited) {
            AdFill.runOnMain(TradPlusSdk::deliverInit);
        }
    }

    private static void deliverInit() {
        TradPlusInitListener listener = initListener;
        initListener = null;
        if (listener != null) {
            listener.onInitSuccess();
        }
    }
}
