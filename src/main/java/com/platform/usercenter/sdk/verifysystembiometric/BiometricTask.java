/*
 * Answers the account module's biometric questions and runs its prompts. Support checks turn
 * androidx BiometricManager statuses, or the keyguard on older systems, into BiometricResult
 * values. Change checks ask BiometricUtils about the stored key. Each answer comes back as a
 * LiveData that already holds its single value. initBiometricStatus, resetBiometricStatus and
 * checkBiometricChange also write the shared flags in AuthenticateUtil. Authentication moves to
 * the main thread and prepares a cipher when the authenticator class allows one. It then shows a
 * BiometricPrompt and posts an AuthenticateResult for an error or a success.
 */
package com.platform.usercenter.sdk.verifysystembiometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.ac.biometric.BiometricChange;
import com.platform.usercenter.ac.biometric.BiometricOtherError;
import com.platform.usercenter.ac.biometric.BiometricSuccess;
import com.platform.usercenter.ac.biometric.BiometricUtils;
import com.platform.usercenter.ac.biometric.CryptoResult;
import com.platform.usercenter.ac.biometric.CryptographyManager;
import com.platform.usercenter.ac.biometric.CryptographyManagerImplKt;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateResult;
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil;
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult;
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricTaskApi;
import com.platform.usercenter.sdk.verifysystembasic.biometric.PromptConfig;

import javax.crypto.Cipher;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

/**
 * The biometric module that BiometricImpl loads by name (AuthorizeConstants.BIOMETRIC_TASK_CLASS_PATH).
 * Support checks go through androidx BiometricManager; enrolment changes are found through the
 * AndroidKeyStore key "account_biometric" (created invalidated-by-enrolment, see
 * CryptographyManagerImpl), the same key the verify page checks; authentication shows a
 * BiometricPrompt and, on success, encrypts the random code with the unlocked key.
 */
public final class BiometricTask implements BiometricTaskApi {
    private static final String TAG = "BiometricTask";
    /**
     * Key alias for strong biometric crypto and for the change check. KEY_LOCK_SCREEN is used only
     * for crypto with DEVICE_CREDENTIAL from R on.
     */
    private static final String KEY_BIOMETRIC = "account_biometric";
    private static final String KEY_LOCK_SCREEN = "account_lock_screen";
    /** BiometricUtils.checkBiometricChange results. */
    private static final int BIOMETRIC_CHANGE = -1000;
    private static final int BIOMETRIC_NOT_CHANGE = -1007;

    public BiometricTask() {
    }

    @Override
    public LiveData<BiometricResult> checkBiometricSupport() {
        // Strong class only, the same class that launch needs before it attaches the biometric
        // key.
        return posted(support(BIOMETRIC_STRONG));
    }

    /** Below Android 10 any enrolled fingerprint counts, so the weak class is accepted. */
    @Override
    public LiveData<BiometricResult> checkBiometricSupportCompat() {
        return posted(support(BIOMETRIC_WEAK));
    }

    @Override
    public LiveData<BiometricResult> checkDeviceCredentialSupport() {
        // Below R, support answers this from the keyguard rather than from BiometricManager.
        return posted(support(DEVICE_CREDENTIAL));
    }

    @Override
    public LiveData<BiometricResult> checkBiometricChange() {
        BiometricResult result = biometricChange();
        // Only NO_CHANGE sets the flag. INFO_CHANGE and NO_SUPPORT both clear it, and every system
        // below N gives NO_SUPPORT.
        AuthenticateUtil.INSTANCE.setNotChangedBiometric(result == BiometricResult.BIOMETRIC_INFO_NO_CHANGE);
        return posted(result);
    }

    @Override
    public void initBiometricStatus() {
        AuthenticateUtil util = AuthenticateUtil.INSTANCE;
        boolean biometric = support(BIOMETRIC_STRONG) == BiometricResult.SUPPORT_BIOMETRIC;
        boolean lockScreen = support(DEVICE_CREDENTIAL) == BiometricResult.SUPPORT_BIOMETRIC;
        util.setSupportBiometric(biometric);
        util.setSupportLockScreen(lockScreen);
        // True only when neither a strong biometric nor a screen lock is usable. For example, no
        // lock and no enrolled fingerprint gives false and false, so this is set to true.
        util.setNotInPutBiometric(!biometric && !lockScreen);
        util.setNotChangedBiometric(biometricChange() == BiometricResult.BIOMETRIC_INFO_NO_CHANGE);
    }

    /** An invalidated key is never reused: it is deleted and a fresh one made for the current enrolment. */
    @Override
    public void resetBiometricStatus() {
        // Below N nothing is removed and the shared flag keeps its previous value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        CryptographyManagerImplKt.CryptographyManager().removeKey(KEY_BIOMETRIC);
        // with strong biometrics available the check makes the new key, which then counts as unchanged
        AuthenticateUtil.INSTANCE.setNotChangedBiometric(biometricChange() == BiometricResult.BIOMETRIC_INFO_NO_CHANGE);
    }

