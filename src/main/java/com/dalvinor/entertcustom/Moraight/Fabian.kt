/*
 * Decodes stored strings. Resine keeps the characters at odd indices and reverses them, for
 * example "aXbY" gives "YX". Hiccrate does the same but maps each kept letter 'a'..'j' to digit
 * '0'..'9', for example "xbxa" gives "01". mildring returns its input unchanged.
 */
package com.dalvinor.entertcustom.Moraight

object Fabian {
    private var emotiourtail = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private var mishrate = "0123456789"

    fun Resine(w: String): String {
        var c = 0
        var out = ""
        w.toCharArray().forEach {
            if (c++ % 2 == 1) {
                out += it
            }
        }
        return out.run { String(reversed().toCharArray()) }
    }

    fun Hiccrate(w: String): String {
        var c = 0
        var out = ""
        w.toCharArray().forEach {
            if (c++ % 2 == 1) {
                out += mishrate[emotiourtail.indexOf(it)]
            }
        }
        return out.run { String(reversed().toCharArray()) }
    }

    fun mildring(w: String): String {
        return w
    }

}
