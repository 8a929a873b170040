package com.dalvinor.entertcustom.sequal.occansue

import android.os.Bundle
import com.anythink.core.api.ATAdInfo
import com.dalvinor.entertcustom.Decibstort
import com.dalvinor.entertcustom.Moraight.Fabian
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * The per-impression report made after Judicoal's impression log and revenue report. Its bundle is
 * built as Judicoal's impression bundle of the same platform. A null info sends nothing.
 */
object Spoute {

    fun Ecouce(tpAdInfo: TPAdInfo?) {
        tpAdInfo ?: return
        val bundle = Bundle()
        bundle.putString("ad_platform", Fabian.Resine("xsMuZldpWdwaBrOt"))
        bundle.putString("ad_unit_name", tpAdInfo.adNetworkId)
        bundle.putString("ad_format", tpAdInfo.placementAdType.toString())
        bundle.putString("ad_source", tpAdInfo.adSourceName)
        bundle.putDouble("value", tpAdInfo.ecpm.toDouble() / 1000)
        bundle.putString("currency", Fabian.Resine("pDISAU"))
        Decibstort.introvscence(bundle)
    }

    fun Ornamgrant(atAdInfo: ATAdInfo?) {
        atAdInfo ?: return
        val bundle = Bundle()
        bundle.putString("ad_platform", Fabian.Resine("/nWogpUoet"))
        bundle.putString("ad_unit_name", atAdInfo.networkFirmId.toString())
        bundle.putString("ad_format", atAdInfo.topOnAdFormat)
        bundle.putString("ad_source", atAdInfo.networkName)
        bundle.putDouble("value", atAdInfo.publisherRevenue!!)
        bundle.putString("currency", atAdInfo.currency)
        Decibstort.introvscence(bundle)
    }
}
