/*
 * Brings the library up the way a host app would, for the Robolectric tests. start() sets fixed
 * credentials and configs, starts a BackendStub to answer its calls, runs the library's init, and
 * then empties the upload queue and the fill table so that each test starts from nothing. stop()
 * waits for any upload in flight before the backend goes away. Library work on IO threads posts
 * its results back to the main looper, so await() keeps running that looper while it polls a
 * condition.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import com.dalvinor.entertcustom.backend.BackendStub
import com.dalvinor.entertcustom.util.Prefs
import com.meta.lazysdk.sdk.SdkConfig
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AdFill

/** Starts the library the way a host app does (README), with the backend stand-in running. */
object TestHost {
    const val APP_ID = "app-1"
    const val APP_KEY = "key-1"
    lateinit var app: Application
    lateinit var backend: BackendStub

    fun start(): Application {
        app = RuntimeEnvironment.getApplication()
        // Robolectric's default app has no version name; a real host app has one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.2"
        // testMode is on, so calls go out as plain http, which BackendStub catches through the
        // proxy properties it sets in start().
        Deplndry.baseSdkConfig = SdkConfig.BaseConfig().apply {
            appId = APP_ID; appKey = APP_KEY; sdkUrl = "ads.example.test/"; testMode = true
        }
        Deplndry.baseTpConfig = SdkConfig.TpConfig().apply { tpAppId = "tp-app" }
        // The backend must be listening before Judicoal.init, since init sends an event at once.
        backend = BackendStub(APP_ID, APP_KEY).start()
        // Prefs is initialized before Curbet, which reads the saved UserProfile back, as StoreTest
        // checks.
        Prefs.initialize(app)
        Deplndry.Curbet(app)
        Decibstort.chemonde(app)
        var initialized = false
        // The callback only sets a flag; await runs the main looper until that flag is true and
        // fails after its time limit otherwise.
        Judicoal.init(app) { initialized = true }
        await { initialized.takeIf { it } }
        // Init's event goes up at once; events that earlier tests left waiting would hold ours back.
        awaitPushDone()
        // Calls onPushed(true) at least once, even when the list is already empty, and keeps
        // calling it until no batch is waiting, so events from earlier tests never reach this
        // test's backend or counts.
        do Excreosion.onPushed(true) while (Excreosion.currentList.isNotEmpty())
        // Cleared last, so each test sees only the fill entries it puts itself.
        AdFill.clear()
        return app
    }

    // An upload still running would lose its answer once the test ends and leave Excreosion.pushing set.
    fun stop() {
        awaitPushDone()
        backend.stop()
    }

    /**
     * Yields true once the pushing flag is down; while it is up, null tells await to keep waiting.
     */
    fun awaitPushDone() = await { if (Excreosion.pushing.get()) null else true }

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun container(activity: Activity) = FrameLayout(activity).also { activity.setContentView(it) }

    /** Runs the main looper until [f] gives a value (work on IO threads posts back to it). */
    fun <T : Any> await(f: () -> T?): T {
        // 500 rounds of running the looper and then sleeping 20 ms, so about ten seconds of sleep
        // before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first non-null value ends the wait and is returned, so callers map false to null
            // with takeIf.
            f()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        // fail always throws, so this line never runs; it only ends the function without a return
        // value.
        throw IllegalStateException()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** Records what a listener heard, in order. */
class Heard {
    val calls = mutableListOf<String>()
    fun add(call: String) { calls.add(call) }
    fun has(call: String) = calls.contains(call)
}
