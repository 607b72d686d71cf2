/*
 * Sends biometric bind, unbind, bind-status and login requests to the UI through a
 * BiometricRepository, and reads and writes local binding records through the same repository.
 * Most network calls pass through a RequestHelper under a string key, but loginByBiometric returns
 * the repository's LiveData directly. secondEncrypt wraps a payload with a fresh AES key and an
 * RSA-encrypted copy of that key, and iv bytes are Base64-encoded before they reach the
 * repository.
 */
package com.platform.usercenter.viewmodel;

import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.log.Logger2;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.resource.Resource;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.data.BindBiometric;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.BiometricBind;
import com.platform.usercenter.data.request.BiometricCheckBind;
import com.platform.usercenter.data.request.BiometricUnBind;
import com.platform.usercenter.tools.security.AESUtilTest;

import java.security.SecureRandom;
import java.util.List;

/**
 * 生物识别view
 */
public final class BiometricViewModel extends ViewModel {

    private final BiometricRepository repository;
    private final RequestHelper helper;

    public BiometricViewModel(BiometricRepository repository, RequestHelper helper) {
        this.repository = repository;
        this.helper = helper;
    }

    /**
     * Checks server bind status for the given content and local binding records in one request,
     * registered with the helper under the fixed key "batchQueryBindStatus".
     */
    public LiveData<Resource<BiometricBatchQueryBind.ResponseList>> batchQueryBind(String[] content,
                                                           List<BindBiometric> bindBiometricList) {
        return helper.runIfNotRunning(
                "batchQueryBindStatus",
                repository.batchQueryBindStatus(content, bindBiometricList)
        );
    }

    /**
     * The helper key is the two encrypted strings joined together, so it depends on this exact
     * license and key pair. Base64.DEFAULT wraps long output and ends it with a newline, so a
     * 16-byte iv becomes 24 characters plus a line break.
     */
    public LiveData<Resource<BiometricBind.Response>> bind(
            String encryptLicense,
            String encryptKey,
            byte[] iv
    ) {
        // the iv is passed on as a Base64 string
        String ivStr = Base64.encodeToString(iv, Base64.DEFAULT);
        return helper.runIfNotRunning(
                encryptLicense + encryptKey,
                repository.bind(encryptLicense, encryptKey, ivStr)
        );
    }

    /**
     * Unlike the other network calls, login skips the helper, so each call hands back the
     * repository's LiveData as is.
     */
    public LiveData<Resource<UserInfo>> loginByBiometric(
            String userName,
            String countryCode,
            String loginProcessToken,
            String ticketNo,
            String captchaCode,
            byte[] iv,
            String encryptLicense,
            String encryptKey,
            String userId
    ) {
        // the iv is passed on as a Base64 string
        String ivStr = Base64.encodeToString(iv, Base64.DEFAULT);
        return repository.loginByBiometric(
                userName,
                countryCode,
                loginProcessToken,
                ticketNo,
                captchaCode,
                ivStr,
                encryptLicense,
                encryptKey,
                userId
        );
    }

    public LiveData<Resource<BiometricUnBind.Response>> unbindBiometric() {
        return helper.runIfNotRunning("biometricUnBind", repository.biometricUnBind());
    }

    public LiveData<Resource<BiometricCheckBind.Response>> checkBindStatus() {
        return helper.runIfNotRunning(
                "checkBindStatus",
                repository.checkBindStatus()
        );
    }

    /**
     * 二次加密用の関数
     *
     * @param iv         AESに使用するiv
     * @param encryptStr 暗号化するデータ
     * @return 二次加密されたデータと、暗号化された密钥
     */
    public String[] secondEncrypt(byte[] iv, String encryptStr) {
        // Sixteen bytes make a 128-bit AES key, and SecureRandom fills them, so each call uses a
        // new key.
        byte[] keyBytes = new byte[16];
        new SecureRandom().nextBytes(keyBytes);
        // The key travels in this encoded string form, and that string is also what the RSA step
        // encrypts.
        final String aes128 = AESUtilTest.encodeBytes(keyBytes);
        try {
            final String aesRet = AESUtilTest.encrypt(encryptStr, aes128, iv);
            final String rsaAesRet = RSAUtil.encryptBiometricByPublicKey(aes128);
            // If either step returns null, the whole result is null, so callers must check for
            // null before reading index 0 (AES ciphertext) and index 1 (RSA-wrapped key).
            if (aesRet == null || rsaAesRet == null) {
                return null;
            }
            return new String[]{aesRet, rsaAesRet};
        } catch (Exception e) {
            // Any exception is only logged, and the method then reaches the null return below.
            Logger2.log(
                    "BiometricViewModel",
                    "secondEncrypt is " + e
            );
        }
        return null;
    }

    public void cancel() {
        repository.cancel();
    }

    public void clearBindType(String userId) {
        repository.clearBindType(userId, "BIND_BIOMETRIC");
    }

    /** Removes every biometric binding kept on this device. */
    public void clearBindData() {
        repository.clearBindings("BIND_BIOMETRIC");
    }

    public void saveBinding(
            String ssoid,
            byte[] initializationVector,
            String encryptData,
            String bindType
    ) {
        // The record is stamped with the wall-clock time in milliseconds at the moment of saving.
        repository.saveBinding(new BindBiometric(
                ssoid,
                initializationVector,
                encryptData,
                bindType,
                System.currentTimeMillis()
        ));
    }

    public LiveData<BindBiometric> queryBindBiometric(String ssoid, String bindType) {
        return repository.queryBindBiometric(ssoid, bindType);
    }

    public LiveData<List<BindBiometric>> queryBindBiometricList(String bindType) {
        return repository.queryBindBiometricList(bindType);
    }

    /**
     * Deletes by user id alone, with no bind type.
     */
    public void deleteBinding(String userId) {
        repository.deleteBinding(userId);
    }

}
