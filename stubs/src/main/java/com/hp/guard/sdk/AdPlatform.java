// Stands in for com.hp.guard.sdk.AdPlatform: maps each ad SDK's name for a network (TradPlus
// adNetworkId, TopOn networkFirmId, both as decimal text, or the MAX network name) to one shared
// platform code, returned as decimal text: the number that OfferInfo.adPlatform holds. A network
// this table doesn't list gives UNKNOWN.
package com.hp.guard.sdk;

import java.util.HashMap;
import java.util.Map;

public final class AdPlatform {
    private static final String UNKNOWN = "-1";
    private static final String ADMOB = "1";
    private static final String META = "2";
    private static final String APPLOVIN = "3";
    private static final String UNITY = "4";
    private static final String PANGLE = "5";
    private static final String MINTEGRAL = "6";

    private static final Map<String, String> TRADPLUS = new HashMap<>();
    private static final Map<String, String> TOPON = new HashMap<>();
    private static final Map<String, String> MAX = new HashMap<>();

    static {
        // network:       TradPlus id   TopOn id   MAX name
        add(META,         "1",          "1",       "Meta Audience Network");
        add(ADMOB,        "2",          "2",       "Google AdMob");
        add(APPLOVIN,     "9",          "5",       "AppLovin");
        add(UNITY,        "5",          "12",      "Unity Ads");
        add(PANGLE,       "17",         "15",      "Pangle");
        add(MINTEGRAL,    "18",         "6",       "Mintegral");
    }

    private static void add(String code, String tradPlusId, String topOnId, String maxName) {
        TRADPLUS.put(tradPlusId, code);
        TOPON.put(topOnId, code);
        MAX.put(maxName, code);
    }

    private AdPlatform() {
    }

    public static String getTPAdSource(String adNetworkId) {
        return TRADPLUS.getOrDefault(adNetworkId, UNKNOWN);
    }

    public static String getTopOnAdSource(String networkFirmId) {
        return TOPON.getOrDefault(networkFirmId, UNKNOWN);
    }

    public static String getMaxAdSource(String networkName) {
        return MAX.getOrDefault(networkName, UNKNOWN);
    }
}
