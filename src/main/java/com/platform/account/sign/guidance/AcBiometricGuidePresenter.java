/*
 * Runs one step of a post-login guidance chain that offers to bind biometrics to the account.
 * guideBiometric checks the source info, the login type and device support, then observes a local
 * biometric-change check and a remote bind-status query; if the server reports no binding and
 * sends an encrypted string, an enable dialog is shown. Enabling opens a biometric prompt whose
 * cipher encrypts that string, and startBind sends the derived values to the server and stores the
 * binding locally on success. finishPresenter always passes SUCCESS, so errors, refusals and
 * cancels are logged and traced but never reported to the chain as failures.
 */
package com.platform.account.sign.guidance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.MainThread;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.biometric.data.PromptInfo;

import javax.crypto.Cipher;

/**
 * 登录后弹窗引导指纹绑定
 */
public class AcBiometricGuidePresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {

    private static final String TAG = "AcBiometricGuidePresenter";

    @Override
    public String getPresenterTag() {
        return TAG;
    }

    /**
     * The chain calls this method. All work goes to guideBiometric with the context's activity,
     * which hosts the dialogs and owns the lifecycle of the LiveData observers.
     */
    @Override
    public void doHandle(AcGuidanceContext context, AcGuidanceViewModel viewModel,
                         ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, getPresenterTag() + " onDoHandle");
        // 开始判断是否要引导指纹绑定

