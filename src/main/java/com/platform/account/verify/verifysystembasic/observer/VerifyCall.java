/*
 * Runs one system verification for a host package. It fetches the verification config off the
 * network thread and picks the entry whose business name matches the caller's key. It then
 * launches VerifyInternal.startVerifyForResult and turns the result message into a
 * UserLoginVerityEvent for the Callback. getVerifyInfo is the usual entry: its LiveData observer
 * calls success, which branches to startCompleteSDK or the private startVerifySDK, and their
 * handlers parse the result JSON. The Fragment or FragmentActivity given to a constructor supplies
 * the lifecycle owner, the launching activity and the toast context. The public startVerifySDK
 * overloads skip the config lookup and launch with parameters the caller builds.
 */
package com.platform.account.verify.verifysystembasic.observer;

import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.account.verify.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.account.verify.verifysystembasic.utils.ResponseHelper;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import org.json.JSONObject;

/**
 * 封装了一次验证的流程
 *
 */
public class VerifyCall {

    private static final String TAG = "VerifyCall";

    /**
     * Type value that makes success call startCompleteSDK; any other value goes to the private
     * startVerifySDK.
     */
    private static final int TYPE_COMPLETE = 3;
    /**
     * For this type the private startVerifySDK sends the token as a processToken; every other type
     * sends it as a user token.
     */
    private static final int TYPE_UNLOGIN_VERIFY = 1;

    /**
     * Bundle key of the handler Message under which the verification result arrives as a JSON
     * string.
     */
    private static final String KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    /**
     * Code compared with the result's "code" field in handleResult; together with
     * VERIFY_RESULT_CODE_FAILED it triggers a toast.
     */
    private static final String CODE_COMPLETE_RESULT_CODE_FAILED = "COMPLETE_RESULT_CODE_FAILED";
    /**
     * startCompleteSDK reports success only when the result code equals this string exactly.
     */
    private static final String CODE_COMPLETE_RESULT_CODE_SUCCESS = "COMPLETE_RESULT_CODE_SUCCESS";
    
    /**
     * Each constructor sets only one of mFragment and mFragmentActivity, so the other stays null;
     * getActivity and getVerifyInfo pick whichever is set.
     */
    private Fragment mFragment;

    private Callback<UserLoginVerityEvent> mCallback;

    /**
     * Set by success from the matching config entry; they stay null until a match is found and
     * keep the last match across calls.
     */
    public String appId;
    public String businessId;
    private FragmentActivity mFragmentActivity;
    
    /**
     * Asks the core provider registered with BizAgent for the device id. On ComponentException it
     * logs and returns an empty string, so the builders still get a non-null value.
     */
    private String deviceId() {
        try {
            return BizAgent.getInstance().getProvider(ICoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, "deviceId is error");
        }
        return "";
    }

    public VerifyCall(Fragment fragment, Callback<UserLoginVerityEvent> callback) {
        mFragment = fragment;
        mCallback = callback;
    }
    
    public VerifyCall(FragmentActivity activity, Callback<UserLoginVerityEvent> callback) {
        mFragmentActivity = activity;
        mCallback = callback;
    }

    /**
     * With the Fragment constructor this uses requireActivity, which throws IllegalStateException
     * when the fragment is not attached. Otherwise it returns the stored activity.
     */
    private FragmentActivity getActivity() {
        if (mFragment != null) {
            return mFragment.requireActivity();
        } else {
            return mFragmentActivity;
        }
    }

