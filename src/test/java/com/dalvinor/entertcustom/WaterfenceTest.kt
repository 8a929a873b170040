/*
 * Drives Waterfence, the registry that loads and shows splash, banner, interstitial, rewarded and
 * combination ads through AppLovin MAX. Each placement is served from an AdFill entry that gives
 * its network name, source id, revenue and whether the ad clicks. The Ear listener records every
 * callback as a short string, and tests wait on it, because callbacks come back through the main
 * looper. Besides the callback order, the tests count the events logged to Firebase Analytics for
 * each unit: exactly one Z_40301 event per shown ad, and Z_40204 and Z_40205 events for units that
 * have no fill.
 */
package com.dalvinor.entertcustom

import android.os.Looper
import com.applovin.mediation.ads.MaxAdView
import com.dalvinor.entertcustom.sequal.industansfer.AppOpenAdManager
import com.dalvinor.entertcustom.sequal.industansfer.Waterfence
import com.google.firebase.analytics.FirebaseAnalytics
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdFill
import java.time.Duration

/** The MAX registry, called as Ongoinernist calls it for platform 3. */
@RunWith(RobolectricTestRunner::class)
class WaterfenceTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() { TestHost.stop() }

    private val ctx get() = TestHost.app

    /**
     * The entry's click flag is true, so a click is reported between show and close; once the ad
     * is closed it has been used up, and the ready check turns false.
     */
    @Test fun splashLoadsAndShows() {
        AdFill.put("mx-s", "AppLovin", "cr-s", 0.004, true)
        val ear = Ear()
        Waterfence.dizail(ctx, "mx-s", ear)
        ear.until("loaded")
        assertTrue(Waterfence.Convpare("mx-s"))
        Waterfence.Mented(TestHost.container(TestHost.activity()), "mx-s", false, ear)
        ear.until("close")
        assertEquals(listOf("loaded", "show", "click", "close"), ear.calls)
        assertFalse(Waterfence.Convpare("mx-s"))
        awaitReported(EventCodes.Z_40301, "mx-s")
    }

    /**
     * A banner has no separate load step: Recovent loads it and shows it in the container, adding
     * one MaxAdView with the width given, here 320.
     */
    @Test fun bannerShowsInTheContainer() {
        AdFill.put("mx-b", "Google AdMob", "cr-b", 0.002, true)
        val activity = TestHost.activity()
        val box = TestHost.container(activity)
        val ear = Ear()
        Waterfence.Recovent(activity, box, "mx-b", 320, ear)
        ear.until("click")
        assertEquals(listOf("show", "click"), ear.calls)
        assertEquals(1, box.childCount)
        assertEquals(320, (box.getChildAt(0) as MaxAdView).layoutParams.width)
        awaitReported(EventCodes.Z_40301, "mx-b")
    }

    /**
     * The same flow as the splash, through the interstitial calls, with the interstitial ready
     * check going from true to false across the show.
     */
    @Test fun interstitialLoadsAndShows() {
        AdFill.put("mx-i", "Meta Audience Network", "cr-i", 0.005, true)
        val ear = Ear()
        Waterfence.socioisive(ctx, "mx-i", ear)
        ear.until("loaded")
        assertTrue(Waterfence.Meltorce("mx-i"))
        Waterfence.bioour(TestHost.activity(), "mx-i", false, ear)
        ear.until("close")
        assertEquals(listOf("loaded", "show", "click", "close"), ear.calls)
        assertFalse(Waterfence.Meltorce("mx-i"))
        awaitReported(EventCodes.Z_40301, "mx-i")
    }

    /**
     * A rewarded show adds a reward callback between click and close.
     */
    @Test fun rewardLoadsShowsAndGrantsTheReward() {
        AdFill.put("mx-r", "Pangle", "cr-r", 0.008, true)
        val ear = Ear()
        Waterfence.vigude(ctx, "mx-r", ear)
        ear.until("loaded")
        assertTrue(Waterfence.desity("mx-r"))
        Waterfence.screamricket(TestHost.activity(), "mx-r", false, ear)
        ear.until("close")
        assertEquals(listOf("loaded", "show", "click", "reward", "close"), ear.calls)
        assertFalse(Waterfence.desity("mx-r"))
        awaitReported(EventCodes.Z_40301, "mx-r")
    }

    /**
     * A load listener that removes itself inside its own callback must not keep the other
     * listener, ear, from hearing loaded.
     */
    @Test fun splashLoadResultsReachTheCurrentListeners() {
        AdFill.put("mx-s2", "AppLovin", "cr-s2", 0.004, false)
        val ad = AppOpenAdManager("mx-s2")
        val ear = Ear()
        ad.addLoadListener(object : SplashLoadListener {
            override fun onSplashAdLoaded() = ad.removeLoadListener(this)
            override fun onSplashAdLoadFail(code: String, msg: String) = ad.removeLoadListener(this)
        })
        ad.addLoadListener(ear)
        ad.load(ctx, "mx-s2", null)
        ear.until("loaded")
        // A caller that takes over while a load runs hears its result, retries included.
        val first = Ear()
        val second = Ear()
        // mx-none has no fill entry, so both loads fail; second takes over before the first load
        // has finished.
        Waterfence.dizail(ctx, "mx-none", first)
        Waterfence.dizail(ctx, "mx-none", second)
        // singleOrNull requires exactly one call, so second hears a single fail and not one per
        // retry.
        TestHost.await { second.calls.singleOrNull()?.takeIf { it.startsWith("fail") } }
        assertEquals(emptyList<String>(), first.calls)
    }

    /** The rewarded ad is shown when its revenue, scaled by 0.55, is not below the interstitial's. */
    @Test fun combinationShowsTheBetterPaidAd() {
        // AdFill.put's arguments are the placement, network name, source id, revenue and click
        // flag.
        AdFill.put("cb-i", "Unity Ads", "cr-ci", 1.0, false)
        AdFill.put("cb-r", "Mintegral", "cr-cr", 3.0, true) // 1.65 > 1.0: the rewarded ad
        AdFill.put("cb2-i", "Unity Ads", "cr-c2i", 1.0, false)
        AdFill.put("cb2-r", "Mintegral", "cr-c2r", 1.5, true) // 0.825 < 1.0: the interstitial
        val rewardWins = Ear()
        val interWins = Ear()
        // Each pair is loaded as one combination under its interstitial and rewarded unit ids, and
        // loaded is heard once per pair.
        Waterfence.Munigear(ctx, "cb-i", "cb-r", rewardWins)
        Waterfence.Munigear(ctx, "cb2-i", "cb2-r", interWins)
        rewardWins.until("loaded")
        interWins.until("loaded")
        assertTrue(Waterfence.Undertzation("cb-i", "cb-r"))
        Waterfence.harridlement(TestHost.activity(), "cb-i", "cb-r", false, rewardWins)
        Waterfence.harridlement(TestHost.activity(), "cb2-i", "cb2-r", false, interWins)
        rewardWins.until("close")
        interWins.until("close")
        assertEquals(listOf("loaded", "show", "click", "reward", "close"), rewardWins.calls)
        // The pair that shows its interstitial still reports reward, but no click, since cb2-i's
        // entry has its click flag off.
        assertEquals(listOf("loaded", "show", "reward", "close"), interWins.calls)
        // The unit shown in each pair, cb-r and cb2-i, must have exactly one Z_40301 event.
        awaitReported(EventCodes.Z_40301, "cb-r", "cb2-i")
        // The reward candidate's report carries the reward's own network and offer.
        val report = TestHost.await { ReportsTest.eventsOf("cb-r").firstOrNull { it.event_id == EventCodes.Z_40311 } }
        assertEquals(AdPlatform.getMaxAdSource("Mintegral"), JSONObject(report.params).getString(Sipeive.AD_PLATFORM))
        assertEquals("Mintegral", JSONObject(report.params).getString(Sipeive.OFFER))
    }

    /**
     * With no fill entries, each of the four load calls ends in one fail 204 once its retries are
     * spent; the banner has no load listener, so its failure comes as a show failure.
     */
    @Test fun unlistedPlacementFailsAfterThreeRetries() {
        val ear = Ear()
        Waterfence.dizail(ctx, "no-s", ear)
        Waterfence.socioisive(ctx, "no-i", ear)
        Waterfence.vigude(ctx, "no-r", ear)
        Waterfence.Munigear(ctx, "no-ci", "no-cr", ear)
        val activity = TestHost.activity()
        Waterfence.Recovent(activity, TestHost.container(activity), "no-b", 0, ear)
        // Waits for the four load failures; the banner's failure only comes after its delayed
        // retries, which the three idles of two seconds below step through.
        TestHost.await { (ear.calls.size >= 4).takeIf { it } }
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) } // the banner's retry delays
        // Each unit fails once in spite of its three retries, in the order the loads were called,
        // with the banner last.
        assertEquals(List(4) { "fail 204" } + "showFail 204 No Fill", ear.calls)
        val units = listOf("no-s", "no-i", "no-r", "no-ci", "no-cr", "no-b")
        // Covers six units, since the combination counts both of its ids. The await accepts at
        // least three Z_40204 events so that it can end, and the assert below pins the count to
        // exactly three.
        TestHost.await {
            units.all { reported(EventCodes.Z_40205, it) == 1 && reported(EventCodes.Z_40204, it) >= 3 }.takeIf { it }
        }
        assertEquals(units.map { 3 }, units.map { reported(EventCodes.Z_40204, it) })
    }

    /** Unknown to the registry: "ad null"; created by a ready check but never loaded: "no ready". */
    @Test fun showWithoutALoadedAdFails() {
        val ear = Ear()
        val activity = TestHost.activity()
        // Each show is wrapped in a lambda so that the same four calls can run again after the
        // ready checks.
        val shows = listOf(
            { Waterfence.Mented(TestHost.container(activity), "nl-s", false, ear) },
            { Waterfence.bioour(activity, "nl-i", false, ear) },
            { Waterfence.screamricket(activity, "nl-r", false, ear) },
            { Waterfence.harridlement(activity, "nl-ci", "nl-cr", false, ear) },
        )
        shows.forEach { it() }
        assertEquals(List(4) { "showFail -1 ad null" }, ear.calls)
        // || stops at the first true, but every check gives false, so all four run, and this is
        // what creates the units that turn the second round's message into no ready.
        assertFalse(Waterfence.Convpare("nl-s") || Waterfence.Meltorce("nl-i") || Waterfence.desity("nl-r") ||
            Waterfence.Undertzation("nl-ci", "nl-cr"))
        ear.calls.clear()
        shows.forEach { it() }
        assertEquals(List(4) { "showFail -1 no ready" }, ear.calls)
    }

    /**
     * With reload set to true, closing an ad starts a new load, so all three ready checks become
     * true again; the last await covers that reload finishing after the close callback.
     */
    @Test fun closeWithReloadLoadsTheNextAd() {
        listOf("rl-s", "rl-i", "rl-r").forEach { AdFill.put(it, "AppLovin", "cr-$it", 0.003, false) }
        val ear = Ear()
        val activity = TestHost.activity()
        Waterfence.dizail(ctx, "rl-s", ear)
        Waterfence.socioisive(ctx, "rl-i", ear)
        Waterfence.vigude(ctx, "rl-r", ear)
        TestHost.await { (ear.calls.count { it == "loaded" } == 3).takeIf { it } }
        Waterfence.Mented(TestHost.container(activity), "rl-s", true, ear)
        Waterfence.bioour(activity, "rl-i", true, ear)
        Waterfence.screamricket(activity, "rl-r", true, ear)
        TestHost.await { (ear.calls.count { it == "close" } == 3).takeIf { it } }
        TestHost.await {
            (Waterfence.Convpare("rl-s") && Waterfence.Meltorce("rl-i") && Waterfence.desity("rl-r")).takeIf { it }
        }
    }

    /** How many events of [code] were logged for [unit]. */
    private fun reported(code: String, unit: String) = FirebaseAnalytics.getLoggedEvents().count { e ->
        e.name.endsWith(code) && e.params.keySet().any { e.params.getString(it).orEmpty().contains("\"$unit\"") }
    }

    /**
     * Waits for exactly one event per unit, so a duplicate report never satisfies the wait and the
     * test times out.
     */
    private fun awaitReported(code: String, vararg units: String) =
        TestHost.await { units.all { reported(code, it) == 1 }.takeIf { it } }

    /** Hears every load and show listener of the registry. */
    private class Ear : SplashLoadListener, InterstitialLoadListener, RewardLoadListener, CombinationLoadListener,
        SplashShowListener, BannerShowListener, InterstitialShowListener, RewardShowListener, CombinationShowListener {
        val calls = mutableListOf<String>()
        /**
         * True once the call has been heard at any position, not only as the last one.
         */
        fun until(call: String) = TestHost.await { calls.contains(call).takeIf { it } }
        override fun onSplashAdLoaded() { calls.add("loaded") }
        override fun onInterstitialAdLoaded() { calls.add("loaded") }
        override fun onRewardAdLoaded() { calls.add("loaded") }
        override fun onCombinationAdLoaded() { calls.add("loaded") }
        override fun onSplashAdLoadFail(code: String, msg: String) { calls.add("fail $code") }
        override fun onInterstitialAdLoadFail(code: String, msg: String) { calls.add("fail $code") }
        override fun onRewardAdLoadFail(code: String, msg: String) { calls.add("fail $code") }
        override fun onCombinationAdLoadFail(code: String, msg: String) { calls.add("fail $code") }
        override fun onAdShow() { calls.add("show") }
        override fun onAdClick() { calls.add("click") }
        override fun onAdClose() { calls.add("close") }
        override fun onAdReward() { calls.add("reward") }
        override fun onAdShowFail(code: String, msg: String) { calls.add("showFail $code $msg") }
    }
}
