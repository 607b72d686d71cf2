/*
 * Handles the JSON reply to a password check made before logout, acting on the activity it was
 * built with. The reply is parsed into an AcApiResponse. On success the account is signed out
 * through a routed sign-in provider, and the red-dot preference and launcher badge are set to
 * zero. On failure an error toast is shown. Both paths send the activity's result entity through
 * its reply messenger, upload a trace event and finish the activity.
 */
package com.platform.usercenter.safe;

import android.net.Uri;
import android.os.Bundle;

import com.jalrovik.callback.ResultCallback;
import com.jalrovik.error.ErrorCodeUtils;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.provider.ContentProviderUtils;
import com.jalrovik.account.CloudRestoreHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.support.net.bean.AcApiResponse;

public final class OldVerifyResultHandler implements ResultCallback {
    /**
     * Supplies the source info, result entity and reply messenger that both paths read.
     */
    public final SafeVerificationMainActivity activity;

    public OldVerifyResultHandler(SafeVerificationMainActivity safeVerificationMainActivity) {
        this.activity = safeVerificationMainActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The callback value is cast straight to String, so any other type throws
        // ClassCastException.
        String json = (String) result;
        int i = SafeVerificationMainActivity.DEFAULT_INDEX;
        SafeVerificationMainActivity safeVerificationMainActivity = this.activity;
        safeVerificationMainActivity.fromMultiFragment();
        // The anonymous-style callback instance serves as a type token so the generic response
        // type survives to runtime.
        AcApiResponse acApiResponse = (AcApiResponse) JsonUtils.parseGeneric(json, new SafeVerificationMainActivity.LogoutVerifyPwdCallback().getType());
        if (acApiResponse.isSuccess()) {
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestLogoutAfterVerifyPwdMap("Success"));
            IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) ARouter.getInstance().navigation(IAcSignInProvider.class);
            // When no provider is registered, sign-out is skipped but the remaining success steps
            // still run.
            if (iAcSignInProvider != null) {
                iAcSignInProvider.exitAccount(safeVerificationMainActivity.getSourceInfo(), false, "oldVerify");
            }
            PreferenceUtils.putPreference(safeVerificationMainActivity, "key_icon_red_dot_count", 0);
            // Reset the launcher badge count
            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", 0);
            ContentProviderUtils.call(safeVerificationMainActivity, null, Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle);
            LoginLogger.sendResult(safeVerificationMainActivity.resultEntity, safeVerificationMainActivity.replyMessenger);
            safeVerificationMainActivity.finish();
        } else {
            // The code feeds both the localized message and the trace label, e.g. code 3008 yields
            // "fail3008".
            int code = acApiResponse.code;
            safeVerificationMainActivity.fromMultiFragment();
            ToastUtils.showToast(safeVerificationMainActivity, ErrorCodeUtils.getErrorMessage(safeVerificationMainActivity, code));
            LoginLogger.sendResult(safeVerificationMainActivity.resultEntity, safeVerificationMainActivity.replyMessenger);
            safeVerificationMainActivity.finish();
            // finish() only requests the activity's end, so this upload still runs afterwards.
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestLogoutAfterVerifyPwdMap("fail" + acApiResponse.code));
        }
    }
}
