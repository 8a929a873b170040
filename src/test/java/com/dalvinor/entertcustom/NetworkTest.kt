/*
 * Drives Insket's backend calls against the BackendStub that TestHost starts, and checks where
 * each answer lands. The profile and scene config are checked both in Deplndry and as saved, by
 * calling load() on a fresh instance; the limit and package lists are checked in Prefs, and events
 * in the Excreosion batch and among those the backend received. Callbacks write into local
 * variables, and TestHost.await waits until its block yields a non-null value, then returns it.
 * Some tests stop the backend and replace it with a BackendStub keyed "other-key". They check that
 * refused calls still answer, with an empty profile, a 0 result or an untouched batch.
 */
package com.dalvinor.entertcustom

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Insket
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.backend.BackendStub
import com.dalvinor.entertcustom.util.Prefs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() = TestHost.stop()

    @Test fun profileIsServedStoredAndSaved() {
        val served = UserProfile("DE", false, 3)
        TestHost.backend.profile = served
        var got: UserProfile? = null
        // norest answers through its callback. The same profile must also be in
        // Deplndry.commonEntity and, read back with load() into a new UserProfile, in saved
        // storage.
        Insket.norest(TestHost.app) { got = it }
        assertEquals(served, TestHost.await { got })
        assertEquals(served, Deplndry.commonEntity)
        assertEquals(served, UserProfile().apply { load() })
    }

    @Test fun offlineProfileIsEmpty() {
        TestHost.backend.profile = UserProfile("DE", false, 3)
        val cm = TestHost.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the callback still runs, but with a default UserProfile() rather
        // than the served one.
        shadowOf(cm).setActiveNetworkInfo(null)
        var got: UserProfile? = null
        Insket.norest(TestHost.app) { got = it }
        assertEquals(UserProfile(), TestHost.await { got })
    }

    @Test fun refusedConfigCallsStillAnswer() {
        TestHost.backend.stop()
        // A stub keyed "other-key" refuses these calls; every callback below must still be called.
        TestHost.backend = BackendStub(TestHost.APP_ID, "other-key").start()
        var profile: UserProfile? = null
        val done = mutableListOf<Int>()
        Insket.norest(TestHost.app) { profile = it }
        Insket.wheeloceed(listOf(1)) { done += it }
        Insket.Assove(listOf(1)) { done += it }
        assertEquals(UserProfile(), TestHost.await { profile })
        // wheeloceed and Assove each report 0 when refused; the list is awaited until both have
        // answered, in either order.
        assertEquals(listOf(0, 0), TestHost.await { done.takeIf { it.size == 2 } })
    }

    @Test fun networkStateIsSentWithTheNetworkPermission() {
        shadowOf(TestHost.app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        var got: UserProfile? = null
        Insket.norest(TestHost.app) { got = it }
        TestHost.await { got }
        // With ACCESS_NETWORK_STATE granted, the device params sent with norest carry a non-empty
        // NETWORK_STATE.
        assertTrue(TestHost.backend.device[DeviceParamKeys.NETWORK_STATE].orEmpty().isNotEmpty())
    }

    @Test fun sceneConfigsOfAskedScenesAreStoredAndSaved() {
        val a = SceneAd(1, "pa", "", "", 1, 1)
        val b = SceneAd(2, "pb", "", "", 2, 2)
        // The sixth field is the scene id: a and c share platform 1 but belong to scenes 1 and 3,
        // and b belongs to scene 2.
        val c = SceneAd(1, "pc", "", "", 3, 3)
        TestHost.backend.sceneAds = listOf(a, b, c)
        var done: Int? = null
        Insket.wheeloceed(listOf(1, 3)) { done = it }
        TestHost.await { done }
        // Asking for scenes 1 and 3 keeps only a and c, each under its own scene; b is dropped.
        assertEquals(mapOf(1 to listOf(a), 3 to listOf(c)), Deplndry.sceneAdConfig.sceneAdList)
        assertEquals(mapOf(1 to listOf(a), 3 to listOf(c)), SceneAdConfig().apply { load() }.sceneAdList)
        done = null
        Insket.Assove(listOf(2)) { done = it }
        TestHost.await { done }
        // Assove replaces the whole map: after asking for scene 2 only b remains, and scenes 1 and
        // 3 are gone from memory and from saved storage.
        assertEquals(mapOf(2 to listOf(b)), Deplndry.sceneAdConfig.sceneAdList)
        assertEquals(mapOf(2 to listOf(b)), SceneAdConfig().apply { load() }.sceneAdList)
    }

    @Test fun limitAndPackageListsAreStoredWhereTheReadersLook() {
        TestHost.backend.showLimits = listOf(OfferInfo().apply { adPlatform = 5; offer = "o1" })
        TestHost.backend.packages = listOf("com.game.a")
        Insket.Allowition()
        Insket.organdinal()
        // Read under the keys Ongoinernist.Inculation and Ongoinernist.pednge use.
        val limits = TestHost.await { Prefs.getString(Fabian.Resine("MtHsEioLjejgNaLkQcoaMPttmiHmAicl")).ifEmpty { null } }
        // ifEmpty { null } keeps await waiting until each list has been written; the package list
        // is checked through pednge below.
        TestHost.await { Prefs.getString(Fabian.Resine("QtKsIikLPeUgBa/kbcYaXPDeRmwaog")).ifEmpty { null } }
        // The limits are saved as a JSON array whose entries are strings, each holding one offer
        // as a JSON object.
        val limit = JSONObject(JSONArray(limits).getString(0))
        assertEquals("o1", limit.optString(Fabian.Resine("VreeNfFfGo")))
        assertEquals(5, limit.optInt(Fabian.Resine("amdrJoMfvt/aAlSPMdza")))
        assertTrue(Ongoinernist.pednge("com.game.a"))
    }

    @Test fun uploadSendsBatchAndRefillsItFromQueue() {
        Excreosion.addEvent(listOf(Sipeive.EVENT_ID to "e1", Sipeive.UNIT_ID to "u1", Sipeive.ECPM to "0.5"), 42)
        assertEquals(listOf("e1"), Excreosion.currentList.map { it.event_id })
        Insket.pushEvents()
        // Reported while the push runs: queued, not added to the batch being sent.
        Excreosion.addEvent(listOf(Sipeive.EVENT_ID to "e2"), 43)
        assertEquals(listOf("e1"), Excreosion.currentList.map { it.event_id })
        TestHost.awaitPushDone()
        val sent = TestHost.backend.events.single { it.event_id == "e1" } // after init's event
        // The sent event keeps its unit id and the time 42 given to addEvent, while the remaining
        // pairs travel as a JSON params string.
        assertEquals(listOf("u1", "42"), listOf(sent.unit_id, "${sent.event_time}"))
        assertEquals("0.5", JSONObject(sent.params).getString(Sipeive.ECPM))
        // Once the push finishes, the queued e2 becomes the new batch.
        assertEquals(listOf("e2"), Excreosion.currentList.map { it.event_id })
    }

    @Test fun refusedUploadKeepsBatch() {
        TestHost.backend.stop()
        TestHost.backend = BackendStub(TestHost.APP_ID, "other-key").start()
        Excreosion.addEvent(listOf(Sipeive.EVENT_ID to "e3"), 1)
        val batch = Excreosion.currentList.toList()
        Insket.pushEvents()
        TestHost.awaitPushDone()
        assertTrue(TestHost.backend.events.isEmpty())
        // A refused upload sends nothing and leaves the batch equal to the copy taken before the
        // push.
        assertEquals(batch, Excreosion.currentList)
    }
}
