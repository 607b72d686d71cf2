/*
 * Handles third-party account binding for the signed-in user, sending the current access token
 * with each request. Bind and unbind go to the settings API through UCNetworkManager synchronously
 * and log the JSON result. queryThirdBindInfo builds the list of platforms this device offers and
 * overlays the server's bound accounts onto it. The local list decides which platforms appear at
 * all. The access token is read from the core provider at each call, not cached.
 */
package com.platform.account.userinfo.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.AuthorizeConstants;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.bean.ConvertErrorResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.api.SettingUserInfoApi;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.account.userinfo.data.BindBean;
import com.platform.account.userinfo.data.ListBindedInfoBean;

import java.util.ArrayList;
import java.util.List;

import router.ServiceHub;

import retrofit2.Call;

/**
 * 三方绑定 Repository
 */
public class AcThirdAuthBindRepository {

    private static final String TAG = "AcThirdAuthBindRepository";

    private final SettingUserInfoApi mUserInfoApi;
    private final ICoreProvider mCoreProvider;
    private final Context mContext;

    public AcThirdAuthBindRepository() {
        // The API, core provider and app context are resolved once here and reused by every
        // request.
        mUserInfoApi = UCNetworkManager.getInstance().getRetrofit().create(SettingUserInfoApi.class);
        mCoreProvider = ServiceHub.getInstance().getService(ICoreProvider.class);
        mContext = BizAgent.getInstance().getAppContext();
    }

    /**
     * 绑定三方账号请求
     */
    public AcApiResponse<BindBean.Response> bindThirdAccount(String openId
            , String unionId
            , String thirdType
            , boolean force
            , String apiSourceInfo) {
        String accessToken = mCoreProvider.getAccessToken();
        // force is sent as the string "true" or "false".
        BindBean.Request request = new BindBean.Request(accessToken, thirdType, openId, unionId, String.valueOf(force));
        Call<AcApiResponseAndError<BindBean.Response, BindBean.ErrorData>> call = mUserInfoApi.bind(request);
        AcApiResponseAndError<BindBean.Response, BindBean.ErrorData> response = UCNetworkManager.getInstance()
                .retrofitAndErrorCallSync(call, apiSourceInfo);
        // The converter is used for error results: it wraps the server's ErrorData inside a fresh
        // Response. Callers then read error details through the same data type as a successful
        // bind.
        AcApiResponse<BindBean.Response> result = new ConvertErrorResponse<BindBean.Response, BindBean.ErrorData>() {

            @Override
            public AcApiResponse<BindBean.Response> convert(int status, String message, BindBean.ErrorData errorData) {
                BindBean.Response successData = new BindBean.Response();
                successData.setErrorData(errorData);
                return AcApiResponse.createError(status, message, successData);
            }
        }.parseErrorResponse(response);
        AccountLogUtil.i(TAG, "bindThirdAccount " + JsonUtil.toJson(result));
        return result;
    }


    /**
     * Runs the network call on the calling thread, so it must not be invoked from the main thread.
     */
    @WorkerThread
    public AcApiResponse<List<ListBindedInfoBean.Response>> getRemoteThirdBindList(String apiSourceInfo) {
        ListBindedInfoBean.Request request = new ListBindedInfoBean.Request(mCoreProvider.getAccessToken());
        Call<AcApiResponse<List<ListBindedInfoBean.Response>>> call = mUserInfoApi.queryThirdBindInfo(request);
        AcApiResponse<List<ListBindedInfoBean.Response>> response = UCNetworkManager.getInstance().retrofitCallSync(call, apiSourceInfo);
        AccountLogUtil.i(TAG, "queryThirdBindInfo " + JsonUtil.toJson(response));
        return response;
    }

