/*
 * Runs a security verification through AccountVerifyAgent and reports a UserLoginVerityEvent to
 * the callback. The configuration response arrives by observing a VerifyViewModel (observeVerify,
 * type 1) or is handed in directly (handleCompleteInfo with type 3, handleOperateInfo with type
 * 2). handleValidateInfo picks the entry whose business name matches and records its app and
 * business ids for the getters. It then starts complete verification for type 3 and operate
 * verification otherwise. The agent answers with a Message, and the JSON in its bundle decides
 * whether the callback fires.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import org.json.JSONObject;

/**
 * <p>
 * describe： 安全验证结果Obs
 */
public class VerifySDKObserver implements DefaultLifecycleObserver {

    /**
     * handleVerifyResult skips the callback when this is null.
     */
    private final VerifyCallback<UserLoginVerityEvent> callback;
    /**
     * Replaced by a fresh event on every successful verification result.
     */
    private UserLoginVerityEvent verifyEvent;
    private Fragment fragment;
    /**
     * Both stay null until a matching config entry is found, and keep the last match if a later
     * response has none.
     */
    private String appId;
    private String businessId;

    public VerifySDKObserver(Fragment fragment, VerifyCallback<UserLoginVerityEvent> callback) {
        this.callback = callback;
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Each call registers a separate observer carrying its own captured token, business name and
     * type, tied to the fragment's lifecycle.
     */
    private void observeVerifyInfo(String token, VerifyViewModel viewModel, String businessName, int type, boolean isInstallFindPhonePlus) {
        viewModel.getVerifySdkResult().observe(this.fragment, verifySDKBeanResource -> onVerifyInfoResult(token, businessName, type, isInstallFindPhonePlus, verifySDKBeanResource));
    }

    /**
     * The result string is parsed as JSON. With no ticket, a toast appears only when msg is
     * non-empty and code is "VERIFY_RESULT_CODE_FAILED", and the callback is not called. With a
     * ticket, the event carries the process token and ticket number. Any exception, such as a
     * parsing failure, is logged and dropped.
     */
    private void handleVerifyResult(Message msg, FragmentActivity fragmentActivity, String token, VerifySDKBean.ValidateInfo info) {
        try {
            Bundle bundle = msg.getData();
            String data = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            //有 ticket 时回调验证结果
            String ticket = JsonUtil.getString(new JSONObject(data), "ticket");

            String errMsg = JsonUtil.getString(new JSONObject(data), "msg");
            String code = JsonUtil.getString(new JSONObject(data), "code");
            if (TextUtils.isEmpty(ticket)) {
                if (errMsg != null && !errMsg.isEmpty() && code.equals("VERIFY_RESULT_CODE_FAILED")) {
                    ToastUtil.showToast(fragmentActivity, errMsg);
                }
                Logger2.info("VerifySDKObserver", "has no ticket " + "invokeFail");
            } else {
                verifyEvent = new UserLoginVerityEvent();
                verifyEvent.processToken = token;
                verifyEvent.ticketNo = ticket;
                if (callback != null) {
                    callback.onResult(verifyEvent);
                }
            }
        } catch (Exception e) {
            Logger2.error("VerifySDKObserver", "has no ticket ex " + "invokeFail");
        }
    }

    /**
     * Statuses other than success and error, such as loading, are ignored.
     */
    private void onVerifyInfoResult(String token, String businessName, int type, boolean isInstallFindPhonePlus, Resource<VerifySDKBean.Response> verifySDKBeanResource) {
        if (Resource.isSuccess(verifySDKBeanResource.status)) {
            handleValidateInfo(verifySDKBeanResource, token, businessName, type, isInstallFindPhonePlus);
        } else if (Resource.isError(verifySDKBeanResource.status)) {
            Logger2.error("VerifySDKObserver", "getVerifyInfoError code = " + verifySDKBeanResource.code + "//message = " + verifySDKBeanResource.message);
        }
    }

    //补全验证，启动安全插件页面
    private void startCompleteVerify(FragmentActivity fragmentActivity, String token, VerifySDKBean.ValidateInfo info, boolean isInstallFindPhonePlus) {
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                .addUserToken(token)
                .appId(info.getAppId()) // appId
                .bizk(info.getMspBizK())// bisK
                .bizs(info.getMspBizSec()) //bisSec
                .businessId(info.getBusinessId())
                .deviceId("") //设备id，此流程中传空
                .create();
        // Only "COMPLETE_RESULT_CODE_FAILED" shows a toast and only "COMPLETE_RESULT_CODE_SUCCESS"
        // fires the callback; any other code is ignored. Parsing errors are caught and logged.
        AccountVerifyAgent.startCompleteForResult(fragmentActivity, config, WeakHandlerHelper.create(this, new WeakHandlerHelper.MessageCallback<VerifySDKObserver>() {
            @Override
            public void handleMessage(Message msg, VerifySDKObserver verifySDKObserver) {
                try {
                    Bundle bundle = msg.getData();
                    String data = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
                    String errMsg = JsonUtil.getString(new JSONObject(data), "msg");
                    String code = JsonUtil.getString(new JSONObject(data), "code");
                    if (code.equals("COMPLETE_RESULT_CODE_FAILED")) {
                        ToastUtil.showToast(fragmentActivity, errMsg);
                        Logger2.info("VerifySDKObserver", "Complete  faild:" + errMsg);
                    } else if ("COMPLETE_RESULT_CODE_SUCCESS".equals(code)) {
                        // The complete flow's event carries the process token but no ticket
                        // number.
                        verifyEvent = new UserLoginVerityEvent();
                        verifyEvent.processToken = token;
                        callback.onResult(verifyEvent);
                    }
                } catch (Exception e) {
                    Logger2.error("VerifySDKObserver", e.getMessage());
                }
            }
        }), isInstallFindPhonePlus);
    }

    // 操作验证，启动安全插件页面
    private void startOperateVerify(FragmentActivity fragmentActivity,String token,VerifySDKBean.ValidateInfo info,int type,boolean isInstallFindPhonePlus) {
        VerifyBusinessParamConfig.Builder build = new VerifyBusinessParamConfig.Builder()
                .appId(info.getAppId())
                .bizk(info.getMspBizK())
                .bizs(info.getMspBizSec())
                .businessId(info.getBusinessId());

        try {
            // The device id comes from the provider at this route. If navigation yields null, the
            // getDeviceId call throws, which is caught and replaced by an empty id.
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "VerifySDKObserver", false);
            String deviceId = ((IAccountCoreProvider) navigation).getDeviceId();
            ARouterProviderInjector.injectApiInvoke(deviceId, "Account", "Login", "VerifySDKObserver", "IAccountCoreProvider", "getDeviceId", false);
            build.deviceId(deviceId);
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
            build.deviceId("");
        }

        // Type 1, from observeVerify, sends the token as a process token; type 2 sends it as a
        // user token. Type 3 never reaches here because handleValidateInfo routes it to
        // startCompleteVerify.
        if (type == 1) {
            build.processToken(token);
        } else {
            build.addUserToken(token);
        }

        VerifyBusinessParamConfig config = build.create();
        AccountVerifyAgent.startOperateVerify(fragmentActivity, config, WeakHandlerHelper.create(this, new WeakHandlerHelper.MessageCallback<VerifySDKObserver>() {
            @Override
            public void handleMessage(Message msg, VerifySDKObserver verifySDKObserver) {
                handleVerifyResult(msg, fragmentActivity, token, info);
            }
        }), isInstallFindPhonePlus);
    }

