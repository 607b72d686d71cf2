package com.platform.usercenter.ac.biometric

import android.os.Build
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import javax.crypto.Cipher

/**
 * @description: 密码编译管理
 */
@RequiresApi(api = Build.VERSION_CODES.N)
interface CryptographyManager {
    /**
     * All the cipher parts default to AES/CTR/NoPadding; an implementation that overrides one must
     * keep the others compatible with it.
     */
    val encryptionAlgorithm: String
        get() {
            return KeyProperties.KEY_ALGORITHM_AES
        }

    /**
     * The Cipher created with [getInitializedCipherForEncryption] is used here
     */
    fun encryptData(plaintext: String, cipher: Cipher, type: Int): BiometricEncryptData

    /**
     * The Cipher created with [getInitializedCipherForDecryption] is used here
     */
    fun decryptData(ciphertext: String, cipher: Cipher, type: Int): String

    /**
     * This method first gets or generates an instance of SecretKey and then initializes the Cipher
     * with the key. The secret key uses [ENCRYPT_MODE][Cipher.ENCRYPT_MODE] is used.
     *
     * return CryptoResult
     */
    fun getInitializedCipherForEncryption(keyName: String = "account_biometric", type: Int): CryptoResult

    /**
     * This method first gets or generates an instance of SecretKey and then initializes the Cipher
     * with the key. The secret key uses [DECRYPT_MODE][Cipher.DECRYPT_MODE] is used.
     *
     * return CryptoResult
     */
    fun getInitializedCipherForDecryption(
        keyName: String = "account_biometric",
        initializationVector: ByteArray,
        type: Int
    ): CryptoResult

    /**
     * 以下函数应应用于
     * internals of [getInitializedCipherForEncryption] and [getInitializedCipherForDecryption]
     */
    val encryptionBlockMode: String
        get() {
            // CTR needs a fresh IV for each encryption, and decryption must be given that same IV.
            return KeyProperties.BLOCK_MODE_CTR
        }
    val encryptionPadding: String
        get() {
            // No padding is needed because CTR encrypts input of any length; the ciphertext is the
            // same length as the plaintext.
            return KeyProperties.ENCRYPTION_PADDING_NONE
        }

    /**
     * 比较自建密钥和指纹加密密钥pk是否一致？
     *
     * return false or true
     */
    fun biometricChange(keyName: String, type: Int): Boolean {
        // The default always reports no change; an implementation must override this to detect an
        // enrollment change.
        return false
    }

    /**
     * 删除自建密钥和指纹加密密钥pk
     */
    fun removeKey(keyName: String = "account_biometric")
}
