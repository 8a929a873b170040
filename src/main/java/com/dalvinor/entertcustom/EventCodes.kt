/*
 * Keeps event codes as string constants, each produced by Fabian.Hiccrate instead of the Resine
 * decoder used for the device keys.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian

// Event codes, decoded once when the object is first used
object EventCodes {
    /**
     * The digits in each Z_ name are not checked against the decoded value anywhere in this code.
     * All twenty-eight values are decoded together when the object is first accessed.
     */
    val Z_10000 = Fabian.Hiccrate("baxaRayaeb")

    val Z_10001 = Fabian.Hiccrate("xbMaiaLaqb")

    val Z_40010 = Fabian.Hiccrate("uaqbUaJaGe")

    val Z_40101 = Fabian.Hiccrate(".boaHbnave")

    val Z_40102 = Fabian.Hiccrate("JcNahbGaOe")

    val Z_40201 = Fabian.Hiccrate("qbnaQcfaae")

    val Z_40202 = Fabian.Hiccrate("EcKaDcuaIe")

    val Z_40203 = Fabian.Hiccrate("QdXanceame")

    val Z_40204 = Fabian.Hiccrate("pedaGcIaje")

    val Z_40205 = Fabian.Hiccrate("kfoaccQaZe")

    val Z_40209 = Fabian.Hiccrate("FjnaIclaIe")

    val Z_40301 = Fabian.Hiccrate("tbNaddmaoe")

    val Z_40302 = Fabian.Hiccrate("/cVajdQaLe")

    val Z_40303 = Fabian.Hiccrate("odSaadRaKe")

    val Z_40304 = Fabian.Hiccrate("FeiaXdNaOe")

    val Z_40305 = Fabian.Hiccrate("gfCaNdwaQe")

    val Z_40310 = Fabian.Hiccrate("rafbQdiate")

    val Z_40311 = Fabian.Hiccrate("PbObEdface")

    val Z_40401 = Fabian.Hiccrate("Db/ateaaxe")

    val Z_40402 = Fabian.Hiccrate("OclaYeiape")

    val Z_40403 = Fabian.Hiccrate("udiaOePaLe")

    val Z_40405 = Fabian.Hiccrate("HfrapeAaZe")

    val Z_40406 = Fabian.Hiccrate("JgOane.aSe")

    val Z_40501 = Fabian.Hiccrate("sb/aKfXaCe")

    /**
     * The 50xxx codes sit in one block without blank lines and are not in numeric order.
     */
    val Z_50505 = Fabian.Hiccrate("cfKaffDaGf")
    val Z_50510 = Fabian.Hiccrate("GazbMfbaDf")
    val Z_50200 = Fabian.Hiccrate("navatcoaOf")
    val Z_50201 = Fabian.Hiccrate("IbJaycoaMf")


}
