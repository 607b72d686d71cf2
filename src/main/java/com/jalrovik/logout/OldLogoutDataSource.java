package com.jalrovik.logout;

import com.jalrovik.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Remote data source of the old (user-center) logout flow. The service is built on the
 * user-center network stack, whose interceptors add the token headers.
 */
public final class OldLogoutDataSource {

    /** Old user-center logout endpoints. */
    public interface Service {

        /** Logs the account out after its password was verified; same endpoint as LogoutApi. */
        @POST("v4.0/logout")
        Call<AcApiResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>>
        logoutAfterVerifyPwd(@HeaderMap Map<String, String> headers, @Body LogoutAfterVerifyPwdBean.Request request);
    }

    public final Service service;

    public OldLogoutDataSource() {
        service = UCNetworkManager.InstanceHolder.INSTANCE.buildRetrofit().create(Service.class);
    }
}
