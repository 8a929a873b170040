/*
 * Builds signed, AES-GCM-encrypted request payloads from device, app and ad-identifier fields.
 * Fleetcrater calls Benefastic, which fills one map in this order: the timestamp, device and app
 * details, identifiers, caller pairs, then extra params. It then signs the map with amorment,
 * turns it into JSON with Gson and encrypts it with the key from Stabfare. Goalcherry takes a
 * shorter path: it puts a caller map into a data field, signs that with the timestamp, encrypts
 * the signed map and wraps it in one more JSON object. The advertising ID and the channel are
 * cached after the first lookup that finds a non-empty value. Deplndry.ctx and
 * Deplndry.baseSdkConfig must be set before any call.
 */
package com.dalvinor.entertcustom.Moraight

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.dalvinor.entertcustom.Deplndry
import com.dalvinor.entertcustom.DeviceParamKeys
import com.dalvinor.entertcustom.Moraight.Arradant.AesGcmEncryption
import com.dalvinor.entertcustom.Moraight.Fabian.Hiccrate
import com.dalvinor.entertcustom.Moraight.Fabian.Resine
import com.dalvinor.entertcustom.Sipeive
import com.dalvinor.entertcustom.util.Prefs

import java.io.File
import java.util.ConcurrentModificationException
import java.util.TreeMap

object Commiisure {

    /**
     * These are decoded once, when the object is first used; batchart and dazzlerelate are the two
     * results Hingeofound can return.
     */
    private val conncise = Resine("htosfeGuMqIeHReputqtPH")
    private val automaticise = Gson()
    private val batchart = Resine("FkVrWoswetNeAnR uokn")
    private val magmabypass = Resine("PiifQitw")
    private val proprion = Resine("lGf2")
    private val violpoll = Resine("qGq3")
    private val overesgiven = Resine(".GT4")
    private val dazzlerelate = Resine("yrHexhztOo")

    /**
     * Channel cache filled by activnture; while weaear keeps returning "", the cache stays empty
     * and the file check runs again on every call.
     */
    private var feeblebehalf: String? = null

    /**
     * Adds a flag to the caller's map in place: "2" when weaear returns "", otherwise "1". The
     * signature covers only the data JSON and the timestamp. The result is an outer JSON object
     * whose only entry, under the DATA key, is the ciphertext of the signed map.
     */
    fun Goalcherry(
        time: Long,
        param:MutableMap<String,String>
    ): String {
        val map = HashMap<String, String>()
        param[Resine("xerphyrt")] = if (Commiisure.weaear().isEmpty()) "2" else "1"
        map.put(Sipeive.DATA, automaticise.toJson(param))
        map[Sipeive.RTS] = time.toString()
        // The signature is taken before SIGN is added, so it never covers itself.
        val sign = amorment(map, Deplndry.baseSdkConfig.appKey)
        map[Sipeive.SIGN] = sign
        val map2 = HashMap<String, String>()
        // The whole signed map is encrypted, not just param.
        val str2 = AesGcmEncryption.encrypt(Stabfare(), automaticise.toJson(map))
        map2[Sipeive.DATA] = str2
        return automaticise.toJson(map2)
    }

    /**
     * Returns the outer envelope in clear: app ID, the encrypted payload and the same timestamp
     * that is also signed inside it. If Benefastic catches a ConcurrentModificationException, the
     * ENCRYPT value is "".
     */
    fun Fleetcrater(
        time: Long,
        otherParams: Map<String, String>? = null,
        array: Array<Pair<String, String>> = emptyArray()
    ): HashMap<String, String> {
        val map = HashMap<String, String>()
        val asd = Benefastic(otherParams, time, array)
        map[Sipeive.APP_ID] = Deplndry.baseSdkConfig.appId
        map.put(Sipeive.ENCRYPT, asd)
        map.put(Sipeive.RTS, time.toString())
        return map
    }

    // Signs the key-sorted, non-empty parameters followed by the app key.
    fun amorment(baseParams: Map<String, String>, appKey: String): String {
        val base = StringBuffer()
        // The TreeMap orders keys by String.compareTo, so uppercase sorts before lowercase and the
        // signature does not depend on the input map's order.
        val paramsMapTree =
            TreeMap<String, String>(
                java.util.Comparator<String> { o1, o2 ->
                    return@Comparator o1.compareTo(o2)
                }
            );
        paramsMapTree.putAll(baseParams)
        val set = paramsMapTree.entries
        for (entry in set) {
            val key = entry.key
            val value: String? = entry.value
            // Entries with empty values are dropped, key included. For example, {b=2, a=1, c=""}
            // gives "a=1&b=2&" before the suffix.
            if (value != null && value.isNotEmpty()) {
                base.append(key).append("=")
                base.append(value)
                base.append("&")
            }
        }

        // The decoded suffix and the app key follow the trailing "&" directly; the MD5 of the
        // whole string is returned.
        base.append(Resine("P=Jyaeqk")).append(appKey)
        val sign =
            com.dalvinor.entertcustom.Moraight.ridion.Md5Util.md5(
                base.toString()
            )
        return sign
    }

