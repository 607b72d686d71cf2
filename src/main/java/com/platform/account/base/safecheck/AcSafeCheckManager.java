/*
 * Gets a device integrity attestation result from the SafetyCheck client and wraps it for account
 * callers. preStart sets compat mode before initializing the client and swallows any failure so
 * the caller keeps going. safeCheckResult builds a request around a fresh random 16-byte nonce,
 * runs the attestation synchronously, and returns its JSON string or null. startSafeCheck turns
 * that string into an AcSafeCheckResult with a success flag, which is why it belongs on a worker
 * thread.
 */
package com.platform.account.base.safecheck;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
import com.platform.account.base.log.AccountLogUtil;

import java.security.SecureRandom;

/**
 * 设备安全检测
 */
public class AcSafeCheckManager {

    private static final String TAG = "AcVerifyIdentityManager";

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private AcSafeCheckManager() {
    }

    /**
     * Unlike the other entry points, this one lets any exception from the client reach the caller.
     */
    public static boolean needUpgrade(Context context) {
        return SafetyCheck.getClient(context).needUpgrade();
    }

    public static void preStart(Context context) {
        try {
            // Compat mode is set before init() so that initialization already runs in that mode.
            SafetyCheck.getClient(context).setCompatMode(true);
            SafetyCheck.getClient(context).init();
        } catch (Throwable throwable) {
            AccountLogUtil.e(TAG, "Throwable = " + throwable.getMessage());
        }
    }

    /**
     * Returns null when the client gives no info or when anything is thrown, so callers must
     * handle null as well as an empty JSON string.
     */
    public static String safeCheckResult(Context context) {
        try {
            // Each call draws a new 16-byte nonce from SecureRandom, so no two requests reuse the
            // same challenge bytes.
            SecureRandom random = new SecureRandom();
            byte[] nonce = new byte[16];
            random.nextBytes(nonce);
            AttestParam param = new AttestParam.Builder()
                    .setAppId("")
                    .setNonce(nonce)
                    .setRetry(true)
                    .setCompatMode(true)
                    .setConnectTimeout(3600L)
                    .setCertsHash(true)
                    .setForceToken(true)
                    .build();
            // Blocks the calling thread until the attestation finishes.
            AttestInfo attestInfo = SafetyCheck.getClient(context).devAttestSync(param);
            if (attestInfo != null) {
                // Only whether the result is empty is logged, never the token itself.
                AccountLogUtil.e(TAG, "SafetyCheck onFinish, result isEmpty = "
                        + TextUtils.isEmpty(attestInfo.getJsonResult()));
                return attestInfo.getJsonResult();
            } else {
                AccountLogUtil.e(TAG, "SafetyCheck onFail");
            }
        } catch (Throwable throwable) {
            AccountLogUtil.e(TAG, "Exception = " + throwable.getMessage());
        }
        return null;
    }

    @WorkerThread
    public static AcSafeCheckResult startSafeCheck(Context context) {
        // The result object is filled and returned on every path, so this method never returns
        // null.
        final AcSafeCheckResult result = new AcSafeCheckResult();
        try {
            AccountLogUtil.i(TAG, "startVerifyIdentity start");
            String deviceToken = safeCheckResult(context);
            // A null from safeCheckResult (failure) and an empty string both fall into this branch
            // and get the same error message.
            if (TextUtils.isEmpty(deviceToken)) {
                result.setSuccess(false);
                result.setErrorMsg("onSuccess but deviceToken is empty");
            } else {
                result.setSuccess(true);
                result.setDeviceToken(deviceToken);
            }
            AccountLogUtil.i(TAG, "onSuccess deviceToken.isEmpty：" + TextUtils.isEmpty(deviceToken));
        } catch (Throwable throwable) {
            result.setSuccess(false);
            result.setErrorMsg("startVerifyIdentity Throwable =" + throwable.getMessage());
        }
        return result;
    }
}