    /**
     * 处理validateInfo
     */
    private void handleValidateInfo(Resource<VerifySDKBean.Response> verifySDKBeanResource, String token, String businessName, int type, boolean isInstallFindPhonePlus) {
        // info starts empty and is filled from the first entry whose business name equals
        // businessName, which must be non-null. If nothing matches, verification still starts with
        // the empty info. A null response or config list only logs.
        VerifySDKBean.ValidateInfo info = new VerifySDKBean.ValidateInfo();
        if (verifySDKBeanResource.data != null && verifySDKBeanResource.data.getValidateSystemConfigList() != null) {
            for (VerifySDKBean.ValidateInfo validateInfo : verifySDKBeanResource.data.getValidateSystemConfigList()) {
                if (businessName.equals(validateInfo.getBusinessName())) {
                    info.setAppId(validateInfo.getAppId());
                    info.setBusinessId(validateInfo.getBusinessId());
                    info.setMspBizK(validateInfo.getMspBizK());
                    info.setMspBizSec(validateInfo.getMspBizSec());
                    this.appId = validateInfo.getAppId();
                    this.businessId = validateInfo.getBusinessId();
                    break;
                }
            }
            if (type == 3) {
                startCompleteVerify(fragment.requireActivity(), token, info, isInstallFindPhonePlus);
            } else {
                startOperateVerify(fragment.requireActivity(), token, info, type, isInstallFindPhonePlus);
            }
        } else {
            Logger2.error("VerifySDKObserver", "verifyResultData error");
        }
    }

    /**
     * Reflects the most recent matching entry, so it is only meaningful after handleValidateInfo
     * has found one.
     */
    public String getAppId() {
        return appId;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Defers to the view model's verify result with type 1 and the find-phone flag set to true.
     */
    public void observeVerify(String token, VerifyViewModel viewModel, String businessName) {
        observeVerifyInfo(token, viewModel, businessName, 1, true);
    }

    public void handleCompleteInfo(String token, Resource<VerifySDKBean.Response> resource, String businessName, boolean isInstallFindPhonePlus) {
        handleValidateInfo(resource, token, businessName, 3, isInstallFindPhonePlus);
    }

    public void handleOperateInfo(String token, Resource<VerifySDKBean.Response> resource, String businessName) {
        handleOperateInfoWithFlag(token, resource, businessName, false);
    }

    /**
     * isOperateDevice is passed through as the agent's isInstallFindPhonePlus argument.
     */
    public void handleOperateInfoWithFlag(String token, Resource<VerifySDKBean.Response> resource, String businessName, boolean isOperateDevice) {
        handleValidateInfo(resource, token, businessName, 2, isOperateDevice);
    }
}
