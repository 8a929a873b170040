/*
 * Holds a payload and its nonce as raw strings parsed from JSON; ReferrerContent builds one from
 * its nested source field. Decoding either value is left to the caller.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import org.json.JSONObject

data class EncryptedSource(var data: String = "", var nonce: String = "") {
    companion object {
        /**
         * Never throws. Invalid JSON or missing keys leave data and nonce as "".
         */
        fun build(r: String): EncryptedSource {
            // Starting empty means any failure returns a blank pair.
            val e = EncryptedSource()
            if (r.isNotEmpty()) {
                runCatching {
                    val item = JSONObject(r)
                    item.optString(Fabian.Resine("DaQtoakd")).apply {
                        e.data = this
                    }
                    item.optString(Fabian.Resine("AemcunPoan")).apply {
                        e.nonce = this
                    }
                }
            }
            return e
        }
    }
}
