/*
 * Runs a sign-in flow on behalf of an IPC caller and reports the outcome through the session's
 * ResultReceiver. createIntent asks the sign-in provider, found by route path, for a login intent
 * tagged with the caller's package, app id, app key and caller tag. onProcessData receives the
 * login result. A success with a live activity is handed to a background task. Any failure is
 * mapped to a code and message, sent to the receiver, and followed by notifyListeners.
 */
package com.jalrovik.oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.ipc.IpcSession;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.jalrovik.transition.SignTaskRunnable;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcLoginOAuthProcess extends IpcSession<AcLoginProcessData> {
    /**
     * Request and basic info feed the source extra and are reused by subclasses building their own
     * intents.
     */
    public final AcAuthRequestBean authRequest;
    public final AcBasicInfoBean basicInfo;
    public final String callerTag;
    public final String url;

    public AcLoginOAuthProcess(String url, AcAuthRequestBean authRequest, AcBasicInfoBean basicInfo, String callerTag, ResultReceiver resultReceiver) {
        super(resultReceiver);
        this.url = url;
        this.authRequest = authRequest;
        this.basicInfo = basicInfo;
        this.callerTag = callerTag;
    }

    @Override // com.jalrovik.ipc.IpcSession
    public Intent createIntent() {
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(this.basicInfo.getPkgName(), this.basicInfo.getPkgVersion(), this.authRequest.getAppId(), this.authRequest.getAppKey(), this.callerTag);
        // The provider is resolved by the "/sign_in/provider" path at call time and cast without a
        // check.
        IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) FindPhoneCallbacks.navigateByPath("/sign_in/provider");
        return iAcSignInProvider.buildLoginIntent(sourceExtra);
    }

    @Override // com.jalrovik.ipc.IpcSession
    public final void onProcessData(AcLoginProcessData acLoginProcessData) {
        int innerErrorCode;
        String innerErrorMsg;
        Logger2.info("AcLoginOAuthProcess", "onNext " + acLoginProcessData);
        if (acLoginProcessData.getLoginResult().isSuccess()) {
            AccountSignInBaseActivity loginActivity = acLoginProcessData.getLoginActivity();
            // A successful login without its activity cannot continue, so the caller gets
            // ERROR_JUMP_UNKNOWN and listeners are told the session is done.
            if (loginActivity == null) {
                Logger2.error("AcLoginOAuthProcess", "oauth error: activity is null");
                ResultHelper.sendFailResult(this.receiver, ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(), "Activity is null");
                notifyListeners();
                return;
            }
            // The session and activity go to a SignTaskRunnable on the shared executor. In that
            // branch nothing is sent to the receiver here.
            AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new SignTaskRunnable(8, this, loginActivity));
            return;
        }
        LoginRegisterChainError loginResult = acLoginProcessData.getLoginResult();
        // Cancel wins over everything for the code. Otherwise a failure carrying a server error
        // code reports that code, and any other case reports the inner code.
        if (loginResult.isCancel()) {
            innerErrorCode = ResponseEnum.CANCEL.getCode();
        } else {
            innerErrorCode = (loginResult.isFail() && loginResult.hasServerErrorCode()) ? loginResult.getServerErrorCode() : loginResult.getInnerErrorCode();
        }
        LoginRegisterChainError loginResult2 = acLoginProcessData.getLoginResult();
        // The message is chosen independently of the code. A cancel that is also a failure with a
        // server code would send CANCEL's code with the server message.
        if (loginResult2.isFail() && loginResult2.hasServerErrorCode()) {
            innerErrorMsg = loginResult2.getServerErrorMsg();
        } else {
            innerErrorMsg = loginResult2.getInnerErrorMsg();
        }
        Logger2.info("AcLoginOAuthProcess", "login error, code " + innerErrorCode + ", msg: " + innerErrorMsg);
        ResultHelper.sendFailResult(this.receiver, innerErrorCode, innerErrorMsg);
        notifyListeners();
    }
}
