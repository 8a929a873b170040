/*
 * Derives a 32-byte AES key from the app id and app key, and encrypts text with AES-GCM. Key and
 * output are both Base64 without line breaks, so they travel as plain strings.
 */
package com.dalvinor.entertcustom.Moraight.Arradant

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesGcmEncryption {
    /**
     * The AES-256 key: SHA-256 of appId followed by appKey, as Base64.
     */
    fun keyOf(appId: String, appKey: String): String =
        Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest((appId + appKey).toByteArray()),
            Base64.NO_WRAP
        )

    /**
     * AES/GCM with a random 12-byte nonce and a 16-byte tag. Gives Base64 of the nonce followed by
     * the ciphertext and tag, the layout util.AesGcm.decrypt takes apart.
     */
    fun encrypt(key: String, text: String): String {
        // A fresh random nonce is drawn on every call, because GCM must never reuse a nonce with
        // the same key.
        val nonce = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
            GCMParameterSpec(128, nonce)
        )
        // doFinal already appends the 16-byte tag to the ciphertext, so the bytes are nonce, then
        // ciphertext, then tag.
        return Base64.encodeToString(nonce + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
