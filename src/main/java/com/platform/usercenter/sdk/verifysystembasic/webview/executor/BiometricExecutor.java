/*
 * Serves the "call_biometric_task" web call by dispatching on the request's "type" field. Two
 * types toggle the activity's decor view visibility, one reports device and biometric status, and
 * two start an asynchronous biometric or device-credential prompt. For the prompts, handleJsApi
 * only hides the page and registers an observer, and the answer is sent later from
 * onBiometricVerification or onLockScreenVerification. A success goes through entryAndSendSucData,
 * which encrypts AuthenticateUtil's random code and returns the ciphertext with its IV. Failures
 * are also delivered through invokeSuccess with a BiometricResult code, so the page must read
 * "code". The last encrypt result is kept in the static BiometricExecutorKt.biometricEncryptData.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger;
import com.jalrovik.os.OsVersion;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;
import com.platform.usercenter.ac.biometric.data.BiometricVerification;
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed;
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess;
import com.platform.usercenter.ac.biometric.data.PromptInfo;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil;
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult;
import com.platform.usercenter.tools.security.AESUtilTest;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "call_biometric_task", product = "verify_sys")
@SecurityExecutor(score = 60, permissionType = 3)
public final class BiometricExecutor extends BaseJsApiExecutor {
    /**
     * Builds the success payload, where "msg" carries the integer authentication type while in
     * createFailAuthData it carries the error text. The JSONException is left to the caller, whose
     * catch rethrows it.
     */
    private JSONObject createSucAuthData(String keyType, int authType, BiometricResult code, String encrypted,
            String iv) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", keyType);
        jsonObject.put("code", code);
        jsonObject.put("msg", authType);
        jsonObject.put("encrypted", encrypted);
        jsonObject.put("iv", iv);
        return jsonObject;
    }

    /**
     * Builds the failure payload, and a JSONException from put is rethrown unchecked through
     * rethrow, so callers need no try block.
     */
    private JSONObject createFailAuthData(String keyType, String msg, BiometricResult code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", keyType);
            jsonObject.put("msg", msg);
            jsonObject.put("code", code);
            return jsonObject;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The theme is chosen before any dispatch: version codes below 12 get
        // Theme_MaterialComponents, 12 to 15 get AppBaseTheme, and 16 or more keep the current
        // theme. For example, 14 fails the first test and passes the second.
        if (OsVersion.getVersionCode() < 12) {
            fragment.getActivity().setTheme(R.style.Theme_MaterialComponents);
        } else if (OsVersion.getVersionCode() < 16) {
            fragment.getActivity().setTheme(R.style.AppBaseTheme);
        }
        try {
            // With no request object the type stays null and the method returns at once. A type
            // that matches no case reaches default. Neither path sends a callback.
            final JSONObject jsonObject = jsApiObject == null ? null : jsApiObject.asObject();
            Logger.logMessage("BiometricExecutor done setResult");
            String type = jsonObject == null ? null : jsonObject.optString("type");
            if (type == null) {
                return;
            }
            switch (type) {
                case "hide_webview":
                    // Hiding only changes the decor view's visibility: the activity stays alive,
                    // and the page can undo it with show_webview.
                    fragment.getActivity().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                    JSONObject jsonHide = new JSONObject();
                    jsonHide.put("type", "hide_webview");
                    invokeSuccess(callback, jsonHide);
                    break;
                case "show_webview":
                    fragment.getActivity().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("type", "show_webview");
                    invokeSuccess(callback, jsonObject1);
                    break;
                case "biometric_info":
                    JSONObject jsonInfo = new JSONObject();
                    jsonInfo.put("deviceId", AuthenticateUtil.INSTANCE.getDeviceId());
                    jsonInfo.put("biometricStatus", AuthenticateUtil.INSTANCE.isBiometricClear());
                    jsonInfo.put("lockScreenStatus", AuthenticateUtil.INSTANCE.isLockScreenClear());
                    // The version string is a fixed literal, sent as it is in every biometric_info
                    // answer.
                    jsonInfo.put("validateSdkVersion", "1.8.2");
                    invokeSuccess(callback, jsonInfo);
                    Logger.log("BiometricExecutor", "biometric_info");
                    break;
                case "startBiometricAuthenticate": {
                    // The page is hidden before the prompt. On success it is not made visible
                    // again here, while the failure handlers and the error dialog restore it.
                    fragment.getActivity().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity");
                    String scene = "account_biometric";
                    final BiometricFragmentActivityObserver biometricObserver = new BiometricFragmentActivityObserver(
                            activity, scene);
                    String title = AppContext.context.getString(R.string.verify_sys_verify_id);
                    Intrinsics.checkNotNullExpressionValue(title, "mContext.getString(R.string.verify_sys_verify_id)");
                    String cancel = AppContext.context.getString(R.string.verify_sys_more);
                    // The prompt result arrives later through observe, bound to the activity. The
                    // same value 15 passed here is handed on to entryAndSendSucData, where it
                    // fails the check against 32768 and selects the observer's encryptData path.
                    biometricObserver.create(
                            new PromptInfo(title, null, null, cancel, false, -1), null,
                            15)
                            .observe(fragment.getActivity(),
                                    verification -> onBiometricVerification(biometricObserver, fragment, callback,
                                            verification));
                    break;
                }
                case "startDeviceCredentialAuthenticate": {
                    fragment.getActivity().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity");
                    String scene = "account_lock_screen";
                    final BiometricFragmentActivityObserver biometricLockScreenObserver =
                            new BiometricFragmentActivityObserver(
                                    activity, scene);
                    String title = AppContext.context.getString(R.string.verify_sys_verify_id);
                    Intrinsics.checkNotNullExpressionValue(title, "mContext.getString(R.string.verify_sys_verify_id)");
                    // Here both the prompt and create get 32768, and onLockScreenVerification
                    // passes it on, so below Android R entryAndSendSucData uses a fresh random IV
                    // instead of the observer's encryptData.
                    biometricLockScreenObserver.create(
                            new PromptInfo(title, null, null, null, false,
                                    32768), null,
                            32768)
                            .observe(
                                    fragment.getActivity(),
                                    verification -> onLockScreenVerification(biometricLockScreenObserver, fragment,
                                            callback, verification));
                    break;
                }

                default:
                    break;
            }

        } catch (Exception exception) {
            // Exceptions from dispatch are only logged and no callback is invoked, so the page
            // gets no answer for that call.
            Logger.log("BiometricExecutor", Intrinsics.stringPlus("BiometricExecutor:", exception));
        }
    }

    /**
     * Maps one result of the biometric prompt to a callback. A success goes to encryption, and
     * each failure code decides whether the page is shown, whether a dialog appears and which
     * BiometricResult is sent.
     */
    private void onBiometricVerification(BiometricFragmentActivityObserver biometricObserver,
            IJsApiFragment fragment, IJsApiCallback callback, BiometricVerification it) {
        Intrinsics.checkNotNullParameter(biometricObserver, "$biometricObserver");
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        if (it instanceof BiometricVerificationSuccess) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            BiometricVerificationSuccess verificationSuccess = (BiometricVerificationSuccess) it;
            entryAndSendSucData(biometricObserver, verificationSuccess, callback,
                    15);


        } else if (it instanceof BiometricVerificationFailed) {
            BiometricVerificationFailed verificationFail = (BiometricVerificationFailed) it;

            // Lockout and the other biometric error count as hard failures: the page is shown, an
            // error dialog opens and the code is BIOMETRIC_AUTH_CANCEL.
            boolean userCrash =
                    verificationFail.getErrCode() == BiometricExecutorKt.ERROR_LOCKOUT ||
                            verificationFail.getErrCode() == BiometricExecutorKt.ERROR_BIOMETRIC_OTHER;

            // The negative and cancel buttons mean the user left the prompt. The page gets
            // BIOMETRIC_AUTH_FAIL with no dialog, and the view is shown after the callback.
            boolean userCrashPsd =
                    verificationFail.getErrCode() == BiometricExecutorKt.ERROR_NEGATIVE_BUTTON ||
                            verificationFail.getErrCode() == BiometricExecutorKt.ERROR_CANCEL_BUTTON;
            if (userCrash) {
                fragment.getActivity().getWindow().getDecorView()
                        .setVisibility(View.VISIBLE);
                FragmentActivity activity =
                        fragment.getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity");
                createBiometricErrorDialog(activity,
                        String.valueOf(verificationFail.getErrString()));
                invokeSuccess(callback,
                        createFailAuthData("startBiometricAuthenticate",
                                String.valueOf(verificationFail.getErrString()),
                                BiometricResult.BIOMETRIC_AUTH_CANCEL));

            } else if (userCrashPsd) {
                invokeSuccess(callback,
                        createFailAuthData("startBiometricAuthenticate",
                                String.valueOf(verificationFail.getErrString()),
                                BiometricResult.BIOMETRIC_AUTH_FAIL));
                fragment.getActivity().getWindow().getDecorView()
                        .setVisibility(View.VISIBLE);
            } else if (verificationFail.getErrCode() == BiometricExecutorKt.ERROR_DIY_AUTH_FAILED) {
                // 自定义认证失败时不做处理
            } else {
                // Every other error code is handled like a lockout, with a shown page, a dialog
                // and BIOMETRIC_AUTH_CANCEL.
                fragment.getActivity().getWindow().getDecorView()
                        .setVisibility(View.VISIBLE);
                FragmentActivity activity =
                        fragment.getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity");
                createBiometricErrorDialog(activity,
                        String.valueOf(verificationFail.getErrString()));
                invokeSuccess(callback,
                        createFailAuthData("startBiometricAuthenticate",
                                String.valueOf(verificationFail.getErrString()),
                                BiometricResult.BIOMETRIC_AUTH_CANCEL));

            }
        }
    }

    /**
     * Handles the device-credential result. Unlike the biometric path, every failure code is
     * treated alike: the page is shown, no dialog opens and BIOMETRIC_AUTH_CANCEL is sent.
     */
    private void onLockScreenVerification(BiometricFragmentActivityObserver biometricLockScreenObserver,
            IJsApiFragment fragment, IJsApiCallback callback, BiometricVerification it) {
        Intrinsics.checkNotNullParameter(biometricLockScreenObserver, "$biometricLockScreenObserver");
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        if (it instanceof BiometricVerificationSuccess) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            BiometricVerificationSuccess verificationSuccess =
                    (BiometricVerificationSuccess) it;
            entryAndSendSucData(biometricLockScreenObserver, verificationSuccess, callback,
                    32768);
        } else if (it instanceof BiometricVerificationFailed) {
            fragment.getActivity().getWindow().getDecorView()
                    .setVisibility(View.VISIBLE);
            invokeSuccess(callback,
                    createFailAuthData("startBiometricAuthenticate",
                            String.valueOf(((BiometricVerificationFailed) it)
                                    .getErrString()),
                            BiometricResult.BIOMETRIC_AUTH_CANCEL));

        }
    }

    /**
     * Shows a one-button alert with the error text. The button's handler dismisses it and sets the
     * page visible again.
     */
    private void createBiometricErrorDialog(Activity activity, String errString) {
        new NearAlertDialog.Builder(activity)
                .setTitle(AppContext.context.getString(R.string.verify_sys_verify_id_failed))
                .setMessage(errString)
                .setPositiveButton(AppContext.context.getString(R.string.verify_sys_get),
                        (dialog, which) -> onErrorDialogConfirm(activity, dialog, which)
                ).create().show();
    }

    private static void onErrorDialogConfirm(Activity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        dialog.dismiss();
        // Repeats the visibility set done before the dialog opened, so dismissing always leaves
        // the page visible.
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    /**
     * Encrypts AuthenticateUtil's random code with its AES secret and an IV, then sends the
     * ciphertext and the Base64 IV as a BIOMETRIC_AUTH_SUCCESS payload. The always argument is the
     * value given to the prompt and decides where the IV comes from.
     */
    private void entryAndSendSucData(BiometricFragmentActivityObserver observer, BiometricVerificationSuccess it,
            IJsApiCallback callback, int always) {
        try {
            // Only device-credential calls below Android R take this branch, such as 32768 on API
            // 29. A value of 15, or any API of R or newer, goes to the observer's encryptData.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && always == 32768) {
                byte[] initializationVector = new byte[16];
                new SecureRandom().nextBytes(initializationVector);
                // Base64.DEFAULT turns the 16 bytes into 24 characters and appends a line break.
                String iv = Base64.encodeToString(initializationVector, Base64.DEFAULT);
                AuthenticateUtil authenticate = AuthenticateUtil.INSTANCE;
                String aesSec = authenticate.getAesSec();
                String encrypted = AESUtilTest.encrypt(authenticate.getRandomCode(), aesSec, initializationVector);
                int authenticationType = it.getAuthenticationType();
                BiometricResult code = BiometricResult.BIOMETRIC_AUTH_SUCCESS;
                Intrinsics.checkNotNullExpressionValue(iv, "ivStr");
                invokeSuccess(callback,
                        createSucAuthData("startBiometricAuthenticate", authenticationType, code, encrypted, iv));
            } else {
                AuthenticateUtil authenticate = AuthenticateUtil.INSTANCE;
                // The result is stored in the shared static field before being read back, so it
                // replaces the previous call's value and stays readable after this method returns.
                BiometricExecutorKt.biometricEncryptData =
                        observer.encryptData(String.valueOf(authenticate.getRandomCode()), always);
                BiometricEncryptData biometricEncryptData1 = BiometricExecutorKt.biometricEncryptData;
                // A null encrypt result leaves the IV null, and the call is then reported as failed.
                byte[] initializationVector =
                        biometricEncryptData1 == null ? null : biometricEncryptData1.getInitializationVector();
                if (initializationVector == null) {
                    invokeSuccess(callback,
                            createFailAuthData("startBiometricAuthenticate", "encrypt data unavailable",
                                    BiometricResult.BIOMETRIC_AUTH_FAIL));
                    return;
                }
                String aesSec = authenticate.getAesSec();
                // The IV used here is the one returned by encryptData, and the same bytes are sent
                // Base64-encoded next to the ciphertext.
                String encrypted = AESUtilTest.encrypt(authenticate.getRandomCode(), aesSec, initializationVector);
                String iv = Base64.encodeToString(initializationVector, Base64.DEFAULT);
                int authenticationType = it.getAuthenticationType();
                BiometricResult code = BiometricResult.BIOMETRIC_AUTH_SUCCESS;
                Intrinsics.checkNotNullExpressionValue(iv, "ivStr");
                invokeSuccess(callback,
                        createSucAuthData("startBiometricAuthenticate", authenticationType, code, encrypted, iv));

            }
        } catch (Throwable throwable) {
            // Any failure, including one from encryption, is rethrown unchecked, so it propagates
            // out of the observer callback and no failure payload is sent.
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常，原样抛出捕获到的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown as it is.
        // The declared RuntimeException return only lets callers write throw rethrow(t), and the
        // method never returns.
        throw (T) thrown;
    }

}
