/*
 * Logs through java.util.logging under a logger named by a decoded string. Info messages are
 * framed between two decoded banner lines and are skipped while logOn is false. Severe messages
 * are always logged.
 */
package com.dalvinor.entertcustom.Moraight

import com.dalvinor.entertcustom.Moraight.Fabian.Resine
import java.util.logging.Level
import java.util.logging.Logger

object Decity {
    val LOG = Resine("egsoPLakTdSSrykzjacL")
    private val logger = Logger.getLogger(LOG)
    /**
     * Defaults to true, so payload logging from Commiisure is on until this is cleared.
     */
    var logOn = true

    private val reserquota = Resine("r═Q═.═h═y═X═j═x═D═g═K═a═L═Z═i═B═P═l═b═p═b═o═B═d╔")
    private val interously = Resine("L═b═j═V═o═h═K═Q═z═D═G═p═O═B═z═A═b═f═V═/═w═s═m═c╚")


    fun femalergeous(d: String) {
        if (!logOn) return
        logger.log(Level.INFO, reserquota)
        logger.log(Level.INFO, Resine("P y║") + d)
        logger.log(Level.INFO, interously)
    }

    fun intition(tag: String, d: String) {
        if (!logOn) return
        logger.log(Level.INFO, reserquota)
        logger.log(Level.INFO, Resine("J Y║") + tag + "  " + d)
        logger.log(Level.INFO, interously)
    }

    /**
     * Does not check logOn and logs without the banners.
     */
    fun retailwnpour(wrong: String) {
        logger.log(Level.SEVERE, wrong)
    }
}
