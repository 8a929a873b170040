/*
 * Robolectric tests that drive Judicoal's load, ready and show calls for every format against
 * stubbed fills registered with AdFill.put, and record listener calls in a Heard. Each test fills
 * its placements, waits with TestHost.await until the expected callback arrives, then shows and
 * waits for close; TestHost.start and stop wrap every test. Beyond the order of listener calls,
 * some tests read Obstroncur state, logged FirebaseAnalytics events and reported events to check
 * retries, the combination's choice of side and timeouts.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import com.google.firebase.analytics.FirebaseAnalytics
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdError
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AdFill

@RunWith(RobolectricTestRunner::class)
class JudicoalTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() { TestHost.stop() }

    @Test fun interstitialLoadsAndShows() {
        AdFill.put("tp-inter", "2", "s1", 2.5, true)
        val heard = Heard()
        Judicoal.loadInterstitialAd(TestHost.app, "tp-inter", object : InterstitialLoadListener {
            override fun onInterstitialAdLoaded() = heard.add("loaded")
            override fun onInterstitialAdLoadFail(code: String, msg: String) = heard.add("fail $code")
        })
        // takeIf { it } turns the boolean into true or null, the form this await takes; the show
        // must wait for "loaded" or it would find no ready ad.
        TestHost.await { heard.has("loaded").takeIf { it } }
        Judicoal.showInterstitialAd(TestHost.activity(), "tp-inter", false, object : InterstitialShowListener {
            override fun onAdShow() = heard.add("show")
            override fun onAdClick() = heard.add("click")
            override fun onAdClose() = heard.add("close")
            override fun onAdShowFail(code: String, msg: String) = heard.add("showFail $code")
        })
        TestHost.await { heard.has("close").takeIf { it } }
        assertEquals(listOf("loaded", "show", "click", "close"), heard.calls)
    }

    @Test fun splashLoadsAndShowsInAViewGroup() {
        AdFill.put("tp-splash", "2", "ss1", 1.5, false)
        val heard = Heard()
        Judicoal.loadSplashAd(TestHost.app, "tp-splash", Loads(heard))
        heard.awaitCall("loaded")
        // Ready is true after load and false again after the close, so a shown splash is used up.
        assertTrue(Judicoal.isSplashReady("tp-splash"))
        Judicoal.showSplashAd(TestHost.container(TestHost.activity()), "tp-splash", false, Shows(heard))
        heard.awaitCall("close")
        assertEquals(listOf("loaded", "show", "close"), heard.calls)
        assertFalse(Judicoal.isSplashReady("tp-splash"))
    }

    @Test fun bannerLoadsIntoItsContainerAndShows() {
        AdFill.put("tp-banner", "2", "sb1", 1.0, true)
        val heard = Heard()
        val activity = TestHost.activity()
        val container = TestHost.container(activity)
        Judicoal.loadBannerAd(activity, container, "tp-banner", 320, Shows(heard))
        heard.awaitCall("click")
        assertEquals(listOf("show", "click"), heard.calls)
        // No show call is made: the banner load fills and shows on its own, and the container ends
        // with one child view.
        assertEquals(1, container.childCount)
    }

    @Test fun rewardLoadsShowsGrantsTheRewardAndCloses() {
        AdFill.put("tp-reward", "2", "sr1", 4.0, false)
        val heard = Heard()
        Judicoal.loadRewardAd(TestHost.app, "tp-reward", Loads(heard))
        heard.awaitCall("loaded")
        assertTrue(Judicoal.isRewardReady("tp-reward"))
        Judicoal.showRewardAd(TestHost.activity(), "tp-reward", false, Shows(heard))
        heard.awaitCall("close")
        assertEquals(listOf("loaded", "show", "reward", "close"), heard.calls)
    }

    @Test fun combinationLoadsBothAndShowsTheRewardWhenItsDiscountedPriceWins() {
        AdFill.put("tp-cmb-i", "2", "ci1", 2.0, false)
        AdFill.put("tp-cmb-r", "2", "cr1", 10.0, false)
        val heard = Heard()
        // Both sides are filled here, so both are ready when the combination is shown.
        Judicoal.loadCombinationAd(TestHost.app, "tp-cmb-i", "tp-cmb-r", Loads(heard))
        heard.awaitCall("loaded")
        assertTrue(Judicoal.isCombinationReady("tp-cmb-i", "tp-cmb-r"))
        Judicoal.showCombinationAd(TestHost.activity(), "tp-cmb-i", "tp-cmb-r", false, Shows(heard))
        heard.awaitCall("close")
        assertEquals(listOf("loaded", "show", "reward", "close"), heard.calls)
        // 10 * 0.55 >= 2: the reward was shown (its source's offer is forgotten on close), the
        // interstitial stays ready.
        assertEquals("", Obstroncur.Detecpoint("cr1", 4))
        assertNotEquals("", Obstroncur.Detecpoint("ci1", 4))
        assertTrue(Judicoal.isCombinationReady("tp-cmb-i", "tp-cmb-r"))
    }

    @Test fun combinationShowsTheRewardWhenItsInterstitialIsNoLongerReady() {
        AdFill.put("tp-cmb-r2", "2", "cr2", 2.0, false)
        val heard = Heard()
        // Only the reward placement is filled, yet the combination listener still hears "loaded".
        Judicoal.loadCombinationAd(TestHost.app, "tp-cmb-i2", "tp-cmb-r2", Loads(heard))
        heard.awaitCall("loaded")
        // The interstitial placement fills later for a single interstitial, whose info pays more.
        AdFill.put("tp-cmb-i2", "2", "ci2", 10.0, false)
        Judicoal.loadInterstitialAd(TestHost.app, "tp-cmb-i2", null)
        TestHost.await { Judicoal.isInterstitialReady("tp-cmb-i2").takeIf { it } }
        Judicoal.showCombinationAd(TestHost.activity(), "tp-cmb-i2", "tp-cmb-r2", false, Shows(heard))
        heard.awaitCall("close")
        // The interstitial's fill is priced 10.0 against the reward's 2.0, and still the recorded
        // calls include "reward", so the reward side was shown.
        assertEquals(listOf("loaded", "show", "reward", "close"), heard.calls)
    }

    @Test fun combinationReloadAfterShowRetriesAnUnfilledSideAgain() {
        AdFill.put("tp-cmb-r3", "2", "cr3", 2.0, false)
        val heard = Heard()
        Judicoal.loadCombinationAd(TestHost.app, "tp-cmb-i3", "tp-cmb-r3", Loads(heard))
        heard.awaitCall("loaded")
        Judicoal.showCombinationAd(TestHost.activity(), "tp-cmb-i3", "tp-cmb-r3", true, Shows(heard))
        heard.awaitCall("close")
        // Three retries in each round, as logged (an upload may list an event twice for a while).
        val retryEvent = Fabian.Resine("V_kiUbyoXM") + EventCodes.Z_40202
        // The first load and the reload after close make two rounds of three retries, so the wait
        // ends at exactly six.
        TestHost.await {
            FirebaseAnalytics.getLoggedEvents().count {
                it.name == retryEvent && it.params?.getString(Fabian.Resine(".sjmXaPrqaWp"))?.contains("tp-cmb-i3") == true
            }.takeIf { it == 6 }
        }
    }

    @Test fun combinationSideThatLoadsNothingSetsNoTimeOut() {
        AdFill.put("tp-t-i", "2", "ti", 1.0, false) // its reward never fills
        AdFill.put("tp-t-r2", "2", "tr2", 1.0, false) // its interstitial never fills
        val first = Heard()
        val second = Heard()
        // The second loads find one side ready, so that side starts no load.
        for (round in 1..2) {
            Judicoal.loadCombinationAd(TestHost.app, "tp-t-i", "tp-t-r", Loads(first))
            Judicoal.loadCombinationAd(TestHost.app, "tp-t-i2", "tp-t-r2", Loads(second))
            // Each round waits until both recorders hold that round's number of calls, so the
            // second round starts only after the first has reported.
            TestHost.await { (first.calls.size == round && second.calls.size == round).takeIf { it } }
        }
        // 31 seconds is longer than the 30-second load timeout, so a timer left running by either
        // round would add a "fail" call before the check.
        val end = System.currentTimeMillis() + 31_000
        while (System.currentTimeMillis() < end) {
            // Idling between short sleeps lets any timeout work posted to the main thread run
            // during the wait.
            TestHost.idle()
            Thread.sleep(100)
        }
        assertEquals(listOf("loaded", "loaded"), first.calls)
        assertEquals(listOf("loaded", "loaded"), second.calls)
    }

    @Test fun unlistedPlacementFailsWithNoFillAfterThreeRetries() {
        val heard = Heard()
        Judicoal.loadInterstitialAd(TestHost.app, "tp-none", Loads(heard))
        // tp-none has no fill entry, so the single failure the listener hears comes after all
        // retries, with TradPlus's NO_FILL code.
        heard.awaitCall("fail ${TPAdError.NO_FILL}")
        assertEquals(listOf("fail ${TPAdError.NO_FILL}"), heard.calls)
        TestHost.await {
            // Comparing the retry numbers as a set ignores duplicates, so an event uploaded twice
            // still matches 1, 2 and 3.
            ReportsTest.eventsOf("tp-none").filter { it.event_id == EventCodes.Z_40202 }
                .map { JSONObject(it.params).getString(Sipeive.RETRY_NUMBER) }.toSet()
                .takeIf { it == setOf("1", "2", "3") }
        }
    }

    @Test fun showOfAnAbsentOrUnreadyAdFails() {
        val heard = Heard()
        val activity = TestHost.activity()
        // tp-never was never loaded, so show finds no loader and fails with "ad null". The ready
        // check on tp-unready creates a loader, so its show fails with "no ready" instead.
        Judicoal.showInterstitialAd(activity, "tp-never", false, Shows(heard))
        assertFalse(Judicoal.isInterstitialReady("tp-unready"))
        Judicoal.showInterstitialAd(activity, "tp-unready", false, Shows(heard))
        assertEquals(listOf("showFail -1 ad null", "showFail -1 no ready"), heard.calls)
    }

    @Test fun addedLoadListenerHearsTheLoadAndTheReloadAfterClose() {
        AdFill.put("tp-reload", "2", "sl1", 1.0, false)
        val added = Heard()
        val heard = Heard()
        // The load itself gets a null listener; the added listener hears both the first load and
        // the reload after close.
        Judicoal.addInterstitialLoadListener("tp-reload", Loads(added))
        Judicoal.loadInterstitialAd(TestHost.app, "tp-reload", null)
        added.awaitCall("loaded")
        Judicoal.showInterstitialAd(TestHost.activity(), "tp-reload", true, Shows(heard))
        // The wait needs both the close and the reloaded ad, because the second "loaded" comes
        // only after the reload.
        TestHost.await { (heard.has("close") && Judicoal.isInterstitialReady("tp-reload")).takeIf { it } }
        assertEquals(listOf("loaded", "loaded"), added.calls)
    }


    /** A load listener of every format, recording into [heard]. */
    class Loads(private val heard: Heard) : SplashLoadListener, InterstitialLoadListener, RewardLoadListener,
        CombinationLoadListener {
        override fun onSplashAdLoaded() = heard.add("loaded")
        /**
         * Load failures record only the code, so the expected strings look like "fail" plus the
         * code.
         */
        override fun onSplashAdLoadFail(code: String, msg: String) = heard.add("fail $code")
        override fun onInterstitialAdLoaded() = heard.add("loaded")
        override fun onInterstitialAdLoadFail(code: String, msg: String) = heard.add("fail $code")
        override fun onRewardAdLoaded() = heard.add("loaded")
        override fun onRewardAdLoadFail(code: String, msg: String) = heard.add("fail $code")
        override fun onCombinationAdLoaded() = heard.add("loaded")
        override fun onCombinationAdLoadFail(code: String, msg: String) = heard.add("fail $code")
    }

    /** A show listener of every format, recording into [heard]. */
    class Shows(private val heard: Heard) : SplashShowListener, BannerShowListener, InterstitialShowListener,
        RewardShowListener, CombinationShowListener {
        override fun onAdShow() = heard.add("show")
        override fun onAdClick() = heard.add("click")
        override fun onAdClose() = heard.add("close")
        /**
         * Show failures keep the message as well, which lets a test tell "ad null" from "no
         * ready".
         */
        override fun onAdShowFail(code: String, msg: String) = heard.add("showFail $code $msg")
        override fun onAdReward() = heard.add("reward")
    }
}

/**
 * Waits until the recorder holds the named call, wrapping the same takeIf pattern used inline
 * above.
 */
private fun Heard.awaitCall(call: String) = TestHost.await { has(call).takeIf { it } }
