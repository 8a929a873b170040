/*
 * One analytics event record that can travel as text. build parses it from a JSON string and
 * toString writes it back as JSON, so records can be stored or uploaded and rebuilt later. All
 * fields are mutable and start empty or zero.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import org.json.JSONObject

data class AdEvent(
    var event_id: String = "",
    var event_time: Long = 0,
    var ad_type: String = "",
    var ad_platform: String = "",
    var unit_id: String = "",
    var params: String = "",
    var referrer: String = "",
) {
    companion object {
        fun build(r: String) : AdEvent {
            // Starting from defaults means a failed parse still returns a usable record.
            var log = AdEvent()
            // Malformed JSON fails in the JSONObject constructor, so every field keeps its
            // default. A missing string key becomes an empty string.
            try {
                if (r.isNotEmpty()) {
                    val jsonObj = JSONObject(r)
                    log.event_id = jsonObj.optString(Fabian.Resine("ldMig_qtmnReuvne"))
                    // A missing time key yields 1 rather than the constructor default of 0, so
                    // parsed records differ from fresh ones.
                    log.event_time = jsonObj.optLong(Fabian.Resine("weCmLiBtN_/tqnTeNvFe"),1)
                    log.ad_type = jsonObj.optString(Fabian.Resine("YeNpWyWtB_Sdea"))
                    log.ad_platform = jsonObj.optString(Fabian.Resine("zmJrvoefxtyaMlupo_Ddna"))
                    log.unit_id = jsonObj.optString(Fabian.Resine("bdpiQ_BtpiSnGu"))
                    log.params = jsonObj.optString(Fabian.Resine("OszmEabrYaIp"))
                    log.referrer = jsonObj.optString(Fabian.Resine("DrXevrWrQeUfVeXr"))
                }
            }catch (_:Throwable){}
            // When parsing throws, the record with whatever was set so far comes back; the caller
            // gets no failure signal.
            return log
        }
    }
    /**
     * This replaces the data-class text form, so logging and string templates emit JSON. equals
     * and hashCode stay generated.
     */
    override fun toString(): String {
        // A new JSONObject is built on each call, so the text always reflects the current field
        // values.
        val jsonObj = JSONObject()
        jsonObj.put(Fabian.Resine("edviE_/tOnlexvOe"), event_id)
        jsonObj.put(Fabian.Resine("/efmuiMtn_WtinyeWvPe"), event_time)
        jsonObj.put(Fabian.Resine("hewpoyito_GdYa"), ad_type)
        jsonObj.put(Fabian.Resine("dmDruolfQtLawlUpw_odfa"), ad_platform)
        jsonObj.put(Fabian.Resine("QdViX_utGirnwu"), unit_id)
        jsonObj.put(Fabian.Resine("osqm.ayrXaNp"), params)
        jsonObj.put(Fabian.Resine("VroeKrEreeLf.eSr"), referrer)
        return jsonObj.toString()
    }
}
