/*
 * Turns an install referrer string into an ordered map of attribution fields. parseReferrer
 * unescapes the raw text and splits it with parseParams. Unless the first looked-up value is the
 * literal "google", it then URL-decodes the content parameter and builds a ReferrerContent from
 * it. It hex-decodes that object's data and nonce, plus the caller's key, and decrypts them with
 * AesGcm. The decrypted JSON becomes a FacebookReferrer whose ids are copied out, and most failing
 * steps return early with a reduced map.
 */
package com.dalvinor.entertcustom.util

import com.google.gson.Gson
import com.dalvinor.entertcustom.ReferrerContent
import com.dalvinor.entertcustom.FacebookReferrer
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.codec.HexCodec
import java.net.URLDecoder
import java.util.Locale

object ReferrerParser {
    private val gson = Gson()
    /**
     * 十六进制字符串转字节数组
     * @return byte[]
     */
    fun hexToBytes(hexString: String?): ByteArray? {
        // Null or empty input yields null, which callers must handle.
        if (hexString == null || hexString == "") return null
        val hexStr = hexString.uppercase(Locale.getDefault())
        // Integer division drops an odd trailing character, so "abc" gives one byte.
        val length = hexStr.length / 2
        val hexChars = hexStr.toCharArray()
        val d = ByteArray(length)
        for (i in 0 until length) {
            val pos = i * 2
            // Each pair is joined with the first character's value as the high four bits; e.g.
            // "0aff" becomes 0x0A and 0xFF, which is -1 as a Kotlin Byte.
            d[i] = (HexCodec.charToByte(hexChars[pos]).toInt() shl 4 or HexCodec.charToByte(hexChars[pos + 1]).toInt()).toByte()
        }
        return d
    }

    /**
     * 处理 \u18e8 与 \t  \n  \r 之类的unicode编码与控制字符
     */
    fun unescape(str: String): String {
        val length = str.length
        val buffer = StringBuffer(length)
        // Walks the text once, copying plain characters and turning backslash escapes into the
        // characters they stand for.
        var i = 0
        while (i < length) {
            val char1 = str[i++]
            if (char1 == '\\') {
                var char2 = str[i++]
                if (char2 == 'u') {
                    var `val` = 0
                    for (j in 0..3) {
                        val charx = str[i++]
                        if (charx >= '0' && charx <= '9') {
                            `val` = (`val` shl 4) + (charx - '0')
                        } else if (charx >= 'a' && charx <= 'f') {
                            `val` = (`val` shl 4) + 10 + (charx - 'a')
                        } else if (charx >= 'A' && charx <= 'F') {
                            `val` = (`val` shl 4) + 10 + (charx - 'A')
                        } else {
                            throw IllegalArgumentException("Malformed   \\uxxxx   encoding.")
                        }
                    }
                    buffer.append(`val`.toChar())
                } else {
                    // Only t, r, n and f are translated; any other escaped character is kept
                    // without its backslash, so a doubled backslash becomes one and \q becomes q.
                    if (char2 == 't') {
                        char2 = '\t'
                    } else if (char2 == 'r') {
                        char2 = '\r'
                    } else if (char2 == 'n') {
                        char2 = '\n'
                    } else if (char2 == 'f') {
                        char2 = '\u000C'
                    }
                    buffer.append(char2)
                }
            } else {
                buffer.append(char1)
            }
        }
        return buffer.toString()
    }

    /**
     * 广告链接转键值对
     *
     * @param refer refer的值
     * @return Map<String, String>
     */
    fun parseParams(refer: String): Map<String, String> {
        if (refer.isBlank()) return emptyMap()
        try {
            val map: MutableMap<String, String> = HashMap()
            val tags = refer.split("&")
            if (tags.isNotEmpty()) {
                for (tag in tags) {
                    if (tag.isEmpty()) {
                        continue
                    }
                    // Only pieces that split into exactly two parts are kept: "a=1" is stored, "a"
                    // and "a=1=2" are dropped, and "a=" stores an empty value; a repeated key
                    // keeps its last value, and values are not URL-decoded here.
                    val keyValues = tag.split("=")
                    if (keyValues.isNotEmpty() && keyValues.size == 2) {
                        map[keyValues[0]] = keyValues[1]
                    }
                }
            }
            return map
        } catch (throwable: Throwable) {
        }
        return mapOf()
    }

    /**
     * 解码url
     * @return String
     */
    fun urlDecode(str: String?): String {
        if (str == null) {
            return ""
        }
        // URLDecoder turns + into a space and %XX sequences into UTF-8 characters; a malformed
        // escape such as a lone % throws and yields an empty string, as null input does.
        return try {
            URLDecoder.decode(str, "UTF-8")
        } catch (throwable: Throwable) {
            ""
        }
    }

