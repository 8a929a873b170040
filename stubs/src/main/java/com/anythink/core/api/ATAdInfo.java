// Stand-in for TopOn's com.anythink.core.api.ATAdInfo: the info of one loaded ad, built from its
// stubs.AdFill entry.
package com.anythink.core.api;

import stubs.AdFill;

public class ATAdInfo {
    private final int networkFirmId;
    private final String adsourceId;
    private final double ecpm;
    private final String topOnAdFormat;

    public ATAdInfo(AdFill.Entry entry, String topOnAdFormat) {
        this.networkFirmId = Integer.parseInt(entry.network);
        this.adsourceId = entry.sourceId;
        this.ecpm = entry.price;
        this.topOnAdFormat = topOnAdFormat;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    /** The fill table names no network, so the name comes from the ad source. */
    public String getNetworkName() {
        return "source-" + adsourceId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public Double getPublisherRevenue() {
        return ecpm / 1000;
    }

    public String getCurrency() {
        // Always USD in this stub; TopOn reports the currency of the publisher's account, which
        // need not be USD.
        return "USD";
    }

    /** No scenario is ever entered, so it is empty. */
    public String getScenarioId() {
        return "";
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }
}
