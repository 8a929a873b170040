/*
 * Exercises Sketcerial's per-placement TopOn calls for splash, banner, interstitial, reward and
 * combination ads. AdFill sets each placement's network, source id, price and whether the shown ad
 * is clicked. One TopOnEars object serves as every load and show listener and records the
 * callbacks in order; the tests compare that list whole once waitFor has seen the last call. The
 * tests also cover a combination choosing its reward video, retries for placements with no fill,
 * shows before any load, and the reload flag on show.
 */
package com.dalvinor.entertcustom

import com.anythink.banner.api.ATBannerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.*
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AdFill

/** Hears every load and show callback of the TopOn registry, in order. */
private class TopOnEars : SplashLoadListener, InterstitialLoadListener, RewardLoadListener, CombinationLoadListener,
    SplashShowListener, BannerShowListener, InterstitialShowListener, RewardShowListener, CombinationShowListener {
    /**
     * Load failures keep only the code and show failures keep code and message, so "fail 4001" and
     * "showFail -1 ad null" can be matched whole.
     */
    val calls = mutableListOf<String>()
    override fun onSplashAdLoaded() { calls += "loaded" }
    override fun onSplashAdLoadFail(code: String, msg: String) { calls += "fail $code" }
    override fun onInterstitialAdLoaded() { calls += "loaded" }
    override fun onInterstitialAdLoadFail(code: String, msg: String) { calls += "fail $code" }
    override fun onRewardAdLoaded() { calls += "loaded" }
    override fun onRewardAdLoadFail(code: String, msg: String) { calls += "fail $code" }
    override fun onCombinationAdLoaded() { calls += "loaded" }
    override fun onCombinationAdLoadFail(code: String, msg: String) { calls += "fail $code" }
    override fun onAdShow() { calls += "show" }
    override fun onAdClick() { calls += "click" }
    override fun onAdClose() { calls += "close" }
    override fun onAdShowFail(code: String, msg: String) { calls += "showFail $code $msg" }
    override fun onAdReward() { calls += "reward" }
    /**
     * Waits until call appears anywhere in the list.
     */
    fun waitFor(call: String) = TestHost.await { calls.contains(call).takeIf { it } }
}

