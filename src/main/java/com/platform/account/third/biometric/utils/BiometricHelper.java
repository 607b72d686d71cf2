/*
 * Runs an androidx BiometricPrompt for a named key and reports the outcome through a
 * Callback<BiometricBean>. Each public create overload builds a prompt bound to an activity or a
 * fragment, with a BiometricCallback wrapping the caller's callback. The private create then picks
 * a route from the requested authenticators: a cipher-backed biometric prompt, or a plain
 * device-credential prompt. For the cipher route, CryptographyManager supplies a Cipher in encrypt
 * mode when PromptInfo has no IV and in decrypt mode when it has one. Key problems are reported as
 * errors without showing a prompt, while prompt events arrive later through BiometricCallback.
 */
package com.platform.account.third.biometric.utils;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.biometric.constans.BiometricConstant;
import com.platform.account.third.biometric.data.CryptoResult;
import com.platform.account.third.biometric.data.PromptInfo;

import javax.crypto.Cipher;

@RequiresApi(api = Build.VERSION_CODES.N)
public class BiometricHelper {

    private static final String TAG = "BiometricHelper";

    /**
     * Supplies the initialized Cipher. It is set once in the constructor and read only by
     * checkCryptoResult.
     */
    private CryptographyManager mCryptographyManager;

    public BiometricHelper(CryptographyManager cryptographyManager) {
        mCryptographyManager = cryptographyManager;
    }

    /**
     * Activity variant. The result callback is attached to the prompt before routing, so later
     * prompt events reach the same callback that routing errors go to.
     */
    public void create(final FragmentActivity fragmentActivity, final String keyName, final PromptInfo promptInfo, boolean isForceLogin, Callback<BiometricBean> callback) {
        BiometricPrompt prompt = new BiometricPrompt(fragmentActivity, new BiometricCallback(callback));
        create(keyName, prompt, promptInfo, isForceLogin, callback);
    }

    /**
     * Same as the activity variant, but the prompt follows the fragment's lifecycle.
     */
    public void create(final Fragment fragment, final String keyName, final PromptInfo promptInfo, boolean isForceLogin, Callback<BiometricBean> callback) {
        BiometricPrompt prompt = new BiometricPrompt(fragment, new BiometricCallback(callback));
        create(keyName, prompt, promptInfo, isForceLogin, callback);
    }

    private void create(final String keyName, BiometricPrompt prompt, final PromptInfo promptInfo, boolean isForceLogin, Callback<BiometricBean> callback) {
        // Below API 24 this reports BIOMETRIC_ANDROID_N through the callback instead of showing a
        // prompt. The class annotation only states the requirement, so this runtime check still
        // does the work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            callback.onCallback(ThirdOauthResponse.error(BiometricConstant.BIOMETRIC_ANDROID_N, "android sdk < N"));
            return;
        }
        int currentVersion = Build.VERSION.SDK_INT;  //现在安卓系统的版本
        int runVersion = Build.VERSION_CODES.N;  //安卓系统运行的最低版本

