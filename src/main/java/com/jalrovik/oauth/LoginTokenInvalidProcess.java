/*
 * Variant of the login OAuth process that opens the sign-in screen for an invalid login token. It
 * builds its own intent with the LOGIN_TOKEN_INVALID action and the caller's source extras, rather
 * than asking the sign-in provider. The handling of the login result comes unchanged from
 * AcLoginOAuthProcess.
 */
package com.jalrovik.oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

public final class LoginTokenInvalidProcess extends AcLoginOAuthProcess {
    @Override // com.jalrovik.oauth.AcLoginOAuthProcess, com.jalrovik.ipc.IpcSession
    public final Intent createIntent() {
        Intent intent = new Intent();
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(this.basicInfo.getPkgName(), this.basicInfo.getPkgVersion(), this.authRequest.getAppId(), this.authRequest.getAppKey(), this.callerTag);
        // The source extra is wrapped in AcLoginExtra and flattened into intent extras, so the
        // receiving screen reads package, version, app id, key and caller tag from them.
        intent.putExtras(new AcLoginExtra(sourceExtra).toExtras());
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        return intent;
    }

    public LoginTokenInvalidProcess(String url, AcAuthRequestBean authRequest, AcBasicInfoBean basicInfo, String callerTag, ResultReceiver resultReceiver) {
        super(url, authRequest, basicInfo, callerTag, resultReceiver);
    }
}
