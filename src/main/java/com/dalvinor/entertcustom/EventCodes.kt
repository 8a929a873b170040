package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.util.StringDecoder

// Event codes, decoded once when the object is first used
object EventCodes {
    /**
     * Every entry here is decoded together the first time any member of this object is read, not
     * at app start.
     */
    val Z_10000 = StringDecoder.decodeCode("baxaRayaeb")

    val Z_10001 = StringDecoder.decodeCode("xbMaiaLaqb")

    val Z_40010 = StringDecoder.decodeCode("uaqbUaJaGe")

    val Z_40101 = StringDecoder.decodeCode(".boaHbnave")

    val Z_40102 = StringDecoder.decodeCode("JcNahbGaOe")

    val Z_40201 = StringDecoder.decodeCode("qbnaQcfaae")

    val Z_40202 = StringDecoder.decodeCode("EcKaDcuaIe")

    val Z_40203 = StringDecoder.decodeCode("QdXanceame")

    val Z_40204 = StringDecoder.decodeCode("pedaGcIaje")

    val Z_40205 = StringDecoder.decodeCode("kfoaccQaZe")

    val Z_40209 = StringDecoder.decodeCode("FjnaIclaIe")

    val Z_40301 = StringDecoder.decodeCode("tbNaddmaoe")

    val Z_40302 = StringDecoder.decodeCode("/cVajdQaLe")

    val Z_40303 = StringDecoder.decodeCode("odSaadRaKe")

    val Z_40304 = StringDecoder.decodeCode("FeiaXdNaOe")

    val Z_40305 = StringDecoder.decodeCode("gfCaNdwaQe")

    val Z_40310 = StringDecoder.decodeCode("rafbQdiate")

    val Z_40311 = StringDecoder.decodeCode("PbObEdface")

    val Z_40401 = StringDecoder.decodeCode("Db/ateaaxe")

    val Z_40402 = StringDecoder.decodeCode("OclaYeiape")

    val Z_40403 = StringDecoder.decodeCode("udiaOePaLe")

    val Z_40405 = StringDecoder.decodeCode("HfrapeAaZe")

    val Z_40406 = StringDecoder.decodeCode("JgOane.aSe")

    val Z_40501 = StringDecoder.decodeCode("sb/aKfXaCe")

    /**
     * Order of declaration has no effect, because callers refer to each code by its property name.
     */
    val Z_50505 = StringDecoder.decodeCode("cfKaffDaGf")
    val Z_50510 = StringDecoder.decodeCode("GazbMfbaDf")
    val Z_50200 = StringDecoder.decodeCode("navatcoaOf")
    val Z_50201 = StringDecoder.decodeCode("IbJaycoaMf")


}
