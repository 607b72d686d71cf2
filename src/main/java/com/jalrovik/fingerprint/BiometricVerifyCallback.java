/*
 * Receives the outcome of a biometric or device-credential prompt and, on success, encrypts the
 * binding from an earlier server response and hands it to the fragment's submitVerification.
 * Failures are logged and, depending on verifyType, shown as an error dialog or a toast. On
 * success, the token and binding are read from bindingResponse, a second encryption is applied
 * with the prompt cipher's IV, and the binding is also encrypted by that cipher itself.
 * Device-credential verification before Android R takes a separate path that does not use the
 * prompt's cipher.
 */
package com.jalrovik.fingerprint;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.biometric.BiometricViewModel;
import com.platform.account.third.api.Callback;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.log.Logger;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.security.api.bean.AcBiometricBindingResponse;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import androidx.biometric.BiometricManager;

public final class BiometricVerifyCallback implements Callback {
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity;
    public final String authType;
    public final AcApiResponse bindingResponse;
    /**
     * Compared with BiometricManager.Authenticators constants to choose the error handling and the
     * encryption path.
     */
    public final int verifyType;

    public BiometricVerifyCallback(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity, String authType, AcApiResponse bindingResponse, int verifyType) {
        this.activity = activity;
        this.authType = authType;
        this.bindingResponse = bindingResponse;
        this.verifyType = verifyType;
    }

    @Override
    public final void onCallback(ThirdOauthResponse thirdOauthResponse) {
        String encryptBinding;
        String tokenUid;
        if (!ThirdOauthResponse.isSuccess(thirdOauthResponse.getCode())) {
            Logger.info("AcFingerprintLockscreenActivity", "onBiometricVerificationFailed");
            int errorCode = thirdOauthResponse.getCode();
            final String message = thirdOauthResponse.getMessage();
            Logger.info("AcFingerprintLockscreenActivity", "-----> BiometricVerificationFailed:" + message + "[" + errorCode + "]");
            if (verifyType == BiometricManager.Authenticators.BIOMETRIC_STRONG) {
                // For strong biometric verification, error codes -1005, 5 and 10, or an empty
                // message, end silently with no dialog.
                if (errorCode == -1005 || errorCode == 5 || errorCode == 10 || TextUtils.isEmpty(message)) {
                    return;
                }
                Logger.info("AcFingerprintLockscreenActivity", "-----> createBiometricErrorDialog");
                final AcFingerprintLockscreenActivity.LockscreenSettingsFragment fingerprintSetting = activity;
                // Shows the failure message in a confirm dialog whose single acknowledge button
                // has no extra action.
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(fingerprintSetting.requireContext());
                confirmDialogBuilder.setTitle(R.string.ac_string_userinfo_user_dialog_verify_failed);
                confirmDialogBuilder.setMessage(message);
                confirmDialogBuilder.setPositiveButton(R.string.ac_string_ui_know, null);
                confirmDialogBuilder.show();
            }
            // For device-credential verification, -1004 shows a not-supported toast; other codes
            // of that type end with only the log.
            if (verifyType == BiometricManager.Authenticators.DEVICE_CREDENTIAL && errorCode == -1004) {
                ToastUtils.show(activity.requireContext(), activity.getString(R.string.ac_string_userinfo_no_surpport_lock_screen));
                return;
            }
            return;
        }
        Logger.info("AcFingerprintLockscreenActivity", "onBiometricVerificationSuccess");
        BiometricBean biometricBean = (BiometricBean) thirdOauthResponse.getData();
        // Without binding data, the token and binding fall back to empty strings and still go
        // through encryption.
        if (bindingResponse.data != null) {
            tokenUid = ((AcBiometricBindingResponse) bindingResponse.data).getNextProcessToken();
            encryptBinding = ((AcBiometricBindingResponse) bindingResponse.data).getEncryptBinding();
        } else {
            tokenUid = "";
            encryptBinding = "";
        }
        // The prompt's cipher is used for any non-device-credential verification, and for device
        // credential on Android R or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyType != BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
            try {
                byte[] iv = biometricBean.getCipher().getIV();
                // secondEncrypt returns a pair: index 0 holds the encrypted data and index 1 its
                // IV. A null result stops the flow without submitting.
                String[] srcEncryptDataArray = BiometricViewModel.secondEncrypt(encryptBinding, iv);
                if (srcEncryptDataArray == null) {
                    Logger.error("AcFingerprintLockscreenActivity", "startBiometricVerify srcEncrypt is null");
                    return;
                }
                String srcEncrypt = srcEncryptDataArray[0];
                String srcEncryptIv = srcEncryptDataArray[1];
                Cipher cipher = biometricBean.getCipher();
                String bindingEncrypt = null;
                try {
                    // If the cipher cannot finalize, bindingEncrypt stays null and submission
                    // still goes ahead with null.
                    byte[] bindingEncryptBytes = cipher.doFinal(encryptBinding.getBytes(StandardCharsets.UTF_8));
                    bindingEncrypt = Base64.encodeToString(bindingEncryptBytes, 0);
                } catch (Exception ignored) {
                }
                activity.submitVerification(true, authType, tokenUid, iv, srcEncrypt, srcEncryptIv, bindingEncrypt);
                return;
            } catch (Exception e) {
                StringBuilder logBuilder = new StringBuilder("encryptData ");
                FindPhoneCallbacks.logErrorFromException(e, logBuilder, "AcFingerprintLockscreenActivity");
                return;
            }
        }
        byte[] iv = "".getBytes(StandardCharsets.UTF_8);
        String[] srcEncryptDataArray = BiometricViewModel.secondEncrypt(encryptBinding, iv);
        // Any exception in this block, including a null result from secondEncrypt, is logged and
        // stops submission.
        try {
            String srcEncrypt = srcEncryptDataArray[0];
            String srcEncryptIv = srcEncryptDataArray[1];
            String bindingEncrypt = CipherUtils.encryptAesWithIv(encryptBinding, "", XorStrings.xorDecode(""));
            activity.submitVerification(true, authType, tokenUid, iv, srcEncrypt, srcEncryptIv, bindingEncrypt);
        } catch (Exception e2) {
            StringBuilder logBuilder = new StringBuilder("lock screen encrypt error:");
            FindPhoneCallbacks.logErrorFromException(e2, logBuilder, "AcFingerprintLockscreenActivity");
        }
    }
}
