/*
 * Declares the backend endpoints as a Retrofit interface. Each method either POSTs a JSON body or
 * issues a GET, adds the caller's header map, and returns the reply wrapped in ApiResponse.
 * Default url arguments give each endpoint its path, so callers normally pass only the body and
 * headers. The Content-type header is fixed per method by annotation, and per-call headers come
 * from the map.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Every call is a suspend function and must run inside a coroutine. A relative url default is
 * resolved by Retrofit against the base URL of its instance.
 */
interface ApiService {
    /**
     * The header map may not hold a null value, because Retrofit rejects one with an
     * IllegalArgumentException.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun userImage(
        @Url
        url: String = Fabian.Resine("c3jvp/HtSeIgn/de.gtapmXiIrTeGsiu"),
        @Body
        body: RequestBody,
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>
    /**
     * logOne and logList post to the same default url, so only the body sent tells the two
     * requests apart.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun logOne(
        @Url
        url: String = Fabian.Resine("NsfiVscyQlQaWnLaf/VpCpaa"),
        @Body
        body: RequestBody,
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>
    /**
     * The payload comes back as a raw String, so the caller must parse any JSON inside data a
     * second time.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun logList(
        @Url
        url: String = Fabian.Resine("NsfiVscyQlQaWnLaf/VpCpaa"),
        @Body
        body: RequestBody,
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * The Content-type header is also sent on GET calls, even though they carry no body.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @GET
    suspend fun getPackagesConfig(
        @Url
        url: String = Fabian.Resine("ssUeOgpankIcMaIpH/jrzekfNfNo"),
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * GET methods take only a header map; any parameter has to travel in the url or the headers.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @GET
    suspend fun getShowConfig(
        @Url
        url: String = Fabian.Resine("GwOoKhWsp/atBeogG/KrhemfLfoo"),
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * getAdConfig and getAdConfigV4 both POST a body and differ only in their default path.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun getAdConfig(
        @Url
        url: String = Fabian.Resine("I3svj/BtosUiSld/OfWnlotcesfab/Bi.pUa"),
        @Body
        body: RequestBody,
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>

    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun getAdConfigV4(
        @Url
        url: String = Fabian.Resine("P4Zvk/ptRsSiflQ/wfOnQoDcDseaY/EiApxa"),
        @Body
        body: RequestBody,
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>

    @GET
    @Headers("Content-type:application/json;charset=UTF-8;")
    suspend fun getCommonConfig(
        @Url
        url: String = Fabian.Resine("igviLfunGolcl/.nkoXmWmSoFc"),
        @HeaderMap
        hashMap: HashMap<String, String>
    ): ApiResponse<String>
}
