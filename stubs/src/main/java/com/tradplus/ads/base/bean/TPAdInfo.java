// Stands in for TradPlus's com.tradplus.ads.base.bean.TPAdInfo: what the SDK tells about one ad.
package com.tradplus.ads.base.bean;

import java.util.UUID;

import stubs.AdFill;

public class TPAdInfo {
    /** The network's id, as decimal text. */
    public String adNetworkId;
    /** The network's ad source (placement) id. */
    public String adSourceId;
    /** A name for the ad source. */
    public String adSourceName;
    /** Price per thousand impressions, in dollars, as text. */
    public String ecpm;
    public String ecpmPrecision;
    /** A fresh id for each load. */
    public String requestId;
    /** The ad's format, e.g. "interstitial". */
    public String placementAdType;

    /** The ad a load of a listed placement gets from the fill table. */
    public TPAdInfo(AdFill.Entry entry, String placementAdType) {
        this.adNetworkId = entry.network;
        this.adSourceId = entry.sourceId;
        this.adSourceName = "source-" + entry.sourceId;
        this.ecpm = String.valueOf(entry.price);
        this.ecpmPrecision = "exact";
        this.requestId = UUID.randomUUID().toString();
        this.placementAdType = placementAdType;
    }
}