@RunWith(RobolectricTestRunner::class)
class SketcerialTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() { TestHost.stop() }

    @Test fun splashLoadsAndShowsInContainer() {
        // Network "2", source ts1, price 3.0, clicked when shown.
        AdFill.put("to-splash", "2", "ts1", 3.0, true)
        val ears = TopOnEars()
        Sketcerial.innocntary(TestHost.app, "to-splash", ears)
        ears.waitFor("loaded")
        // Ariief is the splash readiness check, true once the load has reported.
        assertTrue(Sketcerial.Ariief("to-splash"))
        val activity = TestHost.activity()
        Sketcerial.Oveent(activity, TestHost.container(activity), "to-splash", false, ears)
        ears.waitFor("close")
        assertEquals(listOf("loaded", "show", "click", "close"), ears.calls)
    }

    @Test fun bannerLoadsAndShowsInContainer() {
        // There is no load call: accect loads and shows the banner, which is clicked, so the list
        // ends at the click.
        AdFill.put("to-banner", "6", "tb1", 1.0, true)
        val ears = TopOnEars()
        val activity = TestHost.activity()
        val container = TestHost.container(activity)
        Sketcerial.accect(activity, container, "to-banner", 320, ears)
        ears.waitFor("click")
        assertEquals(listOf("show", "click"), ears.calls)
        // The banner view is added as the container's first child, bound to the placement.
        assertEquals("to-banner", (container.getChildAt(0) as ATBannerView).placementId)
    }

    @Test fun interstitialLoadsAndShows() {
        AdFill.put("to-inter", "1", "ti1", 2.0, true)
        val ears = TopOnEars()
        Sketcerial.Sackiable(TestHost.app, "to-inter", ears)
        ears.waitFor("loaded")
        assertTrue(Sketcerial.afface("to-inter"))
        Sketcerial.scattedarity(TestHost.activity(), "to-inter", false, ears)
        ears.waitFor("close")
        assertEquals(listOf("loaded", "show", "click", "close"), ears.calls)
    }

    @Test fun rewardGrantedOnShow() {
        // Network "15", price 5.0, not clicked; the reward is granted between show and close.
        AdFill.put("to-reward", "15", "tr1", 5.0, false)
        val ears = TopOnEars()
        Sketcerial.Decrepicient(TestHost.app, "to-reward", ears)
        ears.waitFor("loaded")
        assertTrue(Sketcerial.Condtele("to-reward"))
        Sketcerial.Excate(TestHost.activity(), "to-reward", false, ears)
        ears.waitFor("close")
        assertEquals(listOf("loaded", "show", "reward", "close"), ears.calls)
    }

    @Test fun combinationShowsTheRewardWhenItPaysEnoughAndGrantsIt() {
        AdFill.put("to-combo-i", "2", "tci1", 2.0, true)
        // The interstitial at 2.0 (clicked when shown) competes against the reward at 10.0 (not
        // clicked).
        AdFill.put("to-combo-r", "5", "tcr1", 10.0, false)
        val ears = TopOnEars()
        Sketcerial.saturaitable(TestHost.app, "to-combo-i", "to-combo-r", ears)
        ears.waitFor("loaded")
        // Dessue is true for the pair once the load has reported.
        assertTrue(Sketcerial.Dessue("to-combo-i", "to-combo-r"))
        Sketcerial.glided(TestHost.activity(), "to-combo-i", "to-combo-r", false, ears)
        ears.waitFor("close")
        // 10 x 0.55 >= 2 picks the reward video; the interstitial would have been clicked.
        assertEquals(listOf("loaded", "show", "reward", "close"), ears.calls)
        // The reward candidate's report carries the reward's own network and offer.
        val report = TestHost.await { ReportsTest.eventsOf("to-combo-r").firstOrNull { it.event_id == EventCodes.Z_40311 } }
        // The network is mapped through AdPlatform.getTopOnAdSource, and the offer is "source-"
        // plus the reward's source id tcr1.
        assertEquals(AdPlatform.getTopOnAdSource("5"), JSONObject(report.params).getString(Sipeive.AD_PLATFORM))
        assertEquals("source-tcr1", JSONObject(report.params).getString(Sipeive.OFFER))
    }

    @Test fun unlistedPlacementFailsOnceAfterItsRetries() {
        // None of these placements has a fill entry.
        val inter = TopOnEars(); val reward = TopOnEars(); val splash = TopOnEars(); val combo = TopOnEars()
        Sketcerial.Sackiable(TestHost.app, "to-none-i", inter)
        Sketcerial.Decrepicient(TestHost.app, "to-none-r", reward)
        Sketcerial.innocntary(TestHost.app, "to-none-s", splash)
        Sketcerial.saturaitable(TestHost.app, "to-none-ci", "to-none-cr", combo)
        for (ears in listOf(inter, reward, splash, combo)) {
            // Each listener gets one "fail 4001", the combination's included although both its
            // placements failed. TestHost.idle runs before the list is compared.
            ears.waitFor("fail 4001")
            TestHost.idle()
            assertEquals(listOf("fail 4001"), ears.calls)
        }
        assertTrue(!Sketcerial.afface("to-none-i") && !Sketcerial.Condtele("to-none-r"))
        // Each placement (both of the combination) made 3 retries, then one final failure report.
        for (unit in listOf("to-none-i", "to-none-r", "to-none-s", "to-none-ci", "to-none-cr")) {
            TestHost.await { (logged(EventCodes.Z_40202, unit) == 3 && logged(EventCodes.Z_40205, unit) == 1).takeIf { it } }
        }
    }

    /**
     * Counts analytics events ending in code whose argument text holds the unit in quotes, so that
     * one id cannot match inside a longer one.
     */
    private fun logged(code: String, unit: String) = FirebaseAnalytics.getLoggedEvents().count { e ->
        e.name.endsWith(code) && e.params.keySet().any { "${e.params.get(it)}".contains("\"$unit\"") }
    }

    /**
     * Each show of a placement that never loaded fails at once with "showFail -1 ad null", which
     * is asserted with no wait. The combination reports once for its pair.
     */
    @Test fun showOfPlacementNeverLoadedReportsAdNull() {
        val ears = TopOnEars()
        val activity = TestHost.activity()
        Sketcerial.Oveent(activity, TestHost.container(activity), "to-never-s", false, ears)
        Sketcerial.scattedarity(activity, "to-never-i", false, ears)
        Sketcerial.Excate(activity, "to-never-r", false, ears)
        Sketcerial.glided(activity, "to-never-ci", "to-never-cr", false, ears)
        assertEquals(List(4) { "showFail -1 ad null" }, ears.calls)
    }

    @Test fun reloadAfterCloseMakesTheNextAdReady() {
        // Both fills share network and price and neither is clicked, so each show is heard as just
        // show then close.
        AdFill.put("to-reload-i", "2", "tri1", 2.0, false)
        AdFill.put("to-reload-r", "2", "trr1", 2.0, false)
        val ears = TopOnEars()
        Sketcerial.Sackiable(TestHost.app, "to-reload-i", ears)
        Sketcerial.Decrepicient(TestHost.app, "to-reload-r", ears)
        TestHost.await { (ears.calls.count { it == "loaded" } == 2).takeIf { it } }
        val activity = TestHost.activity()
        // true asks for a reload after close; both placements become ready again with no further
        // load call.
        Sketcerial.scattedarity(activity, "to-reload-i", true, ears)
        Sketcerial.Excate(activity, "to-reload-r", true, ears)
        TestHost.await { (ears.calls.count { it == "close" } == 2).takeIf { it } }
        TestHost.await { (Sketcerial.afface("to-reload-i") && Sketcerial.Condtele("to-reload-r")).takeIf { it } }
        // The reload passes no load listener: only the first loads were heard.
        assertEquals(2, ears.calls.count { it == "loaded" })
    }
}
