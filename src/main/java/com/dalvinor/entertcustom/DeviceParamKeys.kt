package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.util.StringDecoder

// Parameter key names, decoded once when the object is first used
object DeviceParamKeys {
    /**
     * These key names are decoded on first access of the object. Each one is a plain String and
     * can be used directly as a map key.
     */
    val ANDROID_ID = StringDecoder.decodeText("UdCik_wdqiEobrrddnQa")
    val MODEL = StringDecoder.decodeText("JlKeBduo.m")
    val BRAND = StringDecoder.decodeText("zdnnGadrUb")
    val DENSITY = StringDecoder.decodeText("WyatWiNsIncedd")
    val NETWORK_STATE = StringDecoder.decodeText("XegtxattrsQ_zkNrMoAwttjeUn")
    val ABI = StringDecoder.decodeText("AiQbda")
    val GAID = StringDecoder.decodeText("Mdpihawg")
    val UA = StringDecoder.decodeText("LaSu")
    val AD_ID = StringDecoder.decodeText("WdLib_Ndxa")
    val IDFA = StringDecoder.decodeText("MaKfpdQi")
    val UD_ID = StringDecoder.decodeText("WdhivdYu")
    val OS_VER_NAME = StringDecoder.decodeText("Uezmiapnb_druejvM_FsQo")
    val OS_VER_CODE = StringDecoder.decodeText("XeFdtorcm_vrBejvu_MsXo")
    val RESOLUTION = StringDecoder.decodeText("mncoAixtVuulDots/err")
    val LANG = StringDecoder.decodeText("IgknyaDl")
}
