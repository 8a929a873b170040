/*
 * Each public function turns its arguments into one event and passes them to report. report adds
 * the event to the Excreosion batch, logs it through Decibstort, and asks Insket to push when no
 * upload is running and events wait. The functions only pick the EventCodes code and which Sipeive
 * keys to fill. Integer platforms become decimal strings, and optional arguments that are null are
 * dropped rather than sent empty.
 */
package com.dalvinor.entertcustom.Fatemplish.Irritaastage

import com.dalvinor.entertcustom.Decibstort
import com.dalvinor.entertcustom.EventCodes
import com.dalvinor.entertcustom.Excreosion
import com.dalvinor.entertcustom.Sipeive

/**
 * The event reports. Each report is one event: its EventCodes code under EVENT_ID and its arguments
 * under the matching Sipeive keys. platform is the mediation platform (2 TopOn, 3 MAX, 4 TradPlus),
 * adPlatform the ad network's code. Codes: 100xx SDK init, 401xx the SDK's own request and
 * all-layers events, 402xx the load flow, 403xx the show flow, 5xxxx the offer checks. Runs on the
 * caller's thread.
 */
object Minimovice {

    // Right after the TradPlus SDK starts
    fun accear() {
        // Only the platform is sent, fixed to "4", the TradPlus code.
        report(EventCodes.Z_10000, Sipeive.PLATFORM to "4")
    }

    // The SDK starts a request
    fun memoical(unitId: String, adType: String) {
        // Carries only unit id and ad type; unlike the load events, it has no platform key.
        report(EventCodes.Z_40101, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType)
    }

    // Every layer loaded
    fun Heliheap(unitId: String, adType: String, platform: Int) {
        // The Int platform is sent as its decimal string, so 2 becomes "2".
        report(EventCodes.Z_40102, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.PLATFORM to "$platform")
    }

    // First load attempt starts
    fun motidusk(unitId: String, adType: String, platform: Int) {
        report(EventCodes.Z_40201, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.PLATFORM to "$platform")
    }

    // A retry starts
    fun starap(unitId: String, adType: String, platform: Int, retryNumber: String) {
        // retryNumber arrives already as a string and is passed through unchanged.
        report(
            EventCodes.Z_40202, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.PLATFORM to "$platform",
            Sipeive.RETRY_NUMBER to retryNumber
        )
    }

    /**
     * Reports Z_40203 with the request id, ad source, network code, platform, price and offer of
     * one load.
     */
    fun Tauntequate(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String, platform: Int,
        ecpm: String, ecpmPrecision: String, offer: String
    ) {
        report(
            EventCodes.Z_40203, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.REQUEST_ID to requestId,
            Sipeive.SOURCE_ID to sourceId, Sipeive.AD_PLATFORM to adPlatform, Sipeive.PLATFORM to "$platform",
            Sipeive.ECPM to ecpm, Sipeive.OFFER to offer
        )
    }

    // Load failed, a retry follows
    fun curttion(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) {
        // Z_40204 here and Z_40205 in prevengent carry the same keys, so only the code tells a
        // retried failure from a final one.
        report(
            EventCodes.Z_40204, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.PLATFORM to "$platform",
            Sipeive.ERROR_CODE to errorCode, Sipeive.ERROR_MSG to errorMsg
        )
    }

    // Load failed for good
    fun prevengent(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) {
        report(
            EventCodes.Z_40205, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.PLATFORM to "$platform",
            Sipeive.ERROR_CODE to errorCode, Sipeive.ERROR_MSG to errorMsg
        )
    }

    // Impression; limitOffer ("1"/"0") only from the loaders that check the limit list
    fun sceptative(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String, platform: Int,
        ecpm: String, ecpmPrecision: String, offer: String, limitOffer: String? = null
    ) {
        // When limitOffer is null, the let gives null and report drops that pair, so the key is
        // absent rather than empty.
        report(
            EventCodes.Z_40301, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.REQUEST_ID to requestId,
            Sipeive.SOURCE_ID to sourceId, Sipeive.AD_PLATFORM to adPlatform, Sipeive.PLATFORM to "$platform",
            Sipeive.ECPM to ecpm, Sipeive.OFFER to offer, limitOffer?.let { Sipeive.LIMIT_OFFER to it }
        )
    }

    // Impression revenue
    fun Preous(unitId: String, adType: String, adPlatform: String, platform: Int, ecpm: String, ecpmPrecision: String) {
        report(
            EventCodes.Z_40302, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.AD_PLATFORM to adPlatform,
            Sipeive.PLATFORM to "$platform", Sipeive.ECPM to ecpm
        )
    }

