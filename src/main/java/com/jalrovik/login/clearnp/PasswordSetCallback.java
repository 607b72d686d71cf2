/*
 * Adapts a web business-flow callback into ResultCallback outcomes. handleResult treats an
 * operateType of "completeSuccess" as success: it queues a user-info refresh task, built with the
 * stored source info, on a shared push executor, then reports success. Any other result, and every
 * onFinish call, report failure.
 */
package com.jalrovik.login.clearnp;

import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.log.AcLogUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;

import org.json.JSONObject;

public final class PasswordSetCallback extends BizProcessWebCallback {

    public final ClearNPAccountStrategy.ResultCallback callback;
    public final AcSourceInfo sourceInfo;

    public PasswordSetCallback(AcSourceInfo sourceInfo, ClearNPAccountStrategy.ResultCallback resultCallback) {
        super();
        this.sourceInfo = sourceInfo;
        this.callback = resultCallback;
    }

    @Override
    public final void handleResult(JSONObject jsonObject) {
        // A missing "operateType" gives an empty string from optString, which counts as failure.
        boolean isSetPasswordSuccess = "completeSuccess".equals(jsonObject.optString("operateType"));
        if (isSetPasswordSuccess) {
            AcLogUtil.info(ClearNPAccountStrategy.TAG, "refreshUserinfo");
            IUserInfoProvider userInfoProvider = (IUserInfoProvider) ARouter.getInstance().navigation(IUserInfoProvider.class);
            // The refresh is only queued here, so onSuccess can fire before the refresh task has
            // run.
            AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new AcPushDispatchRunnable(19, userInfoProvider, sourceInfo));
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }

    @Override
    public final void onFinish(int statusCode, int innerErrorCode, String errorMsg) {
        // Only the inner error code and message are logged. statusCode is not checked, so this
        // path reports failure whatever its value.
        AcLogUtil.info(ClearNPAccountStrategy.TAG, "onBizProcessFail innerErrorCode:" + innerErrorCode + ",errorMsg" + errorMsg);

        callback.onFailed();
    }

    @Override
    public final void onError2(String errorCode, String errorMsg) {

    }
}
