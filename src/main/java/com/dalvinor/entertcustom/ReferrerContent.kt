/*
 * Parses a referrer JSON string into an app value, a t value and a nested EncryptedSource. Once
 * parsing reaches the nested field, source is always set, even when the field is absent.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import org.json.JSONObject

data class ReferrerContent(
    var app: String = "",
    var t: String = "",
    var source: EncryptedSource? = null
) {
    companion object {
        /**
         * Returns null only for an empty string. Malformed JSON still returns an instance with
         * default fields.
         */
        fun build(r: String): ReferrerContent? {
            if (r.isEmpty()) return null
            val premium = ReferrerContent()
            try {
                val jsonObject1 = JSONObject(r)
                premium.app = jsonObject1.optString(Fabian.Resine("/pSpVa"))
                premium.t = jsonObject1.optString(Fabian.Resine("jt"))

                // The nested value is read as a string, which is empty when the key is absent.
                val jsonObject2 = jsonObject1.optString(Fabian.Resine("HeWcJrNurors"))
                // EncryptedSource.build returns an empty pair for "", so source is non-null here
                // even when the key is missing.
                premium.source = EncryptedSource.build(jsonObject2)
            } catch (e: Throwable) {

            }
            return premium
        }
    }
}
