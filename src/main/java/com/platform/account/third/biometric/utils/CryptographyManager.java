/*
 * Keeps an AES key in the Android keystore and hands out Ciphers initialized with it for use
 * behind a biometric prompt. getOrCreateSecretKey loads the key by name, or generates one that
 * needs user authentication and is invalidated by new biometric enrollment. The encryption,
 * decryption and check methods each build an AES/CTR/NoPadding cipher and initialize it with that
 * key. Invalidated or unrecoverable keys come back as CryptoResult.change (or true from
 * biometricChange), and other exceptions as CryptoResult.error. removeKey deletes the entry, so
 * the next call generates a fresh key.
 */
package com.platform.account.third.biometric.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;

import com.platform.account.third.biometric.data.CryptoResult;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

@RequiresApi(api = Build.VERSION_CODES.N)
public class CryptographyManager {

    private static final String TAG = "CryptographyManager";

    /**
     * The same provider is used to look keys up and to generate them, so a generated key is found
     * by name on later calls.
     */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private static final String KEY_ALGORITHM_AES = "AES";
    private static final String KEY_BLOCK_MODE_CTR = "CTR";
    private static final String KEY_ENCRYPTION_PADDING_NONE = "NoPadding";

    //Cipher
    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // Mode and padding must match what the key was generated with (CTR, no padding), or the
        // keystore rejects the init.
        String transformation = KEY_ALGORITHM_AES + "/"
                + KEY_BLOCK_MODE_CTR + "/"
                + KEY_ENCRYPTION_PADDING_NONE;

        return Cipher.getInstance(transformation);
    }

    //SecretKey
    private SecretKey getOrCreateSecretKey(String keyName, int allowedAuthenticators) throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // If SecretKey was previously created for that keyName, then grab and return it.
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null); // Keystore must be loaded before it can be accessed
        // A missing alias returns null here and falls through to generation. The null password is
        // how keystore secret keys are read.
        Key key = keyStore.getKey(keyName, null);
        if (key != null) {
            return (SecretKey) key;
        }

        // else create new key
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);

        builder.setBlockModes(KEY_BLOCK_MODE_CTR);
        builder.setEncryptionPaddings(KEY_ENCRYPTION_PADDING_NONE);
        // The key cannot be used until the user authenticates, which is why the cipher is handed
        // to a BiometricPrompt CryptoObject.
        builder.setUserAuthenticationRequired(true);

        // Invalidate the keys If the user has registered at least one fingerprint when setting new
        builder.setInvalidatedByBiometricEnrollment(true);

        // On API 30 and later a timeout of 0 makes every use need a fresh authentication.
        // DEVICE_CREDENTIAL keys also accept strong biometrics, BIOMETRIC_STRONG keys accept only
        // biometrics, and other values keep the defaults. These settings apply only when the key
        // is generated; an existing key keeps its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 设置UserAuthentication的参数，整个参数由authenticatorType和validityDuration两部分组成
            if (allowedAuthenticators == BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
                // 设置指纹的有效时间
                builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL | KeyProperties.AUTH_BIOMETRIC_STRONG);
            } else if (allowedAuthenticators == BiometricManager.Authenticators.BIOMETRIC_STRONG) {
                builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
            }
        }
        KeyGenParameterSpec keyGenParams = builder.build();
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        keyGenerator.init(keyGenParams);
        return keyGenerator.generateKey();
    }

    //Key check
    public boolean biometricChange(String keyName, int allowedAuthenticators) {
        // Probes the key by initializing an encryption cipher. It returns true only for an
        // invalidated or unrecoverable key, and false both on success and on any other exception.
        // It generates the key if none exists yet.
        try {
            getCipher().init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName, allowedAuthenticators));
            return false;
        } catch (Exception e) {
            return e instanceof KeyPermanentlyInvalidatedException || e instanceof UnrecoverableKeyException;
        }
    }

    //Cipher解密
    public CryptoResult getInitializedCipherForDecryption(String keyName, byte[] initializationVector, int allowedAuthenticators) {
        try {
            Cipher cipher = getCipher();
            SecretKey secretKey = getOrCreateSecretKey(keyName, allowedAuthenticators);
            // Decryption needs the exact IV from the encryption cipher. An IV of the wrong length
            // throws and is reported as an error, not as a change.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initializationVector));
            return CryptoResult.succeed(cipher);
        } catch (Exception e) {
            if (e instanceof KeyPermanentlyInvalidatedException
                    || e instanceof UnrecoverableKeyException) {
                // For example, a key made before a new fingerprint was enrolled throws
                // KeyPermanentlyInvalidatedException and becomes CHANGE. A null message is
                // replaced by "error".
                return CryptoResult.change(e.getMessage() != null ? e.getMessage() : "error");
            } else {
                return CryptoResult.error(e.getMessage() != null ? e.getMessage() : "error");
            }
        }
    }

    //Cipher加密
    public CryptoResult getInitializedCipherForEncryption(String keyName, int allowedAuthenticators) {
        try {
            Cipher cipher = getCipher();
            SecretKey secretKey = getOrCreateSecretKey(keyName, allowedAuthenticators);
            // No IV is given, so the cipher generates a random one. The caller must read it from
            // the cipher after encrypting and keep it for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return CryptoResult.succeed(cipher);
        } catch (Exception e) {
            if (e instanceof KeyPermanentlyInvalidatedException
                    || e instanceof UnrecoverableKeyException) {
                return CryptoResult.change(e.getMessage() != null ? e.getMessage() : "error");
            } else {
                return CryptoResult.error(e.getMessage() != null ? e.getMessage() : "error");
            }
        }
    }

    //KeyStore删除key
    public void removeKey(String keyName) {
        // Any keystore exception is swallowed, so this call never throws and gives no sign of
        // whether deletion happened.
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(keyName);
        } catch (Exception e) {
            // no op
        }
    }


}
