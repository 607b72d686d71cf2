package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.adapter.CallAdapterFactories;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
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
import com.platform.usercenter.credits.respository.api.CreditApi;

import java.util.List;

import javax.inject.Inject;

/**
 * {@link CreditRepository} over the credits server's {@link CreditApi}. The API is built on first
 * use, against the credits host of the current environment.
 */
public class CreditRepositoryImpl implements CreditRepository {

    private CreditApi api;

    @Inject
    public CreditRepositoryImpl() {
    }

    private synchronized CreditApi api() {
        if (api == null) {
            api = UCNetworkManager.getInstance().getNetworkBuilder(UCURLProvider.getCreditsHost()).build()
                    .provideNormalRetrofit().newBuilder()
                    .addCallAdapterFactory(CallAdapterFactories.create())
                    .build()
                    .create(CreditApi.class);
        }
        return api;
    }

    /** The credits answers are CoreResponse subclasses; they are read as their common shape. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> LiveData<ApiResponse<CoreResponse<T>>> common(LiveData call) {
        return (LiveData<ApiResponse<CoreResponse<T>>>) call;
    }

    @Override
    public LiveData<Resource<GetFlipDialogData>> getFlipDialogData(GetFlipDialogRequest request) {
        return RemoteCall.load(() -> common(api().getFlipDialogData(request)));
    }

    @Override
    public LiveData<Resource<EarnCreditsTabData>> earnCreditsTab(EarnCreditsTabRequest request) {
        return RemoteCall.load(() -> common(api().earnCreditsTab(request)));
    }

    @Override
    public LiveData<Resource<CostCreditsTabData>> costCreditsTab(CostCreditsTabRequest request) {
        return RemoteCall.load(() -> common(api().costCreditsTab(request)));
    }

    @Override
    public LiveData<Resource<ReceiveCreditData>> receiveEarnCredit(ReceiveCreditRequest request) {
        return RemoteCall.load(() -> common(api().receiveEarnCredit(request)));
    }

    @Override
    public LiveData<Resource<GetSignPageInfoData>> getSignPageInfo(GetSignPageInfoRequest request) {
        return RemoteCall.load(() -> common(api().getSignPageInfo(request)));
    }

    @Override
    public LiveData<Resource<SignCalendarInfoData>> signCalendarInfo(SignCalendarInfoRequest request) {
        return RemoteCall.load(() -> common(api().signCalendarInfo(request)));
    }

    @Override
    public LiveData<Resource<GetVipTipData>> getVipTip(GetVipTipRequest request) {
        return RemoteCall.load(() -> common(api().getVipTip(request)));
    }

    @Override
    public LiveData<Resource<String>> getVipEnableInCurrDistrict(GetVipEnableRequest request) {
        return RemoteCall.load(() -> api().getVipEnableInCurrDistrict(request));
    }

    @Override
    public LiveData<Resource<CreditSignData>> signIn(CreditSignRequest request) {
        return RemoteCall.load(() -> common(api().signIn(request)));
    }

    @Override
    public LiveData<Resource<List<SignGiftRecord>>> getSignGiftList(GetSignGiftListRequest request) {
        return RemoteCall.load(() -> common(api().getSignGiftList(request)));
    }

    @Override
    public LiveData<Resource<GetSignGiftDetailData>> getSignGiftDetail(GetSignGiftDetailRequest request) {
        return RemoteCall.load(() -> common(api().getSignGiftDetail(request)));
    }

    @Override
    public LiveData<Resource<String>> getSignRule(GetSignRuleRequest request) {
        return RemoteCall.load(() -> common(api().getSignRule(request)));
    }
}
