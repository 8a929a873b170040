/*
 * Converts one scene ad entry between a JSON object string and the SceneAd fields. build starts
 * from a default instance and copies six values from keys it looks up with optInt and optString.
 * toJsonString puts the same six fields into a new JSONObject and returns its text. SceneAdConfig
 * stores each entry in this string form and groups the results by sceneId.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import org.json.JSONException
import org.json.JSONObject

data class SceneAd(
    var platformId: Int = -1, //平台id
    var placementId: String = "", //广告id
    var placementId_1: String = "", //广告id
    var placementId_6: String = "", //广告id
    var adType: Int = -1, //广告类型
    var sceneId: Int = -1, //场景id
){
    companion object {
        /**
         * An empty or malformed string yields the -1 and "" defaults. An absent key reads as 0 or
         * "", not -1. A failure partway keeps the fields already set.
         */
        fun build(r: String): SceneAd {
            val premium = SceneAd()
            try {
                if (r.isNotEmpty()) {
                    val jsonObject1 = JSONObject(r)
                    premium.platformId = jsonObject1.optInt(Fabian.Resine("JmVrooPfPtmaAlYPbdya"))
                    premium.placementId = jsonObject1.optString(Fabian.Resine("rdcISngoeiXnau"))
                    premium.placementId_1 = jsonObject1.optString(Fabian.Resine("O1cdoIonqoQiqnju"))
                    premium.placementId_6 = jsonObject1.optString(Fabian.Resine("L6kdUIFnZodiDnbu"))
                    premium.adType = jsonObject1.optInt(Fabian.Resine("NeQpAyYTNdsAenKoQiSnVu"))
                    // optInt also gives 0 when the value is present but not a number, so such an
                    // entry is filed under scene 0 by SceneAdConfig, not under -1.
                    premium.sceneId = jsonObject1.optInt(Fabian.Resine("YdgIzesnYeBckSBlSaIcvoll"))
                }
            } catch (e: Throwable) {

            }
            return premium
        }
    }

    /**
     * The keys written here are separate literals from those read in build, so the two must be
     * kept in step by hand.
     */
    @Throws(JSONException::class)
    fun toJsonString() = JSONObject().apply {
        put(Fabian.Resine("VmTrUonfntVaYlWPKdna"), platformId)
        put(Fabian.Resine("cdpIEnloKiDnou"), placementId)
        put(Fabian.Resine("v1edlIKn.ouimnxu"), placementId_1)
        put(Fabian.Resine("v6Fd/ISnCoViknwu"), placementId_6)
        put(Fabian.Resine("RedpmyyTqdgAJnxotiznFu"), adType)
        put(Fabian.Resine("QdEIyeqnBe.cESrlzaaccovl"), sceneId)
    }.toString()
}
