package com.dalvinor.entertcustom.Moraight.ridion

import java.security.MessageDigest

object Entinate {
    /**
     * Lowercase hex MD5 of the text's UTF-8 bytes.
     */
    fun Impage(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
