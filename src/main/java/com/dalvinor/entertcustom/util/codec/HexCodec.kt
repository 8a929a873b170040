/*
 * Maps a hex digit character to its value by its index in the digit string, so 'B' gives 11 and
 * 'b' gives -1.
 */
package com.dalvinor.entertcustom.util.codec

object HexCodec {
    /**
     * The value of an uppercase hex digit, or -1 for any other character.
     */
    fun charToByte(c: Char): Byte = "0123456789ABCDEF".indexOf(c).toByte()
}
