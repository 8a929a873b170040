// Stand-in for TopOn's com.anythink.core.api.ATAdStatusInfo: what checkAdStatus() returns.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    /** The ready ad's info, null when no ad is ready. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
