package com.brarizo.sejasa.customerapp.core.utils.encrypt

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts in the CryptoJS / OpenSSL passphrase format: Base64 of "Salted__" + 8-byte salt +
 * AES-256-CBC ciphertext (PKCS5 padding), with key and iv derived by EVP_BytesToKey (MD5, one
 * round) from PASSPHRASE and the salt. A null input is encrypted as an empty string.
 */
class CypherCryptoJS {

    fun encrypt(plain: String?): String {
        val salt = ByteArray(8).also { SecureRandom().nextBytes(it) }
        val keyIv = bytesToKey(PASSPHRASE.toByteArray(Charsets.UTF_8), salt)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(keyIv.copyOfRange(0, 32), "AES"),
            IvParameterSpec(keyIv.copyOfRange(32, 48))
        )
        val encrypted = cipher.doFinal((plain ?: "").toByteArray(Charsets.UTF_8))
        return Base64.encodeToString("Salted__".toByteArray(Charsets.US_ASCII) + salt + encrypted, Base64.NO_WRAP)
    }

    /**
     * EVP_BytesToKey with MD5: D_i = MD5(D_(i-1) + passphrase + salt), concatenated until 48 bytes
     * (32 key + 16 iv).
     */
    private fun bytesToKey(passphrase: ByteArray, salt: ByteArray): ByteArray {
        val md5 = MessageDigest.getInstance("MD5")
        var result = ByteArray(0)
        var block = ByteArray(0)
        while (result.size < 48) {
            md5.reset()
            block = md5.digest(block + passphrase + salt)
            result += block
        }
        return result
    }

    companion object {
        const val PASSPHRASE = "customer-app-access-token"
    }
}
