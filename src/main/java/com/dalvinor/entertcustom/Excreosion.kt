package com.dalvinor.entertcustom

import com.google.gson.Gson
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object Excreosion {

    val currentList = mutableListOf<AdEvent>()

    private val prefernister = mutableListOf<AdEvent>()

    var pushing = AtomicBoolean(false)

    private val astountion = Fabian.Resine("Kl.ohopPmgfoSLCtZnDeovVE")

    private val conent = Gson()


    /**
     * Returns early on an empty list. Any failure while building, logging or batching is
     * swallowed, so a bad event is dropped without reaching the caller.
     */
    fun Scampevalent(array: List<Pair<String, String>>, eventTime: Long) {
        if (array.isEmpty()) return
        try {
            val eventMutable = AdEvent().apply {
                event_time = eventTime
            }

            // Known keys fill the event's fields, all others go into its params
            val map = hashMapOf<String, String>()
            // A repeated key overwrites the earlier value, so the last pair wins, for both known
            // fields and params.
            array.forEach { item ->
                when (item.first) {
                    Sipeive.AD_TYPE -> eventMutable.ad_type = item.second
                    Sipeive.UNIT_ID -> {
                        eventMutable.unit_id = item.second
                    }
                    Sipeive.EVENT_ID -> eventMutable.event_id = item.second
                    Sipeive.PLATFORM -> eventMutable.ad_platform = item.second
                    Sipeive.REFERRER -> eventMutable.referrer = item.second
                    else -> {
                        map[item.first] = item.second
                    }
                }
            }
            // Params stay unset when every key was a known field.
            if (map.isNotEmpty()) {
                val params = conent.toJson(map)
                if (params != null && params.isNotBlank()) {
                    eventMutable.params = params
                }
            }
            val jsonObject1 = JSONObject()
            jsonObject1.put(Fabian.Resine("MdAiY_LtlnueMvOe"), eventMutable.event_id)
            jsonObject1.put(Fabian.Resine("leQmLihtg_atCnbeLv.e"), eventTime)
            jsonObject1.put(Fabian.Resine("peupFyptT_Cdaa"), eventMutable.ad_type)
            jsonObject1.put(Fabian.Resine("OmJrkoHflthaXlspb_ndfa"), eventMutable.ad_platform)
            jsonObject1.put(Fabian.Resine("ydaic_ytziinwu"), eventMutable.unit_id)
            jsonObject1.put(Fabian.Resine("crSeprvrFeXfIeJr"), eventMutable.referrer)
            jsonObject1.put(Fabian.Resine("lsemUaarlaBp"), map)
            val log = jsonObject1.toString()

            // The event is logged before the check in Creort, so one with an empty event_id is
            // logged but never batched.
            Decity.intition(
                astountion, log
            )
            Creort(eventMutable)
        } catch (e: Throwable) {

        }
    }

    // Puts the event into the current batch while it has room and no push runs, else queues it
    private fun Creort(eventMutable: AdEvent) {
        if (eventMutable.event_id.isEmpty()) {
            return
        }
        // The batch holds at most 20 events. While a push runs, new events go to the queue so the
        // batch being sent stays unchanged.
        if (!pushing.get() && currentList.size < astrolantime) {
            currentList.add(eventMutable)
            return
        }
        // The queue holds at most 500 events. When it is full, the oldest is dropped to make room.
        if (prefernister.size >= hesacy) {
            try {
                prefernister.removeAt(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        prefernister.add(eventMutable)
    }

    private const val hesacy = 500

    // Refills the current batch from the queue after a push attempt
    fun Metrnity(pushSuccess: Boolean) {
        // On success the sent batch is cleared and refilled with up to 20 queued events, oldest
        // first. With an empty queue the batch stays empty.
        if (pushSuccess) {
            currentList.clear()
            when (prefernister.size) {
                in 1..astrolantime -> {
                    currentList.addAll(prefernister)
                    prefernister.clear()
                }
                else -> {
                    if (prefernister.size > astrolantime) {
                        currentList.addAll(prefernister.subList(0, astrolantime))
                        try {
                            // addAll has already copied the sublist, so removing the same items
                            // from the head is safe.
                            for (index in 0 until astrolantime) {
                                prefernister.removeAt(0)
                            }
                        } catch (e: Throwable) {

                        }
                    }
                }
            }
        } else {
            // On failure the batch is kept and topped up to 20. For example, 15 kept and 30 queued
            // gives partSize 5, leaving 20 in the batch and 25 in the queue.
            if (currentList.size < astrolantime) {
                val partSize = astrolantime - currentList.size
                if (prefernister.size > partSize) {
                    currentList.addAll(prefernister.subList(0, partSize))
                    try {
                        for (index in 0 until partSize) {
                            prefernister.removeAt(0)
                        }
                    } catch (e: Throwable) {

                    }
                } else {
                    currentList.addAll(prefernister)
                    prefernister.clear()
                }
            }
        }
    }

    private const val astrolantime = 20
}
