// Not a stand-in for an outside class: the fill table that the ad SDK stand-ins (TradPlus, TopOn,
// AppLovin MAX) serve their ads from. The example or a test lists placements here.
package stubs;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFill {

    /** What one listed placement serves. */
    public static final class Entry {
        public final String network;
        public final String sourceId;
        public final double price;
        public final boolean click;

        public Entry(String network, String sourceId, double price, boolean click) {
            this.network = network;
            this.sourceId = sourceId;
            this.price = price;
            this.click = click;
        }
    }

    private static final Map<String, Entry> TABLE = new ConcurrentHashMap<>();

    private AdFill() {
    }

    /** placement id -> network id (TradPlus/TopOn, decimal text) or network name (MAX), ad source id
     *  (MAX: creative id), price (ecpm; MAX: revenue), whether the person clicks when shown. */
    public static void put(String placementId, String network, String sourceId, double price, boolean click) {
        TABLE.put(placementId, new Entry(network, sourceId, price, click));
    }

    /** The entry of a placement, or null when it is not listed (the load then has no fill). */
    public static Entry get(String placementId) {
        return placementId == null ? null : TABLE.get(placementId);
    }

    public static void clear() {
        TABLE.clear();
    }

    /** Posts r to the main looper, where the SDKs deliver every callback. */
    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
