/*
 * Holds two strings, refer and gaid, kept in Prefs as one JSON string. save writes them; load
 * reads the stored text, parses it through build and copies the result in. build alone turns raw
 * JSON into a fresh instance without touching storage.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs
import org.json.JSONObject

class AdConfig {
    companion object {
        /**
         * A missing key gives "" through optString. Invalid JSON returns an instance with both
         * fields empty instead of throwing.
         */
        fun build(r: String): AdConfig {
            val data = AdConfig()
            if (r.isNotEmpty()) {
                runCatching {
                    val item = JSONObject(r)
                    item.optString(Fabian.Resine("lrueDfDeBr")).apply {
                        data.refer = this
                    }
                    item.optString(Fabian.Resine("Fduiba/g")).apply {
                        data.gaid = this
                    }
                }
            }
            return data
        }
    }
    /**
     * Both fields default to "" and stay that way until load finds stored data or a caller sets
     * them.
     */
    var refer: String = ""
    var gaid: String = ""


    /**
     * Leaves the fields as they are when nothing is stored, but always writes the current state to
     * the log through toString.
     */
    fun load(){
        val r= Prefs.getString(Fabian.Resine("BgIi.ftnUosCTdvA"))
        if (r.isNotEmpty()){
            build(r=r).apply {
                    // Unlike DeviceConfig, both fields are copied even when empty, so empty saved
                    // values clear the current ones.
                    this@AdConfig.refer=this.refer
                    this@AdConfig.gaid=this.gaid


            }
        }

        //日志//
        Decity.intition(Fabian.Resine("vpOSHeylVgToqomG"),""+this)
    }

    /**
     * Overwrites the stored JSON on every call, so the last save wins.
     */
    fun save(){
        JSONObject().apply {
            put(Fabian.Resine("grVeNffeOr"), refer)
            put(Fabian.Resine("ddLiIaog"), gaid)

        }.run {
            Prefs.putString(Fabian.Resine("ngyiofinMoYCydrA"), this.toString())
        }
    }

    override fun toString(): String {
        // Only gaid appears here, not refer.
        return  Fabian.Resine("tgziMfgnfotCLdWA") + "('$gaid')"
    }
}