        guideBiometric(viewModel, chainProcessCallBack, context.mActivity);
    }

    @Override
    public void resume(AcGuidanceContext context, AcGuidanceViewModel viewModel,
                       ChainProcessCallBack chainProcessCallBack) {

    }


    /**
     * Early exits run in this order: null source info, a login of the BIOMETRIC type, then an
     * unsupported device. Each one ends the step at once. Otherwise the remote check starts inside
     * the local check's observer, so it always has the isChanged result.
     */
    private void guideBiometric(AcGuidanceViewModel viewModel, ChainProcessCallBack callBack,
                                final FragmentActivity activity) {
        AcGuidanceParam param = viewModel.getParam();
        final LoginRegisterSourceInfo loginRegSourceInfo = param.sourceInfo;
        // With no source info there is no AcSourceInfo, so the error trace is uploaded under the
        // unknown source instead.
        if (loginRegSourceInfo == null) {
            AcLGLogger.e(TAG, "guideBiometric error: source info is null");
            AcTraceManager.getInstance().upload(AcSourceInfo.getUnknownSource(),
                    AccountGuidanceTrace.bioGuideError("source info is null"));

            finishPresenter(callBack);
            return;
        }
        final AcSourceInfo acSourceInfo = loginRegSourceInfo.getSourceInfo();
        AcTraceManager.getInstance().upload(acSourceInfo,
                AccountGuidanceTrace.bioGuideStart());

        // equals is called on the constant, so a null type id compares false and the flow
        // continues. A match only updates the bind time for param.ssoid and ends the step with no
        // dialog and no remote check.
        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(param.getLoginRegisterTypeId())) {
            // 通过指纹登录，直接更新绑定时间
            AcLGLogger.i(TAG, loginRegSourceInfo, "biometric login, update bind time");
            viewModel.updateBindTime(acSourceInfo, param.ssoid);
            finishPresenter(callBack);
            return;
        }

        // 不在指纹绑定支持的Android版本
        if (!AcBiometricValidateHelper.isSupportBiometric(activity, 15)) {
            // Reached when the support check with the value 15 fails. startVerifyFinger builds its
            // prompt with the same 15 as the allowed authenticators.
            AcLGLogger.e(TAG, loginRegSourceInfo, "guideBiometric error: android version not suppport");

            AcTraceManager.getInstance().upload(acSourceInfo,
                    AccountGuidanceTrace.bioGuideError("version not suppport"));

            finishPresenter(callBack);
            return;
        }

        // Both observers are bound to the activity's lifecycle, so their callbacks run on the main
        // thread only while the activity is active.
        viewModel.checkBiometricChange(activity, acSourceInfo, param.ssoid)
                .observe(activity, isChanged -> {
                    AcBiometricTraceHelper.bioCheckChangeEnd(acSourceInfo, isChanged);

                    AcLGLogger.i(TAG, loginRegSourceInfo,
                            "checkBiometricChange " + isChanged);

                    // When the local biometric set changed, all stored binding data for this ssoid
                    // is removed before the remote status is checked. isChanged then also picks
                    // the dialog text below.
                    if (isChanged) {
                        viewModel.removeAllBiometricBindData(activity, acSourceInfo,
                                param.ssoid);
                    }
                        // 判断远端绑定情况
                    viewModel.checkRemoteBindStatus(acSourceInfo,
                            param.ssoid).observe(activity, response -> {
                                // A null response ends the step with a remote-error trace; the
                                // user sees nothing.
                                if (response == null) {
                                    AcLGLogger.e(TAG, loginRegSourceInfo, "checkRemoteBindStatus is null");
                                    AcTraceManager.getInstance().upload(acSourceInfo,
                                            AccountGuidanceTrace.bioCheckRemoteError("checkRemoteBindStatus is null"));
                                    finishPresenter(callBack);
                                    return;
                                }

                                // Already bound on the server: the step ends with only a log line
                                // and no trace upload.
                                if (response.bindStatus) {
                                    AcLGLogger.i(TAG, loginRegSourceInfo,
                                            "checkRemoteBindStatus already bind");
                                    finishPresenter(callBack);
                                    return;
                                }

                                // encryptStr is later passed to encryptData in startVerifyFinger,
                                // so the step ends when it is null or empty.
                                if (TextUtils.isEmpty(response.encryptStr)) {
                                    AcLGLogger.e(TAG, loginRegSourceInfo,
                                            "checkRemoteBindStatus encryptStr is null");
                                    AcTraceManager.getInstance().upload(acSourceInfo,
                                            AccountGuidanceTrace.bioCheckRemoteError("encryptStr is null"));
                                    finishPresenter(callBack);
                                    return;
                                }

                                // The defaults are for a first bind. For example, isChanged false
                                // gives the trace "biology_login_bind", message
                                // ac_string_ui_no_finger_tip and "open"; isChanged true switches
                                // them to "biology_change_bind", ac_string_ui_finger_change and
                                // "reOpen".
                                String typeTrace = "biology_login_bind";
                                String openTipString = "open";
                                @StringRes int tipResId = R.string.ac_string_ui_no_finger_tip;
                                // 指纹发生变更
                                if (isChanged) {
                                    typeTrace = "biology_change_bind";
                                    tipResId = R.string.ac_string_ui_finger_change;
                                    openTipString = "reOpen";
                                }

                                // Reached only when the server reports no binding and encryptStr
                                // is non-empty.
                                showBiometricBindDialog(activity, response, tipResId, typeTrace, openTipString, callBack,
                                        viewModel, param);
                            });
                });
    }

    /**
     * Every ending path in this presenter goes through here with SUCCESS, so the chain moves on
     * whether the user bound, declined or hit an error.
     */
    @MainThread
    private void finishPresenter(ChainProcessCallBack callBack) {
        callBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    /**
     * typeHeader is the trace type chosen in guideBiometric. It is used for the dialog-shown trace
     * and passed on to startVerifyFinger as typeTrace. param.sourceInfo cannot be null here,
     * because guideBiometric already returned on null.
     */
    private void showBiometricBindDialog(final FragmentActivity activity,
                                         final AcBiometricCheckBindResponse response,
                                                final int tipResId,
                                                final String typeHeader,
                                                final String openTip,
                                                final ChainProcessCallBack callBack,
                                                final AcGuidanceViewModel viewModel,
                                                final AcGuidanceParam param) {
        final AcSourceInfo acSourceInfo = param.sourceInfo.getSourceInfo();

        AcTraceManager.getInstance().upload(acSourceInfo,
                AccountGuidanceTrace.bioTipDialog(typeHeader));

        // The soft keyboard is hidden before the dialog is built so it does not stay over the
        // dialog.
        KeyboardUtils.hideSoftInput(activity);
        // Touch or back cannot cancel the dialog. "Open" goes to onTurnOnClick. "Cancel" uploads a
        // cancel trace and finishes the step. The back key is handled only by the key listener
        // attached below.
        Dialog dialog = new COUIAlertDialogBuilder(activity)
                .setTitle(R.string.ac_string_ui_no_finger)
                .setMessage(tipResId)
                .setPositiveButton(R.string.ac_string_ui_open,
                        (dialog1, which) -> onTurnOnClick(AcBiometricGuidePresenter.this, acSourceInfo, response, typeHeader, openTip,
                                activity, callBack, viewModel, param, dialog1, which))
                .setNegativeButton(R.string.ac_string_ui_cancel, (dialog2, which) -> {
                    AcTraceManager.getInstance().upload(acSourceInfo,
                            AccountGuidanceTrace.bioTipDialogClick("cancel"));

                    AcLGLogger.i(TAG, param.sourceInfo, "bind click cancel");
                    finishPresenter(callBack);
                })
                .setCancelable(false)
                .create();

        dialog.show();
        // The back listener is attached after show. Pressing back dismisses the dialog and
        // finishes the step with the same "cancel" trace as the negative button.
        dialog.setOnKeyListener(createOnBackListener(acSourceInfo, callBack));
    }

    /**
     * Static handler for the positive button: it uploads the "turn on" click trace and then
     * continues on the given presenter's startVerifyFinger with the same arguments.
     */
    public static void onTurnOnClick(AcBiometricGuidePresenter presenter,
                                      final AcSourceInfo acSourceInfo,
                                      final AcBiometricCheckBindResponse response,
                                      final String typeHeader, final String openTip, FragmentActivity activity,
                                      ChainProcessCallBack callBack,
                                      AcGuidanceViewModel viewModel,
                                      AcGuidanceParam param, DialogInterface dialog1, int which) {
        AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioTipDialogClick("turn on"));

        presenter.startVerifyFinger(response, typeHeader, openTip, activity, callBack, viewModel, param);
    }

    /**
     * Builds a prompt with a title, a cancel button and allowed authenticators 15, then branches
     * on the single code that comes back. If ThirdOauthManager has no biometric API, the step ends
     * with a log line and no trace.
     */
    private void startVerifyFinger(AcBiometricCheckBindResponse response,
                                               final String typeTrace,
                                               final String openTip,
                                                final FragmentActivity activity,
                                                final ChainProcessCallBack callBack,
                                                final AcGuidanceViewModel viewModel,
                                                final AcGuidanceParam param) {
        final AcSourceInfo acSourceInfo = param.sourceInfo.getSourceInfo();
        String titleStr = activity.getString(R.string.ac_string_ui_biometric_login_tip);
        String biometricCancel = activity.getString(R.string.ac_string_ui_cancel);

        // Title and cancel text are resolved from the activity just above, so they follow its
        // current locale.
        PromptInfo promptInfo = new PromptInfo.Builder().setTitle(titleStr)
                .setNegativeButtonText(biometricCancel)
                .setAllowedAuthenticators(15)
                .build();

        final IBiometricApi iBiometricApi =
                ThirdOauthManager.getInstance(activity).getBiometricApi();
        if (iBiometricApi == null) {
            AcLGLogger.i(TAG, param.sourceInfo, "startVerifyFinger biometricApi is null");
            finishPresenter(callBack);
            return;
        }
        AcLGLogger.i(TAG, viewModel.getParam().sourceInfo, "startVerifyFinger");

        // ssoid and false are passed to the API as given. Each outcome arrives in this one
        // callback and is checked in this order: -1000, success, -1005, 13 or 10, then anything
        // else.
        iBiometricApi.showBiometric(activity,
                param.ssoid, promptInfo, false, authenticateResponse -> {
            // Code -1000 clears all stored binding data for this source and ends the step. This
            // overload takes no ssoid, unlike the one in guideBiometric.
            if (authenticateResponse.getCode() == -1000) {
                viewModel.removeAllBiometricBindData(activity, acSourceInfo);
                finishPresenter(callBack);
                return;
            }

            // On success, the prompt's cipher is used to encrypt the server's encryptStr through
            // the view model. The cipher's IV is passed to startBind, which sends it to the server
            // and stores it locally.
            if (ThirdOauthResponse.isSuccess(authenticateResponse.getCode())) {
                BiometricBean data = authenticateResponse.getData();
                Cipher cipher = data.getCipher();
                String remoteDecryptStr = response.encryptStr;
                String encryptResult = viewModel.encryptData(
                        acSourceInfo, cipher, remoteDecryptStr);
                // A null result from encryptData ends the step with the key-error trace, and no
                // bind request is made.
                if (encryptResult == null) {
                    AcLGLogger.i(TAG, param.sourceInfo,
                            "startVerifyFinger encryptData is null");
                    AcTraceManager.getInstance().upload(acSourceInfo,
                            AccountGuidanceTrace.bioEncryptKeyError());
                    finishPresenter(callBack);
                    return;
                }


                // Argument order: encryptResult fills startBind's remoteDecryptStr, and the
                // server's encryptStr fills localEncryptData. startBind uses them in those roles.
                startBind(typeTrace, encryptResult, remoteDecryptStr, cipher.getIV(),
                        param, viewModel, callBack, activity);
                return;
            }

            // Code -1005 is left alone: no dialog, no trace and no finishPresenter call from this
            // callback.
            if (authenticateResponse.getCode() == -1005) {
                return;
            }

            // 返回码 13、10 时不弹Dialog
            if (authenticateResponse.getCode() == 13 ||
                    authenticateResponse.getCode() == 10) {
                // Codes 13 and 10 end the step without showing the failure dialog.
                finishPresenter(callBack);
                return;
            }

            // Any other code shows the failure dialog with a new back listener, so both back and
            // "know" end the step.
            openBiometricFail(acSourceInfo, createOnBackListener(acSourceInfo, callBack), activity, callBack);
        });

    }

    /**
     * The listener reacts only to the back key's ACTION_UP, so one press is handled once rather
     * than on both down and up. It consumes that event, uploads a cancel trace, dismisses the
     * dialog and finishes the step. Other keys return false and keep their default handling.
     */
    private DialogInterface.OnKeyListener createOnBackListener(final AcSourceInfo acSourceInfo,
                                                               final ChainProcessCallBack callBack) {
        return new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    AcTraceManager.getInstance().upload(acSourceInfo,
                            AccountGuidanceTrace.bioTipDialogClick("cancel"));
                    dialog.dismiss();
                    finishPresenter(callBack);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Shows a non-cancelable dialog with a single "know" button. The button and the given back
     * listener each dismiss the dialog and finish the step.
     */
    private void openBiometricFail(final AcSourceInfo acSourceInfo,
                                   DialogInterface.OnKeyListener onKeyListener,
                                   FragmentActivity activity,
                                   final ChainProcessCallBack callBack) {
        // 打开指纹失败，弹窗提示
        Dialog dialog = new COUIAlertDialogBuilder(activity)
                .setTitle(R.string.ac_string_ui_no_finger_fail)
                .setMessage(R.string.ac_string_ui_no_finger_fail_tip)
                .setNeutralButton(R.string.ac_string_ui_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AcTraceManager.getInstance().upload(acSourceInfo,
                                AccountGuidanceTrace.bioTipDialogClick("know"));
                        dialog.dismiss();
                        finishPresenter(callBack);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    /**
     * Sends the bind request and, on server success, stores the binding locally. As called from
     * startVerifyFinger, remoteDecryptStr holds the cipher output and localEncryptData holds the
     * server's encryptStr.
     */
    private void startBind(final String type, final String remoteDecryptStr,
                                        final String localEncryptData, final byte[] iv,
                                        final AcGuidanceParam param,
                                        final AcGuidanceViewModel viewModel,
                                        final ChainProcessCallBack callBack,
                                        final FragmentActivity activity) {
        final AcSourceInfo acSourceInfo = param.sourceInfo.getSourceInfo();

        AcTraceManager.getInstance().upload(acSourceInfo,
                AccountGuidanceTrace.bioEncryptParam());

        // The helper derives the license and key sent to the server from the IV and the server
        // string. A null result ends the step before any request is made.
        AcBiometricValidateEncryptInfo remoteOldEncryptInfo =
                AcBiometricValidateHelper.createValidateEncryptInfo(acSourceInfo,
                        iv, localEncryptData);
        if (remoteOldEncryptInfo == null) {
            AcLGLogger.e(TAG, param.sourceInfo,
                    "startBind createValidateEncryptInfo error");
            finishPresenter(callBack);
            return;
        }

        // 验证成功后向远端发起绑定请求
        viewModel.biometricBind(acSourceInfo, remoteOldEncryptInfo.getEncryptLicense(),
                remoteOldEncryptInfo.getEncryptKey(), iv).observe(activity,
                bindResponse -> {
            // The bind-end trace, with "success" or "fail", the net message and the code as text,
            // is uploaded before either branch runs.
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioBindRemoteEnd(
                    bindResponse.isSuccess() ? "success" : "fail", bindResponse.getNetMessage(),
                    String.valueOf(bindResponse.getCode())));

            if (bindResponse.isSuccess()) {
                // 绑定成功
                viewModel.insertOrUpdateBiometricBind(param.ssoid, iv, remoteDecryptStr, "biometrics");
                // The local record saved above holds ssoid, the IV, the cipher output from the
                // prompt and the fixed type "biometrics". The chain then finishes, and a success
                // toast is shown on the activity.
                finishPresenter(callBack);
                CustomToast.showToast(activity, activity.getString(R.string.ac_string_ui_finger_login_success));
            } else {
                // 绑定失败，Toast提示
                finishPresenter(callBack);
                // A failed bind stores nothing locally. It finishes the step and then shows the
                // failure tip as a toast.
                CustomToast.showToast(activity,
                        activity.getString(R.string.ac_string_ui_no_finger_fail_tip));
            }
        });
    }

}
