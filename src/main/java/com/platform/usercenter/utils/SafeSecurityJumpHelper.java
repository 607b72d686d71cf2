/*
 * Asks the server for a security-center URL through GetBusinessUrlProtocol and opens it in the
 * in-app browser route through ARouter, reporting progress to an optional SecurityJumpCallback.
 * The shorter overloads fill in defaults (not from common check, not find-password-to-logout,
 * request code 652, no clean-data, not panel) and delegate to the full overloads. Callbacks arrive
 * in this order: onStartReq before the request; after a response, onDealOthers or onNetFail(3) on
 * failure, then onFinishReq; after a network failure, onFinishReq then onNetFail, unless the
 * activity is finishing.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 安全中心跳转帮助类
 */
public class SafeSecurityJumpHelper {
    private static final String KEY_FINDPD_2_LOGOUT = "FINDPWD_2_LOGOUT";
    /**
     * Default request code. navigation(activity, requestCode) uses it, so the browser's result
     * returns to the calling activity under this code.
     */
    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 652;


    public static void requestSecurityUrl(final Activity activity, final SecurityJumpCallback callback, String from, String type){
        requestSecurityUrl(activity, false, callback, from, type, false, REQUEST_CODE_FIND_PWD_2_LOGOUT,false);
    }


    public static void startSecurityActivity(final Activity activity, final boolean isFromCommomCheck, String url,
                                             boolean isFindPwd2Logout, int requestCode, boolean isCloudCleanData) {
        startSecurityActivity(activity,isFromCommomCheck,url,isFindPwd2Logout,requestCode,isCloudCleanData,false);
    }

    public static void requestSecurityUrl(final Activity activity, boolean isFromCommomCheck, final SecurityJumpCallback callback,
                                          String from, String type, boolean isFindPwd2Logout,int requestCode,boolean isCloudCleanData) {
        requestSecurityUrl(activity, isFromCommomCheck, callback, from, type, isFindPwd2Logout, requestCode, isCloudCleanData,false);
    }

    public static void startSecurityActivity(final Activity activity, final boolean isFromCommomCheck, String url,
                                             boolean isFindPwd2Logout,int requestCode, boolean isCloudCleanData, boolean isPanel) {
        // When the call comes from the common check, no navigation happens and only a short toast
        // is shown.
        if(isFromCommomCheck){
            Toast.makeText(AppContext.context,"UserSecurityWebActivity\u4e0d\u5b58\u5728",Toast.LENGTH_SHORT).show();
        }else{
            // The browser route takes the URL and three flags as extras. The postcard is then
            // passed to ARouterProviderInjector.injectNavigationInvoke with fixed labels.
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            postcard.withString("extra_url",url)
                    .withBoolean("FINDPSD_2_LOGOUT",isFindPwd2Logout)
                    .withBoolean("is_panel",isPanel)
                    .withBoolean("activity_extra_key_flag_clean_data",isCloudCleanData)
                    .navigation(activity,requestCode);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                    "Common", "SafeSecurityJumpHelper", false);
        }
    }



    public static void requestSecurityUrl(final Activity activity, boolean isFromCommomCheck, final SecurityJumpCallback callback,
                                          String from, String type, boolean isFindPwd2Logout,int requestCode,boolean isCloudCleanData,boolean isPanel) {
        // onStartReq fires before the request is built, so a callback can show progress even if
        // sending fails.
        if(callback != null){
            callback.onStartReq();
        }
        GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(from, type,isFromCommomCheck);
        GetBusinessUrlProtocol protocol = new GetBusinessUrlProtocol();
        protocol.sendRequestByJson(activity.hashCode(), param, new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @Override
            public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> commonResponse) {
                if (commonResponse.isSuccess()) {
                    // A success response with no data or an empty URL opens nothing, and only
                    // onFinishReq is delivered. The page is opened only when a callback was
                    // supplied.
                    if (commonResponse.data != null && !TextUtils.isEmpty(commonResponse.data.requestUrl)) {
                        if (callback != null) {
                            startSecurityActivity(activity,isFromCommomCheck,commonResponse.data.requestUrl,isFindPwd2Logout,requestCode,isCloudCleanData,isPanel);
                        }
                    }
                } else {
                    if (commonResponse.error != null) {
                        if (callback != null) {
                            // The numeric error code is turned into a string for the callback.
                            callback.onDealOthers(commonResponse.error.code + "", commonResponse.error.message);
                        }
                    } else {
                        if (callback != null) {
                            callback.onNetFail(3);
                        }
                    }
                }
                if (callback != null) {
                    callback.onFinishReq();
                }
            }

            @Override
            public void onFail(int errorState) {
                // When the activity is finishing, no callback fires at all, not even onFinishReq.
                // Otherwise onFinishReq comes before onNetFail, the reverse of the success path's
                // failure order.
                if (activity.isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.onFinishReq();
                    callback.onNetFail(errorState);
                }
            }
        });
    }

    /**
     * Each method is optional to receive because every call site checks for a null callback first.
     */
    public interface SecurityJumpCallback {
        /**
         * 开始请求
         */
        void onStartReq();

        /**
         * 结束请求
         */
        void onFinishReq();

        /**
         * 其他返回码处理
         *
         * @param errorCode
         */
        void onDealOthers(String errorCode, String errorMsg);

        /**
         * 网络失败处理
         */
        void onNetFail(int errorState);

    }
}
