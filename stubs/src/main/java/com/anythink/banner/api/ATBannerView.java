// Stand-in for TopOn's com.anythink.banner.api.ATBannerView: serves the placement's stubs.AdFill
// entry; every callback comes on the main looper. A loaded banner that sits in a parent reports its
// impression (and a click where the entry says so). It never refreshes or closes by itself.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import stubs.AdFill;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo info; // the loaded ad

    public ATBannerView(Context context) {
        super(context);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** The stand-in serves one size, so the extras change nothing. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.Entry found = AdFill.get(placementId);
        AdFill.runOnMain(() -> {
            if (found == null) {
                if (listener != null) listener.onBannerFailed(AdError.noFill());
                return;
            }
            info = new ATAdInfo(found, "Banner");
            if (listener != null) listener.onBannerLoaded();
            if (getParent() != null && listener != null) {
                listener.onBannerShow(info);
                if (found.click) listener.onBannerClicked(info);
            }
        });
    }

    /** Drops the listener, so nothing is heard from this banner again. */
    public void destroy() {
        listener = null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }
}
