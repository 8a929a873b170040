/*
 * Keeps the device's androidId and stores it in Prefs as a small JSON string. save writes it and
 * load restores it through build; toString supplies the text of the log line that load writes.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs
import org.json.JSONObject

class DeviceConfig {
    companion object {
        /**
         * Never throws. Malformed JSON is swallowed and yields an empty androidId.
         */
        fun build(r: String): DeviceConfig {
            val data = DeviceConfig()
            if (r.isNotEmpty()) {
                runCatching {
                    val item = JSONObject(r)
                    item.optString(Fabian.Resine("idYIKd/ihoJrEdqnia")).apply {
                        data.androidId = this
                    }
                }
            }
            return data
        }
    }
    /**
     * Stays empty until load finds a stored non-empty value or a caller sets it.
     */
    var androidId: String = ""


    fun load(){
        val r= Prefs.getString(Fabian.Resine("Dg/iPfanUokCUeZcMiXvkeOD"))
        if (r.isNotEmpty()){
            build(r=r).apply {
                // Only a non-empty stored id replaces the current one, so an empty saved value
                // never clears it.
                if (this.androidId.isNotEmpty()){
                    this@DeviceConfig.androidId=this.androidId
                }
            }
        }

        //日志//
        Decity.intition(Fabian.Resine("DpWSEejlmgjouodG"),""+this)
    }

    /**
     * An empty id is saved too, and load later skips it instead of clearing the field.
     */
    fun save(){
        JSONObject().apply {
            put(Fabian.Resine("ldbIadbiMocrddinUa"), androidId)
        }.run {
            Prefs.putString(Fabian.Resine("DgBiSfvneokCleecsiqvIelD"), this.toString())
        }
    }

    override fun toString(): String {
        return  Fabian.Resine("ZgGidfenPotCEeFcUiZvseID") + "('$androidId')"
    }
}