    // Click; limitOffer as in sceptative
    fun Crerce(
        unitId: String, adType: String, requestId: String, adPlatform: String, platform: Int, offer: String,
        limitOffer: String? = null
    ) {
        // Uses the same null handling as sceptative: without limitOffer, the event has no
        // LIMIT_OFFER key.
        report(
            EventCodes.Z_40303, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.REQUEST_ID to requestId,
            Sipeive.AD_PLATFORM to adPlatform, Sipeive.PLATFORM to "$platform", Sipeive.OFFER to offer,
            limitOffer?.let { Sipeive.LIMIT_OFFER to it }
        )
    }

    // Close
    fun indnce(unitId: String, adType: String, adPlatform: String, platform: Int) {
        // The close event carries no request id, price or offer, only the unit, type, network and
        // platform.
        report(
            EventCodes.Z_40304, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.AD_PLATFORM to adPlatform,
            Sipeive.PLATFORM to "$platform"
        )
    }

    // Show failed or no ad ready
    fun Noctture(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) {
        report(
            EventCodes.Z_40305, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.PLATFORM to "$platform",
            Sipeive.ERROR_CODE to errorCode, Sipeive.ERROR_MSG to errorMsg
        )
    }

    // Combination show: the interstitial candidate
    fun interpexhale(
        unitId: String, adType: String, sourceId: String, adPlatform: String, ecpm: String, ecpmPrecision: String,
        offer: String
    ) {
        // Neither combination event sends a platform key. comicistic has the same keys and differs
        // only in its code, Z_40311.
        report(
            EventCodes.Z_40310, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.SOURCE_ID to sourceId,
            Sipeive.AD_PLATFORM to adPlatform, Sipeive.ECPM to ecpm, Sipeive.OFFER to offer
        )
    }

    // Combination show: the reward candidate
    fun comicistic(
        unitId: String, adType: String, sourceId: String, adPlatform: String, ecpm: String, ecpmPrecision: String,
        offer: String
    ) {
        report(
            EventCodes.Z_40311, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.SOURCE_ID to sourceId,
            Sipeive.AD_PLATFORM to adPlatform, Sipeive.ECPM to ecpm, Sipeive.OFFER to offer
        )
    }

    // The offers a scene's price ranking held back by the limit list
    fun Simplanism(sceneId: String, adType: String, offers: List<String>) {
        // offers.toString() gives the list's bracketed form, for example [a, b]; an empty list
        // gives [].
        report(EventCodes.Z_50200, Sipeive.SCENE_ID to sceneId, Sipeive.AD_TYPE to adType, Sipeive.LIMIT_OFFER to offers.toString())
    }

    // An impression's offer, before the limit check
    fun Execiler(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String, platform: Int,
        offer: String, limit: Int, createFile: Boolean
    ) {
        // Here LIMIT_OFFER carries the numeric limit as text, and createFile becomes "1" or "0".
        // Neoclarcel sends the same keys under Z_50510.
        report(
            EventCodes.Z_50505, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.REQUEST_ID to requestId,
            Sipeive.SOURCE_ID to sourceId, Sipeive.AD_PLATFORM to adPlatform, Sipeive.PLATFORM to "$platform",
            Sipeive.OFFER to offer, Sipeive.LIMIT_OFFER to "$limit", Sipeive.CREATE_FILE to if (createFile) "1" else "0"
        )
    }

    // An impression's offer with the limit check's result
    fun Neoclarcel(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String, platform: Int,
        offer: String, limit: Int, createFile: Boolean
    ) {
        report(
            EventCodes.Z_50510, Sipeive.UNIT_ID to unitId, Sipeive.AD_TYPE to adType, Sipeive.REQUEST_ID to requestId,
            Sipeive.SOURCE_ID to sourceId, Sipeive.AD_PLATFORM to adPlatform, Sipeive.PLATFORM to "$platform",
            Sipeive.OFFER to offer, Sipeive.LIMIT_OFFER to "$limit", Sipeive.CREATE_FILE to if (createFile) "1" else "0"
        )
    }

    // Batches the event, logs it to analytics, and starts an upload when none runs and events wait
    private fun report(eventId: String, vararg args: Pair<String, String>?) {
        // The time is read once, so the batched record and the analytics log share the same
        // timestamp.
        val eventTime = System.currentTimeMillis()
        // Nulls from the optional let calls are removed here, before either consumer sees the
        // pairs.
        val pairs = args.filterNotNull().toTypedArray()
        // EVENT_ID is placed first, followed by the arguments in call order.
        Excreosion.addEvent(listOf(Sipeive.EVENT_ID to eventId) + pairs, eventTime)
        Decibstort.Disity(eventId, eventTime, *pairs)
        // Checking pushing first keeps a second push from starting while one is already running.
        if (!Excreosion.pushing.get() && Excreosion.currentList.isNotEmpty()) Insket.pushEvents()
    }
}