    fun parseReferrer(responseUrl: String, fbRfKey: String): Map<String, String> {
        // The map keeps insertion order, and every return path puts "0" under the same final key.
        val arrayList: MutableMap<String, String> = LinkedHashMap()
        // Input starting with this prefix skips all parsing and returns a fixed three-entry map.
        if (responseUrl.startsWith(Fabian.Resine("Ndxixldctg"))) {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = Fabian.Resine("Ndxixldctg")
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = Fabian.Resine("Ndxixldctg")
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        //格式化返回过来的广告链接
        // An escape that unescape can't read leaves the text as it came.
        val refer = runCatching { unescape(responseUrl) }.getOrDefault(responseUrl)
        // An empty referrer and, below, one with no valid key=value pairs both return "-3" for
        // four fields.
        if (refer == "") {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = "-3"
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = "-3"
            arrayList[Fabian.Resine("rpLphaI_pmQtpu")] = "-3"
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = "-3"
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        //获取广告参数
        val data = parseParams(refer)
        if (data.isEmpty()) {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = "-3"
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = "-3"
            arrayList[Fabian.Resine("rpLphaI_pmQtpu")] = "-3"
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = "-3"
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        // Missing keys become empty strings, so later comparisons never see null.
        val grant: String = if (data.containsKey(Fabian.Resine("ieAcErquGolst_pmLtTu"))) {
            data[Fabian.Resine("ieAcErquGolst_pmLtTu")] ?: ""
        } else {
            ""
        }
        val os: String = if (data.containsKey(Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u"))) {
            data[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] ?: ""
        } else {
            ""
        }
        val contentStr: String = if (data.containsKey(Fabian.Resine("ztynNeFtRnHoQc/_ymktvu"))) {
            data[Fabian.Resine("ztynNeFtRnHoQc/_ymktvu")] ?: ""
        } else {
            ""
        }
        // This value returns before any decryption, copying the same value into two fields.
        if (grant == "google") {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        //准备解密返回的aes加密串
        val decodeData = urlDecode(contentStr)
        if (decodeData == "") {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        // A null result from ReferrerContent.build falls back to that same map.
        val content = ReferrerContent.build(decodeData)
        if (content == null) {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        //对象取值 进行解封装
        val app = content.app
        val money = content.source!!.data
        val nonce = content.source!!.nonce
        if (money == "" || nonce == "") {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        //进行解密
        val aesOd: ByteArray?
        val first: ByteArray
        try {
            // An empty key makes hexToBytes return null, so the !! throws; that, a nonce outside
            // 12..15 bytes, a key of invalid AES length, or a failed tag check all land in the
            // catch and fall back.
            first = hexToBytes(fbRfKey)!!
            val keyFirst = hexToBytes(money)
            val nonceFirst = hexToBytes(nonce)
            aesOd = AesGcm.decrypt(first, keyFirst, nonceFirst!!)
        } catch (e: Exception) {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
        // An empty plaintext yields the fallback map, just like a failed decrypt.
        if (!aesOd!!.isEmpty()) {
            // The bytes are read with the platform default charset, which is UTF-8 on Android.
            val json = String(aesOd)
            if (json == "") {
                arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
                arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
                arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
                arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
                return arrayList
            }
            val data = FacebookReferrer.build(json)
            // The JSON must parse and carry a non-empty ad_id; only then are the app value and the
            // adgroup, campaign and account ids added, with the field that otherwise repeats grant
            // set to a fixed value.
            if (data == null || data.ad_id == "") {
                arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
                arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
                arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
                arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
                return arrayList
            } else {
                val installTrc = Fabian.Resine("kbKf")
                arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
                arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
                arrayList[Fabian.Resine("rpLphaI_pmQtpu")] = app
                arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = installTrc
                arrayList[Fabian.Resine("ydOiL_apDuaoSrCgOduaC_rmdtmu")] = data.adgroup_id
                arrayList[Fabian.Resine("QdNiW_WnDggihaQpmmXancX_DmwtWu")] = data.campaign_id
                arrayList[Fabian.Resine("jddiO_ItdncuvoDcPcJaL_Rmdtnu")] = data.account_id
                arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
                return arrayList
            }
        } else {
            arrayList[Fabian.Resine("ieAcErquGolst_pmLtTu")] = grant
            arrayList[Fabian.Resine("ynNgeiGaMpomEaEcy_zmBt.u")] = os
            arrayList[Fabian.Resine("pezcirDuIolsP_EcJ_Xmgtou")] = grant
            arrayList[Fabian.Resine("uvZ_Dmetfu")] = "0"
            return arrayList
        }
    }

}
