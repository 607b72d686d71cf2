package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.credits.data.request.CostCreditsTabRequest;
import com.platform.usercenter.credits.data.request.CreditSignRequest;
import com.platform.usercenter.credits.data.request.EarnCreditsTabRequest;
import com.platform.usercenter.credits.data.request.GetFlipDialogRequest;
import com.platform.usercenter.credits.data.request.GetSignGiftDetailRequest;
import com.platform.usercenter.credits.data.request.GetSignGiftListRequest;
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
 * The credits sign page's server calls; each answer arrives as loading, then the data or an error.
 */
public interface CreditRepository {

    LiveData<Resource<GetFlipDialogData>> getFlipDialogData(GetFlipDialogRequest request);

    LiveData<Resource<EarnCreditsTabData>> earnCreditsTab(EarnCreditsTabRequest request);

    LiveData<Resource<CostCreditsTabData>> costCreditsTab(CostCreditsTabRequest request);

    LiveData<Resource<ReceiveCreditData>> receiveEarnCredit(ReceiveCreditRequest request);

    LiveData<Resource<GetSignPageInfoData>> getSignPageInfo(GetSignPageInfoRequest request);

    LiveData<Resource<SignCalendarInfoData>> signCalendarInfo(SignCalendarInfoRequest request);

    LiveData<Resource<GetVipTipData>> getVipTip(GetVipTipRequest request);

    /** Success when the member centre is open in the user's region. */
    LiveData<Resource<String>> getVipEnableInCurrDistrict(GetVipEnableRequest request);

    LiveData<Resource<CreditSignData>> signIn(CreditSignRequest request);

    LiveData<Resource<List<SignGiftRecord>>> getSignGiftList(GetSignGiftListRequest request);

    LiveData<Resource<GetSignGiftDetailData>> getSignGiftDetail(GetSignGiftDetailRequest request);

    /** The sign-in rules, as HTML text. */
    LiveData<Resource<String>> getSignRule(GetSignRuleRequest request);
}
