/*
 * Static helper that fetches the login or register config from the server and wraps the outcome in
 * a GetLoginRegisterConfigResult. The login flow calls loginConfig with an X-Sys-DUID header, and
 * the register flow calls registerConfig with the params alone. A failed response becomes a
 * config-response error carrying the server code, and a successful response without data becomes a
 * data-null error. Only a response with data yields a success result.
 */
package com.platform.account.sign.config.repository;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.config.bean.AcLoginRegisterConfigResponse;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginRegisterConfigNetSource {

    private static final String TAG = "LoginConfigNetSource";

    /**
     * Private constructor; the class is only used through its static method.
     */
    private LoginRegisterConfigNetSource() {
    }

    public static GetLoginRegisterConfigResult getLoginRegisterConfig(Context context,
            boolean isLogin, Map<String, Object> requestParams, AcSourceInfo sourceInfo) {

        AccountLogUtil.i(TAG, "getLoginRegisterConfig isLogin:" + isLogin + ", requestParams:" + requestParams);

        long startTime = System.currentTimeMillis();
        AccountLogUtil.i(TAG, "getLoginRegisterConfig start");
        Call<AcNetResponse<AcLoginRegisterConfigResponse, Object>> callAc;
        if (isLogin) {
            Map<String, String> headers = new HashMap<>();
            // The device id header is added only to the login request.
            headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(context));

            callAc = AcAppNetManager.getInstance()
                    .getAcNetRequestService(LoginRegisterNetService.class)
                    .loginConfig(headers, requestParams);
        } else {
            callAc = AcAppNetManager.getInstance()
                    .getAcNetRequestService(LoginRegisterNetService.class)
                    .registerConfig(requestParams);
        }
        AcNetResponse<AcLoginRegisterConfigResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(callAc, sourceInfo);
        if (!response.isSuccess()) {
            // The message holds the flow, the response code and, when present, the error's
            // message, e.g. "getLoginRegisterConfig fail isLogin true, 500".
            String errMsg = "getLoginRegisterConfig fail isLogin " + isLogin + ", " + response.getCode();
            if (response.getError() != null) {
                errMsg += ", " + response.getError().getMessage();
            }
            AccountLogUtil.e(TAG, errMsg);
            LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(LoginRegisterErrorConstants.LOGIN_REGISTER_CONFIG_RSP_FAIL, errMsg);
            // The server code is kept so the caller can put it in its failure trace.
            loginRegisterChainError.setServerErrorCode(response.getCode());
            return new GetLoginRegisterConfigResult(loginRegisterChainError);
        }
        long requestCostTime = System.currentTimeMillis() - startTime;
        // Cost is measured only for successful responses, and the data is wrapped in a new
        // GetLoginRegisterConfigData only when it is present.
        GetLoginRegisterConfigData getLoginRegisterConfigData = response.getData() == null ? null : new GetLoginRegisterConfigData(response.getData());
        if (getLoginRegisterConfigData == null) {
            String errMsg = "getLoginRegisterConfig getLoginRegisterConfigResult is null isLogin:" + isLogin + ", cost:" + requestCostTime;
            AccountLogUtil.e(TAG, errMsg);
            return new GetLoginRegisterConfigResult(LoginRegisterErrorConstants.LOGIN_REGISTER_LOAD_CONFIG_DATA_NULL);
        }

        AccountLogUtil.i(TAG, "getLoginRegisterConfig success cost:" + requestCostTime + ", isLogin:" + isLogin);

        return new GetLoginRegisterConfigResult(LoginRegisterErrorConstants.SUCCESS, getLoginRegisterConfigData);
    }

}
