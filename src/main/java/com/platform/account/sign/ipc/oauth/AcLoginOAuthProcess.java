/*
 * Runs login followed by authorization for an IPC caller. getEntryIntent builds the sign-in intent
 * from the caller's package and app credentials, and the login outcome arrives in onNext. On
 * failure, the mapped error code and message go to the ResultReceiver and the process finishes. On
 * success, oauth checks that the login activity is still in the foreground and launches a nested
 * AcOAuthProcess whose finish callback also finishes this process. The fields are protected so
 * AcOAuthTokenInvalidProcess can build its own entry intent from them.
 */
package com.platform.account.sign.ipc.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.sign.ipc.process.IAcProcessCallback;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @DES 登陆授权流程
 */
public class AcLoginOAuthProcess extends AcBaseIpcProcess<AcLoginProcessData> {

    private static final String TAG = "AcLoginOAuthProcess";

    protected final String mUrl;
    protected final AuthRequestBean mAuthRequest;
    protected final BasicInfoBean mBasicInfo;
    protected final String mBizTraceId;

    public AcLoginOAuthProcess(@NonNull String url, @NonNull AuthRequestBean authRequest, @NonNull BasicInfoBean basicInfo, String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(resultReceiver);
        this.mUrl = url;
        this.mAuthRequest = authRequest;
        this.mBasicInfo = basicInfo;
        this.mBizTraceId = bizTraceId;
    }

    /**
     * 获取登录错误码
     */
    private int getLoginErrCode(LoginRegisterChainError error) {
        // Cancellation takes precedence, so a cancelled login reports ResponseEnum.CANCEL even
        // when a server code exists. A failure with a server code reports that code, and any other
        // case keeps the inner code.
        int code = error.getInnerErrorCode();
        if (error.isCancel()) {
            // 取消登录
            code = ResponseEnum.CANCEL.getCode();
        } else if (error.isFail() && error.hasServerErrorCode()) {
            // 登录失败，且存在后台错误码
            code = error.getServerErrorCode();
        }
        return code;
    }

    /**
     * 获取登录错误msg
     */
    private String getLoginErrMsg(LoginRegisterChainError error) {
        // Unlike the code, cancellation does not change the message: a cancelled login keeps the
        // inner message while its code becomes CANCEL.
        String msg = error.getInnerErrorMsg();
        if (error.isFail() && error.hasServerErrorCode()) {
            // 登录失败，存在后台错误码
            msg = error.getServerErrorMsg();
        }
        return msg;
    }


    /**
     * 进行授权
     */
    private void oauth(AcLoginProcessData processData) {
        Activity activity = processData.getLoginActivity();
        if (activity == null) {
            AccountLogUtil.e(TAG, "oauth error: activity is null");
            // Without an activity to start from, the authorization page cannot be opened, so the
            // caller gets ERROR_JUMP_UNKNOWN.
            ResultHelper.sendFailResult(mResultReceiver, ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(), "Activity is null");
            //结束流程
            this.finishProcess();
            return;
        }
        //在主线程进行authActivity的启动
        AccountAppExecutors.get().mainThread().execute(() -> {
            //如果此时登录页面在前台，则启动授权
            if (ActivityManager.getResumeActivity() == activity) {
                // 启动授权H5界面
                AccountLogUtil.i(TAG, "open oauth h5");
                // The nested process is given this process's receiver, so the authorization result
                // goes straight to the original caller. Calling its getEntryIntent below also sets
                // up its result observer.
                AcOAuthProcess h5Process = new AcOAuthProcess(mUrl, mAuthRequest, mBasicInfo, mBizTraceId, mResultReceiver);
                h5Process.addProcessCallback(new IAcProcessCallback() {
                    @Override
                    public void onFinish(String traceId) {
                        // Finishing this process is tied to the nested one, so the login process
                        // stays open until authorization ends.
                        AcLoginOAuthProcess.this.finishProcess();
                    }
                });
                activity.startActivity(h5Process.getEntryIntent());
            } else {
                // Reached when a different activity, or none, is resumed at the moment this task
                // runs on the main thread, because the check compares activity identity.
                AccountLogUtil.e(TAG, "oauth error: activity is not foreground");
                ResultHelper.sendFailResult(mResultReceiver, ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getCode(), ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getRemark());
                //结束流程
                this.finishProcess();
            }
        });
    }

    @Override
    public Intent getEntryIntent() {
        //先进行账号登录
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId);
        // The provider is looked up by its ARouter path and cast to IAcSignInProvider, which
        // builds the login intent from the source extra.
        return ((IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation()).buildLoginIntent(sourceExtra);
    }

    @Override
    public void onNext(AcLoginProcessData processData) {
        AccountLogUtil.i(TAG, "onNext " + processData);
        // A successful login moves on to authorization without sending anything yet. The receiver
        // then gets its result from the nested process or from oauth's error paths.
        if (processData.getLoginResult().isSuccess()) {
            //登陆成功 进行授权
            oauth(processData);
        } else {
            //登陆失败 信息下发
            int code = getLoginErrCode(processData.getLoginResult());
            String msg = getLoginErrMsg(processData.getLoginResult());
            AccountLogUtil.i(TAG, "login error, code " + code + ", msg: " + msg);
            ResultHelper.sendFailResult(mResultReceiver, code, msg);
            //结束流程
            this.finishProcess();
        }
    }
}
