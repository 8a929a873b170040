/*
 * Checks the reports around a TradPlus interstitial driven through Judicoal with JudicoalTest's
 * Loads and Shows listeners. It covers their codes in the Excreosion batch or among uploads, their
 * FirebaseAnalytics logs, the offer Obstroncur records per source, and the limit flag the
 * impression carries. load and show each wait on the heard callback, so the tests always run them
 * in that order. eventsOf is shared with SketcerialTest.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Insket
import com.dalvinor.entertcustom.JudicoalTest.Loads
import com.dalvinor.entertcustom.JudicoalTest.Shows
import com.dalvinor.entertcustom.Moraight.Fabian
import com.anythink.core.api.ATAdInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.tradplus.ads.base.bean.TPAdInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AdFill

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() { TestHost.stop() }

    private fun load(unit: String): TPAdInfo {
        val heard = Heard()
        Judicoal.loadInterstitialAd(TestHost.app, unit, Loads(heard))
        heard.awaitCall("loaded")
        // Returns the loaded ad's TPAdInfo, as Obstroncur records it for the unit under platform
        // 4.
        return Obstroncur.Textilrdsman(unit, 4) as TPAdInfo
    }

    private fun show(unit: String) {
        val heard = Heard()
        Judicoal.showInterstitialAd(TestHost.activity(), unit, false, Shows(heard))
        heard.awaitCall("close")
    }

    private fun limitFlagOfImpression(unit: String) =
        TestHost.await { eventsOf(unit).firstOrNull { it.event_id == EventCodes.Z_40301 } }
            .let { JSONObject(it.params).getString(Sipeive.LIMIT_OFFER) }

    @Test fun loadShowClickCloseAreBatchedUploadedAndLogged() {
        AdFill.put("rp-events", "2", "re1", 3.0, true)
        val info = load("rp-events")
        show("rp-events")
        // The eight codes that a load, a clicked show and a close must leave, each awaited in the
        // batch or among uploads.
        val codes = with(EventCodes) { listOf(Z_40201, Z_40101, Z_40203, Z_40102, Z_40301, Z_40302, Z_40303, Z_40304) }
        TestHost.await {
            (eventsOf("rp-events").map { it.event_id }.containsAll(codes) &&
                TestHost.backend.events.any { it.unit_id == "rp-events" }).takeIf { it }
        }
        // The offer is not on the package list, so the flag is "0".
        assertEquals("0", limitFlagOfImpression("rp-events"))

        // Decibstort.Disity logs each report under its code, with the report's arguments.
        val eventName = Fabian.Resine("V_kiUbyoXM")
        val argsKey = Fabian.Resine(".sjmXaPrqaWp")
        // Every code is logged under the shared name prefix plus the code, with argument text that
        // names the unit.
        TestHost.await {
            codes.all { code ->
                logged().any { it.name == eventName + code && it.params?.getString(argsKey)?.contains("rp-events") == true }
            }.takeIf { it }
        }
        // Judicoal's two impression events, then ImpressionReport's.
        val impressions = logged().filter { it.params?.getString("ad_source") == info.adSourceName }.map { it.name }
        assertEquals(listOf(Fabian.Resine("EetuwnQeivaeiRF_InxoliEsNsXeYrLprmsIn_kdcA"), "ad_impression", "add_to_cart"), impressions)
    }

    @Test fun sourceOfferIsRecordedOnLoadAndForgottenOnClose() {
        AdFill.put("rp-offer", "2", "ro1", 1.0, false)
        val info = load("rp-offer")
        assertEquals("ro1", info.adSourceId)
        // While the ad is loaded, source ro1 under platform 4 maps to the ad's source name; the
        // record is cleared once the show closes.
        assertEquals(info.adSourceName, Obstroncur.Detecpoint("ro1", 4))
        show("rp-offer")
        assertEquals("", Obstroncur.Detecpoint("ro1", 4))
    }

    @Test fun impressionOfAnOfferOnThePackageListCarriesTheLimitFlag() {
        AdFill.put("rp-limit", "2", "rl1", 1.0, false)
        load("rp-limit")
        val offer = Obstroncur.Detecpoint("rl1", 4)
        // The recorded offer is put on the backend's package list and fetched by organdinal before
        // the show.
        TestHost.backend.packages = listOf(offer)
        Insket.organdinal()
        TestHost.await { Ongoinernist.pednge(offer).takeIf { it } }
        show("rp-limit")
        assertEquals("1", limitFlagOfImpression("rp-limit"))
    }

    @Test fun unreadableImpressionValuesAndNullPairsStillLog() {
        FirebaseAnalytics.clearLoggedEvents()
        val entry = AdFill.Entry("2", "rp-odd", 1.0, false)
        // An ecpm of "n/a" and a null TopOn revenue give no value, yet each impression is still
        // logged, only without "value".
        Judicoal.logAdImpressionTradPlus(TPAdInfo(entry, "interstitial").apply { ecpm = "n/a" })
        Judicoal.logAdImpressionTopOn(object : ATAdInfo(entry, "Interstitial") {
            override fun getPublisherRevenue(): Double? = null
        })
        val impressions = logged().filter { it.name == "ad_impression" }
        assertEquals(2, impressions.size)
        assertFalse(impressions.any { it.params.containsKey("value") })
        // A null third argument and a plain pair still produce a log whose name ends with the
        // code.
        Decibstort.Disity("rp-null", 1L, null, "k" to "v")
        TestHost.await { logged().any { it.name.endsWith("rp-null") }.takeIf { it } }
    }

    companion object {
        /** The events of [unit] in the batch or uploaded (one can be in both while its upload ends). */
        fun eventsOf(unit: String) =
            (Excreosion.currentList.toList() + TestHost.backend.events).filter { it.unit_id == unit }
    }
}

private fun Heard.awaitCall(call: String) = TestHost.await { has(call).takeIf { it } }

/**
 * The analytics log the assertions filter; unreadableImpressionValuesAndNullPairsStillLog clears
 * it first so that its count of two holds.
 */
private fun logged(): List<FirebaseAnalytics.LoggedEvent> = FirebaseAnalytics.getLoggedEvents()
