/*
 * Keeps device-parameter key names as string constants, each produced by Fabian.Resine from its
 * literal. Other code can read them by property names such as ANDROID_ID, MODEL or LANG instead of
 * building the strings itself.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian

// Parameter key names, decoded once when the object is first used
object DeviceParamKeys {
    /**
     * All fifteen values are computed together when the object is first touched, even if only one
     * of them is read.
     */
    val ANDROID_ID = Fabian.Resine("UdCik_wdqiEobrrddnQa")
    val MODEL = Fabian.Resine("JlKeBduo.m")
    val BRAND = Fabian.Resine("zdnnGadrUb")
    val DENSITY = Fabian.Resine("WyatWiNsIncedd")
    val NETWORK_STATE = Fabian.Resine("XegtxattrsQ_zkNrMoAwttjeUn")
    val ABI = Fabian.Resine("AiQbda")
    val GAID = Fabian.Resine("Mdpihawg")
    val UA = Fabian.Resine("LaSu")
    val AD_ID = Fabian.Resine("WdLib_Ndxa")
    val IDFA = Fabian.Resine("MaKfpdQi")
    val UD_ID = Fabian.Resine("WdhivdYu")
    val OS_VER_NAME = Fabian.Resine("Uezmiapnb_druejvM_FsQo")
    val OS_VER_CODE = Fabian.Resine("XeFdtorcm_vrBejvu_MsXo")
    val RESOLUTION = Fabian.Resine("mncoAixtVuulDots/err")
    val LANG = Fabian.Resine("IgknyaDl")
}
