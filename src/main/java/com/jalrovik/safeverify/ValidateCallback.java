/*
 * Receives the outcome of a business-URL request: a successful response with a non-empty
 * requestUrl opens the inner browser route through ARouter, while failures are passed to the
 * presenter. The presenter is stored as a ValidateHost, cast back to
 * ForgetPasswordClickListener.VerifyPresenterCallback at each use, and may be null.
 */
package com.jalrovik.safeverify;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrovik.safevalidate.ForgetPasswordClickListener;
import com.jalrovik.callback.ApiCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;

public final class ValidateCallback implements ApiCallback {

    public final ValidateHost presenter;
    public final Activity activity;

    public ValidateCallback(ForgetPasswordClickListener.VerifyPresenterCallback verifyPresenterCallback,
                            Activity activity) {
        this.presenter = verifyPresenterCallback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        CommonResponse resp = (CommonResponse) o;
        if (resp.isSuccess()) {
            Object object = resp.data;
            if (object != null) {
                // The data is assumed to be a GetUrlResult; any other payload type throws
                // ClassCastException.
                GetBusinessUrlProtocol.GetUrlResult getUrlResponse = (GetBusinessUrlProtocol.GetUrlResult) object;
                // Navigation needs both a non-empty URL and a non-null presenter; it starts the
                // inner browser for result with request code 652 and all three flags false.
                if (!TextUtils.isEmpty(getUrlResponse.requestUrl)) {
                    if (null != presenter) {
                        ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", getUrlResponse.requestUrl)
                                .withBoolean("FINDPSD_2_LOGOUT", false).withBoolean("is_panel", false)
                                .withBoolean("activity_extra_key_flag_clean_data", false).navigation(activity, 652);
                    }
                }
            }
        } else {
            // A failure with error details reports the code, turned into a string by
            // concatenation, and the message through onFail.
            if (resp.error != null) {
                if (null != presenter) {
                    ((ForgetPasswordClickListener.VerifyPresenterCallback) presenter).onFail("" +
                            resp.error.code, resp.error.message);
                }
            } else {
                // 没有错误信息时按错误码 3 提示
                if (null != presenter) {
                    ((ForgetPasswordClickListener.VerifyPresenterCallback) presenter).onError(3);
                }
            }
        }
        // finishRequest runs after every onSuccess outcome, including a successful response with
        // no data or no URL.
        if (null != presenter) {
            ((ForgetPasswordClickListener.VerifyPresenterCallback) presenter).finishRequest();
        }
    }

    @Override
    public final void onError(int errorCode) {
        // Once the activity is finishing, the error is dropped and finishRequest is not called.
        if (activity.isFinishing()) {
            return;
        }
        // finishRequest runs before onError here, the reverse of onSuccess, where the result is
        // reported first.
        if (null != presenter) {
            ((ForgetPasswordClickListener.VerifyPresenterCallback) presenter).finishRequest();
            ((ForgetPasswordClickListener.VerifyPresenterCallback) presenter).onError(errorCode);
        }
    }
}
