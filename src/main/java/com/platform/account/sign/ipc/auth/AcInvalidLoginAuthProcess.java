/*
 * Login variant used when the account token is invalid. It replaces only the entry screen, with an
 * implicit intent carrying the LOGIN_TOKEN_INVALID action. Handling of the login result and the
 * token request are inherited from AcLoginAuthProcess.
 */
package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

/**
 * 账号token信息无效，进入登录界面
 *
 * @see AcLoginAuthProcess 非重载方法与AcLoginAuthProcess保持一致
 */
public class AcInvalidLoginAuthProcess extends AcLoginAuthProcess {

    public AcInvalidLoginAuthProcess(@NonNull Context context, @NonNull AuthRequestBean authRequest, @NonNull BasicInfoBean basicInfo, @NonNull String bizPkgSign, @NonNull String traceId, @Nullable String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizPkgSign, traceId, bizTraceId, resultReceiver);

    }

    @Override
    public Intent getEntryIntent() {
        // No component or package is set, so the target is whichever activity declares this
        // action.
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");

        AcSourceInfo sourceInfo = new AcSourceInfo(
                new BizAppInfo(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId));
        // The source info travels as a JSON string under "extra_source_info", so the receiving
        // screen has to parse it back. Login parameters are not included in this intent.
        intent.putExtra("extra_source_info", JsonUtil.toJson(sourceInfo));
        return intent;
    }
}