    /**
     * 获取已绑定/未绑定的第三方账号列表
     */
    @WorkerThread
    public List<ListBindedInfoBean.Response> queryThirdBindInfo(String apiSourceInfo) {
        //服务端账号列表
        AcApiResponse<List<ListBindedInfoBean.Response>> remoteThirdBindList = getRemoteThirdBindList(apiSourceInfo);
        // Takes the data field of the response; a failed call can leave it null or empty.
        List<ListBindedInfoBean.Response> remoteList = remoteThirdBindList.data;

        //本地账号列表
        List<ListBindedInfoBean.Response> localList = getLocalThirdBindList();

        //合并两个列表-表明有的第三方账号
        if (!CollectionUtils.isNullOrEmpty(remoteList)) {
            // Copies remote details onto each local entry of the same type. Example: local
            // [WeChat, QQ] with remote [WeChat] returns WeChat marked bound with its nickname and
            // avatar, while QQ keeps its unbound defaults. Remote types missing from the local
            // list are dropped.
            for (ListBindedInfoBean.Response b1 : remoteList) {
                for (ListBindedInfoBean.Response b2 : localList) {
                    if (TextUtils.equals(b1.type, b2.type)) {
                        b2.avatarUrl = b1.avatarUrl;
                        b2.id = b1.id;
                        b2.nickname = b1.nickname;
                        b2.bind = true;
                    }
                }
            }
        }

        // When the remote list is null or empty, the local list is returned without any bound
        // entries.
        return localList;
    }

    /**
     * 解绑第三方账号
     */
    public AcApiResponseAndError<String, String> unbindThirdAccount(String openId, String apiSourceInfo) {
        // Unbinding sends only the access token and the openId of the account to remove.
        String accessToken = mCoreProvider.getAccessToken();
        AccountListUnBindParam param = new AccountListUnBindParam(accessToken, openId);
        Call<AcApiResponseAndError<String, String>> call = mUserInfoApi.unbind(param);
        AcApiResponseAndError<String, String> response = UCNetworkManager.getInstance()
                .retrofitAndErrorCallSync(call, apiSourceInfo);
        AccountLogUtil.i(TAG, "unbindThirdAccount " + JsonUtil.toJson(response));
        return response;
    }

    /**
     * 本地账号列表
     */
    private List<ListBindedInfoBean.Response> getLocalThirdBindList() {
        List<ListBindedInfoBean.Response> localList = new ArrayList<>();
        // In the export build the list always holds Google and LINE. Otherwise WeChat and QQ are
        // each added only when the OAuth manager reports that type as supported, so the list can
        // be empty.
        if (DeviceUtil.isExp()) {
            ListBindedInfoBean.Response google = new ListBindedInfoBean.Response();
            google.type = AuthorizeConstants.AUTHORIZE_GG;
            google.thirdPlatformName = mContext.getString(R.string.third_google_name_no_translation);
            google.icon = R.drawable.google_logo;
            localList.add(google);

            ListBindedInfoBean.Response line = new ListBindedInfoBean.Response();
            line.type = AuthorizeConstants.AUTHORIZE_LN;
            line.thirdPlatformName = mContext.getString(R.string.third_line_name_no_translation);
            line.icon = R.drawable.line_login;
            localList.add(line);
        } else {
            List<ThirdOauthType> types = ThirdOauthManager.getInstance(BizAgent.getInstance().getAppContext())
                    .supportType();
            ListBindedInfoBean.Response wechat = new ListBindedInfoBean.Response();
            wechat.type = AuthorizeConstants.AUTHORIZE_WX;
            wechat.thirdPlatformName = mContext.getString(R.string.ac_string_third_wechat_name);
            wechat.icon = R.drawable.wechat_login;
            // The entry is built either way but added only for a supported type.
            if (types.contains(ThirdOauthType.WEI_XIN)) {
                localList.add(wechat);
            }

            ListBindedInfoBean.Response qq = new ListBindedInfoBean.Response();
            qq.type = AuthorizeConstants.AUTHORIZE_PENGUIN;
            qq.thirdPlatformName = mContext.getString(R.string.ac_string_third_qq_name);
            qq.icon = R.drawable.qq_login;
            if (types.contains(ThirdOauthType.KOU_KOU)) {
                localList.add(qq);
            }
        }
        return localList;
    }

}
