/*
 * Serves the call_biometric_task JS API for the verify_sys web page. The "type" argument selects
 * one action: report device and lock-screen status, show or hide the activity window, or run a
 * strong-biometric or device-credential prompt. Both prompts hide the window first, then hand each
 * result to one callback. Failure branches make the window visible again, but success leaves it
 * hidden until the page sends "show_webview". On success an IV is obtained, AccountUtils values
 * are AES-encrypted with it, and both are sent Base64-encoded. Every outcome, failures included,
 * goes through invokeSuccess, so the page tells outcomes apart by the "code" field.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import com.jalrovik.account4.AccountUtils
import com.jalrovik.thirdoauth.BiometricManagerFactory
import com.jalrovik.blur.AlertDialogBuilder
import com.jalrovik.crypto.CipherUtils
import com.jalrovik.account.id.BuildInfo
import com.jalrovik.jsonutil.JsApiFragment as IUwsFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.log.Logger2
import com.heytap.usercenter.R
import com.platform.account.third.api.data.BiometricBean
import com.platform.account.third.api.data.ThirdOauthResponse
import com.platform.account.third.biometric.data.PromptInfo
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import java.security.SecureRandom
import org.json.JSONObject
import androidx.biometric.BiometricManager

@JsApi(method = "call_biometric_task", product = "verify_sys")
@Keep
class BiometricExecutor : BaseJsApiExecutor() {

    /**
     * 提供原生页面UI
     */
    private fun createBiometricErrorDialog(activity: Activity, message: String) {
        // The only button both dismisses the dialog and makes the activity window visible again,
        // so the page reappears even if a caller left it hidden.
        val buttonListener: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                activity.window.decorView.visibility = View.VISIBLE
            }
        // Title and button text come from string resources; only the message varies, and callers
        // pass the prompt's own message text.
        with(AlertDialogBuilder(activity)) {
            setTitle(activity.getString(R.string.verify_sys_verify_id_failed))
            setMessage(message)
            setPositiveButton(
                activity.getString(
                    R.string.ac_string_ui_know
                ), buttonListener
            )
            create().show()
        }
    }

    /**
     * Builds the failure payload: "code" carries the BiometricResult value and "msg" the text,
     * whichever error branch produced it.
     */
    private fun createFailAuthData(type: String, msg: String, errorCode: BiometricResult): JSONObject {
        return JSONObject().apply {
            put("type", type)
            put("msg", msg)
            put("code", errorCode)

        }
    }

    /**
     * Builds the success payload; here "msg" holds the numeric authentication type instead of
     * text, next to the Base64 ciphertext and IV.
     */
    private fun createSucAuthData(
        type: String,
        authenticationType: Int,
        errorCode: BiometricResult,
        encrypted: String,
        iv: String
    ) =
        JSONObject().apply {
            put("type", type)
            put("code", errorCode)
            put("msg", authenticationType)
            put("encrypted", encrypted)
            put("iv", iv)
        }

    /**
     * Encrypts AccountUtils.pendingId and stateText with an IV and reports the ciphertext plus the
     * Base64 IV; modalities decides where the IV comes from.
     */
    private fun entryAndSendSucData(
        jsCallback: JsonCallback?,
        modalities: Int,
        biometricBean: BiometricBean,
    ) {
        val encrypted: String?
        val iv: String? =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && modalities == BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
                ByteArray(16).also { SecureRandom().nextBytes(it) }.let {
                    // encrypted is assigned once in whichever branch runs; the null-IV branch
                    // returns instead, so the success call below never sees it unset.
                    encrypted = CipherUtils.encryptAesBase64(
                        AccountUtils.pendingId,
                        AccountUtils.stateText,
                        it
                    )
                    // With Base64.DEFAULT the encoded IV ends with a newline, and the page
                    // receives it exactly as produced.
                    Base64.encodeToString(it, Base64.DEFAULT)
                }
            } else {
                biometricBean.cipher.iv.let {
                    // A cipher without an IV ends the flow with a failure payload instead of a
                    // success, and the window visibility is left as it is.
                    if (it == null) {
                        Logger2.info("BiometricExecutor", "entryAndSendSucData but iv = null")
                        invokeSuccess(
                            jsCallback,
                            createFailAuthData(
                                "encypt_data_is_null",
                                "encypt_data_is_null",
                                BiometricResult.BIOMETRIC_ERROR_NONE_ENROLLED
                            )
                        )
                        return
                    }
                    encrypted =
                        CipherUtils.encryptAesBase64(
                            AccountUtils.pendingId,
                            AccountUtils.stateText,
                            it
                        )
                    Base64.encodeToString(it, Base64.DEFAULT)
                }
            }
        // This is reached only after one branch has set both values, so the non-null assertions
        // hold here.
        invokeSuccess(
            jsCallback, createSucAuthData(
                "startBiometricAuthenticate",
                biometricBean.authenticationType,
                BiometricResult.BIOMETRIC_AUTH_SUCCESS,
                encrypted!!,
                iv!!
            )
        )
    }

    /**
     * Hides the activity window, then opens a prompt limited to BIOMETRIC_STRONG, with a cancel
     * button and no confirmation step; the lambda maps each result code to exactly one payload.
     */
    private fun showBiometric(
        fragment: IUwsFragmentInterface,
        jsCallback: JsonCallback?
    ) {
        val context = fragment.activity
        context.window.decorView.visibility = View.INVISIBLE
        BiometricManagerFactory.getInstance(context).getBiometricApi()
            .showBiometric(
                context,
                "account_biometric",
                PromptInfo.Builder()
                    .setTitle(context.getString(R.string.ac_string_ui_biometric_login_tip))
                    .setNegativeButtonText(
                        context.getString(R.string.ac_string_ui_cancel)
                    )
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    .setConfirmationRequired(false)
                    .build(),
                true
            ) {
                val code = it.code
                when {
                    // 认证成功
                    ThirdOauthResponse.isSuccess(code) -> {
                        // Passes 15, the value of BIOMETRIC_STRONG, so the IV always comes from
                        // the returned cipher.
                        entryAndSendSucData(
                            jsCallback,
                            15,
                            it.getData() as BiometricBean
                        )
                    }

                    // The window also stays invisible here, because no statement in this branch
                    // restores it.
                    code == -1005 -> {
                        // no result is sent for this code
                    }

                    // These three codes restore the window and report a cancel without showing a
                    // dialog.
                    code == -1003 || code == -1001 || code == -1000 -> {
                        fragment.activity.window.decorView.visibility =
                            View.VISIBLE
                        invokeSuccess(
                            jsCallback,
                            createFailAuthData(
                                "startBiometricAuthenticate",
                                it.message,
                                BiometricResult.BIOMETRIC_AUTH_CANCEL
                            )
                        )
                    }
                    // Code 7 is handled like the default branch: it shows the error dialog and
                    // reports a cancel.
                    code == 7 -> {
                        fragment.activity.window.decorView.visibility = View.VISIBLE
                        createBiometricErrorDialog(fragment.activity, it.message)
                        invokeSuccess(
                            jsCallback,
                            createFailAuthData(
                                "startBiometricAuthenticate",
                                it.message,
                                BiometricResult.BIOMETRIC_AUTH_CANCEL
                            )
                        )
                    }
                    // 认证失败
                    code == 10 || code == 13 -> {
                        // Codes 10 and 13 are reported as BIOMETRIC_AUTH_FAIL rather than cancel,
                        // with no dialog, and the window is made visible only after the callback.
                        invokeSuccess(
                            jsCallback,
                            createFailAuthData(
                                "startBiometricAuthenticate",
                                it.message,
                                BiometricResult.BIOMETRIC_AUTH_FAIL
                            )
                        )
                        fragment.activity.window.decorView.visibility = View.VISIBLE
                    }
                    else -> {
                        // Any other code restores the window, shows the error dialog with the
                        // prompt's message and reports a cancel.
                        fragment.activity.window.decorView.visibility = View.VISIBLE
                        createBiometricErrorDialog(fragment.activity, it.message)
                        invokeSuccess(
                            jsCallback,
                            createFailAuthData(
                                "startBiometricAuthenticate",
                                it.message,
                                BiometricResult.BIOMETRIC_AUTH_CANCEL
                            )
                        )

                    }
                }
            }
    }

    /**
     * Follows the same hide-then-prompt flow as showBiometric but allows only DEVICE_CREDENTIAL
     * and sets no negative button or confirmation option; every non-success result becomes a
     * cancel with no dialog.
     */
    private fun showDeviceCredential(
        fragment: IUwsFragmentInterface,
        jsCallback: JsonCallback?
    ) {
        val context = fragment.activity
        context.window.decorView.visibility = View.INVISIBLE
        BiometricManagerFactory.getInstance(context).getBiometricApi()
            .showBiometric(
                context,
                "account_lock_screen",
                PromptInfo.Builder()
                    .setTitle(fragment.activity.getString(R.string.ac_string_ui_biometric_login_tip))
                    .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    .build(),
                true
            ) {
                when {
                    // 认证成功
                    ThirdOauthResponse.isSuccess(it.code) -> {
                        // 32768 equals DEVICE_CREDENTIAL, so on releases below Android R the IV is
                        // generated locally instead of being read from the cipher.
                        entryAndSendSucData(
                            jsCallback,
                            32768,
                            it.getData() as BiometricBean
                        )
                    }
                    else -> {
                        context.window.decorView.visibility = View.VISIBLE
                        invokeSuccess(
                            jsCallback,
                            createFailAuthData(
                                "startBiometricAuthenticate",
                                it.message,
                                BiometricResult.BIOMETRIC_AUTH_CANCEL
                            )
                        )
                    }
                }
            }
    }

    override fun handleJsApi(
        fragment: IUwsFragmentInterface,
        apiArguments: JsonObjectWrapper?,
        callback: JsonCallback?,
    ) {
        // Sets a theme by OS version before anything else: below 12 the Material Components theme,
        // from 12 up to but not including 16 the account base theme, and from 16 on the current
        // theme is kept.
        if (BuildInfo.getOsVersion() < 12) {
            fragment.activity.setTheme(R.style.Theme_MaterialComponents)
        } else if (BuildInfo.getOsVersion() < 16) {
            fragment.activity.setTheme(R.style.AcThemeCommonActivityBase)
        }
        try {
            // A null argument wrapper yields an empty type, which matches no branch, so no
            // callback is sent.
            val optString = apiArguments?.valueJson
            Logger2.log("BiometricExecutor done setResult")
            val method = optString?.optString("type") ?: ""
            // Unrecognised types fall through without any effect, and the callback is never
            // invoked.
            when (method) {
                "biometric_info" -> {
                    // biometricStatus and lockScreenStatus are the negations of
                    // AccountUtils.isEnabled and activeFlag; deviceId comes from pendingName.
                    val data = JSONObject()
                    data.put("deviceId", AccountUtils.pendingName)
                    data.put(
                        "biometricStatus",
                        !AccountUtils.isEnabled
                    )
                    data.put(
                        "lockScreenStatus",
                        !AccountUtils.activeFlag
                    )
                    data.put(
                        "validateSdkVersion",
                        "9.17.1"
                    )
                    invokeSuccess(callback, data)
                    Logger2.info("BiometricExecutor", "biometric_info")
                }
                "show_webview" -> {
                    // show_webview and hide_webview only toggle the decor view and echo the type
                    // back; this is how the page brings the window back after a successful prompt.
                    fragment.activity.window.decorView.visibility = View.VISIBLE
                    val data = JSONObject()
                    data.put("type", "show_webview")
                    invokeSuccess(callback, data)
                }
                "hide_webview" -> {
                    fragment.activity.window.decorView.visibility =
                        View.INVISIBLE
                    val data = JSONObject()
                    data.put("type", "hide_webview")
                    invokeSuccess(callback, data)
                }
                "startBiometricAuthenticate" -> {
                    // The prompt answers asynchronously through the passed callback, and this call
                    // returns before any result arrives.
                    showBiometric(fragment, callback)
                }
                "startDeviceCredentialAuthenticate" -> {
                    showDeviceCredential(fragment, callback)
                }
            }
        } catch (e: Exception) {
            // Exceptions from parsing or dispatch are only logged, and the page gets no callback
            // for them.
            Logger2.info("BiometricExecutor", "BiometricExecutor:$e")
        }
    }
}
