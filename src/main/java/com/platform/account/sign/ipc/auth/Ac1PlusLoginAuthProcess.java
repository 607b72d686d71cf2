/*
 * Runs an authorization that first sends the user to a separately routed auth screen and then acts
 * on the outcome posted to the EVENT_TYPE_OP_AUTH bus key. getEntryIntent registers the observer
 * before it builds that screen's intent, so the outcome must be posted after getEntryIntent has
 * run. A true outcome continues into the base class's token request. A false outcome reports
 * AUTH_LOGIN_ERROR to the result receiver, records the exit trace and finishes the process.
 */
package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Only supplies the entry intent and the outcome handling; fetching tokens and answering the
 * caller come from the base class.
 */
public class Ac1PlusLoginAuthProcess extends AcBaseAuthProcess<Object> {
    private static final String TAG = "Ac1PlusLoginAuthProcess";

    public Ac1PlusLoginAuthProcess(@NonNull Context context, @NonNull AuthRequestBean authRequest, @NonNull BasicInfoBean basicInfo, @NonNull String bizPkgSign, @NonNull String traceId, @Nullable String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizPkgSign, traceId, bizTraceId, resultReceiver);
    }

    private void observeOnPlusAuthResult() {
        // The registration is posted to the main thread and uses observeForever, so no lifecycle
        // owner bounds this observer.
        AccountAppExecutors.get().mainThread().execute(() -> LiveEventBus.get().with("EVENT_TYPE_OP_AUTH", Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean plusAuthSuccess) {
                AccountLogUtil.i(TAG, "observeOnPlusAuthResult " + plusAuthSuccess);
                // The key is dropped before the value is acted on, on both branches, so this
                // handler serves a single outcome.
                LiveEventBus.get().remove("EVENT_TYPE_OP_AUTH");
                if (plusAuthSuccess) {
                    // auth() calls finishProcess itself before requesting tokens, which is why
                    // this branch has no finishProcess call.
                    auth();
                } else {
                    ResponseEnum responseEnum = ResponseEnum.AUTH_LOGIN_ERROR;
                    int code = responseEnum.getCode();
                    // The caller gets AUTH_LOGIN_ERROR with a fixed message, and the same code and
                    // message go to the exit trace.
                    ResultHelper.sendFailResult(mResultReceiver, responseEnum.getCode(), "1Plus auth failed!");
                    traceExit(code, "1Plus auth failed!", null);
                    finishProcess();
                }
            }
        }));
    }

    @Override
    public Intent getEntryIntent() {

        // Registration happens even if building the intent fails below, so the failure path
        // removes the event again.
        observeOnPlusAuthResult();
        try{
            // The provider is found by route path at run time, so a failed lookup or cast shows up
            // as an exception caught below.
            IDiffOverseaOpProvider opProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
            // Unlike the base class's mSourceInfo, the same app fields are wrapped in a BizAppInfo
            // here.
            return opProvider.getOnPlusAuthIntent( new AcSourceInfo(
                    new BizAppInfo(
                            mBasicInfo.getPkgName(),
                            mBasicInfo.getPkgVersion(),
                            mAuthRequest.getAppId(),
                            mAuthRequest.getAppKey(),
                            mBizTraceId)));
        }catch (Exception exception){
            AccountLogUtil.e(TAG, "getEntryIntent error: " + exception);
            AccountAppExecutors.get().mainThread().execute(() -> LiveEventBus.get().remove("EVENT_TYPE_OP_AUTH"));
            // Returns null after logging instead of rethrowing, so the error goes no further than
            // this method.
            return null;
        }
    }
}
