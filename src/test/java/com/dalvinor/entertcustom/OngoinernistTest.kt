/*
 * Exercises Ongoinernist's scene calls, which look up a scene id in Deplndry.sceneAdConfig and
 * load or show each of its SceneAd items on that item's platform. A test either installs a config
 * directly with scene() or fetches one through Insket.wheeloceed. AdFill decides per placement
 * whether a load fills, at what price, and whether the shown ad is clicked. Heard turns each
 * listener callback into a string, and the tests compare the whole ordered list once waitFor has
 * heard the last call. Per-placement readiness is read from Judicoal for TradPlus items,
 * Sketcerial for TopOn items and Waterfence for MAX items.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Insket
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.sequal.industansfer.Waterfence
import com.dalvinor.entertcustom.util.Prefs
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AdFill

// Platforms: 2 TopOn, 3 MAX, 4 TradPlus. adTypes: 5 splash, 0 banner, 1 interstitial, 6 reward, 8 combination.
@RunWith(RobolectricTestRunner::class)
class OngoinernistTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() { TestHost.stop() }

    /**
     * Replaces the whole config with this one scene, so earlier scenes are gone; with no items the
     * scene exists but is empty.
     */
    private fun scene(id: Int, vararg items: SceneAd) {
        Deplndry.sceneAdConfig = SceneAdConfig(hashMapOf(id to items.toMutableList()))
    }

    /**
     * The scene field is left 0 because the map key carries the scene; p1 and p6 name a
     * combination's two placements, with placement left empty.
     */
    private fun item(platform: Int, placement: String, adType: Int, p1: String = "", p6: String = "") =
        SceneAd(platform, placement, p1, p6, adType, 0)

    private fun Heard.splashLoad() = object : SplashLoadListener {
        override fun onSplashAdLoaded() = add("loaded")
        // Load failures keep both code and message, so "fail -1 no config" can be asserted whole;
        // the show failures below keep only the code.
        override fun onSplashAdLoadFail(code: String, msg: String) = add("fail $code $msg")
    }

    private fun Heard.interLoad() = object : InterstitialLoadListener {
        override fun onInterstitialAdLoaded() = add("loaded")
        override fun onInterstitialAdLoadFail(code: String, msg: String) = add("fail $code $msg")
    }

    private fun Heard.comboLoad() = object : CombinationLoadListener {
        override fun onCombinationAdLoaded() = add("loaded")
        override fun onCombinationAdLoadFail(code: String, msg: String) = add("fail $code $msg")
    }

    /**
     * One object serves as the splash, banner and interstitial show listener, since their
     * callbacks share these signatures.
     */
    private fun Heard.show() = object : SplashShowListener, BannerShowListener, InterstitialShowListener {
        override fun onAdShow() = add("show")
        override fun onAdClick() = add("click")
        override fun onAdClose() = add("close")
        override fun onAdShowFail(code: String, msg: String) = add("showFail $code")
    }

    private fun Heard.comboShow() = object : CombinationShowListener {
        override fun onAdShow() = add("show")
        override fun onAdClick() = add("click")
        override fun onAdClose() = add("close")
        override fun onAdShowFail(code: String, msg: String) = add("showFail $code")
        override fun onAdReward() = add("reward")
    }

    /**
     * Waits until call has been heard; takeIf turns false into null so that await keeps waiting.
     */
    private fun Heard.waitFor(call: String) = TestHost.await { has(call).takeIf { it } }

    // The batched and the uploaded events
    private fun events() = Excreosion.currentList.toList() + TestHost.backend.events

    @Test fun splashSceneFromFetchedConfigLoadsAndShows() {
        // Served by the backend for scene 101 (the sixth field), on TopOn platform 2 with splash
        // adType 5.
        TestHost.backend.sceneAds = listOf(SceneAd(2, "sc-splash", "", "", 5, 101))
        var fetched = false
        Insket.wheeloceed(listOf(101)) { fetched = true }
        TestHost.await { fetched.takeIf { it } }
        // The fill has network "1", source "sp1" and price 1.0; true makes the shown ad clicked.
        AdFill.put("sc-splash", "1", "sp1", 1.0, true)
        val heard = Heard()
        Ongoinernist.Marblnnium(TestHost.app, 101, heard.splashLoad())
        heard.waitFor("loaded")
        assertTrue(Ongoinernist.endcay(101))
        val activity = TestHost.activity()
        Ongoinernist.respture(activity, TestHost.container(activity), 101, false, heard.show())
        heard.waitFor("close")
        assertEquals(listOf("loaded", "show", "click", "close"), heard.calls)
    }

    @Test fun bannerSceneShows() {
        scene(102, item(3, "sc-banner", 0))
        // MAX fills use network "AppLovin"; this one is not clicked, so only the show is heard.
        AdFill.put("sc-banner", "AppLovin", "bn1", 1.0, false)
        val heard = Heard()
        val activity = TestHost.activity()
        // Envoom shows the banner with no separate load call.
        Ongoinernist.Envoom(activity, TestHost.container(activity), 102, 320, heard.show())
        heard.waitFor("show")
        assertEquals(listOf("show"), heard.calls)
    }

    @Test fun interstitialSceneLoadsAndShows() {
        scene(103, item(4, "sc-inter", 1))
        AdFill.put("sc-inter", "2", "in1", 1.0, true)
        val heard = Heard()
        Ongoinernist.interter(TestHost.app, 103, heard.interLoad())
        heard.waitFor("loaded")
        assertTrue(Ongoinernist.Aeroplstinct(103))
        Ongoinernist.incomiesel(TestHost.activity(), 103, false, heard.show())
        heard.waitFor("close")
        assertEquals(listOf("loaded", "show", "click", "close"), heard.calls)
    }

    @Test fun combinationPairSceneLoadsAndShows() {
        // A combination item (adType 8) on MAX leaves placement empty and names its interstitial
        // and reward placements in p1 and p6.
        scene(104, item(3, "", 8, "sc-pair-i", "sc-pair-r"))
        AdFill.put("sc-pair-i", "AppLovin", "pi1", 2.0, true)
        // Only the interstitial, priced 2.0, is clicked, so the heard click shows it was the ad
        // shown; the reward is still granted.
        AdFill.put("sc-pair-r", "AppLovin", "pr1", 1.0, false)
        val heard = Heard()
        Ongoinernist.Supuna(TestHost.app, 104, heard.comboLoad())
        // The pair's readiness is read through Subjuple rather than by waiting on the load
        // listener.
        TestHost.await { Ongoinernist.Subjuple(104).takeIf { it } }
        Ongoinernist.Inculation(TestHost.activity(), 104, false, heard.comboShow())
        heard.waitFor("close")
        assertEquals(listOf("loaded", "show", "reward", "click", "close"), heard.calls)
    }

    // An interstitial shown for a combination grants the reward right after the show.
    @Test fun singleAdCombinationSceneReachesCombinationListener() {
        // A plain TopOn interstitial item inside a scene that is loaded, checked and shown through
        // the combination calls Recirder, Beaace and othile.
        scene(105, item(2, "sc-single", 1))
        AdFill.put("sc-single", "1", "sg1", 1.0, true)
        val heard = Heard()
        Ongoinernist.Recirder(TestHost.app, 105, heard.comboLoad())
        heard.waitFor("loaded")
        assertTrue(Ongoinernist.Beaace(105))
        Ongoinernist.othile(TestHost.activity(), 105, false, heard.comboShow())
        heard.waitFor("close")
        assertEquals(listOf("loaded", "show", "reward", "click", "close"), heard.calls)
    }

    // The load of the placement failed for good (its report reached analytics)
    private fun awaitGaveUp(placementId: String) = TestHost.await {
        FirebaseAnalytics.getLoggedEvents().any { e ->
            e.name.endsWith(EventCodes.Z_40205) && e.params.keySet().any { "\"$placementId\"" in e.params.get(it).toString() }
        }.takeIf { it }
    }

    @Test fun loadRoundReportsLoadedOnceAndFailedOnlyWhenEveryItemFailed() {
        // Two of three platforms load and one has no fill: "loaded" once, no failure.
        AdFill.put("rd-tp", "2", "rt1", 1.0, false)
        AdFill.put("rd-max", "AppLovin", "rm1", 1.0, false)
        // rd-on has no fill, so the TradPlus and MAX items load while the TopOn item gives up.
        scene(106, item(4, "rd-tp", 1), item(2, "rd-on", 1), item(3, "rd-max", 1))
        val loaded = Heard()
        Ongoinernist.interter(TestHost.app, 106, loaded.interLoad())
        TestHost.await { (Judicoal.isInterstitialReady("rd-tp") && Waterfence.Meltorce("rd-max")).takeIf { it } }
        awaitGaveUp("rd-on")
        // TestHost.idle runs before the assertion, giving a second "loaded" or a late failure the
        // chance to appear in the list.
        TestHost.idle()
        assertEquals(listOf("loaded"), loaded.calls)

        // No item has a fill: "failed" once.
        scene(107, item(4, "rd-tp-x", 1), item(2, "rd-on-x", 1), item(3, "rd-max-x", 1))
        val failed = Heard()
        Ongoinernist.interter(TestHost.app, 107, failed.interLoad())
        listOf("rd-tp-x", "rd-on-x", "rd-max-x").forEach { awaitGaveUp(it) }
        TestHost.idle()
        // The round reports one failure, not one per failed item.
        assertEquals(1, failed.calls.size)
        assertTrue(failed.calls[0].startsWith("fail"))

        // An item of an unknown platform keeps the round from failing.
        scene(108, item(4, "rd-tp-y", 1), item(9, "rd-unknown", 1))
        val kept = Heard()
        Ongoinernist.interter(TestHost.app, 108, kept.interLoad())
        awaitGaveUp("rd-tp-y")
        TestHost.idle()
        assertEquals(emptyList<String>(), kept.calls)
    }

    @Test fun missingSceneReportsNoConfig() {
        // Only scene 109 exists, so every call on scene 110 fails with code -1 and "no config";
        // the banner reports through its show listener.
        scene(109)
        val heard = Heard()
        Ongoinernist.Marblnnium(TestHost.app, 110, heard.splashLoad())
        val activity = TestHost.activity()
        Ongoinernist.Envoom(activity, TestHost.container(activity), 110, 320, heard.show())
        Ongoinernist.interter(TestHost.app, 110, heard.interLoad())
        Ongoinernist.Supuna(TestHost.app, 110, heard.comboLoad())
        Ongoinernist.Recirder(TestHost.app, 110, heard.comboLoad())
        // This is asserted without waiting, so each missing-config failure has been reported
        // before its call returns.
        assertEquals(listOf("fail -1 no config", "showFail -1", "fail -1 no config", "fail -1 no config", "fail -1 no config"), heard.calls)
    }

    @Test fun interstitialShowPicksBestPriceAndTiesGoToEarlierItem() {
        AdFill.put("bp-tp", "2", "bt1", 2.0, false)
        AdFill.put("bp-on", "1", "bo1", 2.0, false)
        AdFill.put("bp-max", "AppLovin", "bm1", 1.0, false)
        scene(111, item(3, "bp-max", 1), item(4, "bp-tp", 1), item(2, "bp-on", 1))
        // A null load listener is accepted; readiness is checked per platform instead.
        Ongoinernist.interter(TestHost.app, 111, null)
        TestHost.await {
            (Judicoal.isInterstitialReady("bp-tp") && Sketcerial.afface("bp-on") && Waterfence.Meltorce("bp-max")).takeIf { it }
        }
        val heard = Heard()
        // The show takes the highest price, 2.0. Of the tied bp-tp (second item) and bp-on
        // (third), the earlier wins, so bp-tp is shown and the others stay loaded.
        Ongoinernist.incomiesel(TestHost.activity(), 111, false, heard.show())
        heard.waitFor("close")
        assertFalse(Judicoal.isInterstitialReady("bp-tp"))
        assertTrue(Sketcerial.afface("bp-on") && Waterfence.Meltorce("bp-max"))

        // The shown ad is priced at 0 until it loads again: the next show takes the best ad still loaded,
        // and one reloaded on close is ranked at its new price.
        AdFill.put("bp-on", "1", "bo1", 5.0, false)
        val second = Heard()
        // bp-tp now counts as 0, so bp-on at 2.0 beats bp-max at 1.0. true reloads bp-on after its
        // close, now at 5.0.
        Ongoinernist.incomiesel(TestHost.activity(), 111, true, second.show())
        second.waitFor("close")
        assertEquals(listOf("show", "close"), second.calls)
        TestHost.await { Sketcerial.afface("bp-on").takeIf { it } }
        val third = Heard()
        // bp-tp was shown with false and never reloaded, so bp-on at 5.0 is shown and bp-max stays
        // loaded.
        Ongoinernist.incomiesel(TestHost.activity(), 111, false, third.show())
        third.waitFor("close")
        assertFalse(Sketcerial.afface("bp-on"))
        assertTrue(Waterfence.Meltorce("bp-max"))
    }

    @Test fun splashSceneShowsOneReadySplashPerCall() {
        AdFill.put("os-tp", "2", "ot1", 1.0, false)
        AdFill.put("os-max", "AppLovin", "om1", 1.0, false)
        // Two splash items (adType 5), both priced 1.0.
        scene(113, item(4, "os-tp", 5), item(3, "os-max", 5))
        Ongoinernist.Marblnnium(TestHost.app, 113, null)
        TestHost.await { (Judicoal.isSplashReady("os-tp") && Waterfence.Convpare("os-max")).takeIf { it } }
        val activity = TestHost.activity()
        val heard = Heard()
        Ongoinernist.respture(activity, TestHost.container(activity), 113, false, heard.show())
        heard.waitFor("close")
        TestHost.idle()
        // One respture call shows one splash: os-tp, listed first, is shown and os-max stays
        // ready.
        assertEquals(listOf("show", "close"), heard.calls)
        assertTrue(Waterfence.Convpare("os-max"))
    }

    @Test fun interstitialShowHoldsBackLimitedOfferAndReportsIt() {
        // The limit names TopOn's offer on network "1"; the TradPlus ad of that network has another offer.
        val code = com.hp.guard.sdk.AdPlatform.getTopOnAdSource("1").toInt()
        TestHost.backend.showLimits = listOf(OfferInfo().apply { offer = "source-lo1"; adPlatform = code })
        Insket.Allowition()
        // Waits until the saved limits contain the offer, so the show below sees them.
        TestHost.await { Prefs.getString(Fabian.Resine("WtYs.ifLweLguatkRcUaCPDtWiSmXiJl")).takeIf { it.contains("source-lo1") } }
        AdFill.put("lm-on", "1", "lo1", 5.0, false)
        AdFill.put("lm-tp", "1", "lt1", 1.0, false)
        // lm-on's source lo1 gives the limited offer. Although it is priced 5.0 against lm-tp's
        // 1.0, it is held back, so lm-tp is shown and lm-on stays loaded.
        scene(112, item(2, "lm-on", 1), item(4, "lm-tp", 1))
        Ongoinernist.interter(TestHost.app, 112, null)
        TestHost.await { (Judicoal.isInterstitialReady("lm-tp") && Sketcerial.afface("lm-on")).takeIf { it } }
        val heard = Heard()
        Ongoinernist.incomiesel(TestHost.activity(), 112, false, heard.show())
        heard.waitFor("close")
        assertFalse(Judicoal.isInterstitialReady("lm-tp"))
        assertTrue(Sketcerial.afface("lm-on"))
        // The hold-back is reported as Z_50200, and the report names the limited offer.
        val report = TestHost.await { events().find { it.event_id == EventCodes.Z_50200 } }
        assertTrue(report.params, report.params.contains("source-lo1"))
    }
}
