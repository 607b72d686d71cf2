/*
 * Declares the Retrofit POST endpoints used by the credits sign-in pages: the earn and cost tabs,
 * task awards, sign-page and calendar info, VIP tips and availability, sign-in info, rules, gifts
 * and the sign action itself. Each method sends its request object as the JSON-converted body and
 * returns LiveData wrapping an ApiResponse, so the Retrofit instance that builds this interface
 * needs a LiveData call adapter. Paths are relative and resolve against that instance's base URL.
 * Most payloads arrive inside a CreditCoreResponse envelope; the VIP availability call is the one
 * exception and uses CoreResponse.
 */
package com.platform.usercenter.credits.respository.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.torlevex.usercenter.api.credit.entity.CreditSignInBean;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.data.request.CostCreditsTabRequest;
import com.platform.usercenter.credits.data.request.CreditSignRequest;
import com.platform.usercenter.credits.data.request.EarnCreditsTabRequest;
import com.platform.usercenter.credits.data.request.GetFlipDialogRequest;
import com.platform.usercenter.credits.data.request.GetSignGiftDetailRequest;
import com.platform.usercenter.credits.data.request.GetSignGiftListRequest;
import com.platform.usercenter.credits.data.request.GetSignInfoRequest;
import com.platform.usercenter.credits.data.request.GetSignPageInfoRequest;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.credits.data.request.GetVipEnableRequest;
import com.platform.usercenter.credits.data.request.GetVipTipRequest;
import com.platform.usercenter.credits.data.request.ReceiveCreditRequest;
import com.platform.usercenter.credits.data.request.SignCalendarInfoRequest;
import com.platform.usercenter.credits.data.response.CostCreditsTabData;
import com.platform.usercenter.credits.data.response.CreditSignData;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.data.response.GetFlipDialogData;
import com.platform.usercenter.credits.data.response.GetSignGiftDetailData;
import com.platform.usercenter.credits.data.response.GetSignPageInfoData;
import com.platform.usercenter.credits.data.response.GetVipTipData;
import com.platform.usercenter.credits.data.response.ReceiveCreditData;
import com.platform.usercenter.credits.data.response.SignCalendarInfoData;
import com.platform.usercenter.credits.data.response.SignGiftRecord;

import java.util.List;

/**
 * Calls are made lazily: Retrofit sends a request when the returned LiveData becomes active, so
 * nothing is sent until a caller observes it.
 */
public interface CreditApi {

    /**
     * Unlike the sign-page calls, this path has no "api/813" prefix, so it goes to a different
     * route under the same base URL.
     */
    @POST("query/flip-windows")
    LiveData<ApiResponse<CreditCoreResponse<GetFlipDialogData>>> getFlipDialogData(@retrofit2.http.Body GetFlipDialogRequest data);

    @POST("api/813/sign-page/earn-credits")
    LiveData<ApiResponse<CreditCoreResponse<EarnCreditsTabData>>> earnCreditsTab(@retrofit2.http.Body EarnCreditsTabRequest requestData);

    @POST("api/813/sign-page/cost-credits")
    LiveData<ApiResponse<CreditCoreResponse<CostCreditsTabData>>> costCreditsTab(@retrofit2.http.Body CostCreditsTabRequest requestData);

    /**
     * Claims the award for a finished task; the request object says which task, and
     * ReceiveCreditData carries the outcome.
     */
    @POST("api/813/sign-page/task/award")
    LiveData<ApiResponse<CreditCoreResponse<ReceiveCreditData>>> receiveEarnCredit(@retrofit2.http.Body ReceiveCreditRequest requestData);

    @POST("api/813/sign-page/sign-info")
    LiveData<ApiResponse<CreditCoreResponse<GetSignPageInfoData>>> getSignPageInfo(@retrofit2.http.Body GetSignPageInfoRequest requestData);

    /**
     * Versioned path ("v2"): moving to another version means changing both this path and, if the
     * server's payload differs, SignCalendarInfoData.
     */
    @POST("query/v2/sign-page/sign-info-calendar")
    LiveData<ApiResponse<CreditCoreResponse<SignCalendarInfoData>>> signCalendarInfo(@retrofit2.http.Body SignCalendarInfoRequest requestData);

    @POST("query/v4/sign-page/vip-info")
    LiveData<ApiResponse<CreditCoreResponse<GetVipTipData>>> getVipTip(@retrofit2.http.Body GetVipTipRequest requestData);

    /**
     * The static header business_type:vip is added only to this request. The reply is parsed with
     * CoreResponse rather than CreditCoreResponse, so callers must read its code and data through
     * that envelope.
     */
    @Headers(
            "business_type:vip"
    )
    @POST("api/portal/vip-enable")
    LiveData<ApiResponse<CoreResponse<String>>> getVipEnableInCurrDistrict(@retrofit2.http.Body GetVipEnableRequest requestData);

    @POST("query/v2/sign-info")
    LiveData<ApiResponse<CreditCoreResponse<CreditSignInBean>>> getSignInfo(@retrofit2.http.Body GetSignInfoRequest requestData);

    /**
     * The rule comes back as a single String payload and is not parsed further here.
     */
    @POST("query/v2/sign-rule")
    LiveData<ApiResponse<CreditCoreResponse<String>>> getSignRule(@retrofit2.http.Body GetSignRuleRequest requestData);

    /**
     * The payload is a JSON array, deserialized into a List of SignGiftRecord; an empty array
     * gives an empty list.
     */
    @POST("query/v2/sign-gifts")
    LiveData<ApiResponse<CreditCoreResponse<List<SignGiftRecord>>>> getSignGiftList(@retrofit2.http.Body GetSignGiftListRequest requestData);

    @POST("query/v2/sign-gift-detail")
    LiveData<ApiResponse<CreditCoreResponse<GetSignGiftDetailData>>> getSignGiftDetail(@retrofit2.http.Body GetSignGiftDetailRequest requestData);

    /**
     * 签到
     */
    @POST("route/v3/sign")
    LiveData<ApiResponse<CreditCoreResponse<CreditSignData>>> signIn(@retrofit2.http.Body CreditSignRequest creditData);
}
