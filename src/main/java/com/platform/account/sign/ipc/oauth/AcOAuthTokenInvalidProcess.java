/*
 * Handles authorization when the caller's token is invalid. Instead of the sign-in provider's
 * login intent, the entry intent carries only the login extras and the LOGIN_TOKEN_INVALID action.
 * onNext, the error mapping and the nested authorization step are inherited unchanged from
 * AcLoginOAuthProcess.
 */
package com.platform.account.sign.ipc.oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

/**
 * @DES 是token失效的时候的授权过程(因为里面还要重新拉起登陆)
 */
public class AcOAuthTokenInvalidProcess extends AcLoginOAuthProcess {

    public AcOAuthTokenInvalidProcess(@NonNull String url, @NonNull AuthRequestBean authRequest, @NonNull BasicInfoBean basicInfo, String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(url, authRequest, basicInfo, bizTraceId, resultReceiver);
    }

    private static final String TOKEN_INVALID_ACTION = "com.platform.account.intent.action.LOGIN_TOKEN_INVALID";

    @Override
    public Intent getEntryIntent() {
        // The intent has no component or package set, so which screen opens depends on what is
        // registered for this action.
        Intent intent = new Intent();
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId);
        intent.putExtras(new AcLoginExtra(sourceExtra).toExtras());
        intent.setAction(TOKEN_INVALID_ACTION);
        return intent;
    }
}