    @Override
    public LiveData<AuthenticateResult> startBiometricAuthenticate(FragmentActivity activity, PromptConfig config) {
        return authenticate(activity, config, BIOMETRIC_STRONG);
    }

    @Override
    public LiveData<AuthenticateResult> startBiometricAuthenticateCompat(FragmentActivity activity,
            PromptConfig config) {
        return authenticate(activity, config, BIOMETRIC_WEAK);
    }

    @Override
    public LiveData<AuthenticateResult> startDeviceCredentialAuthenticate(FragmentActivity activity,
            PromptConfig config) {
        return authenticate(activity, config, DEVICE_CREDENTIAL);
    }

    private static <T> LiveData<T> posted(T value) {
        MutableLiveData<T> data = new MutableLiveData<>();
        // postValue delivers on the main thread later. LiveData keeps the value, so an observer
        // attached after this method returns still receives it.
        data.postValue(value);
        return data;
    }

    private static BiometricResult support(int authenticators) {
        Context context = AppContext.context;
        int status;
        if (authenticators == DEVICE_CREDENTIAL && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // androidx answers DEVICE_CREDENTIAL alone only from R on; before that the keyguard tells
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A missing keyguard service counts the same as an insecure device, which is
            // NONE_ENROLLED.
            status = keyguard != null && keyguard.isDeviceSecure()
                    ? BiometricManager.BIOMETRIC_SUCCESS : BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
        } else {
            status = BiometricManager.from(context).canAuthenticate(authenticators);
        }
        switch (status) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricResult.SUPPORT_BIOMETRIC;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricResult.BIOMETRIC_ERROR_NONE_ENROLLED;
            // Any other status, such as no hardware, hardware unavailable or security update
            // required, becomes NO_SUPPORT.
            default:
                return BiometricResult.BIOMETRIC_ERROR_NO_SUPPORT;
        }
    }

    /** The first check creates the key; a later enrolment invalidates it until resetBiometricStatus. */
    private static BiometricResult biometricChange() {
        // Below N no key check is made, so checkBiometricChange clears the flag there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return BiometricResult.BIOMETRIC_ERROR_NO_SUPPORT;
        }
        int code = new BiometricUtils(AppContext.context).checkBiometricChange(KEY_BIOMETRIC, BIOMETRIC_STRONG);
        if (code == BIOMETRIC_CHANGE) {
            return BiometricResult.BIOMETRIC_INFO_CHANGE;
        }
        // Any code other than the two constants, such as a key or hardware failure, counts as
        // NO_SUPPORT.
        return code == BIOMETRIC_NOT_CHANGE ? BiometricResult.BIOMETRIC_INFO_NO_CHANGE
                : BiometricResult.BIOMETRIC_ERROR_NO_SUPPORT;
    }

    private LiveData<AuthenticateResult> authenticate(FragmentActivity activity, PromptConfig config,
            int authenticators) {
        // The LiveData is returned at once, and the prompt's outcome is posted to it later.
        MutableLiveData<AuthenticateResult> data = new MutableLiveData<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            data.postValue(new AuthenticateResult(BiometricResult.BIOMETRIC_ERROR_NO_SUPPORT, "android sdk < N", null, null));
            return data;
        }
        // the prompt is bound to the activity's lifecycle, which only the main thread may touch
        Runnable launch = () -> launch(activity, config, authenticators, data);
        // Already on the main thread the prompt starts inline. Otherwise the launch is queued and
        // the caller still gets data first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            launch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(launch);
        }
        return data;
    }

    private void launch(FragmentActivity activity, PromptConfig config, int authenticators,
            MutableLiveData<AuthenticateResult> data) {
        boolean credential = authenticators == DEVICE_CREDENTIAL;
        // crypto needs a strong class: the biometric key, or from R on a key the screen lock unlocks
        boolean crypto = authenticators == BIOMETRIC_STRONG || (credential && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
        // The config's code wins. A null config or code falls back to the one in AuthenticateUtil,
        // and if that is also null, success only reports the type.
        String randomCode = config != null && config.getRandomCode() != null
                ? config.getRandomCode() : AuthenticateUtil.INSTANCE.getRandomCode();
        CryptographyManager manager = CryptographyManagerImplKt.CryptographyManager();
        Cipher cipher = null;
        if (crypto) {
            // Each alias is paired with its class: the lock-screen key with DEVICE_CREDENTIAL and
            // the biometric key with BIOMETRIC_STRONG. Any outcome other than success ends the
            // call before a prompt appears.
            CryptoResult result = manager.getInitializedCipherForEncryption(
                    credential ? KEY_LOCK_SCREEN : KEY_BIOMETRIC, authenticators);
            if (result instanceof BiometricChange) {
                // An invalidated key is reported with the same INFO_CHANGE value that
                // checkBiometricChange gives.
                data.postValue(new AuthenticateResult(BiometricResult.BIOMETRIC_INFO_CHANGE,
                        ((BiometricChange) result).getErrString(), null, null));
                return;
            }
            if (!(result instanceof BiometricSuccess)) {
                data.postValue(new AuthenticateResult(BiometricResult.BIOMETRIC_AUTH_FAIL,
                        ((BiometricOtherError) result).getErrString(), null, null));
                return;
            }
            cipher = ((BiometricSuccess) result).getCipher();
        }
        // The callbacks run on the activity's main executor, and each one posts one result.
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // errString is passed on as msg. errorResult only groups the code into a
                // BiometricResult.
                data.postValue(new AuthenticateResult(errorResult(errorCode), String.valueOf(errString), null, null));
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                data.postValue(success(manager, result, randomCode, authenticators));
            }
            // onAuthenticationFailed (one rejected attempt) keeps the prompt open: nothing to report yet
        };
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback);
        BiometricPrompt.PromptInfo info = promptInfo(activity, config, authenticators, credential);
        // When a cipher is attached, the prompt unlocks it on success so that success can encrypt
        // with it. Pre-R credential prompts and weak prompts carry no cipher.
        if (cipher != null) {
            prompt.authenticate(info, new BiometricPrompt.CryptoObject(cipher));
        } else {
            prompt.authenticate(info);
        }
    }

    private static BiometricPrompt.PromptInfo promptInfo(Context context, PromptConfig config, int authenticators,
            boolean credential) {
        String title = config != null ? config.getMTitle() : null;
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.verify_sys_verify_id) : title);
        // Without a config, no subtitle or description is set and confirmation keeps the builder's
        // default.
        if (config != null) {
            builder.setSubtitle(config.getMSubTitle())
                    .setDescription(config.getMDesc())
                    .setConfirmationRequired(config.getMIsConfirmationRequired());
        }
        if (credential && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // DEVICE_CREDENTIAL alone is refused before R; the older flag lets the lock screen in
            builder.setDeviceCredentialAllowed(true);
        } else {
            // From R on, DEVICE_CREDENTIAL is passed here like the biometric classes.
            builder.setAllowedAuthenticators(authenticators);
        }
        if (!credential) {
            // a biometric-only prompt must have a negative button; a credential prompt must not
            String negative = config != null ? config.getMNegativeButtonText() : null;
            builder.setNegativeButtonText(TextUtils.isEmpty(negative)
                    ? context.getString(android.R.string.cancel) : negative);
        }
        return builder.build();
    }

    private static BiometricResult errorResult(int errorCode) {
        // A cancel by the user, by the button or by the system all become AUTH_CANCEL. Codes not
        // listed, such as lockout or timeout, become AUTH_FAIL.
        switch (errorCode) {
            case BiometricPrompt.ERROR_USER_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
            case BiometricPrompt.ERROR_CANCELED:
                return BiometricResult.BIOMETRIC_AUTH_CANCEL;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                return BiometricResult.BIOMETRIC_ERROR_NONE_ENROLLED;
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                return BiometricResult.BIOMETRIC_ERROR_NO_SUPPORT;
            default:
                return BiometricResult.BIOMETRIC_AUTH_FAIL;
        }
    }

    /**
     * msg carries the authentication type; data and iv are the random code encrypted with the key the
     * prompt unlocked (Base64), and stay null when there is no code or no crypto object (weak class,
     * screen lock before R).
     */
    private static AuthenticateResult success(CryptographyManager manager, BiometricPrompt.AuthenticationResult result,
            String randomCode, int authenticators) {
        // The authentication type constant is sent as its decimal string in msg.
        String type = String.valueOf(result.getAuthenticationType());
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        Cipher cipher = cryptoObject == null ? null : cryptoObject.getCipher();
        if (cipher == null || randomCode == null) {
            return new AuthenticateResult(BiometricResult.BIOMETRIC_AUTH_SUCCESS, type, null, null);
        }
        try {
            // Encrypts with the cipher the prompt unlocked. The IV comes back as raw bytes, so it
            // is Base64-encoded next to the ciphertext.
            BiometricEncryptData encrypted = manager.encryptData(randomCode, cipher, authenticators);
            return new AuthenticateResult(BiometricResult.BIOMETRIC_AUTH_SUCCESS, type, encrypted.getEncryptData(),
                    Base64.encodeToString(encrypted.getInitializationVector(), Base64.DEFAULT));
        } catch (Exception e) {
            // An encryption failure turns a passed prompt into AUTH_FAIL. msg is then the
            // exception message, or "null" when it has none.
            Logger2.log(TAG, "encrypt after authenticate failed: " + e);
            return new AuthenticateResult(BiometricResult.BIOMETRIC_AUTH_FAIL, String.valueOf(e.getMessage()), null, null);
        }
    }
}
