// Stands in for com.google.android.gms.ads.identifier.AdvertisingIdClient: the device's advertising
// id, which needs a device with Play services. Here it is a random id that stays the same for the
// process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    /**
     * Unlike Play services, this never throws and may run on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ID);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
