/*
 * Keeps scene ad entries grouped by scene id and moves them between memory and Prefs. save writes
 * every entry as a string inside one JSON array. build turns such text back into a fresh grouped
 * map, and load swaps that map in for the current one. Because build reports no error, a caller
 * cannot tell stored but unreadable data from an empty store.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds stored ads keyed by scene id. Within each list, entries keep the order in which they were
 * read.
 */
data class SceneAdConfig(
    var sceneAdList: HashMap<Int, MutableList<SceneAd>> = hashMapOf()
) {
    companion object {
        /**
         * Any parse error is swallowed. The result is then empty, or holds only the scenes grouped
         * before the failure.
         */
        fun build(r: String): SceneAdConfig {
            var log = SceneAdConfig()
            try {
                if (r.isNotEmpty()) {
                    Decity.femalergeous(
                        Fabian.Resine("u Zrx TtKsSibLsdSAJeOnYegcHS") + r
                    )
                    val jsonObj = JSONObject(r)
                    val pArray = jsonObj.optJSONArray(Fabian.Resine("ptSsSieLqdBa"))
                    // Groups the stored ads by their scene id
                    for (index in 0 until (pArray?.length() ?: 0)) {
                        val r = pArray?.getString(index) ?: ""
                        val sceneAd = SceneAd.build(r)
                        // For entries with sceneId 3, 5, 3 in that order, the map ends as 3 →
                        // [first, third] and 5 → [second].
                        val sceneAds = log.sceneAdList[sceneAd.sceneId] ?: mutableListOf()
                        sceneAds.add(sceneAd)
                        log.sceneAdList[sceneAd.sceneId] = sceneAds
                    }
                }
            } catch (_: Throwable) {
            }
            return log
        }
    }
    fun load() {
        val r = Prefs.getString(Fabian.Resine("ytZsuieLMduAZejnweIcRS"))
        // An empty stored string leaves the current map untouched, while unreadable non-empty data
        // replaces it with an empty map.
        if (r.isNotEmpty()) {
            sceneAdList = build(r).sceneAdList
        }
    }
    fun save() {
        val jsonObj = JSONObject()
        val pArray = JSONArray()
        // All scenes are flattened into one array. Order across scenes follows HashMap iteration,
        // and grouping depends on each entry's sceneId when read back.
        sceneAdList.entries.forEach { entry ->
            entry.value.forEach { log ->
                pArray.put(log.toJsonString())
            }
        }
        // Elements are the strings from toJsonString, not nested objects. build reads each back
        // with getString and parses it again with SceneAd.build.
        jsonObj.put(Fabian.Resine("OtTsNieLudSa"), pArray)
        Prefs.putString(Fabian.Resine("MtosViYLudYAkeUnAeuchS"), jsonObj.toString())
    }
}
