// Part of the TradPlus stand-in: what its interstitial (TPInterstitial) and reward (TPReward) ads
// share. An ad served from the fill table (stubs.AdFill): a listed placement loads, an unlisted one
// fails with no fill; the ad is ready from its load until it closes; a show reports what the ad
// reports (the impression, a click where the table says so, a reward ad's reward), then the close.
// Every callback comes on the main looper.
package stubs;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public abstract class TPFullscreenAd<L> {
    private final String adUnitId;
    private final String format;
    private L listener;
    private LoadAdEveryLayerListener layerListener;
    private AdFill.Entry entry;
    private TPAdInfo loaded;

    protected TPFullscreenAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    protected abstract void onLoaded(L listener, TPAdInfo info);

    protected abstract void onFailed(L listener, TPAdError error);

    /** Everything the ad reports when shown, before the close. */
    protected abstract void onShown(L listener, TPAdInfo info, boolean click);

    protected abstract void onClosed(L listener, TPAdInfo info);

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        this.layerListener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        AdFill.Entry filled = AdFill.get(adUnitId);
        AdFill.runOnMain(() -> {
            L l = listener;
            LoadAdEveryLayerListener layers = layerListener;
            if (layers != null) layers.onAdStartLoad(adUnitId);
            if (filled == null) {
                if (l != null) onFailed(l, new TPAdError(TPAdError.NO_FILL, "no fill"));
                if (layers != null) layers.onAdAllLoaded(false);
                return;
            }
            entry = filled;
            loaded = new TPAdInfo(filled, format);
            if (l != null) onLoaded(l, loaded);
            if (layers != null) layers.onAdAllLoaded(true);
        });
    }

    public void showAd(Activity activity, String sceneId) {
        TPAdInfo shown = loaded;
        if (shown == null) return;
        boolean click = entry.click;
        // Both activity and sceneId go unused and nothing is displayed: the shown callbacks and
        // the close arrive together on one main-looper turn, unlike TradPlus, which presents the
        // ad full screen and reports the close only when the person dismisses it.
        AdFill.runOnMain(() -> {
            L l = listener;
            if (l == null) return;
            onShown(l, shown, click);
            loaded = null;
            onClosed(l, shown);
        });
    }

    public void onDestroy() {
        listener = null;
        layerListener = null;
        loaded = null;
    }
}
