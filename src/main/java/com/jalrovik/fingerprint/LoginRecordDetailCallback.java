/*
 * Web callback for the login record detail page. When the page reports operateType
 * "completeSuccess", it refreshes user info through the IUserInfoProvider that ARouter finds, on
 * the network IO executor, using the activity's source info. Failures reported through onFinish
 * are only logged.
 */
package com.jalrovik.fingerprint;

import com.jalrovik.executor.AppExecutors;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;

import org.json.JSONObject;

public final class LoginRecordDetailCallback extends BizProcessWebCallback {

    public final AcLoginRecordDetailActivity mActivity;

    public LoginRecordDetailCallback(AcLoginRecordDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onError2(String errorCode, String errorMsg) {

    }

    @Override
    public final void onFinish(int responseCode, int errorCode, String errorMsg) {
        Logger2.info("AcLoginRecordDetailActivity", "onBizProcessFail innerErrorCode:" + errorCode + ",errorMsg" + errorMsg);
    }

    @Override
    public final void handleResult(JSONObject jsonObject) {
        // optString yields an empty string when the key is absent, so a missing operateType does
        // not trigger a refresh.
        String operateType = jsonObject.optString("operateType");
        if ("completeSuccess".equals(operateType)) {
            Logger2.info("AcLoginRecordDetailActivity", "refreshUserinfo");
            // The provider is looked up on the calling thread; only queryUserInfo runs on the
            // network executor.
            IUserInfoProvider provider = ARouter.getInstance().navigation(IUserInfoProvider.class);
            AppExecutors.Holder.INSTANCE.networkIO.execute(
                    () -> provider.queryUserInfo(mActivity.getSourceInfo()));
        }
    }
}
