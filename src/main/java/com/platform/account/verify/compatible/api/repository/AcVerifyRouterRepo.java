/*
 * Wraps the two endpoints of AcVerifyRouteApiService in synchronous calls. The logout call goes
 * through UCNetworkManager, and its error result is reduced to a plain AcApiResponse. The route
 * call goes through AcAppNetManager and is returned as it arrives. Both methods get the service
 * proxy from AcAppNetManager at each call and keep no state between calls.
 */
package com.platform.account.verify.compatible.api.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.bean.ConvertErrorResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.AcVerifyRouteApiService;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.compatible.api.bean.LogoutAfterSystemVerifyBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.HeaderMap;

import retrofit2.Call;

public class AcVerifyRouterRepo {
    private static final String TAG = "AcVerifyRouterRepo";
    /**
     * Builds the logout request from the scene, token, app id, business id, check type and ticket,
     * then runs it with packageName passed to the network helper.
     */
    public AcApiResponse<LogoutAfterSystemVerifyBean.Response> requestLogoutAfterSystemVerify(@HeaderMap Map<String, String> baseMap,String scene, String userToken, String appId, String businessId, int checkType, String ticket,String packageName) {
        LogoutAfterSystemVerifyBean.Request request = new LogoutAfterSystemVerifyBean.Request(scene, userToken, appId, businessId, checkType, ticket);
        Call<AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>> call
                = AcAppNetManager.getInstance().getAcNetRequestService(AcVerifyRouteApiService.class).requestLogoutAfterSystemVerify(baseMap, request);
        // apiResponse is read right after this line, so the helper's result is used as non-null
        // here.
        AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData> apiResponse = UCNetworkManager.getInstance().retrofitAndErrorCallSync(call,packageName);
        AccountLogUtil.i(TAG, "requestLogoutAfterSystemVerify isSuccess=" + apiResponse.isSuccess());
        // Any error payload is dropped: only the error code and message survive into the
        // AcApiResponse that callers see.
        return new ConvertErrorResponse<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>() {
            @Override
            public AcApiResponse<LogoutAfterSystemVerifyBean.Response> convert(int errorCode, String errorMsg, LogoutAfterSystemVerifyBean.ErrorData errorData) {
                return AcApiResponse.createError(errorCode, errorMsg);
            }
        }.parseErrorResponse(apiResponse);
    }

    /**
     * Unlike the logout call, the route request ignores any caller headers and sends a fresh map
     * holding one fixed header.
     */
    public AcNetResponse<AcVerifyRouteResponse, Object> requestVerifyRoute(AcSourceInfo acSourceInfo, AcVerifyRouteRequest requestBean){
        Map<String, String> requestHeader = new HashMap<>();
        requestHeader.put("X-App-AcAarVersion", "908011");
        Call<AcNetResponse<AcVerifyRouteResponse, Object>> call
                = AcAppNetManager.getInstance().getAcNetRequestService(AcVerifyRouteApiService.class).requestVerifyRoute(requestHeader,requestBean);
        // The AcSourceInfo goes to the network helper along with the call, and the helper's
        // response is returned unchanged.
        return AcAppNetManager.getInstance().retrofitCallSync(call, acSourceInfo);
    }
}
