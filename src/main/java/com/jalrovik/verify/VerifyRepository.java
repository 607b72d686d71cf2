package com.jalrovik.verify;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.network.BaseNetworkBound;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.CoreErrorNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.verify.api.VerifyApi;
import com.platform.usercenter.verify.data.NameVerifyInfoBean;
import com.platform.usercenter.verify.data.PreVerifyBean;

import javax.inject.Inject;

/**
 * Real-name verification through a third party: the server signs the third-party SDK request
 * (preVerify), then checks the authorisation code the SDK returned (nameVerifyInfo), both for the
 * signed-in account.
 */
public class VerifyRepository {

    private final VerifyApi api;

    @Inject
    public VerifyRepository(VerifyApi api) {
        this.api = api;
    }

    public LiveData<Resource<PreVerifyBean.PreVerifyResponse>> preVerify(String scope, String state,
                                                                        String thirdRealNameType) {
        final PreVerifyBean.Request request = new PreVerifyBean.Request(userToken(), scope, state, thirdRealNameType);
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<PreVerifyBean.PreVerifyResponse>() {
            @Override
            public LiveData<CoreResponse<PreVerifyBean.PreVerifyResponse>> createCall() {
                return new CoreNetworkResource<PreVerifyBean.PreVerifyResponse>() {
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<PreVerifyBean.PreVerifyResponse>>> createCall() {
                        return api.preVerify(request);
                    }
                }.asLiveData();
            }
        }).asLiveData();
    }

    public LiveData<Resource<NameVerifyInfoBean.VerifyNameStatusResponse>> nameVerifyInfo(String authCode,
                                                                                         String thirdRealNameType) {
        final NameVerifyInfoBean.Request request = new NameVerifyInfoBean.Request(userToken(), authCode, thirdRealNameType);
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<NameVerifyInfoBean.VerifyNameStatusResponse>() {
            @Override
            public LiveData<CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse>> createCall() {
                return new CoreErrorNetworkResource<NameVerifyInfoBean.VerifyNameStatusResponse,
                        NameVerifyInfoBean.VerifyNameStatusErrorData>() {
                    @Override
                    protected LiveData<ApiResponse<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse,
                            NameVerifyInfoBean.VerifyNameStatusErrorData>>> createCall() {
                        return api.nameVerifyInfo(request);
                    }

                    @Override
                    protected CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse> parseCoreResponse(
                            CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse,
                                    NameVerifyInfoBean.VerifyNameStatusErrorData> reply) {
                        CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse> response = super.parseCoreResponse(reply);
                        if (response != null && !reply.isSuccess() && reply.getError() != null
                                && reply.getError().getErrorData() != null) {
                            NameVerifyInfoBean.VerifyNameStatusResponse data = new NameVerifyInfoBean.VerifyNameStatusResponse();
                            data.setErrorData(reply.getError().getErrorData());
                            response.setData(data);
                        }
                        return response;
                    }
                }.asLiveData();
            }
        }).asLiveData();
    }

    private static String userToken() {
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String token = provider == null ? null : provider.getSecondaryToken(AppContext.context);
        return token == null ? "" : token;
    }
}
