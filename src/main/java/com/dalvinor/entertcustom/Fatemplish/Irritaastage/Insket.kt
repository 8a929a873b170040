/*
 * Builds three lazily cached Retrofit clients over OkHttp and uses them to fetch configuration and
 * upload event batches. Each fetch starts a coroutine on IO and builds a sign map with
 * Commiisure.Fleetcrater from the current time. On a success answer, the result is stored in
 * Deplndry, in Prefs or in both, and any callback is posted back to Main. pushEvents turns
 * Excreosion.currentList into a signed, encrypted body and keeps Excreosion.pushing set while the
 * upload runs. Each client reads testMode and sdkUrl from Deplndry.baseSdkConfig only when it is
 * first built, so later changes to those values do not reach a client that already exists.
 */
package com.dalvinor.entertcustom.Fatemplish.Irritaastage

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.meta.lazysdk.sdk.CallBackRequest
import com.dalvinor.entertcustom.ApiResponse
import com.dalvinor.entertcustom.SceneAdConfig
import com.dalvinor.entertcustom.ApiService
import com.dalvinor.entertcustom.Deplndry
import com.dalvinor.entertcustom.Excreosion
import com.dalvinor.entertcustom.Fatemplish.Limesion.LoggingInterceptor
import com.dalvinor.entertcustom.Fatemplish.Limesion.Seamlent
import com.dalvinor.entertcustom.Fatemplish.Limesion.Sleble
import com.dalvinor.entertcustom.Moraight.Arradant.AesGcmEncryption
import com.dalvinor.entertcustom.Moraight.Commiisure
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs
import com.dalvinor.entertcustom.UserProfile
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap

object Insket {
    /**
     * Client for the ad config calls. It is null until getAdApi first runs, and nothing in this
     * object resets it afterwards.
     */
    private var adApi: ApiService? = null


    private var commonApi: ApiService? = null


    /**
     * Client for log uploads, built lazily by getLogApi in the same way as the other two.
     */
    private var logApi: ApiService? = null

    /**
     * testMode chooses between two encoded prefixes, and sdkUrl is appended to whichever is
     * chosen. The base URL is fixed once the client is built, so switching testMode later does not
     * move this client to the other host.
     */
    fun getAdApi(): ApiService {
        if (this.adApi == null) {
            val domain = if (Deplndry.baseSdkConfig.testMode) Fabian.Resine("W.Vnvrtawe/bStZ/L/f:hp.tMtwh") + Deplndry.baseSdkConfig.sdkUrl else Fabian.Resine("d.WnJrJayey/Z/d:isMpPtwt.h") + Deplndry.baseSdkConfig.sdkUrl
            this.adApi = createRetrofit(domain).create(ApiService::class.java)
        }
        return this.adApi!!
    }

    /**
     * Like getAdApi, this is cached after first use. It serves the common, show and packages
     * config calls.
     */
    fun getCommonApi(): ApiService {
        if (this.commonApi == null) {
            val domain = if (Deplndry.baseSdkConfig.testMode) Fabian.Resine("U.DsBlfoDoutSbUtO/M/H:spFtttnh") + Deplndry.baseSdkConfig.sdkUrl else Fabian.Resine("Y.dsWluosoltu/M/u:bskpxt.tdh") + Deplndry.baseSdkConfig.sdkUrl
            this.commonApi = createRetrofit(domain).create(ApiService::class.java)
        }
        return this.commonApi!!
    }

    /**
     * This client is used only by postLogList, for uploading logs.
     */
    private fun getLogApi(): ApiService {
        Decity.femalergeous("getLogApi...............")
        if (this.logApi == null) {
            Decity.femalergeous("getLogApi url....................")
            val domain = if (Deplndry.baseSdkConfig.testMode) Fabian.Resine("m.fsYpzpmaFbutc/I/u:OpptRt.h") + Deplndry.baseSdkConfig.sdkUrl else Fabian.Resine("U.aswpQpJaP/c/h:wsQputttsh") + Deplndry.baseSdkConfig.sdkUrl
            Decity.femalergeous("getLogApi url:".plus(domain))
            this.logApi = createRetrofit(domain).create(ApiService::class.java)
        }
        return this.logApi!!
    }

