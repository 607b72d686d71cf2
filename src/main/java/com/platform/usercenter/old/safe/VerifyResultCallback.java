/*
 * Observes the response of the logout request that follows verification and closes the
 * verification activity once it arrives. The raw JSON string is parsed into an AcApiResponse. Both
 * outcomes dismiss the loading dialog, send the activity's prefilled verifyResult through its
 * messenger, finish the activity and upload a trace. Only success also signs the account out and
 * clears the badge counts.
 */
package com.platform.usercenter.old.safe;

import android.net.Uri;
import android.os.Bundle;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.ui3.StatusBarUtils;
import androidx.lifecycle.Observer;
import com.jalrovik.prefs.PreferenceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.support.net.bean.AcApiResponse;

public final class VerifyResultCallback implements Observer {
    public final SafeVerificationMainActivity2 mainActivity;

    public VerifyResultCallback(SafeVerificationMainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        // The observed value must be the raw JSON string; any other type fails at this cast.
        String json = (String) result;
        final SafeVerificationMainActivity2 activity = mainActivity;
        activity.dismissLoadingDialog();
        AcApiResponse response = (AcApiResponse) JsonUtils.parseGeneric(json,
                new LogoutAfterVerifyPwdResponseType().getType());
        // The parsed response is used without a null check, so the JSON must parse into an object.
        if (response.isSuccess()) {
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestLogoutAfterVerifyPwdMap("success"));
            // The account is cleared before the result message is sent, so the receiver gets it
            // only after the sign-out call has been made.
            clearQcAccount(activity);
            CloudRestoreHelper.sendCallbackMessage(activity.verifyResult, activity.messenger);
            activity.finish();
        } else {
            int statusCode = response.code;
            activity.dismissLoadingDialog();
            ToastUtils.showToast(activity, StatusBarUtils.getNetworkStatusTip(activity, statusCode));
            CloudRestoreHelper.sendCallbackMessage(activity.verifyResult, activity.messenger);
            activity.finish();
            // The trace tag joins "fail" with the response code, for example code 1001 gives
            // "fail1001".
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildRequestLogoutAfterVerifyPwdMap("fail" + response.code));
        }
    }

    /**
     * Signs out through the sign-in provider when ARouter finds one, then resets the stored
     * red-dot count to 0 and calls the badge content provider's setAppBadgeCount with
     * app_badge_count 0.
     */
    static void clearQcAccount(SafeVerificationMainActivity2 mContext) {
        IAcSignInProvider signInProvider = (IAcSignInProvider) ARouter.getInstance().navigation(IAcSignInProvider.class);
        if (signInProvider != null) {
            signInProvider.exitAccount(mContext.getSourceInfo(), false, "oldVerify2");
        }
        PreferenceUtils.putPreference(mContext, "key_icon_red_dot_count", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("app_badge_count", 0);
        ContentProviderHelper.callBundle(mContext, null, Uri.parse("content://com.android.badge/badge"),
                "setAppBadgeCount", null, bundle);
    }
}
