/*
 * Keeps LoginAuthProcess's handling of the login result but replaces its entry screen with an
 * implicit intent for the token-invalid login action.
 */
package com.jalrovik.authexec;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

public final class TokenInvalidAuthProcess extends LoginAuthProcess {

    public TokenInvalidAuthProcess(Context context,
                                   AuthRequestBean authRequest,
                                   AcBasicInfoBean basicInfo,
                                   String callerId,
                                   String sourceName,
                                   ResultReceiver receiver) {
        super(context, authRequest, basicInfo, callerId, sourceName, receiver);
    }

    @Override
    public final Intent createIntent() {
        // No component or package is set, so the action alone decides which screen opens. The
        // source info goes as a JSON string under extra_source_info, so the receiving screen must
        // parse it. loginParam is not used on this path.
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        intent.putExtra("extra_source_info", JsonUtils.toJson(new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(),
                authRequest.getAppId(), authRequest.getAppKey(), sourceName))));
        return intent;
    }
}
