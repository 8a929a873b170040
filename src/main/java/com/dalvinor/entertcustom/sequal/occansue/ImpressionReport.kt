/*
 * Forwards one impression's ad info from the TradPlus or TopOn SDK by building its bundle through
 * Judicoal and handing the bundle to Decibstort.introvscence. The Elvis return leaves before
 * Judicoal is called.
 */
package com.dalvinor.entertcustom.sequal.occansue

import com.anythink.core.api.ATAdInfo
import com.dalvinor.entertcustom.Decibstort
import com.dalvinor.entertcustom.Judicoal
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * The per-impression report made after Judicoal's impression log and revenue report, with Judicoal's
 * impression bundle of the same platform. A null info sends nothing.
 */
object ImpressionReport {

    fun reportTradPlus(tpAdInfo: TPAdInfo?) {
        Decibstort.introvscence(Judicoal.impressionBundle(tpAdInfo ?: return))
    }

    fun reportTopOn(atAdInfo: ATAdInfo?) {
        Decibstort.introvscence(Judicoal.impressionBundle(atAdInfo ?: return))
    }
}