    /**
     * Returns at once with a fresh LiveData that was posted a loading Resource. The network thread
     * then posts success with the response data, or error with the response code and message.
     * Because both use postValue, a result posted before the main thread dispatches loading
     * replaces it, and observers see only the result.
     */
    public static LiveData<Resource<VerifySDKBean.Response>> getVerifyConfig(String hostPkgName) {
        MutableLiveData<Resource<VerifySDKBean.Response>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));
        AccountAppExecutors.get().networkThread().execute(() -> {
            VerifySysBasicRepository repo = new VerifySysBasicRepository();
            AcApiResponse response = repo.getVerifyInfo(hostPkgName);
            if (response.isSuccess()) {
                data.postValue(Resource.success((VerifySDKBean.Response) response.data));
            } else {
                data.postValue(Resource.error(response.code, response.message, null));
            }
        });
        return data;
    }

    /**
     * 调用系统验证获取ticketNo
     *
     * @param token      未登录时是processToken 已登录verify时是userToken 执行结束后当新的token再使用
     * @param key        业务名称 对应businessName字段
     * @param type       验证类型 登录前验证/登录后验证
     * @param finishFlag 业务侧控制是否销毁页面
     * @param hostPkg    调用方包名
     */
    public void getVerifyInfo(String token, String key, int type, boolean finishFlag, String hostPkg) {
        AccountLogUtil.i(TAG, "getVerifyInfo key: " + key);
        // The observer is tied to this owner, so LiveData stops delivering results once the
        // fragment or activity is destroyed.
        LifecycleOwner owner = mFragment == null ? mFragmentActivity : mFragment;
        // Loading values fall through both branches and are ignored. Only success and error reach
        // the code below.
        getVerifyConfig(hostPkg).observe(owner, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                success(resource, token, key, type, finishFlag);
            } else if (Resource.isError(resource.status)) {
                UserLoginVerityEvent failData = new UserLoginVerityEvent();
                failData.code = resource.code;
                failData.msg = resource.message;
                AccountLogUtil.e(TAG, "getVerifyInfoError code = " + resource.code + "//message = " + resource.message);
                if (mCallback != null) {
                    mCallback.callback(failData);
                }
            }
        });
    }


    /**
     * Scans the config list for the first entry whose businessName equals key and copies its
     * appId, businessId, bizK and bizSec into a new ValidateInfo. Missing data or a missing list
     * reports the resource's code and message instead. Example: key "pay" matching the second
     * entry with type 3 launches startCompleteSDK using that entry's fields. With type 1 the
     * private startVerifySDK passes the token as a processToken.
     */
    public void success(Resource<VerifySDKBean.Response> verifyResultData, String token, String key, int type, boolean finish) {
        AccountLogUtil.i(TAG, "success key: " + key);
        // 拼凑系统验证入参数据
        VerifySDKBean.ValidateInfo sysVerifyInfo = new VerifySDKBean.ValidateInfo();
        if (verifyResultData.data != null && verifyResultData.data.getValidateSystemConfigList() != null) {
            AccountLogUtil.i(TAG, "verify result data is not null");
            boolean flag = false;
            for (VerifySDKBean.ValidateInfo item : verifyResultData.data.getValidateSystemConfigList()) {
                // key is the receiver of equals, so a null key throws here instead of reporting an
                // error through the callback.
                if (key.equals(item.getBusinessName())) {
                    sysVerifyInfo.setAppId(item.getAppId());
                    sysVerifyInfo.setBusinessId(item.getBusinessId());
                    sysVerifyInfo.setMspBizK(item.getMspBizK());
                    sysVerifyInfo.setMspBizSec(item.getMspBizSec());
                    this.appId = item.getAppId();
                    this.businessId = item.getBusinessId();
                    flag = true;
                    break;
                }
            }
            // When no entry matches, mCallback gets an error result and the method returns.
            if (!flag) {
                AccountLogUtil.i(TAG, "there is no businessName");
                UserLoginVerityEvent failData = new UserLoginVerityEvent();
                failData.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                failData.msg = "there is no businessName";
                if (mCallback != null) {
                    mCallback.callback(failData);
                }
                return;
            }
        } else {
            AccountLogUtil.e(TAG, "verifyResultData error");
            UserLoginVerityEvent event = new UserLoginVerityEvent();
            event.code = verifyResultData.code;
            event.msg = verifyResultData.message;
            if (mCallback != null) {
                mCallback.callback(event);
            }
            return;
        }

        AccountLogUtil.i(TAG, "success() type = " + type);
        // Only TYPE_COMPLETE is tested; every other type, including unknown ones, takes the verify
        // path.
        if (type == TYPE_COMPLETE) {
            startCompleteSDK(token, sysVerifyInfo, finish);
        }  else {
            startVerifySDK(token, sysVerifyInfo, type, finish);
        }
    }


    /**
     * Builds a "COMPLETE_TYPE" config that carries the token as a user token. Launching ends
     * there; the result comes back later through the handler that WeakHandlerHelper binds to this
     * instance.
     */
    private void startCompleteSDK(String token, VerifySDKBean.ValidateInfo info, boolean finish) {
        AccountLogUtil.i(TAG, "startCompleteSDK");
        VerifyBusinessParamConfig configParams =  new VerifyBusinessParamConfig.Builder()
                .addUserToken(token)
                .appId(info.getAppId())
                .bizk(info.getMspBizK())
                .bizs(info.getMspBizSec())
                .businessId(info.getBusinessId())
                .operateType("COMPLETE_TYPE")
                .deviceId(deviceId())
                .create();
        VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
        // The device id is fetched again for the extra params, so it is requested from the
        // provider twice per launch.
        params.deviceId = deviceId();
        VerifyInternal.startVerifyForResult(getActivity(), configParams, WeakHandlerHelper.getWeakHandler(VerifyCall.this, (msg, call) -> {
            try {
                // Any exception while reading or parsing the result goes to the catch block below.
                String resultData = msg.getData().getString(KEY_VERIFY_RESULT);
                JSONObject resultDataJson = new JSONObject(resultData);
                String message = JsonUtil.getjsonString(resultDataJson, "msg");
                String code = JsonUtil.getjsonString(resultDataJson, "code");
                AccountLogUtil.i(TAG, "startCompleteSDK code:" + code);
                AccountLogUtil.i(TAG, "startCompleteSDK message:" + message);

                // On the exact success code the event carries the original token back as
                // processToken and has no ticket. Any other code goes to failedCallBack with
                // COMPLETE_RESULT_CODE_FAILED and the message from the verification flow.
                if (CODE_COMPLETE_RESULT_CODE_SUCCESS.equals(code)) {
                    UserLoginVerityEvent event = new UserLoginVerityEvent();
                    event.processToken = token;
                    mCallback.callback(event);
                } else {
                    AccountLogUtil.e(TAG, "startVerifySdk Fail" + message);
                    UserLoginVerityEvent event = new UserLoginVerityEvent();
                    event.code = ResponseEnum.COMPLETE_RESULT_CODE_FAILED.getCode();
                    event.msg = message;
                    mCallback.failedCallBack(event);
                }
            } catch (Exception e) {
                // Parse failures are delivered through callback, not failedCallBack, with
                // AUTH_VERIFY_ERROR and the exception message.
                AccountLogUtil.e(TAG, "startCompleteSDK error: " + e.getMessage());
                UserLoginVerityEvent failData = new UserLoginVerityEvent();
                failData.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                failData.msg = e.getMessage();
                if (mCallback != null) {
                    mCallback.callback(failData);
                }
            }
        }), finish, params);
    }

    /**
     * Same launch as startCompleteSDK, but with operateType "VERIFY_TYPE", and the token's role
     * depends on type. The result is handled by handleResult.
     */
    private void startVerifySDK(String token, VerifySDKBean.ValidateInfo info, int type, boolean finish) {
        AccountLogUtil.i(TAG, "startVerifySDK type = " + type);

        VerifyBusinessParamConfig.Builder configParams = new VerifyBusinessParamConfig.Builder()
                .appId(info.getAppId())
                .bizk(info.getMspBizK())
                .bizs(info.getMspBizSec())
                .businessId(info.getBusinessId())
                .operateType("VERIFY_TYPE")
                .deviceId(deviceId());
        if (type == TYPE_UNLOGIN_VERIFY) {
            configParams.processToken(token);
        } else {
            configParams.addUserToken(token);
        }
        // create is called only after the token is added, so the built config carries the token.
        VerifyBusinessParamConfig config = configParams.create();


        VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
        params.deviceId = deviceId();
        VerifyInternal.startVerifyForResult(getActivity(), config, WeakHandlerHelper.getWeakHandler(VerifyCall.this,
                (msg, call) -> {
                    handleResult(msg, token);
                }), finish, params);
    }

    /**
     * Parses the result JSON, building a new JSONObject for each field. A non-empty ticket counts
     * as success. An empty ticket is a failure even when the code field reports success. Example:
     * code VERIFY_RESULT_CODE_FAILED with an empty msg and no ticket shows a toast with the code
     * text, then calls failedCallBack with ResponseHelper.getRealCode(code, originCode) and
     * getRealMessage(code).
     */
    private void handleResult(Message msg, String token) {
        AccountLogUtil.i(TAG, "handleResult");
        try {
            String resultData = msg.getData().getString(KEY_VERIFY_RESULT);
            String ticketNo = JsonUtil.getjsonString(new JSONObject(resultData), "ticket");
            String message = JsonUtil.getjsonString(new JSONObject(resultData), "msg");
            String code = JsonUtil.getjsonString(new JSONObject(resultData), "code");
            String originCode = JsonUtil.getjsonString(new JSONObject(resultData), "originalCode");
            AccountLogUtil.i(TAG, "code = " + code);
            AccountLogUtil.i(TAG, "originCode = " + originCode);
            AccountLogUtil.i(TAG, "message = " + message);
            if (TextUtils.isEmpty(ticketNo)) {
                AccountLogUtil.i(TAG, "ticketNo isEmpty");
                // The toast appears only for these two codes; other failure codes go to the
                // callback silently.
                if (code.equals("VERIFY_RESULT_CODE_FAILED")
                        || code.equals(CODE_COMPLETE_RESULT_CODE_FAILED)) {
                    CustomToast.showToast(getActivity(), TextUtils.isEmpty(message) ? code : message);
                    AccountLogUtil.i(TAG, "Verify  faild:" + message);
                }
                AccountLogUtil.i(TAG, "has no ticket invokeFail");
                UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                verityEvent.code = ResponseHelper.getRealCode(code, originCode);
                // An empty message is replaced by the message that ResponseHelper derives from the
                // code.
                verityEvent.msg = TextUtils.isEmpty(message) ? ResponseHelper.getRealMessage(code) : message;
                mCallback.failedCallBack(verityEvent);
                AccountLogUtil.i(TAG, "mCallback verityEvent.code = " + verityEvent.code);
                AccountLogUtil.i(TAG, "mCallback verityEvent.msg = " + verityEvent.msg);
            } else {
                UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                // The caller gets the token back as processToken and the ticket from the
                // verification flow; per the method's doc the token is then reused as the new
                // token.
                verityEvent.processToken = token;
                verityEvent.ticketNo = ticketNo;
                if (mCallback != null) mCallback.callback(verityEvent);
                AccountLogUtil.i(TAG, "callback ticketNo success");
            }
        } catch (Exception e) {
            // Parse errors reach callback rather than failedCallBack, marked with
            // AUTH_VERIFY_ERROR.
            AccountLogUtil.e(TAG, "has no ticket ex invokeFail message = " + e.getMessage());
            UserLoginVerityEvent failData = new UserLoginVerityEvent();
            failData.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
            failData.msg = e.getMessage();
            if (mCallback != null) {
                mCallback.callback(failData);
            }
        }
    }
    
    /**
     * Launches with a config and extras that the caller builds, with no config lookup. The handler
     * is bound to the given activity rather than to this instance. A null mCallback drops the
     * result. With isNeedOriginResult the raw JSON string goes out unparsed in originResult;
     * otherwise handleResult interprets it. Exceptions here go to failedCallBack.
     */
    public void startVerifySDK(FragmentActivity activity, String token, VerifyBusinessParamConfig param
            , VerifyBusinessExtraParams extraParams, boolean finish, boolean isNeedOriginResult) {
        AccountLogUtil.i(TAG, "startVerifySDK isNeedOriginResult = " + isNeedOriginResult);
        VerifyInternal.startVerifyForResult(activity, param, WeakHandlerHelper.getWeakHandler(activity
                ,(msg, util) -> {
                    if (mCallback == null) {
                        AccountLogUtil.i(TAG, "Verify  faild mCallback null");
                        return;
                    }
                    AccountLogUtil.i(TAG, "isNeedOriginResult = " + isNeedOriginResult);
                    try {
                        String jsonStr = msg.getData().getString(KEY_VERIFY_RESULT);
                        if (isNeedOriginResult) {
                            // 直接返回原始验证结果
                            UserLoginVerityEvent obj=new UserLoginVerityEvent();
                            obj.originResult=jsonStr;
                            mCallback.callback(obj);
                        } else {
                            handleResult(msg, token);
                        }
                    } catch (Exception e) {
                        AccountLogUtil.e(TAG, "startVerifySdk Fail" + e.getMessage());
                        UserLoginVerityEvent failData = new UserLoginVerityEvent();
                        failData.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                        failData.msg = e.getMessage();
                        mCallback.failedCallBack(failData);
                    }

                }), finish, extraParams);
    }
    
    public void startVerifySDK(String token, VerifyBusinessParamConfig param, VerifyBusinessExtraParams extraParams
            , boolean finish, boolean isNeedOriginResult) {
        // Uses the fragment's activity or the stored activity, as getActivity resolves it.
        startVerifySDK(getActivity(), token, param, extraParams, finish, isNeedOriginResult);
        
    }
    
}
