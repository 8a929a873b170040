// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (an interface in the SDK): one loaded ad,
// built from its stubs.AdFill entry.
package com.applovin.mediation;

import stubs.AdFill;

public class MaxAd {
    private final String adUnitId;
    private final AdFill.Entry entry;

    public MaxAd(String adUnitId, AdFill.Entry entry) {
        this.adUnitId = adUnitId;
        this.entry = entry;
    }

    public String getNetworkName() {
        return entry.network;
    }

    public String getCreativeId() {
        return entry.sourceId;
    }

    /** The fill table names no network placement, so it is the ad unit's own id. */
    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return entry.price;
    }

    /**
     * Always "exact" here; MAX may also report "estimated" or "publisher_defined".
     */
    public String getRevenuePrecision() {
        return "exact";
    }
}