    private val digibble = Fabian.Resine("HtTsieeuiqTePRhpbtRtvHc.KgZokLukldWSXyGzlaIL")
    /**
     * Each Retrofit gets its own new OkHttpClient, so the ad, common and log clients do not share
     * a connection pool or dispatcher.
     */
    private fun createRetrofit(domain: String): Retrofit {

        return Retrofit.Builder().baseUrl(domain).client(createOkHttpClient()).addConverterFactory(
            GsonConverterFactory.create()
        ).build()
    }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added. A request passes through
        // Seamlent first, then Sleble, and then the logging interceptor when one is present.
        builder.addInterceptor(Seamlent())
        builder.addInterceptor(Sleble())
        // With Decity.logOn, full bodies are logged and the system proxy settings are kept.
        // Otherwise nothing is logged and the client connects directly, ignoring any configured
        // proxy.
        if (Decity.logOn) {
            val logging = LoggingInterceptor(Fabian.Resine("ftMsIesuzqveORMprtRtGH"))
            logging.setLevel(LoggingInterceptor.Level.BODY)
            builder.addInterceptor(logging)
        } else {
            builder.proxy(Proxy.NO_PROXY)
        }
        return builder.build()
    }

    /**
     * Returns false when there is no active network, and otherwise whether that network reports
     * itself connected. The answer only holds at the moment of the call, so a request can still
     * fail later.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val activeNetworkInfo =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected
        }
        return false
    }


    /**
     * Work runs on IO and the listener is called on Main. When offline, on an error answer or on
     * any exception, the listener gets an empty UserProfile and no config is stored.
     */
    fun norest(context: Context, listener: CallBackRequest<UserProfile>) {
        // A new scope is created for each call and is not kept anywhere, so nothing outside can
        // cancel this work.
        CoroutineScope(Dispatchers.IO).launch {
            if (!isNetworkAvailable(context)) {
                CoroutineScope(Dispatchers.Main).launch {
                    listener.run(UserProfile())
                }
                return@launch
            }
            kotlin.runCatching {
                // The sign map is built from the time now, so every request gets its own.
                val signMap = Commiisure.Fleetcrater(System.currentTimeMillis())
                val response: ApiResponse<String> =
                    getCommonApi().getCommonConfig(hashMap = signMap)

                if (response.isSuccess()) {
                    // A null data becomes an empty string before parsing. Deplndry.commonEntity is
                    // set before save(), so if save() throws, the in-memory config is already
                    // replaced even though the listener then gets an empty UserProfile.
                    val config = UserProfile.build(response.data ?: "")
                    Deplndry.commonEntity = config
                    config.save()
                    CoroutineScope(Dispatchers.Main).launch {
                        listener.run(config)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        listener.run(UserProfile())
                    }
                }
            }.onFailure {

                CoroutineScope(Dispatchers.Main).launch {
                    listener.run(UserProfile())
                }

            }

        }
    }


    /**
     * Posts the scene ids to getAdConfig and stores the returned SceneAdConfig. A single timestamp
     * is read once and used for both the sign map and Goalcherry, so the body and the sign map
     * agree on the time.
     */
    fun wheeloceed(sceneIds: List<Int>, call: CallBackRequest<Int>) {
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                val currentTimeMillis = System.currentTimeMillis()
                val signMap = Commiisure.Fleetcrater(currentTimeMillis)
                val requestMap = mutableMapOf<String, String>()
                // For example, sceneIds [3, 7] becomes the text "[3,7]", which is stored as one
                // string value in requestMap. An empty list becomes "[]".
                val sceneIdsListString = Gson().toJson(sceneIds)
                requestMap[Fabian.Resine("msSdwImeDnueLcSSzlhabcYopl")] = sceneIdsListString
                val requestStr = Commiisure.Goalcherry(currentTimeMillis, requestMap)
                Decity.femalergeous(Fabian.Resine("q-f-PyldaodbO_E SgFi/fvnhobCcdCAetRsHocp") + requestStr)
                Decity.femalergeous(Fabian.Resine("e-n-ypAakMTrceIdKaceRhM XgLiQfUneoaCBdeAStbsAopp") + signMap)
                Decity.femalergeous(Fabian.Resine("t-f-fnSoaswJhyPdzoKbO QghiOfXnoo/CvdpAktJsiocp") + requestMap)

                // toRequestBody() is called without a media type, so this body carries none of its
                // own.
                val response = getAdApi().getAdConfig(
                    body = requestStr.toRequestBody(),
                    hashMap = signMap
                )

                Decity.femalergeous(Fabian.Resine("I-d-CtElSuPsVeWr") + response)

                // After an error answer nothing is stored, and the previous Deplndry.sceneAdConfig
                // stays in place.
                if (response.isSuccess()) {
                    Decity.femalergeous(Fabian.Resine("T-p-Ba.tjaTd") + response.data)
                    val config = SceneAdConfig.build(response.data ?: "")
                    Deplndry.sceneAdConfig = config
                    config.save()
                }
                // The caller hears 0 after an error answer as after a stored config.
                CoroutineScope(Dispatchers.Main).launch {
                    call.run(0)
                }
            }.onFailure {
                Decity.femalergeous("postAdConfig err:" + it.message)
                CoroutineScope(Dispatchers.Main).launch {
                    call.run(0)
                }
            }

        }
    }

    /**
     * Follows the same steps as wheeloceed but posts to getAdConfigV4 and puts the id list under
     * its own encoded key. Both methods write Deplndry.sceneAdConfig, so if both run, whichever
     * answer is handled last wins.
     */
    fun Assove(sceneIds: List<Int>, call: CallBackRequest<Int>) {
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                val currentTimeMillis = System.currentTimeMillis()
                val signMap = Commiisure.Fleetcrater(currentTimeMillis)
                val requestMap = mutableMapOf<String, String>()
                val sceneIdsListString = Gson().toJson(sceneIds)
                requestMap[Fabian.Resine("csydkIbe.nFeUceSKlEaMcxoCl")] = sceneIdsListString
                val requestStr = Commiisure.Goalcherry(currentTimeMillis, requestMap)
                Decity.femalergeous(Fabian.Resine("W-G-wyKdzozbB_c igOilfvnUonCZd/ADt/seozp") + requestStr)
                Decity.femalergeous(Fabian.Resine("/-h-OplaLM.rSeKdZaqezhB qgdiKffnzoYCNdFAhtrstoap") + signMap)
                Decity.femalergeous(Fabian.Resine("R-B-OnFoJsQJjyJdRoAbu wgiiwfJnNoHCDdqAItDsoomp") + requestMap)

                val response = getAdApi().getAdConfigV4(
                    body = requestStr.toRequestBody(),
                    hashMap = signMap
                )

                Decity.femalergeous(Fabian.Resine("b-I-YtWlEuWsDeDr") + response)

                if (response.isSuccess()) {
                    Decity.femalergeous(Fabian.Resine("l-d-gadtrald") + response.data)
                    val config = SceneAdConfig.build(response.data ?: "")
                    Deplndry.sceneAdConfig = config
                    config.save()
                }
                // The caller hears 0 after an error answer as after a stored config.
                CoroutineScope(Dispatchers.Main).launch {
                    call.run(0)
                }
            }.onFailure {
                Decity.femalergeous("postAdConfig err:" + it.message)
                CoroutineScope(Dispatchers.Main).launch {
                    call.run(0)
                }
            }
        }
    }

    /**
     * Fetches the show config and keeps it only in Prefs. There is no callback, so a caller cannot
     * tell when the call finished or whether it succeeded.
     */
    fun Allowition() {
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                val signMap = Commiisure.Fleetcrater(System.currentTimeMillis())

                val response: ApiResponse<String> =
                    getCommonApi().getShowConfig(hashMap = signMap)

                Decity.femalergeous(Fabian.Resine("Y-O-/tflXuBsIeHro xgEiXfInnoXCGwiowhWS.tQsNeYuoqveyr") + response)

                if (response.isSuccess()) {
                    Decity.femalergeous(Fabian.Resine("H-B-eaRtxaEdM YgziVfxnQocCswkokhjSBtespe/uzqZeCr") + response.data)
                    try {
                        // A null data turns into the text "null", which JSONArray rejects. In that
                        // case the empty catch leaves the stored value as it was. Parsing and then
                        // re-serializing stores only valid array text, in compact form: for
                        // example, " [1, 2] " is saved as "[1,2]".
                        val array = JSONArray(response.data.toString())
                        Prefs.putString(Fabian.Resine("WtYs.ifLweLguatkRcUaCPDtWiSmXiJl"), array.toString())
                    } catch (e: Exception) {

                    }

                }
            }.onFailure {
                Decity.femalergeous("postAdConfig err:" + it.message)
            }
        }
    }

    /**
     * Fetches the packages config. The answer must be a JSON object, and only one array field from
     * it is stored in Prefs.
     */
    fun organdinal() {
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                val signMap = Commiisure.Fleetcrater(System.currentTimeMillis())

                val response: ApiResponse<String> =
                    getCommonApi().getPackagesConfig(hashMap = signMap)

                Decity.femalergeous(Fabian.Resine("p-P-ztFlou/szeIrh cgPisfrnioiCswGobhSSRtesqerubqEemr") + response)

                if (response.isSuccess()) {
                    Decity.femalergeous(Fabian.Resine("U-E-wautNaedA eg/iBfqnxosCCwaothTSetgsReiuZqCebr") + response.data)
                    try {
                        val json = JSONObject(response.data.toString())
                        val array = json.optJSONArray(Fabian.Resine("SecmEaWg"))

                        // optJSONArray returns null when the field is missing or is not an array,
                        // and in both cases the stored value stays as it was.
                        if (array != null) {
                            Prefs.putString(Fabian.Resine("ytQsPiRLcefgMadkzcEafPpeCmQaHg"), array.toString())
                        }
                    } catch (e: Exception) {

                    }

                }
            }.onFailure {
                Decity.femalergeous("postAdConfig err:" + it.message)
            }
        }
    }


    /**
     * A suspend function, so it must be called from a coroutine. pushEvents calls it inside a flow
     * that runs on IO.
     */
    suspend fun postLogList(
        @Body body: RequestBody,
        @HeaderMap signs: HashMap<String, String>
    ): ApiResponse<String> {
        return getLogApi().logList(body = body, hashMap = signs)
    }

    private val gson = Gson()
    /**
     * Sets Excreosion.pushing before building the body. Once the upload is launched, the flag is
     * cleared on both the error path and the result path.
     */
    fun pushEvents() {
        Excreosion.pushing.set(true)
        val currentList = Excreosion.currentList

        val requestMap = HashMap<String, String>()
        val requestStr: String
        // The list text is taken once, here. Items added to Excreosion.currentList after this
        // point are not part of this batch.
        requestStr = currentList.toString()

        val currentTimeMillis = System.currentTimeMillis()
        requestMap[Fabian.Resine("HaKtAaPd")] = requestStr
        requestMap[Fabian.Resine("psetEr")] = currentTimeMillis.toString()
        // toMap() copies the map before the sign entry is added, so the signature covers only the
        // data and time entries. requestMap then holds three entries, and all three are serialized
        // and encrypted below.
        requestMap[Fabian.Resine("GnqgTiYs")] =
            Commiisure.amorment(requestMap.toMap(), Deplndry.baseSdkConfig.appKey)


        Decity.femalergeous(Fabian.Resine("z-B-qnMoVsoJDyrdzoCb") + requestStr)
        val bodyMap = HashMap<String, String>()
        // The signed map is serialized, passed through encrypt with Stabfare(), and wrapped again
        // under the same key.
        bodyMap[Fabian.Resine("HaKtAaPd")] = AesGcmEncryption.encrypt(
            Commiisure.Stabfare(),
            gson.toJson(requestMap)
        )
        val body = gson.toJson(bodyMap).toRequestBody(
            Fabian.Resine("o8K-nFaTZU/=ntPeoslrraNhgcS;SnAoDsJjZ/rnooCiDtfazcrinl.pWpfa").toMediaTypeOrNull()
        )
        // The flow is collected in a Main scope while postLogList runs on IO through flowOn. As a
        // result, the collect block, and with it onPushed, runs on Main.
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                emit(
                    postLogList(
                        body = body,
                        signs = Commiisure.Fleetcrater(currentTimeMillis)
                    )
                )
            }.flowOn(
                Dispatchers.IO
            ).catch {
                // Only failures in the request itself reach this block. onPushed is then never
                // called, and the only sign of the failed upload is that pushing turns false.
                Decity.femalergeous("logMutable err:" + it.message)
                it.printStackTrace()

                Excreosion.pushing.set(false)
            }.map {
                // A reply that arrives but is not a success still reaches onPushed, as false.
                it.isSuccess()
            }.collect {
                Decity.femalergeous("logMutable isSuccess:$it")
                // Errors from onPushed are swallowed so that pushing is still cleared afterwards.
                kotlin.runCatching {
                    Excreosion.onPushed(
                        it
                    )
                }
                Excreosion.pushing.set(false)
            }

        }

    }


}
