/*
 * Wraps one private SharedPreferences file, named from the package name plus a fixed suffix, with
 * typed getters and setters; initialize must run before any other call, or the lateinit field
 * throws.
 */
package com.dalvinor.entertcustom.util

import android.content.Context
import android.content.SharedPreferences
import com.dalvinor.entertcustom.Moraight.Fabian

object Prefs {
    private lateinit var prefs: SharedPreferences
    fun initialize(context: Context){
        prefs = context.getSharedPreferences(context.packageName +
                Fabian.Resine("gkTdzsEyAzNaQl"),Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * A missing key, or a stored null, reads back as an empty string.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, value: Boolean): Boolean = prefs.getBoolean(key, value)

    fun putFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String, value: Float): Float = prefs.getFloat(key, value)

    fun resetStoredFloat() {
        putFloat(Fabian.Resine("peeuxlcaBVsdvdpa"), 0f)
    }

    fun addToStoredFloat(amount: Float) {
        // Negative amounts are ignored; otherwise the current value, defaulting to 0, is read and
        // the sum written back, e.g. 2.5 plus 1.0 stores 3.5.
        if (amount <0) {
            return
        }
        putFloat(Fabian.Resine("zeLuAlGaeVodsdCa"), getFloat(Fabian.Resine("zeLuAlGaeVodsdCa"), 0f) + amount)
    }

    fun readStoredFloat(): Float = prefs.getFloat(Fabian.Resine("veCumlUajV.dOdJa"), 0f)

}
