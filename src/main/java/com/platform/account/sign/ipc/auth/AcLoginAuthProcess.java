/*
 * Drives a login flow. getEntryIntent asks the sign-in provider, found by route path, for a login
 * intent built from the caller's package, version, app id, app key, trace id and optional login
 * parameters. The login outcome returns through onNext. Success continues into the inherited
 * auth() token request. Failure maps the chain result to a code and message, sends them to the
 * ResultReceiver, uploads an exit trace and ends the process.
 */
package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Ac登录过程
 */
public class AcLoginAuthProcess extends AcBaseAuthProcess<AcLoginProcessData> {
    private static final String TAG = "AcLoginAuthProcess";

    /**
     * Set only by the AcAuthLoginRequestBean constructor. With the plain AuthRequestBean
     * constructor it stays null and is passed into the login extra as null.
     */
    private AcLoginParam mLoginParam;

    public AcLoginAuthProcess(@NonNull Context context,
        @NonNull AuthRequestBean authRequest,
        @NonNull BasicInfoBean basicInfo,
        @NonNull String bizPkgSign,
        @NonNull String traceId,
        @Nullable String bizTraceId,
        @NonNull ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizPkgSign, traceId, bizTraceId, resultReceiver);
    }

    public AcLoginAuthProcess(@NonNull Context context,
        @NonNull AcAuthLoginRequestBean authLoginRequest,
        @NonNull BasicInfoBean basicInfo,
        @NonNull String bizPkgSign,
        @NonNull String traceId,
        @Nullable String bizTraceId,
        @NonNull ResultReceiver resultReceiver) {
        // The base constructor receives authLoginRequest as an AuthRequestBean, so the app id and
        // key also come from this request.
        super(context, authLoginRequest, basicInfo, bizPkgSign, traceId, bizTraceId, resultReceiver);
        mLoginParam = authLoginRequest.loginRequest;
    }

    @Override
    public void onNext(AcLoginProcessData loginProcessData) {
        AccountLogUtil.i(TAG, "onNext " + loginProcessData);
        LoginRegisterChainError loginRegisterResult = loginProcessData.getLoginResult();
        // On success, finishing the process is left to auth(), which does it before queuing the
        // token request.
        if (loginRegisterResult.isSuccess()) {
            auth();
        } else {
            int errCode = getLoginErrCode(loginRegisterResult);
            String errMsg = getLoginErrMsg(loginRegisterResult);
            AccountLogUtil.i(TAG, "login error, code " + errCode + ", msg: " + errMsg);
            ResultHelper.sendFailResult(mResultReceiver,
                    errCode, errMsg);
            traceExit(errCode, errMsg, null);
            // 结束进程
            finishProcess();
        }
    }

    /**
     * The inner code is the default. Cancellation overrides it with CANCEL even if a server code
     * exists. Otherwise a failure that carries a server code uses that code. For example, a
     * cancelled result holding a server code still returns CANCEL.
     */
    private int getLoginErrCode(LoginRegisterChainError loginRegisterResult) {
        int code = loginRegisterResult.getInnerErrorCode();
        if (loginRegisterResult.isCancel()) {
            code = ResponseEnum.CANCEL.getCode();
        } else if (loginRegisterResult.isFail() && loginRegisterResult.hasServerErrorCode()) {
            code = loginRegisterResult.getServerErrorCode();
        }
        return code;
    }

    /**
     * Unlike the code, cancellation does not change the message: a cancelled result keeps its
     * inner message while reporting the CANCEL code.
     */
    private String getLoginErrMsg(LoginRegisterChainError loginRegisterResult) {
        String msg = loginRegisterResult.getInnerErrorMsg();
        if (loginRegisterResult.isFail() && loginRegisterResult.hasServerErrorCode()) {
            msg = loginRegisterResult.getServerErrorMsg();
        }
        return msg;
    }

    @Override
    public Intent getEntryIntent() {
        AcLoginExtra.SourceExtra extra = new AcLoginExtra.SourceExtra(mBasicInfo.getPkgName(),
                mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId, mLoginParam);
        // The provider registered under "/sign_in/provider" builds the login intent, with
        // mLoginParam carried inside the extra.
        IAcSignInProvider signInProvider = (IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation();
        return signInProvider.buildLoginIntent(extra);
    }
}
