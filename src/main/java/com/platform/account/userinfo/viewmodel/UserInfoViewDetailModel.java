/*
 * Backs the user-info detail screen. It loads the user record (network first, local fallback), the
 * page's service data, real-name status and birthday updates, and it opens configured web pages
 * for service entries. It also runs the teenage verification flow: openTeenageVerify checks for an
 * access token, resolves a configured URL and adds query parameters, then hands the URL to launch,
 * whose Handler parses the verifier's JSON reply into a TeenageAuthResultData. Configured URLs are
 * observed against the given activity's lifecycle, so their callbacks run on the main thread.
 * Blocking calls are wrapped in ComputableLiveData and run on a background executor once observed.
 */
package com.platform.account.userinfo.viewmodel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.repository.AcUserInfoRepository;
import com.platform.account.userinfo.repository.LoginSecurityRepository;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.verify.teenage.opensdk.impl.TeenageAuthImpl;

import org.json.JSONObject;

public class UserInfoViewDetailModel extends ViewModel {
    private static final String TAG = "UserInfoViewDetailModel";
    /**
     * Stays null when the constructor's lookup fails; queryUserInfoData passes only whether it is
     * set.
     */
    private IUserCenterProvider mProvider;
    private AcUserInfoRepository mAcUserInfoRepository;

    public UserInfoViewDetailModel() {
        try {
            // A ComponentException is logged rather than rethrown, so construction does not fail
            // on it and mProvider may stay null.
            mProvider = BizAgent.getInstance().getProvider(IUserCenterProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        mAcUserInfoRepository = new AcUserInfoRepository();
    }

    /**
     * Starts the verifier and returns a LiveData that stays empty until the Handler receives a
     * reply.
     */
    public LiveData<TeenageAuthResultData> launch(FragmentActivity activity, @NonNull String url) {
        MutableLiveData<TeenageAuthResultData> liveData = new MutableLiveData<>();
        // The no-argument Handler binds to the calling thread's Looper. This method must therefore
        // run on a thread that has a Looper, such as the main thread, and the reply is handled on
        // that thread.
        TeenageAuthImpl.INSTANCE.startTeenageVerifyForResult(activity, url, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                try {
                    // The reply is a JSON string under this bundle key. If the string is missing
                    // or not valid JSON, the JSONObject constructor throws and the catch posts a
                    // failure result instead.
                    final String jsexResultString = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_RESULT");
                    JSONObject jsonObject = new JSONObject(jsexResultString);
                    //RESULT_KEY_TICKET
                    String ticket = JsonUtil.getjsonString(jsonObject, "ticket");
                    //RESULT_KEY_ERROR_MESSAGE
                    String msgRes = JsonUtil.getjsonString(jsonObject, "msg");
                    //RESULT_KEY_ERROR_CODE
                    String code = JsonUtil.getjsonString(jsonObject, "code");
                    //RESULT_KEY_ERROR_ORIGINALCODE
                    String originalCode = JsonUtil.getjsonString(jsonObject, "originalCode");
                    // A missing ticket is only logged; the result is still posted, so the caller
                    // can read its code and message.
                    if (TextUtils.isEmpty(ticket)) {
                        AccountLogUtil.i(TAG, "has no ticket invokeFail");
                    }
                    TeenageAuthResultData authResultData = new TeenageAuthResultData(code, originalCode, msgRes, ticket);
                    // postValue may be called from any thread, and observers receive the value on
                    // the main thread.
                    liveData.postValue(authResultData);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG, "has no ticket ex invokeFail");
                    // Both code fields hold the failure constant and the message and ticket are
                    // empty, which matches the failure value openTeenageVerify builds.
                    liveData.postValue(new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", ""));
                }
            }
        });
        return liveData;
    }

