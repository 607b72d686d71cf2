/*
 * Runs an auth that starts with the sign-in screen. createIntent asks the sign-in provider, found
 * by router path, for a login intent that carries the caller's source details and loginParam, and
 * onProcessData receives the login outcome. On success it notifies listeners and queues a
 * TaskRunnable holding this process on the IO executor. On failure it works out an error code and
 * message, answers the receiver, tracks the result and notifies listeners.
 */
package com.jalrovik.authexec;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.report.AcErrorReporter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class LoginAuthProcess extends AuthProcess<AcLoginProcessData> {
    /**
     * Not assigned here; whatever value it holds when createIntent runs, null included, goes into
     * SourceExtra.
     */
    public AcLoginParam loginParam;

    public LoginAuthProcess(Context context,
                            AuthRequestBean data,
                            AcBasicInfoBean basicInfoBean,
                            String str,
                            String str2,
                            ResultReceiver ipcCallback) {
        super(context, data, basicInfoBean, str, str2, ipcCallback);
    }

    @Override
    public Intent createIntent() {
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(),
                authRequest.getAppId(),
                authRequest.getAppKey(),
                sourceName,
                this.loginParam);
        // The object registered at this path must be an IAcSignInProvider for the cast and the
        // next call to succeed.
        IAcSignInProvider signInProvider = (IAcSignInProvider) FindPhoneCallbacks.navigateByPath("/sign_in/provider");
        return signInProvider.buildLoginIntent(sourceExtra);
    }

    @Override
    public final void onProcessData(AcLoginProcessData processData) {
        Logger2.info("AcLoginAuthProcess", "onNext " + processData);

        // notifyListeners is called in both branches, so listeners learn that the login step ended
        // whatever its outcome.
        if (processData.getLoginResult().isSuccess()) {
            Logger2.info("AcBaseAuthProcess", "auth start");
            notifyListeners();
            AcPushRegistry.RegistryHolder.REGISTRY.ioExecutor.execute(new TaskRunnable(7, this));
        } else {
            LoginRegisterChainError loginRegisterChainError = processData.getLoginResult();
            // Code priority is cancel first, which gives the CANCEL code; then a failure with a
            // server code, which gives that code; otherwise the inner code. Example: a failed
            // login carrying server code 1234 reports 1234, while a cancel reports CANCEL even if
            // a server code exists.
            int errorCode = loginRegisterChainError.getInnerErrorCode();

            if (loginRegisterChainError.isCancel()) {
                errorCode = ResponseEnum.CANCEL.getCode();
            } else if (loginRegisterChainError.isFail()) {
                if (loginRegisterChainError.hasServerErrorCode()) {
                    errorCode = loginRegisterChainError.getServerErrorCode();
                }
            }

            LoginRegisterChainError loginRegisterChainError2 = processData.getLoginResult();
            // The message follows the same rule without a cancel override, so a cancel keeps the
            // inner message while its code becomes CANCEL.
            String errorMsg = loginRegisterChainError2.getInnerErrorMsg();

            if (loginRegisterChainError2.isFail()) {
                if (loginRegisterChainError2.hasServerErrorCode()) {
                    errorMsg = loginRegisterChainError2.getServerErrorMsg();
                }
            }

            Logger2.info("AcLoginAuthProcess", "login error, code " + errorCode + ", msg: " + errorMsg);
            // The receiver is answered first, then the result is tracked, then listeners are
            // notified.
            AcErrorReporter.sendError(receiver, errorCode, errorMsg);
            reportResult(errorCode, errorMsg, null);
            notifyListeners();
        }
    }
}
