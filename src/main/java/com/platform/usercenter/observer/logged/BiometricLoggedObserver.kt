/*
 * Runs the fingerprint-login switch for a signed-in user. Turning it off only clears the local
 * bind type. Turning it on checks the OS level, the enrolled fingerprints and the biometric key
 * state, then asks the server for the bind status and shows a re-bind or first-bind dialog.
 * Confirming runs the biometric prompt, encrypts the server's string with the biometric key,
 * encrypts it again through the view model and posts the bind. Each LiveData is observed with
 * targetFragment as lifecycle owner, and most endings go through notifyLoginResult, which posts an
 * empty fragment result.
 */
package com.platform.usercenter.observer.logged

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.resource.Resource
import com.jalrovik.log.Logger2
import com.jalrovik.trace.TraceReporter.TrackerHelper
import com.jalrovik.util.KeyboardUtil
import com.jalrovik.util.ToastUtil
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.viewmodel.BiometricViewModel

/**
 * userId keys the local binding, the key removal and the key-change check, so every step of one
 * flow works on the same account.
 */
class BiometricLoggedObserver(
    private val targetFragment: Fragment,
    private val viewModelFactory: ViewModelProvider.Factory,
    private val userId: String
) {
    companion object {
        private const val TAG = "BiometricLoggedObserver"

        /**
         * Request key for setFragmentResult. The posted Bundle is always empty, so a listener
         * learns only that a flow ended, not how.
         */
        private const val KEY_REQUEST = "biometric_logged_result"
    }


    /**
     * Scoped to the activity, so it is shared with other fragments of that activity that use the
     * same factory. requireActivity throws if the fragment is not attached on first access.
     */
    private val biometricViewModel: BiometricViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), viewModelFactory)
            .get(BiometricViewModel::class.java)
    }

    /**
     * Returns true only when an async bind flow was started, not when binding succeeded. Any early
     * exit or thrown error returns false. When checked is true it only clears the bind type for
     * userId.
     */
    fun toggleBiometricLogin(checked: Boolean): Boolean {
        if (checked) {
            biometricViewModel.clearBindType(userId)
            return false
        }

        // checkBindStatus and createConfirmClickListener are marked @RequiresApi(O), so this guard
        // must stay ahead of them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.warn(TAG, "Android OS Version < O")

            return false
        }

        // Catches only what is thrown while building the observer and registering observers.
        // Failures inside later LiveData callbacks do not reach this catch.
        return try {
            val biometricObserver = BiometricFragmentObserver(targetFragment, userId)
            if (!biometricObserver.hasEnrolledFingerprints()) {
                Logger2.warn(TAG, "allowed least one fingerprints")
                return false
            }

            // -1006 ends the flow as unsupported, and -1000 takes the re-bind path. Any other
            // value, for example 0, goes to the local binding lookup.
            val changeResult = biometricObserver.checkBiometricChange(userId, 15)
            if (changeResult == -1006) {
                Logger2.warn(TAG, "do not support biometric")
                return false
            }

            // Removes this user's key, starts the server unbind, deletes every local
            // BIND_BIOMETRIC binding with its key, and checks the server status with needReBind
            // true. These requests are started together and are not chained, so their callbacks
            // may arrive in any order.
            if (changeResult == -1000) {
                biometricObserver.removeKey(userId)
                biometricViewModel.unbindBiometric()
                    .observe(targetFragment) { onUnbindResult(it) }
                biometricViewModel.queryBindBiometricList("BIND_BIOMETRIC").observe(targetFragment) {
                    removeBindings(biometricObserver, this@BiometricLoggedObserver, it)
                }
                checkBindStatus(true, false, biometricObserver)
            } else {
                // A null record means no local binding, which becomes localIsBind false.
                biometricViewModel.queryBindBiometric(userId, "BIND_BIOMETRIC").observe(targetFragment) {
                    onBindBiometricLoaded(this, biometricObserver, it)
                }
            }
            true
        } catch (e: Throwable) {
            Logger2.error(TAG, e.message)
            false
        }
    }

    /**
     * Only logs. A loading status, or any status other than success or error, is ignored.
     */
    private fun onUnbindResult(it: Resource<BiometricUnBind.Response>) {
        if (Resource.isSuccess(it.status)) {
            Logger2.warn(TAG, "unbind result is " + (it.data ?: "null"))
        } else if (Resource.isError(it.status)) {
            Logger2.warn(TAG, "unbind result is ${it.message} ${it.code}")
        }
    }

    /**
     * For each record, removes the key and then deletes the binding by its ssoid. An empty list
     * does nothing. The observer argument is always this instance.
     */
    private fun removeBindings(
        biometricObserver: BiometricFragmentObserver,
        observer: BiometricLoggedObserver,
        it: List<BindBiometric>
    ) {
        if (it.isNotEmpty()) {
            for (biometric in it) {
                biometricObserver.removeKey(biometric.ssoid)
                observer.biometricViewModel.deleteBinding(biometric.ssoid)
            }
        }
    }

    /**
     * Turns the nullable local record into the localIsBind flag for a normal, non-re-bind check.
     */
    private fun onBindBiometricLoaded(
        observer: BiometricLoggedObserver,
        biometricObserver: BiometricFragmentObserver,
        bindBiometric: BindBiometric?
    ) {
        observer.checkBindStatus(
            false,
            bindBiometric != null,
            biometricObserver
        )
    }

    /**
     * If starting the request throws, the host is still notified through notifyLoginResult, so it
     * is not left waiting.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun checkBindStatus(
        needReBind: Boolean,
        localIsBind: Boolean,
        biometricObserver: BiometricFragmentObserver
    ) {
        try {
            biometricViewModel.checkBindStatus()
                .observe(targetFragment) {
                    onCheckBindStatusResult(
                        needReBind,
                        this,
                        biometricObserver,
                        localIsBind,
                        it
                    )
                }
        } catch (e: Exception) {
            Logger2.warn(TAG, "checkBindStatus exception:$e")
            notifyLoginResult("checkBindStatus error exception", false)
        }
    }

    /**
     * needReBind wins over everything and shows the change dialog whatever the server says.
     * Otherwise both server bindStatus and a local record are needed for a direct success. For
     * example, server true with no local record shows the bind dialog. A success with null data,
     * or a loading status, does nothing and notifies nothing.
     */
    private fun onCheckBindStatusResult(
        needReBind: Boolean,
        observer: BiometricLoggedObserver,
        biometricObserver: BiometricFragmentObserver,
        localIsBind: Boolean,
        it: Resource<BiometricCheckBind.Response>
    ) {
        if (Resource.isSuccess(it.status) && it.data != null) {
            when {
                needReBind -> {
                    observer.showChangeBindDialog(
                        observer.createConfirmClickListener(
                            biometricObserver,
                            it.data!!,
                            "biology_change_bind",
                            "reOpen"
                        ),
                        observer.createDialogKeyListener("biology_change_bind", "reOpen")
                    )
                }
                // Only this branch calls notifyLoginResult with true, so only here does the
                // login-success toast appear.
                it.data!!.bindStatus && localIsBind -> {
                    // 服务端已绑定
                    observer.notifyLoginResult("local already is bind", true)
                }
                else -> {
                    observer.showLoginBindDialog(
                        observer.createConfirmClickListener(
                            biometricObserver,
                            it.data!!,
                            "biology_login_bind",
                            "open"
                        ),
                        observer.createDialogKeyListener("biology_login_bind", "open")
                    )
                }
            }
        } else if (Resource.isError(it.status)) {
            // 获取状态时出现错误
            notifyLoginResult("check bind result = ${it.message}${it.code}", false)
        }
    }

    /**
     * One listener serves the positive and negative buttons of both dialogs. scene and pageType
     * only label tracking events and the fail dialog.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createConfirmClickListener(
        observer: BiometricFragmentObserver,
        response: BiometricCheckBind.Response,
        scene: String,
        pageType: String
    ): DialogInterface.OnClickListener {
        // Any other button value falls through the when and still reaches dismiss below.
        return DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    TrackerHelper.track(
                        BiometricTrace.tipsDialogBtn("fingerprint", "open", pageType, scene)
                    )
                    // Observed with targetFragment as owner, so a result that arrives after the
                    // fragment is destroyed is dropped.
                    observer.create(
                        PromptInfo(
                            targetFragment.getString(R.string.ac_ui_biometric_login_tip),
                            negativeButtonText = targetFragment.getString(R.string.ac_ui_cancel),
                            confirmationRequired = false,
                            allowedAuthenticators = 15
                        ),
                        biometricType = 15
                    )
                        .observe(targetFragment) {
                            // The server's encryptStr is encrypted with the biometric key. A null
                            // result ends the flow with a failure notice.
                            if (it is BiometricVerificationSuccess) {
                                // 用指纹密钥加密服务端返回的数据
                                val encryptData = observer.encryptData(
                                    response.encryptStr,
                                    15
                                )
                                if (encryptData != null) {
                                    TrackerHelper.track(
                                        BiometricTrace.biologyVerifyPage("loading", "success", scene)
                                    )
                                    bindWithEncryptedData(scene, encryptData, response)
                                } else {
                                    TrackerHelper.track(
                                        BiometricTrace.biologyVerifyPage(
                                            "",
                                            "fail encryptData is null",
                                            scene
                                        )
                                    )
                                    notifyLoginResult("encryptData is null", false)
                                }
                            } else if (it is BiometricVerificationFailed) {
                                val (errorCode, errorMessage) = it
                                Logger2.info(TAG, "biometric result = $errorCode$errorMessage")
                                // -1005 is ignored completely, with no dialog and no notify, so
                                // the host gets no fragment result from this path.
                                if (errorCode == -1005) {
                                    // do nothing
                                } else {
                                    // Code 13 also records a cancel event before the same fail
                                    // dialog that other codes get.
                                    if (errorCode == 13) {
                                        TrackerHelper.track(BiometricTrace.cancelBtn(scene))
                                    }
                                    showBindFailDialog(
                                        scene,
                                        errorMessage as String,
                                        createDialogKeyListener(scene, "open")
                                    )
                                    TrackerHelper.track(
                                        BiometricTrace.tipsDialogPage(
                                            "fingerprint",
                                            "open fail $errorCode, $errorMessage",
                                            scene
                                        )
                                    )
                                }
                            }
                        }
                }

                // Cancel ends the flow as a failure without starting the prompt.
                DialogInterface.BUTTON_NEGATIVE -> {
                    TrackerHelper.track(
                        BiometricTrace.tipsDialogBtn("fingerprint", "cancel", "open", scene)
                    )
                    notifyLoginResult("bind click cancel", false)
                }
            }
            // Runs after both branches, so the bind dialog is closed before the prompt result
            // arrives.
            dialog.dismiss()
        }
    }

    /**
     * secondEncrypt must return at least two elements. Index 0 and index 1 go to bind together
     * with the same IV that the biometric encryption produced.
     */
    private fun bindWithEncryptedData(
        scene: String,
        encryptData: BiometricEncryptData,
        response: BiometricCheckBind.Response
    ) {
        // 加密二次加密
        val iv = encryptData.initializationVector
        // The IV from the biometric step is reused here, and saveBinding later stores it, so the
        // two must match.
        val srcEncrypt: Array<String>? =
            biometricViewModel.secondEncrypt(iv, response.encryptStr)
        if (srcEncrypt != null) {
            biometricViewModel
                .bind(srcEncrypt[0], srcEncrypt[1], iv).observe(targetFragment) {
                    onBindResult(this, encryptData, scene, it)
                }
        } else {
            notifyLoginResult("srcEncrypt is null", false)
        }
    }

    private fun onBindResult(
        observer: BiometricLoggedObserver,
        encryptData: BiometricEncryptData,
        scene: String,
        it: Resource<BiometricBind.Response>
    ) {
        // A successful response whose bindResult is false only notifies. Saving the binding, the
        // success tracking and the success toast need a true bindResult.
        if (Resource.isSuccess(it.status) && it.data != null) {
            // 绑定成功，用iv, 保存绑定
            if (it.data!!.bindResult) {
                observer.biometricViewModel.saveBinding(
                    observer.userId,
                    encryptData.initializationVector,
                    encryptData.encryptData,
                    "BIND_BIOMETRIC"
                )
                TrackerHelper.track(BiometricTrace.biologyVerifyPage("success", "success", scene))
            }
            // Always passes false, even when bindResult is true. The general login toast is
            // therefore skipped, and the finger-login success toast below is shown instead.
            observer.notifyLoginResult("startBind result = " + it.data!!.bindResult, false)
            if (it.data!!.bindResult) {
                ToastUtil.showToast(
                    observer.targetFragment.requireContext(),
                    observer.targetFragment.getString(R.string.ac_ui_finger_login_success)
                )
            }
        } else if (Resource.isError(it.status)) {
            // An error still tracks, notifies and shows the fail-tip toast. A loading status does
            // nothing.
            TrackerHelper.track(
                BiometricTrace.biologyVerifyPage("", "${it.message}, ${it.code}", scene)
            )
            observer.notifyLoginResult("startBind error ${it.message}, ${it.code}", false)
            ToastUtil.showToast(
                observer.targetFragment.requireContext(),
                observer.targetFragment.getString(R.string.ac_ui_no_finger_fail_tip)
            )
        }
    }

    /**
     * Consumes only the release of the back key: it dismisses, notifies and tracks. Other keys
     * return false and are left to the dialog. Because every dialog here is non-cancelable, this
     * listener is what lets back close it.
     */
    private fun createDialogKeyListener(
        scene: String,
        pageType: String
    ): DialogInterface.OnKeyListener {
        return DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
                dialog.dismiss()
                notifyLoginResult(scene + " click back", false)
                TrackerHelper.track(
                    BiometricTrace.tipsDialogBtn("fingerprint", "cancel", pageType, scene)
                )
                true
            } else false
        }
    }

    /**
     * Has one neutral button and is non-cancelable, so only that button or the back key listener
     * closes it. Both paths notify the host.
     */
    private fun showBindFailDialog(
        scene: String,
        errorMessage: String,
        keyListener: DialogInterface.OnKeyListener
    ) {
        val title: String = targetFragment.getString(R.string.ac_ui_no_finger_fail)
        val message: String = targetFragment.getString(R.string.ac_ui_no_finger_fail_tip)
        // The neutral click tracks errorMessage in the slot where the other dialogs pass pageType.
        val builder =
            NearAlertDialogBuilder(targetFragment.requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.ac_ui_know) { dialog, _ ->
                    dialog.dismiss()
                    TrackerHelper.track(
                        BiometricTrace.tipsDialogBtn(
                            "fingerprint",
                            "know",
                            errorMessage, scene
                        )
                    )
                    notifyLoginResult("click is know", false)
                }
                .setCancelable(false)
        val dialog: Dialog = builder.create()
        // Here the key listener is attached before show. The two bind dialogs attach theirs after
        // show.
        dialog.setOnKeyListener(keyListener)
        dialog.show()
    }

    /**
     * Shown for the re-bind path after the biometric key change result. It hides the keyboard so
     * the dialog is not covered.
     */
    private fun showChangeBindDialog(
        clickListener: DialogInterface.OnClickListener,
        keyListener: DialogInterface.OnKeyListener
    ) {
        TrackerHelper.track(
            BiometricTrace.tipsDialogPage(
                "fingerprint",
                "open",
                "biology_change_bind"
            )
        )
        KeyboardUtil.hideKeyboard(targetFragment.requireActivity())
        val title: String = targetFragment.getString(R.string.ac_ui_no_finger)
        val message: String = targetFragment.getString(R.string.ac_ui_finger_change)
        // Positive and negative share the same listener, which tells them apart by the which
        // argument.
        val builder =
            NearAlertDialogBuilder(targetFragment.requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ac_ui_open, clickListener)
                .setNegativeButton(R.string.ac_ui_cancel, clickListener)
                .setCancelable(false)
        val dialog: Dialog = builder.create()
        dialog.show()
        dialog.setOnKeyListener(keyListener)
    }

    /**
     * Same layout and listener wiring as the change dialog. Only the message text and the tracked
     * scene differ.
     */
    private fun showLoginBindDialog(
        clickListener: DialogInterface.OnClickListener,
        keyListener: DialogInterface.OnKeyListener
    ) {
        TrackerHelper.track(BiometricTrace.tipsDialogPage("fingerprint", "open", "biology_login_bind"))
        KeyboardUtil.hideKeyboard(targetFragment.requireActivity())
        val title: String = targetFragment.getString(R.string.ac_ui_no_finger)
        val message: String = targetFragment.getString(R.string.ac_ui_no_finger_tip)
        val builder =
            NearAlertDialogBuilder(targetFragment.requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ac_ui_open, clickListener)
                .setNegativeButton(R.string.ac_ui_cancel, clickListener)
                .setCancelable(false)
        val dialog: Dialog = builder.create()
        dialog.show()
        dialog.setOnKeyListener(keyListener)
    }

    /**
     * Always logs. It shows the success toast only when isSuccess is true, and every call posts a
     * new empty result under KEY_REQUEST.
     */
    private fun notifyLoginResult(info: String, isSuccess: Boolean) {
        Logger2.info(TAG, info)
        if (isSuccess) {
            ToastUtil.showToast(
                targetFragment.requireContext(),
                targetFragment.getString(R.string.ac_ui_login_success)
            )
        }
        // parentFragmentManager throws if the fragment is no longer attached when a late callback
        // arrives.
        targetFragment.parentFragmentManager.setFragmentResult(KEY_REQUEST, Bundle.EMPTY)
    }
}