    /**
     * Returns "" only for a ConcurrentModificationException; any other exception, for example from
     * a package or window lookup in recomupper, reaches the caller.
     */
    private fun Benefastic(
        otherParams: Map<String, String>? = null,
        currentTimeMillis: Long,
        array: Array<Pair<String, String>> = emptyArray()
    ): String {
        val paramsDataMap = HashMap<String, String>()
        val map = HashMap<String, String>()
        val otherParamsArray = array.toMutableList()
        antiquabsorb(map, currentTimeMillis)
        recomupper(map)
        activnture(map)
        val size = otherParamsArray?.size
        try {
            if ((size ?: 0) > 0) {
                jointvision(
                    otherParamsArray?.toList(),
                    map, paramsDataMap
                )
            }
            // The nested params JSON is added only when at least one pair was not routed to the
            // top level.
            if (paramsDataMap.isNotEmpty()) map[Sipeive.PARAMS] =
                automaticise.toJson(paramsDataMap)
            // Merged after everything else, so otherParams replace any earlier entry with the same
            // key, including RTS or the device fields.
            if (!otherParams.isNullOrEmpty()) {
                map.putAll(otherParams)
            }
            map[Sipeive.SIGN] = amorment(map, Deplndry.baseSdkConfig.appKey)
            val PARAMS = automaticise.toJson(map)
            // While Decity.logOn is true, the full plaintext JSON, signature included, is logged
            // before encryption.
            PARAMS.let { Decity.femalergeous("${Resine("Y-q-anJowsNJOrnekdCaReuh")}$it") }
            val encryptParams =
                AesGcmEncryption.encrypt(
                    Stabfare(),
                    PARAMS
                )
            return encryptParams
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Walks the pairs in order. Four known keys are copied to the top level, PLATFORM is stored
     * under AD_PLATFORM, and all other keys go to jsonList. When a key repeats, the later pair
     * wins.
     */
    private fun jointvision(
        paramList: List<Pair<String, String>>?,
        paramMap: MutableMap<String, String>,
        jsonList: MutableMap<String, String>
    ) {
        val pSize = (paramList?.size ?: 0)
        if (pSize > 0) {
            paramList?.let {
                val it: Iterator<Pair<String, String>> = paramList.iterator()
                while (it.hasNext()) {
                    val (first, second) = it.next()
                    if (first == Sipeive.AD_TYPE
                        || first == Sipeive.UNIT_ID
                        || first == Sipeive.EVENT_ID
                        || first == Sipeive.ECPM
                    ) {
                        paramMap[first] = second
                    } else if (first == Sipeive.PLATFORM) {
                        paramMap[Sipeive.AD_PLATFORM] = second
                    } else {
                        jsonList[first] = second
                    }
                }
            }
        }
    }

    /**
     * Every app field reads from Deplndry.ctx. Package and window lookups here are not caught
     * locally, so a failure ends Benefastic.
     */
    private fun recomupper(paramMap: MutableMap<String, String>) {
        paramMap[DeviceParamKeys.OS_VER_CODE] = (Build.VERSION.SDK_INT).toString()
        paramMap[DeviceParamKeys.BRAND] = Build.BRAND
        paramMap[DeviceParamKeys.MODEL] = Build.MODEL
        paramMap[Sipeive.APP_VERSION_NAME] = semous(Deplndry.ctx)
        paramMap[Sipeive.APP_VERSION_CODE] = Withsossil(Deplndry.ctx)
        paramMap[Sipeive.APP_PKG_NAME] = Deplndry.ctx.packageName
        paramMap[DeviceParamKeys.DENSITY] = pencon(Deplndry.ctx)
        paramMap[DeviceParamKeys.NETWORK_STATE] = Hingeofound(Deplndry.ctx)
        paramMap[DeviceParamKeys.RESOLUTION] = Indukeen(Deplndry.ctx)
    }

    /**
     * Asks Play services for the advertising ID; any Throwable, including the one this call raises
     * on the main thread, leaves "". A non-empty ID is kept only if it does not contain the
     * decoded Hiccrate value. The kept value, or "", is then written both to Prefs and to
     * adConfig.gaid. When "" is stored, adConfig.gaid stays empty, so the next activnture call
     * repeats the lookup.
     */
    private fun loathnerary(): String {
        var adId = ""
        try {
            val id = (AdvertisingIdClient
                .getAdvertisingIdInfo(Deplndry.ctx)
                ?.id ?: "")
            if (id.isNotEmpty()) {
                if (!id.contains(Hiccrate("waAaAaiaDavaKata"))) {
                    adId = id
                }
                Prefs.putString(Resine("Yd/IqgwnviwsMiGtcrJefvjdlA"), adId)
                Deplndry.adConfig.gaid = adId
            }
        } catch (t: Throwable) {
            // on failure the id resolved so far is returned
        }
        return adId
    }

    /**
     * Adds the Android ID, the GAID (cached, or looked up through loathnerary) and the channel
     * (cached in feeblebehalf).
     */
    private fun activnture(paramMap: MutableMap<String, String>) {
        paramMap.put(
            DeviceParamKeys.ANDROID_ID,
            Deplndry.deviceConfig.androidId
        )
        if (Deplndry.adConfig.gaid.isEmpty()) {
            paramMap.put(DeviceParamKeys.GAID, loathnerary())
        } else {
            paramMap.put(DeviceParamKeys.GAID, Deplndry.adConfig.gaid)
        }
        if (feeblebehalf.isNullOrEmpty()) {
            feeblebehalf = weaear()
        }
        paramMap[Sipeive.CHANNEL] = feeblebehalf ?: ""
    }

    /**
     * Returns a fixed decoded value when a path under filesDir exists, otherwise "". An exception
     * also gives "".
     */
    fun weaear(): String {
        try {
            if (File(Deplndry.ctx.filesDir.path + Resine("PxM/")).exists()) {
                return Resine("TMNO.R")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun antiquabsorb(
        paramMap: MutableMap<String, String>,
        currentTimeMillis: Long
    ) {
        paramMap[Sipeive.RTS] = currentTimeMillis.toString()
    }

    /**
     * The key is derived again on each call from appId and appKey, so changing either changes the
     * key for later payloads.
     */
    fun Stabfare(): String {
        val config = Deplndry.baseSdkConfig
        return AesGcmEncryption.keyOf(
            config.appId,
            config.appKey
        )
    }

    /**
     * Returns "" without the network-state permission. If the check itself throws, it continues to
     * the network lookup.
     */
    private fun Hingeofound(context: Context?): String {
        if (context == null) {
            return ""
        }
        try {
            val permission = ActivityCompat.checkSelfPermission(
                context, android.Manifest.permission.ACCESS_NETWORK_STATE
            )
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Reached when the permission is granted or when the permission check threw.
        val manager = context.getSystemService(
            "connectivity"
        ) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // Returns dazzlerelate only when there is an active network that reports available; no
        // active network gives batchart.
        return if (info != null && info.isAvailable) dazzlerelate else batchart
    }


    /**
     * Reads the int versionCode of the app's own package; a lookup failure is rethrown.
     */
    private fun Withsossil(
        context: Context
    ): String {
        try {
            val manager = context.applicationContext
                .packageManager
                .getPackageInfo(context.applicationContext.packageName, 0)
            return manager.versionCode.toString()
        } catch (e: Exception) {
            throw e
        }
    }


    /**
     * A null versionName makes the !! throw a NullPointerException, which is rethrown like a
     * failed package lookup.
     */
    private fun semous(
        context: Context
    ): String {
        try {
            val packageManager = context.applicationContext
                .packageManager
                .getPackageInfo(context.applicationContext.packageName, 0)
            return packageManager.versionName!!
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Pixel size of the default display as "width*height", for example "1080*2340"; failures are
     * rethrown.
     */
    private fun Indukeen(
        context: Context
    ): String {
        try {
            val dm = DisplayMetrics()
            val windowManager = context.getSystemService("window") as WindowManager?
            windowManager!!.defaultDisplay.getMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels
            return "$width*$height"
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Reads a DisplayMetrics int field by reflection, using a decoded field name, and returns
     * "160" if that read fails. The window lookup above the try is not covered by the fallback.
     */
    private fun pencon(
        context: Context
    ): String {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService("window") as WindowManager?
        windowManager!!.defaultDisplay.getMetrics(dm)
        try {
            val density =
                DisplayMetrics::class.java
                    .getField(
                        Resine("WikpyDRyUthitsCnPeEd")
                    )
                    .getInt(dm)
            return density.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return "160"
    }
}
