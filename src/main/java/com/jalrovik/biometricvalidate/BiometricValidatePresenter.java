/*
 * A login-chain step that shows the system biometric prompt for the account held in the start
 * param's bind data and routes the outcome to a new BiometricValidateCallback. Both execute and
 * executeWithListener go through doHandle. doHandle builds the prompt and gets the
 * BiometricManager from BiometricManagerFactory; when no manager is available, it finishes the
 * chain with localBiometricValidFail.
 */
package com.jalrovik.biometricvalidate;

import androidx.fragment.app.Fragment;

import com.jalrovik.app2.AccountApplication;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginlog.LoginLogger;
import com.heytap.usercenter.R;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.third.biometric.data.PromptInfo;

public final class BiometricValidatePresenter implements ProcessHandler<PasskeyContext, AccountApplication> {

    @Override
    public final String getName() {
        // The same tag that doHandle passes to LoginLogger.
        return "BiometricValidateViewPresenter";
    }

    @Override
    public final void execute(PasskeyContext context, AccountApplication param, ChainCallback callback) {
        doHandle(context, param, callback);
    }

    @Override
    public final void executeWithListener(PasskeyContext context, AccountApplication param, ChainCallback callback) {
        // The prompt of the first run went away with its page, so a resumed step shows it again.
        doHandle(context, param, callback);
    }

    /**
     * Requires loginParam.startParam to be an AcBiometricLoginStartParam; any other type throws
     * ClassCastException before a prompt is shown.
     */
    public final void doHandle(PasskeyContext passkeyContext, AccountApplication loginParam, ChainCallback resultCallback) {
        AcBiometricBindData data = ((AcBiometricLoginStartParam) loginParam.startParam).getBindData();
        Fragment fragment = passkeyContext.fragment;
        String title = fragment.getString(R.string.ac_string_ui_biometric_login_tip);
        String negativeText = fragment.getString(R.string.ac_string_ui_cancel);
        // The prompt carries the bind data's initialization vector, and the callback reads the
        // same bind data again to pair it with the Cipher that comes back.
        PromptInfo promptInfo = new PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negativeText)
                .setAllowedAuthenticators(15)
                .setInitializationVector(data.getInitializationVector())
                .build();
        LoginLogger.log("BiometricValidateViewPresenter", loginParam.startParam, "doHandle, start validate");
        BiometricManager manager = BiometricManagerFactory.getInstance(fragment.requireActivity()).getBiometricApi();
        if (manager == null) {
            resultCallback.onFinish(LoginRegisterErrors.localBiometricValidFail);
            return;
        }
        // The ssoid selects the account to verify, and each call builds a fresh callback that
        // holds this fragment and resultCallback.
        manager.showBiometric(fragment, data.getSsoid(), promptInfo, false,
                new BiometricValidateCallback(this, loginParam, fragment, resultCallback));
    }
}
