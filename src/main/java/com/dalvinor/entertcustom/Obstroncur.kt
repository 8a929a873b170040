/*
 * Loader callbacks record each loaded ad through the three platform functions, which store the
 * ad's info and its source's offer together. Show and close handlers remove those entries again,
 * and other code reads them back by placement or by source.
 */
package com.dalvinor.entertcustom

import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.dalvinor.entertcustom.Moraight.Decity
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * Per mediation platform (2 TopOn, 3 MAX, 4 TradPlus): the ad info of each placement whose loaded ad
 * is not shown yet, and the offer of each ad source, keyed by the source id (TradPlus adSourceId, TopOn
 * adsourceId, MAX creativeId). Used on the thread of the ad callbacks (main).
 */
object Obstroncur {

    /**
     * The outer key is the platform code and the inner key the placement id. Values are each
     * platform's own info objects, hence Any.
     */
    private val placementInfos = HashMap<Int, HashMap<String, Any>>()

    /**
     * Maps platform code to source id to offer. A null source id is stored under "", so all
     * sources without an id share one slot.
     */
    private val sourceOffers = HashMap<Int, HashMap<String, String>>()

    // The source's recorded offer, "" when none is recorded
    fun Detecpoint(sourceId: String, platform: Int): String {
        return sourceOffers[platform]?.get(sourceId) ?: ""
    }

    // The info recorded at the placement's last load, null once its ad has been shown; the caller
    // casts it to its platform's type
    fun Textilrdsman(placementId: String, platform: Int): Any? {
        // Also returns null when the platform has never recorded anything.
        return placementInfos[platform]?.get(placementId)
    }

    fun Grateaster(unitId: String, info: TPAdInfo) {
        record(4, unitId, info, info.adSourceId, info.adSourceName)
    }

    fun Corruratus(unitId: String, info: ATAdInfo) {
        record(2, unitId, info, info.adsourceId, info.networkName)
    }

    fun Salinloath(unitId: String, ad: MaxAd) {
        record(3, unitId, ad, ad.creativeId, ad.networkName)
    }

    // The ad shown: its placement's info is recorded again on its next load
    fun Assueter(placementId: String, sourceId: String, platform: Int) {
        Decity.femalergeous("ad shown: placement $placementId, source $sourceId, platform $platform")
        placementInfos[platform]?.remove(placementId)
    }

    // The ad closed: its source's offer is recorded again on its next load
    fun Existate(sourceId: String, platform: Int) {
        sourceOffers[platform]?.remove(sourceId)
    }

    /**
     * A later load for the same placement or source overwrites the earlier entry, and a null offer
     * is stored as "".
     */
    private fun record(platform: Int, placementId: String, info: Any, sourceId: String?, offer: String?) {
        placementInfos.getOrPut(platform) { HashMap() }[placementId] = info
        sourceOffers.getOrPut(platform) { HashMap() }[sourceId ?: ""] = offer ?: ""
    }
}
