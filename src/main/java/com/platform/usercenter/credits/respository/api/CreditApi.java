package com.platform.usercenter.credits.respository.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.api.ApiResponse;
import com.jalrovik.ux.k;
import com.jalrovik.ux.o;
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

public interface CreditApi {

    @o("query/flip-windows")
    LiveData<ApiResponse<CreditCoreResponse<GetFlipDialogData>>> getFlipDialogData(@com.jalrovik.ux.a_2 GetFlipDialogRequest data);

    @o("api/813/sign-page/earn-credits")
    LiveData<ApiResponse<CreditCoreResponse<EarnCreditsTabData>>> earnCreditsTab(@com.jalrovik.ux.a_2 EarnCreditsTabRequest requestData);

    @o("api/813/sign-page/cost-credits")
    LiveData<ApiResponse<CreditCoreResponse<CostCreditsTabData>>> costCreditsTab(@com.jalrovik.ux.a_2 CostCreditsTabRequest requestData);

    @o("api/813/sign-page/task/award")
    LiveData<ApiResponse<CreditCoreResponse<ReceiveCreditData>>> receiveEarnCredit(@com.jalrovik.ux.a_2 ReceiveCreditRequest requestData);

    @o("api/813/sign-page/sign-info")
    LiveData<ApiResponse<CreditCoreResponse<GetSignPageInfoData>>> getSignPageInfo(@com.jalrovik.ux.a_2 GetSignPageInfoRequest requestData);

    @o("query/v2/sign-page/sign-info-calendar")
    LiveData<ApiResponse<CreditCoreResponse<SignCalendarInfoData>>> signCalendarInfo(@com.jalrovik.ux.a_2 SignCalendarInfoRequest requestData);

    @o("query/v4/sign-page/vip-info")
    LiveData<ApiResponse<CreditCoreResponse<GetVipTipData>>> getVipTip(@com.jalrovik.ux.a_2 GetVipTipRequest requestData);

    @k(
            "business_type:vip"
    )
    @o("api/portal/vip-enable")
    LiveData<ApiResponse<CoreResponse<String>>> getVipEnableInCurrDistrict(@com.jalrovik.ux.a_2 GetVipEnableRequest requestData);

    @o("query/v2/sign-info")
    LiveData<ApiResponse<CreditCoreResponse<CreditSignInBean>>> getSignInfo(@com.jalrovik.ux.a_2 GetSignInfoRequest requestData);

    @o("query/v2/sign-rule")
    LiveData<ApiResponse<CreditCoreResponse<String>>> getSignRule(@com.jalrovik.ux.a_2 GetSignRuleRequest requestData);

    @o("query/v2/sign-gifts")
    LiveData<ApiResponse<CreditCoreResponse<List<SignGiftRecord>>>> getSignGiftList(@com.jalrovik.ux.a_2 GetSignGiftListRequest requestData);

    @o("query/v2/sign-gift-detail")
    LiveData<ApiResponse<CreditCoreResponse<GetSignGiftDetailData>>> getSignGiftDetail(@com.jalrovik.ux.a_2 GetSignGiftDetailRequest requestData);

    /**
     * 签到
     */
    @o("route/v3/sign")
    LiveData<ApiResponse<CreditCoreResponse<CreditSignData>>> signIn(@com.jalrovik.ux.a_2 CreditSignRequest creditData);
}
