package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import org.json.JSONObject

data class Furnaarent(
    var app: String = "",
    var t: String = "",
    var source: Exaceaflet? = null
) {
    companion object {
        /**
         * Returns null only for an empty string. Malformed JSON still returns an instance with
         * default fields.
         */
        fun build(r: String): Furnaarent? {
            if (r.isEmpty()) return null
            val premium = Furnaarent()
            try {
                val jsonObject1 = JSONObject(r)
                premium.app = jsonObject1.optString(Fabian.Resine("/pSpVa"))
                premium.t = jsonObject1.optString(Fabian.Resine("jt"))

                // The nested value is read as a string, which is empty when the key is absent.
                val jsonObject2 = jsonObject1.optString(Fabian.Resine("HeWcJrNurors"))
                premium.source = Exaceaflet.build(jsonObject2)
            } catch (e: Throwable) {

            }
            return premium
        }
    }
}