        // Routing example: DEVICE_CREDENTIAL on API 30 or later takes the cipher path, on API 25
        // to 29 the credential-only prompt, and on exactly API 24 the cipher path again.
        // BIOMETRIC_STRONG and every other value, including -1, take the cipher path.
        switch (promptInfo.getAllowedAuthenticators()) {
            case BiometricManager.Authenticators.DEVICE_CREDENTIAL:
                // 指纹输入环境为设备锁屏密码
                if (currentVersion >= Build.VERSION_CODES.R) {
                    authenticateBiometric(keyName, prompt, promptInfo, isForceLogin, callback);
                } else {
                    if (currentVersion > runVersion) {  //系统大于7.0
                        authenticateDeviceCredential(promptInfo, prompt);
                    } else {
                        authenticateBiometric(keyName, prompt, promptInfo, isForceLogin, callback);
                    }
                }
                break;
            case BiometricManager.Authenticators.BIOMETRIC_STRONG:
            default:
                // 指纹输入环境为指纹
                authenticateBiometric(keyName, prompt, promptInfo, isForceLogin, callback);
                break;
        }
    }

    /**
     * Builds the system prompt from PromptInfo, copying subtitle, description and negative text
     * only when they are non-null. With allowCredentials the prompt accepts the device PIN,
     * pattern or password and carries no crypto object, so cipher is ignored. Otherwise the
     * allowed authenticators are set and the cipher is wrapped in a CryptoObject, so a successful
     * match unlocks it.
     */
    private void authenticate(boolean allowCredentials, final PromptInfo promptInfo, BiometricPrompt prompt, Cipher cipher) {
        // 设置标准UI
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        // 标题
        builder.setTitle(promptInfo.getTitle());
        // 副标题
        if (promptInfo.getSubtitle() != null) {
            builder.setSubtitle(promptInfo.getSubtitle());
        }
        // 描述
        if (promptInfo.getDescription() != null) {
            builder.setDescription(promptInfo.getDescription());
        }

        // 按钮描述(显示“取消”或“使用PIN,图案,密码”字样按钮)
        if (promptInfo.getNegativeButtonText() != null) {
            builder.setNegativeButtonText(promptInfo.getNegativeButtonText());
        }

        // 是否需要用户在识别成功后明确确认
        builder.setConfirmationRequired(promptInfo.isConfirmationRequired());

        // 设置设备凭据
        if (allowCredentials) {
            builder.setDeviceCredentialAllowed(true);
            prompt.authenticate(builder.build());
        } else {
            //设置指纹凭据，未指定时默认 BIOMETRIC_STRONG (15)
            builder.setAllowedAuthenticators(promptInfo.getAllowedAuthenticators() == -1 ? 15 : promptInfo.getAllowedAuthenticators());
            prompt.authenticate(builder.build(), new BiometricPrompt.CryptoObject(cipher));
        }

    }

    /**
     * Opens the prompt only when checkCryptoResult yields a usable status. SUCCEED always prompts.
     * CHANGE, meaning the key was invalidated or could not be recovered, prompts only when
     * isForceLogin is true and otherwise reports BIOMETRIC_CHANGE. Any other status reports
     * BIOMETRIC_OTHER_ERROR with the manager's message.
     */
    private void authenticateBiometric(String keyName, BiometricPrompt prompt, final PromptInfo promptInfo, boolean isForceLogin, Callback<BiometricBean> callback) {
        CryptoResult result = checkCryptoResult(keyName, promptInfo);

        if (result.mStatus == CryptoResult.Status.SUCCEED) {
            authenticate(false, promptInfo, prompt, result.mCipher);
        } else if (result.mStatus == CryptoResult.Status.CHANGE) {
            if (isForceLogin) {
                // 生物信息已变化，强制登录时仍继续验证
                authenticate(false, promptInfo, prompt, result.mCipher);
            } else {
                callback.onCallback(ThirdOauthResponse.error(BiometricConstant.BIOMETRIC_CHANGE, result.errorMsg));
            }
        } else {
            callback.onCallback(ThirdOauthResponse.error(BiometricConstant.BIOMETRIC_OTHER_ERROR, result.errorMsg));
        }
    }

    private void authenticateDeviceCredential(final PromptInfo promptInfo, BiometricPrompt prompt) {
        authenticate(true, promptInfo, prompt, null);
    }

    /**
     * The IV selects the mode. With no IV a new encryption starts and the cipher picks its own IV.
     * A stored IV means decrypting earlier data under the same key name, so it must be the IV that
     * encryption produced.
     */
    private CryptoResult checkCryptoResult(String keyName, final PromptInfo promptInfo) {
        CryptoResult result;
        byte[] iv = promptInfo.getInitializationVector();
        if (iv == null) {
            result = mCryptographyManager.getInitializedCipherForEncryption(keyName, promptInfo.getAllowedAuthenticators());
        } else {
            result = mCryptographyManager.getInitializedCipherForDecryption(keyName, iv, promptInfo.getAllowedAuthenticators());
        }
        return result;
    }

    /**
     * Turns prompt events into ThirdOauthResponse values on the held callback.
     * onAuthenticationFailed fires for each rejected attempt while the prompt stays open, so the
     * callback can receive several BIOMETRIC_VERIFY_FAIL errors before a final success or error.
     */
    private static class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
        private final Callback<BiometricBean> callback;

        public BiometricCallback(Callback<BiometricBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
            LogUtils.i(TAG, "biometric error code = " + errorCode + "--- msg =" + errString);
            // The prompt's own error code passes through unchanged, including the codes for user
            // cancellation and the negative button.
            callback.onCallback(ThirdOauthResponse.error(errorCode, errString.toString()));
        }

        @Override
        public void onAuthenticationFailed() {
            LogUtils.i(TAG, "biometric is Failed");
            callback.onCallback(ThirdOauthResponse.error(BiometricConstant.BIOMETRIC_VERIFY_FAIL, ""));
        }

        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            LogUtils.i(TAG, "biometric is succeed");
            // The authentication type tells whether a biometric or the device credential was used,
            // and it is returned to the caller alongside the cipher.
            int resultCode = result.getAuthenticationType();
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            // 安全策略生物信息匹配成功
            // 如果不是BIOMETRIC_AUTHENTICATION_TYPE_CRYPTO时，cipher为空
            Cipher cipher = cryptoObject != null ? cryptoObject.getCipher() : null;
            BiometricBean biometricBean = new BiometricBean(resultCode, cipher);
            callback.onCallback(ThirdOauthResponse.success(biometricBean));
        }
    }


}
