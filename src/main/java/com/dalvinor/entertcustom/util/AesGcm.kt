/*
 * Decrypts AES-GCM data with a raw AES key and a 12 to 15 byte nonce; the 16-byte authentication
 * tag must sit at the end of the ciphertext, and doFinal throws if it does not verify.
 */
package com.dalvinor.entertcustom.util

import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * aes gcm解密
 */
object AesGcm {
    private const val TAG_SIZE = 16

    fun decrypt(key: ByteArray?, encryptedData: ByteArray?, iv: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(encryptedData)
        val nCnt = iv.size
        // Nonces outside 12..15 bytes are rejected before any cipher work, so a 16-byte nonce
        // fails here.
        if (nCnt < 12 || nCnt >= TAG_SIZE) {
            throw IllegalArgumentException("Nonce size is incorrect. Make sure that the incoming data is an AES encrypted file.")
        }
        val secretKey = buildKey(key, iv)
        val all = ByteArray(buffer.remaining())
        buffer[all]
        val cipher =Cipher.getInstance("AES/GCM/NoPadding")
        val params = GCMParameterSpec(TAG_SIZE*8, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, params)
        return cipher.doFinal(all)
    }

    fun buildKey(password: ByteArray?, iv: ByteArray?): SecretKey {
        return SecretKeySpec(password, "AES")
    }

}
