/*
 * Builds the encrypted payload for biometric validation and decides whether biometric validation
 * can be offered. createValidateEncryptInfo draws a fresh random key and AES-encrypts the plain
 * text with it. It then RSA-encrypts the key itself and pairs both ciphertexts; any failure is
 * reported to statistics, logged, and returned as null. isSupportBiometric first needs a non-empty
 * device id from the core provider, looked up through the router. It then asks the factory's
 * biometric manager whether supportBiometric(15) holds.
 */
package com.jalrovik.biometric2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;

import java.security.SecureRandom;

public final class BiometricValidateHelper {
    public static AcBiometricValidateEncryptInfo createValidateEncryptInfo(@NonNull AcSourceInfo sourceInfo,
                                                                           @NonNull byte[] key,
                                                                           @Nullable String plainText) {
        // Sixteen random bytes form a new key on every call. URL-safe Base64 with no line breaks
        // turns them into a 24-character string, because 16 bytes pad to six 4-character groups.
        // Both ciphers receive that string.
        byte[] byteKey = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(byteKey);
        String safeKey = Base64.encodeToString(byteKey, Base64.URL_SAFE | Base64.NO_WRAP);
        try {
            String encryptText = CipherUtils.encryptAesBase64(plainText, safeKey, key);
            String encryptSafeKey = RsaCoder.rsaEncryptHex(safeKey, "");
            // Both ciphertexts must be non-empty, so a partial payload is never returned; a null
            // or empty cipher result falls through to the error path instead of throwing.
            if (!TextUtils.isEmpty(encryptText) && !TextUtils.isEmpty(encryptSafeKey)) {
                Logger2.info("AcBiometricValidateHelper", "createValidateEncryptInfo success");
                return new AcBiometricValidateEncryptInfo(encryptText, encryptSafeKey);
            }
            // Reported with a null exception, so statistics can tell an empty result apart from
            // the thrown case below, which passes e.
            StatisticsTracker.Holder.INSTANCE.report(sourceInfo, null, AccountUtils.buildBioEncryptErrorParams());
            Logger2.error("AcBiometricValidateHelper", "createValidateEncryptInfo error: encrypt failed");
            return null;
        } catch (Exception e) {
            // Exceptions from either cipher stop here, so callers only ever see null and must
            // check for it.
            StatisticsTracker.Holder.INSTANCE.report(sourceInfo, e, AccountUtils.buildBioEncryptErrorParams());
            Logger2.error("AcBiometricValidateHelper", "createValidateEncryptInfo error: " + e);
            return null;
        }
    }

    public static boolean isSupportBiometric(@Nullable Context context) {
        try {
            ARouter.getInstance();
            // The core provider is resolved through the router on each call. If it is not
            // registered, the ComponentException thrown below lands in the catch, and the method
            // returns false instead of propagating.
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            String deviceId = ((ICoreProvider) provider).getDeviceId();
            // A missing device id alone denies support, before the biometric manager is even
            // created.
            if (TextUtils.isEmpty(deviceId)) {
                Logger2.error("AcBiometricValidateHelper", "isSupportBiometric false: deviceId is null");
                return false;
            }
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithPrefix(e, "isSupportBiometric false: ", "AcBiometricValidateHelper");
            return false;
        }

        // A null manager from the factory also counts as no support.
        BiometricManager biometricManager = BiometricManagerFactory.getInstance(context).getBiometricApi();
        if (biometricManager != null) {
            return biometricManager.supportBiometric(15);
        }
        return false;
    }
}
