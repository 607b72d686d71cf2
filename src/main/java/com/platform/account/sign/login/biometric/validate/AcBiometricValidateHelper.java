/*
 * Gates biometric login on device capability and builds the encrypted payload that a biometric
 * validation request carries. isSupportBiometric checks the OS level, then a device id, then the
 * biometric API, and returns false at the first gap. createValidateEncryptInfo wraps a license
 * string with a fresh random key and then RSA-encrypts that key. Both methods are static and keep
 * no state.
 */
package com.platform.account.sign.login.biometric.validate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IBiometricApi;

import java.security.SecureRandom;

public class AcBiometricValidateHelper {

    private static final String TAG = "AcBiometricValidateHelper";
    /**
     * 当前设备是否支持生物识别
     * @param btnType 生物识别的业务类型
     * @return 是否支持
     */
    public static boolean isSupportBiometric(Context context, int btnType) {
        // Anything below Android O is rejected before any provider lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AccountLogUtil.e(TAG, "isSupportBiometric false: android version less than O");
            return false;
        }

        // A missing core provider or any exception from it counts as unsupported, and the
        // exception is not passed on to the caller.
        try {
            String deviceId = BizAgent.getInstance().getProvider(ICoreProvider.class).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                AccountLogUtil.e(TAG, "isSupportBiometric false: deviceId is null");
                return false;
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isSupportBiometric false: " + e);
            return false;
        }

        // The decision goes to the biometric API for the given btnType only after both local
        // checks pass; with no API available the answer is false.
        IBiometricApi iBiometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
        if (iBiometricApi != null) {
            return iBiometricApi.supportBiometric(btnType);
        }

        return false;
    }

    /**
     * 创建生物识别校验的加密信息
     * @param sourceInfo 用于上报过程中的错误日志
     * @param validateData 校验数据，同时会使用为iv
     * @param licenseInfo license字符串
     * @return 返回生物识别校验的所需的加密信息，失败时为null
     */
    public static AcBiometricValidateEncryptInfo createValidateEncryptInfo(AcSourceInfo sourceInfo, byte[] validateData, String licenseInfo) {
        // A new 16-byte random pass key is made on each call, so two calls with the same license
        // and validateData give different encrypted output.
        byte[] passKey = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(passKey);
        String passKeyBase64Str = AcAesUtils.base64EncodeSafe(passKey);
        try {
            // The license is AES-encrypted under the Base64 form of the pass key, with
            // validateData as IV. That same Base64 string is what RSA encrypts, so whoever can
            // decrypt encryptKey can recover the key for encryptLicense.
            String encryptLicense = AcAesUtils.aesEncryptWithPassKey(licenseInfo, passKeyBase64Str, validateData);
            String encryptKey = RSAUtil.encryptBiometricByPublicKey(passKeyBase64Str);


            // Both parts must be non-empty. An empty result from either encryption is traced as
            // the same encrypt-parameter error as a thrown exception, and the caller gets null in
            // both cases.
            if (!TextUtils.isEmpty(encryptLicense) && !TextUtils.isEmpty(encryptKey)) {
                AccountLogUtil.i(TAG, "createValidateEncryptInfo success");
                return new AcBiometricValidateEncryptInfo(encryptLicense, encryptKey);
            } else {
                AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioEncryptParamError());
                AccountLogUtil.e(TAG, "createValidateEncryptInfo error: encrypt failed");
                return null;
            }
        } catch (Exception e) {
            AcTraceManager.getInstance().reportError(e, sourceInfo, BiometricLoginTrace.bioEncryptParamError());
            AccountLogUtil.e(TAG, "createValidateEncryptInfo error: " + e);
            return null;
        }
    }

}
