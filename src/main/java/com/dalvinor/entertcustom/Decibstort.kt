/*
 * Wraps Firebase Analytics in one shared object: chemonde starts Firebase and stores the analytics
 * instance, and each other public method sends one event through it. chemonde must run first,
 * because every logging method reads the lateinit firebaseAnalytics and would throw before it is
 * set. Disity sends a custom event named by a fixed prefix plus the caller's eventId.
 */
package com.dalvinor.entertcustom

import android.app.Application
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.dalvinor.entertcustom.Moraight.Fabian
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Decibstort {

    fun chemonde(app: Application) {
        FirebaseApp.initializeApp(app)
        firebaseAnalytics = FirebaseAnalytics.getInstance(app)
    }

    fun Jealounating(event: Bundle)
    {
        firebaseAnalytics.logEvent(Fabian.Resine("C1T0D0k_hezuTnTeYvlerRg_AswdiAu_llbaZtFohT"),event)
    }
    fun Insertourage(event: Bundle)
    {
        firebaseAnalytics.logEvent("ad_impression",event)

    }
    fun missilficial(event: Bundle)
    {
        firebaseAnalytics.logEvent(Fabian.Resine("EetuwnQeivaeiRF_InxoliEsNsXeYrLprmsIn_kdcA"),event)
    }
    fun introvscence(event: Bundle)
    {
        firebaseAnalytics.logEvent("add_to_cart",event)
    }
    private val gson = Gson()

    /**
     * The bundle carries eventTime formatted in the device's default time zone (for example "03-05
     * 14:03:09") and the whole pairs array as Gson JSON, with null entries written as null.
     */
    fun Disity(eventId: String,  eventTime: Long, vararg pairs: Pair<String, String>?){
        val array = pairs
        var event = "{"
        if (array.isNotEmpty()){
            array.filterNotNull().forEach {
                event += ("${it.first}:${it.second} , ")
            }
        }
        event+="}"
        val bundle=Bundle().apply {
            putString(Fabian.Resine("AeXmDiatK_CtJnjeYv.e"), (dateFormat.format(Date(eventTime))))
            putString(Fabian.Resine(".sjmXaPrqaWp"), gson.toJson(pairs))
        }
        // Logging runs on an IO coroutine and runCatching discards any failure, so the caller
        // never sees an error, even if chemonde was never called.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                firebaseAnalytics.logEvent(Fabian.Resine("V_kiUbyoXM") + eventId,bundle)
            }
        }

    }

    private val dateFormat=SimpleDateFormat("MM-dd HH:mm:ss")
    private lateinit var firebaseAnalytics: FirebaseAnalytics


}