    public LiveData<TeenageAuthResultData> openTeenageVerify(FragmentActivity activity, String processToken, AcSourceInfo sourceInfo) {
        SingleLiveData<TeenageAuthResultData> liveData = new SingleLiveData<>();
        // Stays null if the core provider cannot be found, and that leads to the failure branch
        // below.
        String accessToken = null;
        try {
            accessToken = BizAgent.getInstance().getProvider(ICoreProvider.class)
                    .getAccessToken();
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e);
        }
        // Built once and reused for both the missing-token case and the failed-URL case.
        TeenageAuthResultData invalidFailData = new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED",
                "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", "");
        // Without a token the flow ends at once, with the failure result set before the LiveData
        // is returned.
        if (TextUtils.isEmpty(accessToken)) {
            liveData.setValue(invalidFailData);
        } else {
            UcConfigManager.getInstance()
                    .getUrl("child.account.url", sourceInfo)
                    .observe(activity,
                            acBaseResource -> {
                                // A successful status is not enough on its own: an empty URL also
                                // gives the failure result.
                                if (Resource.isSuccessed(acBaseResource.status) && !TextUtils.isEmpty(acBaseResource.data)) {
                                    String url = acBaseResource.data;
                                    // Picks the separator so the parameters join any existing
                                    // query. For example, a base ending in "/page" becomes
                                    // "/page?appPkg=<package>&appScene=editbirthday", while
                                    // "/page?x=1" becomes
                                    // "/page?x=1&appPkg=<package>&appScene=editbirthday".
                                    if (url.contains("?")) {
                                        url = url + "&appPkg=" + activity.getPackageName() + "&appScene=editbirthday";
                                    } else {
                                        url = url + "?appPkg=" + activity.getPackageName() + "&appScene=editbirthday";
                                    }
                                    // Appended only when present. It always uses "&" because the
                                    // previous step already gave the URL a query string.
                                    if (!TextUtils.isEmpty(processToken)) {
                                        url = url + "&processToken=" + processToken;
                                    }
                                    // Each successful URL emission starts a new verification. Its
                                    // result is forwarded into the returned LiveData through an
                                    // observer bound to the same activity.
                                    LiveData<TeenageAuthResultData> dataLiveData = launch(activity, url);
                                    dataLiveData.observe(activity, teenageAuthResultData -> {
                                        liveData.setValue(teenageAuthResultData);
                                    });
                                } else {
                                    liveData.setValue(invalidFailData);
                                }

                            });

        }
        return liveData;
    }

    /**
     * 打开webView
     *
     * @param activity   页面
     * @param serviceBean 跳转信息
     * @param sourceInfo 请求源信息
     */
    public void openWebView(ComponentActivity activity, ServiceGroup.ServiceListBean serviceBean,
            AcSourceInfo sourceInfo) {
        // Without a URL type there is no config key to look up, so the method logs and returns.
        if (TextUtils.isEmpty(serviceBean.getUrlType())) {
            AccountLogUtil.e(TAG, serviceBean.serviceName + " bean.getUrlType is null");
            return;
        }
        try {
            UcConfigManager.getInstance()
                    .getUrl(serviceBean.getUrlType(), sourceInfo)
                    .observe(activity,
                            baseUrlResponse -> {
                                // A non-success status is ignored without logging, and an empty
                                // URL is logged and dropped; in both cases no page opens.
                                if (Resource.isSuccessed(baseUrlResponse.status)) {
                                    String url = baseUrlResponse.data;
                                    if (TextUtils.isEmpty(url)) {
                                        AccountLogUtil.e(TAG, "getUrl is null");
                                        return;
                                    }
                                    StringBuilder urlBuilder = new StringBuilder(url);
                                    // Uses the same separator rule as the teenage URL. For
                                    // example, nodeId "a" and labelStatus "1" give "?source=a_1",
                                    // or "&source=a_1" when the URL already has a query.
                                    if (url.contains("?")) {
                                        urlBuilder.append("&");
                                    } else {
                                        urlBuilder.append("?");
                                    }
                                    urlBuilder.append("source=").append(serviceBean.nodeId)
                                            .append("_").append(serviceBean.labelStatus);
                                    AccountLogUtil.i(TAG, "openWebView url=" + urlBuilder);
                                    AccountWebViewManager.openWebView(activity, urlBuilder.toString(), null, null);
                                }
                            });
        } catch (Exception e) {
            // This catch covers getting and observing the URL LiveData; the callback runs later,
            // outside this try.
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }

    /***
     * 查询用户信息
     * @param fromNet    是否强制刷新
     * @param sourceInfo 请求源信息
     */
    public LiveData<AcUserInfo> queryUserInfo(boolean fromNet, AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcUserInfo>() {
            @Override
            protected AcUserInfo compute() {
                // Network first: the fetched record is used only when the response succeeds and
                // carries data.
                if (fromNet) {
                    AcNetResponse<AcUserInfo, Object> userResponse =
                            AcUserInfoManager.getInstance()
                                    .requestUserInfo("usercenter", sourceInfo);
                    boolean isNetSuccess = userResponse.isSuccess()
                            && userResponse.getData() != null;
                    AccountLogUtil.i(TAG,
                            "net queryUserInfo ，success is " + isNetSuccess);
                    if (isNetSuccess) {
                        return userResponse.getData();
                    }
                }
                AccountLogUtil.i(TAG, "queryUserInfo is net:" + fromNet);
                // Reached when fromNet is false, or when the network call failed or returned no
                // data, so observers get the locally stored record.
                return AcUserInfoManager.getInstance().queryUserInfo();
            }
        }.getLiveData();
    }

    /***
     * 查询用户信息页数据
     * @param acUserInfo 用户信息
     * @param isResumeRequest 是否为页面恢复时的请求
     */
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(
            @NonNull AcUserInfo acUserInfo,
            boolean isResumeRequest) {
        // The flag is true only when the constructor found the provider. The returned LiveData
        // comes straight from the repository singleton.
        return LoginSecurityRepository.getInstance()
                .queryUserInfoData(acUserInfo, mProvider != null, isResumeRequest);
    }

    /***
     * 查看是否已实名
     * @param sourceInfo 请求源信息
     */
    public LiveData<AcNetResponse<AcRealNameResponse, Object>> requestRealName(
            final AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcRealNameResponse, Object>>() {

            @Override
            protected AcNetResponse<AcRealNameResponse, Object> compute() {
                // Makes the same repository call as the settings view model's requestRealName and
                // runs it on the background executor once observed.
                return mAcUserInfoRepository.requestRealName(sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * 更新用户生日信息到服务器
     *
     * @param birthday   生日
     * @param sourceInfo  请求源信息
     */
    public LiveData<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>> updateUserBirthdayFromServer(
            final String birthday,
            final AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>>() {
            @Override
            protected AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> compute() {
                // The birthday string is passed as given, with no format check here. Unlike the
                // other calls in this class, the response's error type is
                // AcUserBirthdayResponse.ErrorData rather than Object.
                return AcUserInfoManager.getInstance().updateUserBirthday(birthday,
                        sourceInfo);
            }
        }.getLiveData();
    }
}
