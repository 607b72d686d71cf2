package com.platform.usercenter.ac.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * The [CryptographyManager] that keeps its keys in the AndroidKeyStore.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()

/**
 * Keys are AES keys in the AndroidKeyStore that need user authentication for every use and are
 * invalidated when a new biometric is enrolled. [type] is the authenticator mask of the prompt
 * (BiometricManager.Authenticators): on R and later a mask with DEVICE_CREDENTIAL lets the screen
 * lock unlock a new key as well; BIOMETRIC_STRONG (15) alone keeps the biometric-only default.
 * Cipher texts are Base64 (NO_WRAP) text.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
private class CryptographyManagerImpl : CryptographyManager {

    private val androidKeyStore = "AndroidKeyStore"

    override fun encryptData(plaintext: String, cipher: Cipher, type: Int): BiometricEncryptData {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(StandardCharsets.UTF_8))
        return BiometricEncryptData(Base64.encodeToString(ciphertext, Base64.NO_WRAP), cipher.iv)
    }

    override fun decryptData(ciphertext: String, cipher: Cipher, type: Int): String {
        val plaintext = cipher.doFinal(Base64.decode(ciphertext, Base64.NO_WRAP))
        return String(plaintext, StandardCharsets.UTF_8)
    }

    override fun getInitializedCipherForEncryption(keyName: String, type: Int): CryptoResult {
        return initCipher {
            // No IV is given, so the keystore makes a random one; encryptData hands it back.
            it.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName, type))
        }
    }

    override fun getInitializedCipherForDecryption(
        keyName: String,
        initializationVector: ByteArray,
        type: Int
    ): CryptoResult {
        return initCipher {
            it.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(keyName, type), IvParameterSpec(initializationVector))
        }
    }

    override fun biometricChange(keyName: String, type: Int): Boolean {
        return try {
            getCipher().init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName, type))
            false
        } catch (e: Exception) {
            isKeyInvalidated(e)
        }
    }

    override fun removeKey(keyName: String) {
        try {
            val keyStore = KeyStore.getInstance(androidKeyStore)
            keyStore.load(null)
            keyStore.deleteEntry(keyName)
        } catch (e: Exception) {
            // A key that cannot be removed is left as it is; the next bind makes a new one.
        }
    }

    private fun initCipher(init: (Cipher) -> Unit): CryptoResult {
        return try {
            val cipher = getCipher()
            init(cipher)
            BiometricSuccess(cipher)
        } catch (e: Exception) {
            val message = e.message ?: "error"
            if (isKeyInvalidated(e)) BiometricChange(message) else BiometricOtherError(message)
        }
    }

    private fun isKeyInvalidated(e: Exception): Boolean =
        e is KeyPermanentlyInvalidatedException || e is UnrecoverableKeyException

    private fun getCipher(): Cipher =
        Cipher.getInstance("$encryptionAlgorithm/$encryptionBlockMode/$encryptionPadding")

    private fun getOrCreateSecretKey(keyName: String, type: Int): SecretKey {
        val keyStore = KeyStore.getInstance(androidKeyStore)
        keyStore.load(null)
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        val builder = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(encryptionBlockMode)
            .setEncryptionPaddings(encryptionPadding)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && type and DEVICE_CREDENTIAL != 0) {
            // The screen lock may unlock the key too; with BIOMETRIC_STRONG in the mask as well,
            // either one does.
            val keyAuth = if (type and BIOMETRIC_STRONG == BIOMETRIC_STRONG) {
                KeyProperties.AUTH_DEVICE_CREDENTIAL or KeyProperties.AUTH_BIOMETRIC_STRONG
            } else {
                KeyProperties.AUTH_DEVICE_CREDENTIAL
            }
            builder.setUserAuthenticationParameters(0, keyAuth)
        }
        val keyGenerator = KeyGenerator.getInstance(encryptionAlgorithm, androidKeyStore)
        keyGenerator.init(builder.build())
        return keyGenerator.generateKey()
    }
}
