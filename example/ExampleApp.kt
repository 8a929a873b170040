/*
 * Drives the library end to end inside one Robolectric test. It gives a local backend stub fixed
 * profile and scene data, then configures and starts the library and waits for the profile and
 * scene configs to arrive. Next it registers simulated network fill, loads and shows an
 * interstitial for one scene, and prints the events the stub received. Each asynchronous step is
 * followed by waitFor, because work posted to the main thread only runs when the test idles the
 * main looper. The steps run in a fixed order, and later calls rely on state that the earlier ones
 * leave in Deplndry and Prefs.
 */
package example

import android.app.Activity
import android.os.Looper
import com.dalvinor.entertcustom.Decibstort
import com.dalvinor.entertcustom.Deplndry
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Insket
import com.dalvinor.entertcustom.Judicoal
import com.dalvinor.entertcustom.Ongoinernist
import com.dalvinor.entertcustom.SceneAd
import com.dalvinor.entertcustom.UserProfile
import com.dalvinor.entertcustom.backend.BackendStub
import com.dalvinor.entertcustom.util.Prefs
import com.meta.lazysdk.sdk.SdkConfig
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AdFill

/**
 * The example: a host app's part, run under Robolectric. It starts the library, fetches its profile and
 * scene configs from the backend stand-in, then loads and shows an interstitial for a scene.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleApp {
    /**
     * One scene id is shared by the backend's scene ads, the config request, the load and the
     * show, so it is kept in one place.
     */
    private val scene = 101

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // A host app has a version name; Robolectric's default one has none.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"

        // The backend stand-in, reached through the JVM's http proxy settings.
        val backend = BackendStub("demo-app", "demo-key").start()
        backend.profile = UserProfile("US", false, 2)
        // Both ads target the same scene, and their placement names match the AdFill entries
        // below. The leading 4 and 2 match the platform codes Minimovice uses for TradPlus and
        // TopOn.
        backend.sceneAds = listOf(
            SceneAd(4, "tp-interstitial", "", "", 1, scene),
            SceneAd(2, "topon-interstitial", "", "", 1, scene)
        )

        // 1. The library's settings, then its start in order.
        Deplndry.baseSdkConfig = SdkConfig.BaseConfig().apply {
            appId = "demo-app"; appKey = "demo-key"; sdkUrl = "ads.example.test/"; testMode = true
        }
        Deplndry.baseTpConfig = SdkConfig.TpConfig().apply { tpAppId = "demo-tp-app" }
        Prefs.initialize(app)
        Deplndry.Curbet(app)
        Decibstort.chemonde(app)
        var started = false
        // The started flag flips inside the init callback, and waitFor checks it after each looper
        // drain.
        Judicoal.init(app) { started = true }
        waitFor { started }

        // 2. The common profile and the scene configs.
        var profile: UserProfile? = null
        Insket.norest(app) { profile = it }
        waitFor { profile != null }
        println("EXAMPLE profile: $profile")
        var configs = false
        Insket.wheeloceed(listOf(scene)) { configs = true }
        waitFor { configs }
        // sceneAdList is indexed by scene id, so this prints whatever the config request stored
        // for this scene.
        println("EXAMPLE scene $scene config: ${Deplndry.sceneAdConfig.sceneAdList[scene]}")

        // 3. The ad networks' fill: placement, network, ad source, price, whether the person clicks.
        AdFill.put("tp-interstitial", "2", "tp-source", 3.2, false)
        // tp-interstitial is priced at 3.2 and topon-interstitial at 1.5. That is why the wait
        // below checks the tp placement before the show.
        AdFill.put("topon-interstitial", "1", "topon-source", 1.5, false)

        // 4. An interstitial for the scene: loaded, then the best-priced one shown.
        var loaded = false
        Ongoinernist.interter(app, scene, object : InterstitialLoadListener {
            override fun onInterstitialAdLoaded() { loaded = true; println("EXAMPLE interstitial loaded") }
            override fun onInterstitialAdLoadFail(code: String, msg: String) = println("EXAMPLE load failed $code $msg")
        })
        // Both the load callback and Aeroplstinct for the scene must turn true before moving on.
        waitFor { loaded && Ongoinernist.Aeroplstinct(scene) }
        waitFor { Judicoal.isInterstitialReady("tp-interstitial") }
        var closed = false
        // A real Activity, built and taken through its lifecycle, is passed to the show call
        // rather than the application context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Ongoinernist.incomiesel(activity, scene, false, object : InterstitialShowListener {
            override fun onAdShow() = println("EXAMPLE interstitial shown")
            override fun onAdClick() = println("EXAMPLE interstitial clicked")
            override fun onAdClose() { closed = true; println("EXAMPLE interstitial closed") }
            override fun onAdShowFail(code: String, msg: String) = println("EXAMPLE show failed $code $msg")
        })
        // Only onAdClose sets closed; the fill was registered with no click.
        waitFor { closed }
        println("EXAMPLE events uploaded to the backend: ${backend.events.map { it.event_id }}")
        backend.stop()
    }

    /**
     * Checks done up to 500 times, idling the main looper before each check and sleeping 20 ms
     * after a miss. A step therefore gets roughly 10 seconds before error throws
     * IllegalStateException and fails the test.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            // Draining comes before the check, so a callback posted to the main thread can set the
            // flag in the same round.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        error("example timed out")
    }
}
