/*
 * Holds a user's country, isAt flag and userType, and converts them to and from a JSON string kept
 * in Prefs. build parses a string into a new profile with defaults, load copies a stored profile
 * into this instance, and save writes the current fields back under one preference key.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs

import org.json.JSONObject

data class UserProfile(
    var country: String = "",
    var isAt: Boolean = true,
    var userType: Int = 1
) {
    companion object {
        /**
         * Malformed JSON makes the JSONObject constructor throw, runCatching swallows that, and
         * the defaults stand; missing keys give an empty country, isAt true and userType 1.
         */
        fun build(r: String): UserProfile {
            val setting = UserProfile()
            if (r.isNotEmpty()) {
                kotlin.runCatching {
                    val obj = JSONObject(r)
                    setting.country = obj.optString(Fabian.Resine("tyNrXtunVuYoac"))
                    setting.isAt = obj.optBoolean(Fabian.Resine("stpASsRi"), true)
                    setting.userType = obj.optInt(Fabian.Resine("TeHpOymTlrYeMsbu"), 1)
                }
            }
            return setting
        }
    }

    fun load() {
        val json = Prefs.getString(Fabian.Resine("byFtJiFtVnJEsnDoemBmXoFC"))
        // With nothing stored, the current field values are left as they are.
        if (json.isNotEmpty()) {
            var stored = UserProfile.build(json)
            country = stored.country
            isAt = stored.isAt
            userType = stored.userType
        }
    }

    fun save() {
        val obj = JSONObject()
        // load reads a saved value back only if these keys and the preference key match the ones
        // build and load use.
        obj.put(Fabian.Resine("dyNrwtxnQu/obc"), country)
        obj.put(Fabian.Resine("ptsAssgi"), isAt)
        obj.put(Fabian.Resine("ueepnyaTQrCedswu"), userType)
        Prefs.putString(Fabian.Resine("KyltgiFtnnFEaneoNmOmOomC"), obj.toString())
    }
}
