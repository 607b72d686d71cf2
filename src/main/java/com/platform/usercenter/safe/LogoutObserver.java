package com.platform.usercenter.safe;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.prefs.PreferenceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.ui3.StatusBarUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

/**
 * Handles the JSON answer of the logout after verification. The caller always gets the result
 * entity, which was filled in as a success before the request, and the activity finishes.
 */
public final class LogoutObserver implements Observer<Object> {
    public final SafeVerificationMainActivity activity;

    public LogoutObserver(SafeVerificationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        activity.dismissLoadingDialog();
        AcApiResponse response = (AcApiResponse) JsonUtils.parseGeneric((String) result,
                new TypeToken<AcApiResponse<LogoutAfterVerifyPwdBean.Response>>() {
                }.getType());
        if (response != null && response.isSuccess()) {
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestLogoutAfterVerifyPwdMap("success"));
            // The local account and the badge count are cleared before the result is sent.
            IAcSignInProvider signInProvider = (IAcSignInProvider) ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (signInProvider != null) {
                signInProvider.exitAccount(activity.getSourceInfo(), false, "oldVerify");
            }
            PreferenceUtils.putPreference(activity, "key_icon_red_dot_count", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", 0);
            ContentProviderHelper.callBundle(activity, null, Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, bundle);
            CloudRestoreHelper.sendCallbackMessage(activity.resultEntity, activity.replyMessenger);
            activity.finish();
        } else {
            int code = response != null ? response.code : -1;
            ToastUtils.showToast(activity, StatusBarUtils.getNetworkStatusTip(activity, code));
            CloudRestoreHelper.sendCallbackMessage(activity.resultEntity, activity.replyMessenger);
            activity.finish();
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestLogoutAfterVerifyPwdMap("fail" + code));
        }
    }
}
