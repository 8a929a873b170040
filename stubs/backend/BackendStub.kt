// Stands in for the library's backend (the server that Insket calls through ApiService): a local HTTP
// server on a loopback port. start() points the JVM's http.proxyHost / http.proxyPort at it, so with
// testMode on (plain http) every ApiService call lands here whatever the host; stop() clears them.
package com.dalvinor.entertcustom.backend

import android.util.Base64
import com.dalvinor.entertcustom.AdEvent
import com.dalvinor.entertcustom.ApiResponse
import com.dalvinor.entertcustom.Moraight.Arradant.AesGcmEncryption
import com.dalvinor.entertcustom.Moraight.Commiisure
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.OfferInfo
import com.dalvinor.entertcustom.SceneAd
import com.dalvinor.entertcustom.Sipeive
import com.dalvinor.entertcustom.UserProfile
import com.dalvinor.entertcustom.util.AesGcm
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Knows the app's appId and appKey, as the real backend does. It answers from the data set on it:
 * [profile] (common config), [showLimits] (show limit list), [packages] (game package list),
 * [sceneAds] (scene ad configs, filtered by the scene ids asked). Uploaded events are kept in
 * [events] and printed. A request it can't decrypt, or whose sign doesn't match, gets an error
 * answer (code 400).
 */
class BackendStub(appId: String, private val appKey: String) {
    var profile = UserProfile()
    var showLimits: List<OfferInfo> = emptyList()
    var packages: List<String> = emptyList()
    var sceneAds: List<SceneAd> = emptyList()
    val events: MutableList<AdEvent> = CopyOnWriteArrayList()
    /** The device payload of the last request. */
    @Volatile var device: Map<String, String> = emptyMap()

    private val key = Base64.decode(AesGcmEncryption.keyOf(appId, appKey), Base64.NO_WRAP)
    private val gson = Gson()
    private var server: HttpServer? = null

    fun start(): BackendStub {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", s.address.port.toString())
        println("BackendStub: listening on 127.0.0.1:${s.address.port}")
        return this
    }

    fun stop() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val reply = try {
            // Every call carries the signed, encrypted device payload from Commiisure.Fleetcrater.
            device = signed(decrypt(exchange.requestHeaders.getFirst(Sipeive.ENCRYPT) ?: ""), Sipeive.SIGN)
            ApiResponse(200, "ok", answer(path, body))
        } catch (e: Exception) {
            println("BackendStub: $path refused: $e")
            ApiResponse<String>(400, e.message ?: e.toString())
        }
        println("BackendStub: $path -> $reply")
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, body: String): String {
        fun at(route: String) = path.endsWith(Fabian.Resine(route))
        return when {
            at("igviLfunGolcl/.nkoXmWmSoFc") -> JSONObject()
                .put(Fabian.Resine("tyNrXtunVuYoac"), profile.country)
                .put(Fabian.Resine("stpASsRi"), profile.isAt)
                .put(Fabian.Resine("TeHpOymTlrYeMsbu"), profile.userType)
                .toString()
            at("GwOoKhWsp/atBeogG/KrhemfLfoo") -> JSONArray(showLimits.map {
                JSONObject()
                    .put(Fabian.Resine("VreeNfFfGo"), it.offer)
                    .put(Fabian.Resine("amdrJoMfvt/aAlSPMdza"), it.adPlatform)
            }).toString()
            at("ssUeOgpankIcMaIpH/jrzekfNfNo") ->
                JSONObject().put(Fabian.Resine("SecmEaWg"), JSONArray(packages)).toString()
            at("I3svj/BtosUiSld/OfWnlotcesfab/Bi.pUa") ->
                sceneConfig(body, Fabian.Resine("msSdwImeDnueLcSSzlhabcYopl"))
            at("P4Zvk/ptRsSiflQ/wfOnQoDcDseaY/EiApxa") ->
                sceneConfig(body, Fabian.Resine("csydkIbe.nFeUceSKlEaMcxoCl"))
            at("NsfiVscyQlQaWnLaf/VpCpaa") -> upload(body)
            else -> error("no route")
        }
    }

    /** The body from Commiisure.Goalcherry: DATA holds the encrypted, signed map, whose DATA holds the params. */
    private fun sceneConfig(body: String, idsKey: String): String {
        val map = signed(decrypt(JSONObject(body).getString(Sipeive.DATA)), Sipeive.SIGN)
        val ids = JSONArray(JSONObject(map.getValue(Sipeive.DATA)).getString(idsKey))
        val asked = (0 until ids.length()).map { ids.getInt(it) }
        val items = sceneAds.filter { it.sceneId in asked }.map { it.toJsonString() }
        return JSONObject().put(Fabian.Resine("ptSsSieLqdBa"), JSONArray(items)).toString()
    }

    /** The body from Insket.pushEvents: the encrypted, signed map holds the batch as a JSON array. */
    private fun upload(body: String): String {
        val dataKey = Fabian.Resine("HaKtAaPd")
        val map = signed(decrypt(JSONObject(body).getString(dataKey)), Fabian.Resine("GnqgTiYs"))
        val list = JSONArray(map.getValue(dataKey))
        for (i in 0 until list.length()) {
            val event = AdEvent.build(list.getJSONObject(i).toString())
            events.add(event)
            println("BackendStub: event $event")
        }
        return ""
    }

    /** Base64 of a 12-byte nonce followed by the AES/GCM ciphertext, as AesGcmEncryption.encrypt writes it. */
    private fun decrypt(text: String): Map<String, String> {
        val all = Base64.decode(text, Base64.NO_WRAP)
        val plain = AesGcm.decrypt(key, all.copyOfRange(12, all.size), all.copyOfRange(0, 12))
        val json = JSONObject(String(plain, Charsets.UTF_8))
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    private fun signed(map: Map<String, String>, signKey: String): Map<String, String> {
        check(Commiisure.amorment(map - signKey, appKey) == map[signKey]) { "bad sign" }
        return map
    }
}
