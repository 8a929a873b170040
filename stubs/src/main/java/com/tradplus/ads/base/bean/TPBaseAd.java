// Stands in for TradPlus's com.tradplus.ads.base.bean.TPBaseAd: the network's ad object that a
// splash load hands over.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
