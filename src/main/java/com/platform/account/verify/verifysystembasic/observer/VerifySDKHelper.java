/*
 * Thin facade over one VerifyCall that exposes launch methods, each fixing the verification type
 * and whether the page finishes. launch first fetches the config for the host package. The other
 * launch methods reuse config data the caller already has and go straight to VerifyCall.success.
 * appId and businessId read back what success matched.
 */
package com.platform.account.verify.verifysystembasic.observer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public class VerifySDKHelper {
    
    private static final String TAG = "VerifySDKHelper";

    /**
     * The same type codes VerifyCall reads: 3 starts the complete flow, 1 sends the token as a
     * process token, and 2 sends it as a user token.
     */
    private static final int TYPE_COMPLETE = 3;
    private static final int TYPE_LOGIN_VERIFY = 2;
    private static final int TYPE_UNLOGIN_VERIFY = 1;

    /**
     * Every call on this helper goes through this one VerifyCall, so appId and businessId reflect
     * the latest launch that matched an entry.
     */
    private VerifyCall mVerifyCall;

    
    public VerifySDKHelper(FragmentActivity activity, Callback<UserLoginVerityEvent> callback) {
        mVerifyCall = new VerifyCall(activity, callback);
        AccountLogUtil.i(TAG,"activity: "+activity);
    }
    
    public VerifySDKHelper(Fragment fragment, Callback<UserLoginVerityEvent> callback) {
        mVerifyCall = new VerifyCall(fragment, callback);
        AccountLogUtil.i(TAG,"fragment: "+fragment);
    }

    /**
     * Null until a launch has matched a config entry for its key; the network-backed launch fills
     * it only after the config request returns.
     */
    public String getAppId() {
        return mVerifyCall.appId;
    }

    public String getBusinessId() {
        return mVerifyCall.businessId;
    }

    /**
     * 调用系统验证获取ticketNo
     *
     * @param processToken 登录前使用processToken
     * @param key          业务名称 对应businessName字段
     */
    public void launch(String processToken, String key) {
        // Always type 1 with finish true; the log line runs right after the request is queued,
        // before any result arrives.
        mVerifyCall.getVerifyInfo(processToken, key, TYPE_UNLOGIN_VERIFY, true, AppInfoUtil.getHostPkgName());
        AccountLogUtil.i(TAG, "launch key: " + key);
    }

    /**
     * 配合登录后验证接口使用
     *
     * @param verifyData 验证接口返回数据，SDK内会使用里面的验证信息发起验证
     * @param key        业务名称 对应businessName字段
     */
    public void launchLoggedVerify(String userToken, Resource<VerifySDKBean.Response> verifyData, String key) {
        // Defaults finish to false.
        launchLoggedVerify(userToken, verifyData, key, false);
    }

    /**
     * 配合登录后验证接口使用
     *
     * @param verifyData 验证接口返回数据，SDK内会使用里面的验证信息发起验证
     * @param key        业务名称 对应businessName字段
     * @param finish     业务侧控制是否销毁页面
     */
    public void launchLoggedVerify(String userToken, Resource<VerifySDKBean.Response> verifyData, String key, boolean finish) {
        mVerifyCall.success(verifyData, userToken, key, TYPE_LOGIN_VERIFY, finish);
        AccountLogUtil.i(TAG, "launchLoggedVerify key: " + key);
    }

    /**
     * 配合登录前验证接口使用
     *
     * @param verifyData   验证接口返回数据，SDK内会使用里面的验证信息发起验证
     * @param key          业务名称 对应businessName字段
     */
    public void launchVerify(String processToken, Resource<VerifySDKBean.Response> verifyData, String key) {
        // Finish is always false here, unlike in launch.
        mVerifyCall.success(verifyData, processToken, key, TYPE_UNLOGIN_VERIFY, false);
        AccountLogUtil.i(TAG, "launchVerify key: " + key);
    }

    /**
     * 调用complete流程
     *
     * @param verifyData 验证接口返回数据，SDK内会使用里面的验证信息发起验证
     * @param key        业务名称 对应businessName字段
     */
    public void launchComplete(String userToken, Resource<VerifySDKBean.Response> verifyData, String key) {
        // Defaults autoFinished to true, the reverse of launchLoggedVerify's default.
        launchComplete(userToken, verifyData, key, true);
    }

    public void launchComplete(String userToken, Resource<VerifySDKBean.Response> verifyData
            , String key, boolean autoFinished) {
        mVerifyCall.success(verifyData, userToken, key, TYPE_COMPLETE, autoFinished);
        AccountLogUtil.i(TAG, "launchComplete key: " + key);
    }

    /**
     * 发起验证流程
     *
     * @param info SDK内会使用里面的验证信息发起验证
     * @param finish     业务侧控制是否销毁页面
     */
    public void startVerifySdk(String userToken, VerifyBusinessParamConfig info, VerifyBusinessExtraParams extraParams, boolean finish, boolean isNeedOriginResult) {
        // Bypasses the config lookup entirely, so this path does not update appId and businessId.
        mVerifyCall.startVerifySDK(userToken, info, extraParams, finish, isNeedOriginResult);
        AccountLogUtil.i(TAG, "startVerifySdk");
    }

}
