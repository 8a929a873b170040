/*
 * Collects ad events into a batch of at most BATCH_SIZE (20), with an overflow queue of at most
 * MAX_WAITING (500). addEvent turns key/value pairs into an AdEvent, writes a JSON line through
 * Decity.intition, and passes the event to addToBatch. While the pushing flag is set, or the batch
 * is full, new events go to the queue instead. After a push attempt, onPushed refills the batch
 * from the front of the queue, so older events are always sent first.
 */
package com.dalvinor.entertcustom

import com.google.gson.Gson
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object Excreosion {

    /**
     * Holds at most BATCH_SIZE events; addToBatch and onPushed are the only code here that add to
     * it.
     */
    val currentList = mutableListOf<AdEvent>()

    private val waitingList = mutableListOf<AdEvent>()

    /**
     * Read by addToBatch but never set here; while it is true, every new event goes to waitingList
     * even if the batch has room.
     */
    var pushing = AtomicBoolean(false)

    private val astountion = Fabian.Resine("Kl.ohopPmgfoSLCtZnDeovVE")

    private val gson = Gson()


    /**
     * Returns at once for an empty list. Any exception while building or logging is swallowed, and
     * the event is then never batched.
     */
    fun addEvent(array: List<Pair<String, String>>, eventTime: Long) {
        if (array.isEmpty()) return
        try {
            val eventMutable = AdEvent().apply {
                event_time = eventTime
            }

            // Known keys fill the event's fields, all others go into its params
            val map = hashMapOf<String, String>()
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
            // params keeps its default when every key was a known one.
            if (map.isNotEmpty()) {
                val params = gson.toJson(map)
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
            // The extra pairs go in as one nested map, while known fields are put one by one. The
            // time is the eventTime argument, the same value set on the event.
            jsonObject1.put(Fabian.Resine("lsemUaarlaBp"), map)
            val log = jsonObject1.toString()

            // The event is logged before the check in addToBatch, so one with an empty event_id is
            // logged but never batched.
            Decity.intition(
                astountion, log
            )
            addToBatch(eventMutable)
        } catch (e: Throwable) {

        }
    }

    // Puts the event into the current batch while it has room and no push runs, else queues it
    private fun addToBatch(eventMutable: AdEvent) {
        if (eventMutable.event_id.isEmpty()) {
            return
        }
        if (!pushing.get() && currentList.size < BATCH_SIZE) {
            currentList.add(eventMutable)
            return
        }
        // When 500 events already wait, the oldest is removed first, so the queue never grows past
        // 500. For example, the 501st arrival evicts index 0.
        if (waitingList.size >= MAX_WAITING) {
            try {
                waitingList.removeAt(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        waitingList.add(eventMutable)
    }

    private const val MAX_WAITING = 500

    // Refills the current batch from the queue after a push attempt
    fun onPushed(pushSuccess: Boolean) {
        if (pushSuccess) {
            currentList.clear()
            // After success, 0 waiting leaves the batch empty and 1..20 moves all of them. More
            // than 20 moves the first 20, so 45 waiting gives a batch of 20 and leaves 25.
            when (waitingList.size) {
                in 1..BATCH_SIZE -> {
                    currentList.addAll(waitingList)
                    waitingList.clear()
                }
                else -> {
                    if (waitingList.size > BATCH_SIZE) {
                        currentList.addAll(waitingList.subList(0, BATCH_SIZE))
                        try {
                            for (index in 0 until BATCH_SIZE) {
                                waitingList.removeAt(0)
                            }
                        } catch (e: Throwable) {

                        }
                    }
                }
            }
        } else {
            // After failure the unsent batch is kept and only topped up. With 14 in the batch,
            // partSize is 6, so the 6 oldest waiting events move across, or all of them if 6 or
            // fewer wait.
            if (currentList.size < BATCH_SIZE) {
                val partSize = BATCH_SIZE - currentList.size
                if (waitingList.size > partSize) {
                    currentList.addAll(waitingList.subList(0, partSize))
                    try {
                        for (index in 0 until partSize) {
                            waitingList.removeAt(0)
                        }
                    } catch (e: Throwable) {

                    }
                } else {
                    currentList.addAll(waitingList)
                    waitingList.clear()
                }
            }
        }
    }

    private const val BATCH_SIZE = 20
}
