/*
 * Holds state for the biometric screens and static helpers that encrypt payloads and persist
 * per-account switch expectations. The constructor looks up the sign-in provider through ARouter.
 * When none is registered it only logs, so signInProvider stays null and callers must check it.
 * secondEncrypt wraps data with AES under a fresh random key and RSA-encrypts that key.
 * getExpectSwitch and saveExpectSwitch read and write one JSON object per ssoid in preferences.
 */
package com.jalrovik.biometric;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.coreprovider.CoreProviderHolder;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.repo.AcAccountRepository;
import androidx.lifecycle.ViewModel;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.exception.ComponentException;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public final class BiometricViewModel extends ViewModel {
    /**
     * Process-wide singleton; both tasks read its coreProvider to obtain the access token.
     */
    public final CoreProviderHolder repository = CoreProviderHolder.SingletonHolder.instance;

    public final AcAccountRepository lruCache = new AcAccountRepository(10);

    public IAcSignInProvider signInProvider;

    public BiometricViewModel() {
        try {
            IProvider provider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (provider == null) {
                throw new ComponentException("IAcSignInProvider".concat("is not express"));
            }
            signInProvider = (IAcSignInProvider) provider;
        } catch (ComponentException e) {
            Logger2.logThrowable(e);
        }
    }

    /**
     * Returns {encryptedData, encryptedKey}, or null if either step yields null or throws. The 16
     * random bytes encode to a 24-character URL-safe Base64 string, with '=' padding and no line
     * break. That same string is both the AES key argument and the RSA plaintext, so the receiver
     * can recover it and then decrypt the data.
     */
    public static String[] secondEncrypt(String type, byte[] bytes) {
        String encryptedData = null;
        String encryptedKey = null;
        SecureRandom random = new SecureRandom();
        // 生成 128 位（16 字节）的随机字节
        byte[] randomBytes = new byte[16];
        random.nextBytes(randomBytes);
        // 将字节数组转换为字符串
        String randomString = Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_WRAP);
        try {
            encryptedData = CipherUtils.encryptAesBase64(type, randomString, bytes);
            encryptedKey = RsaCoder.rsaEncryptHex(randomString,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJrFzaru9+kMq8eS6zhL8Ef7ThMSsvuM645mWPpt0jRPh55Uf8d2YC6Wy/d5sNM6YYTJsD4a+S93UOzNEiQC6Siuma+gMhQxFM7jUxOS+0Zt9aNMOyjk5WffRRo7A1VT0QfB73ZHWB+2Io2goWKVdOFEaAi2p39YwaJLcjRV/7MQIDAQAB");
            if (encryptedData == null || encryptedKey == null) {
                return null;
            }
        } catch (Exception exception) {
            FindPhoneCallbacks.logErrorFromException(exception, new StringBuilder("secondEncrypt is = "), "BiometricViewModel");
            return null;
        }
        return new String[]{encryptedData, encryptedKey};
    }

    public static boolean getExpectSwitch(Context context, String ssoid, String key) {
        // The preference key is per account: ssoid "42" reads "ac_expect_switch_42". The stored
        // value is the JSON object that saveExpectSwitch writes.
        String switchJson = PreferenceUtils.getPreference(context, "ac_expect_switch_" + ssoid, "");
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(switchJson)) {
            try {
                jsonObject = new JSONObject(switchJson);
            } catch (JSONException e) {
                Logger2.logDebug("LoginSecurityViewModel", "getSwitchJson JSONException" + e.getLocalizedMessage());
            }
        }
        // Missing or unparsable JSON falls through to true, but a parsed object that lacks key
        // yields optBoolean's false.
        if (jsonObject != null) {
            return jsonObject.optBoolean(key);
        }
        return true;
    }

    public static void saveExpectSwitch(boolean biometric, boolean lock, Context context, String ssoid) {
        try {
            // Always writes both flags at once, replacing any earlier value for this ssoid.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("expect_biometric_switch", biometric);
            jsonObject.put("expect_lock_screen_pw_switch", lock);
            PreferenceUtils.putPreference(context, "ac_expect_switch_" + ssoid, jsonObject.toString());
        } catch (JSONException e) {
            Logger2.logDebug("LoginSecurityViewModel", "updateSwitchJson JSONException " + e.getLocalizedMessage());
        }
    }
}
