// Part of the TopOn stand-in: what its interstitial (ATInterstitial) and reward video
// (ATRewardVideoAd) share. Serves the placement's stubs.AdFill entry; every callback comes on the
// main looper. Each callback goes to the listener set at that moment.
package stubs;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public abstract class ATFullscreenAd {
    private final String placementId;
    private final String format;
    private AdFill.Entry entry;
    private ATAdInfo info; // the ready ad, from its load until it closes

    protected ATFullscreenAd(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    /** Everything the ad reports when shown, before the close. */
    protected abstract void onShown(ATAdInfo shown, boolean click);

    protected abstract void onClosed(ATAdInfo shown);

    public void load() {
        AdFill.Entry found = AdFill.get(placementId);
        AdFill.runOnMain(() -> {
            if (found == null) {
                onFailed(AdError.noFill());
                return;
            }
            entry = found;
            info = new ATAdInfo(found, format);
            onLoaded();
        });
    }

    public boolean isAdReady() {
        return info != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /** Does nothing when no ad is ready. */
    public void show(Activity activity) {
        if (info == null) return;
        ATAdInfo shown = info;
        boolean click = entry.click;
        // The activity goes unused and nothing is displayed: shown and close arrive together on
        // one main-looper turn, unlike TopOn, which presents the ad full screen and closes it only
        // when dismissed.
        AdFill.runOnMain(() -> {
            onShown(shown, click);
            info = null;
            entry = null;
            onClosed(shown);
        });
    }
}
