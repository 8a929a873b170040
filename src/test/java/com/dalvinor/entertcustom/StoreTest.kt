/*
 * Checks three kinds of state the library keeps: the UserProfile that save() stores and that
 * load() and Deplndry.Curbet read back, the ids ReferrerParser takes out of a referrer string, and
 * the ad revenue that Judicoal adds up before logging it to Firebase Analytics. Every test runs on
 * a library brought up by TestHost.start() with BackendStub answering, and TestHost.stop() waits
 * for uploads afterwards. The referrer tests build their input with referrer(), which nests an
 * encrypted ids object inside a source object, inside a content object, inside a query string.
 * parseReferrer must undo each of those layers to reach the ids.
 */
package com.dalvinor.entertcustom

import com.anythink.core.api.ATAdInfo
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.ReferrerParser
import com.google.firebase.analytics.FirebaseAnalytics
import com.tradplus.ads.base.bean.TPAdInfo
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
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
class StoreTest {
    @Before fun setUp() { TestHost.start() }
    @After fun tearDown() = TestHost.stop()

    @Test fun storedProfileIsLoadedBackAndAtStart() {
        UserProfile("FR", false, 2).save()
        // assertEquals compares with equals, so this holds only if UserProfile's equality compares
        // its three fields.
        assertEquals(UserProfile("FR", false, 2), UserProfile().apply { load() })
        // setUp has already run Curbet, so the profile is reset first; otherwise the last assert
        // could pass on a value left from setUp instead of one Curbet reads back now.
        Deplndry.userTypeEntity = UserProfile()
        Deplndry.Curbet(TestHost.app)
        assertEquals(UserProfile("FR", false, 2), Deplndry.userTypeEntity)
    }

    /**
     * grantKey is both the name of a query parameter in referrer() and a key in parseReferrer's
     * result map; groupKey is a result key that is present only when the ids were decrypted.
     */
    private val grantKey = Fabian.Resine("ieAcErquGolst_pmLtTu")
    private val groupKey = Fabian.Resine("ydOiL_apDuaoSrCgOduaC_rmdtmu")
    private val key = ByteArray(16) { it.toByte() }
    /**
     * Gives two lowercase hex digits per byte, and Formatter prints a negative Byte by its
     * unsigned value, so -1 becomes ff and every byte takes exactly two characters.
     */
    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }

    /** A referrer whose content holds the ad ids, AES-GCM encrypted under [key] as AesGcm decrypts it. */
    private fun referrer(grant: String): String {
        val ids = JSONObject().put(Fabian.Resine("pdTiZ_ydla"), "ad1").put(Fabian.Resine("XdFib_Apwusovrcgddza"), "g1")
            .put(Fabian.Resine("VdFiA_GnKgaiSakpomKaWc"), "c1").put(Fabian.Resine("XdSiJ_btOnVuAoGcbcda"), "a1")
        // Fixed nonce bytes 7 to 18, so the encrypted content is the same on every run.
        val nonce = ByteArray(12) { (it + 7).toByte() }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // With a 128-bit tag, doFinal appends the 16-byte tag to the ciphertext, so the hex
        // written below holds the ciphertext followed by the tag.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        val source = JSONObject().put(Fabian.Resine("DaQtoakd"), hex(cipher.doFinal(ids.toString().toByteArray())))
            .put(Fabian.Resine("AemcunPoan"), hex(nonce))
        // The source object goes in as a string, not as a nested object, so the parser has to
        // parse JSON a second time to reach it.
        val content = JSONObject().put(Fabian.Resine("/pSpVa"), "app1").put(Fabian.Resine("jt"), "t1")
            .put(Fabian.Resine("HeWcJrNurors"), source.toString())
        // Three parameters: grantKey, a second one fixed to android, and the content, which
        // URLEncoder escapes so that its braces, quotes and commas don't split the query.
        return "$grantKey=$grant&${Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")}=android&" +
            "${Fabian.Resine("ztynNeFtRnHoQc/_ymktvu")}=${URLEncoder.encode(content.toString(), "UTF-8")}"
    }

    /**
     * With the right key, the result holds the grant value, the app id from the content and the
     * four decrypted ids, each under its own result key rather than the JSON key written in
     * referrer().
     */
    @Test fun referrerContentIsDecrypted() {
        val r = ReferrerParser.parseReferrer(referrer("fb"), hex(key))
        assertEquals("fb", r[grantKey])
        assertEquals("app1", r[Fabian.Resine("rpLphaI_pmQtpu")])
        assertEquals("g1", r[groupKey])
        assertEquals("c1", r[Fabian.Resine("QdNiW_WnDggihaQpmmXancX_DmwtWu")])
        assertEquals("a1", r[Fabian.Resine("jddiO_ItdncuvoDcPcJaL_Rmdtnu")])
    }

    @Test fun referrerWithoutUsableContentGivesNoIds() {
        // Both an empty string and a string with no key=value pair give -3 for grantKey.
        assertEquals("-3", ReferrerParser.parseReferrer("", hex(key))[grantKey])
        assertEquals("-3", ReferrerParser.parseReferrer("no-params", hex(key))[grantKey])
        // A value with a broken escape in another parameter does not stop grantKey from being
        // read.
        assertEquals("fb", ReferrerParser.parseReferrer("$grantKey=fb&x=\\u12", hex(key))[grantKey])
        // With grant google, the ids are left out even though the key is right, so only fb-style
        // grants get decrypted here.
        val google = ReferrerParser.parseReferrer(referrer("google"), hex(key))
        assertEquals("google", google[grantKey])
        assertFalse(google.containsKey(groupKey))
        // With a different key, decryption fails, but the grant read from the plain query is still
        // returned.
        val wrongKey = ReferrerParser.parseReferrer(referrer("fb"), hex(ByteArray(16)))
        assertEquals("fb", wrongKey[grantKey])
        assertFalse(wrongKey.containsKey(groupKey))
    }

    /**
     * Gives the value parameter of each logged revenue event, in the order getLoggedEvents returns
     * them.
     */
    private fun revenueEvents() = FirebaseAnalytics.getLoggedEvents()
        .filter { it.name == Fabian.Resine("C1T0D0k_hezuTnTeYvlerRg_AswdiAu_llbaZtFohT") }
        .map { it.params.getFloat("value") }

    @Test fun revenueIsLoggedOnceTotalReachesOneCent() {
        // Clears events logged by earlier tests and by init, so only this test's revenue is
        // counted.
        FirebaseAnalytics.clearLoggedEvents()
        fun tp(ecpm: Double) = Judicoal.reportTradPlusRevenue(TPAdInfo(AdFill.Entry("17", "s", ecpm, false), "interstitial"))
        // Each impression adds ecpm/1000. An ecpm of 4.0 adds 0.004, which is under a cent, so
        // nothing is logged yet.
        tp(4.0)
        assertEquals(emptyList<Float>(), revenueEvents())
        // An ecpm of 7.0 adds 0.007, bringing the total to 0.011, so exactly one event carries
        // 0.011.
        tp(7.0)
        assertEquals(1, revenueEvents().size)
        assertEquals(0.011f, revenueEvents()[0], 1e-5f)
        tp(4.0) // the total was reset, so 0.004 stays below a cent
        // A TopOn ecpm of 8.0 adds 0.008 to the 0.004 left from TradPlus, giving 0.012, so both
        // networks feed one running total.
        Judicoal.reportTopOnRevenue(ATAdInfo(AdFill.Entry("2", "s", 8.0, false), "1"))
        assertEquals(2, revenueEvents().size)
        assertEquals(0.012f, revenueEvents()[1], 1e-5f)
    }
}
