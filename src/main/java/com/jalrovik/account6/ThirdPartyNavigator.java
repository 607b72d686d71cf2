/*
 * Requests an agreement URL from the account service and passes the result to a dispatcher that
 * observes the request's LiveData on the caller's lifecycle. Both methods first check
 * connectivity. When offline they show a no-connection toast and send nothing. Otherwise they
 * build an AcAgreementUrlRequest, tag it with source info from the calling Activity, and run it
 * through an AccountRequestTask. The two methods differ in how the scene code is chosen, in the
 * extra identity fields they send, and in which dispatcher receives the result.
 */
package com.jalrovik.account6;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.module.AccountModule;
import com.jalrovik.account2.AccountRequestTask;
import com.jalrovik.accountflow.BootGuideUtils;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public final class ThirdPartyNavigator {

    /**
     * Sends the caller's scene code unchanged. The context must be an Activity because it is cast
     * for AcSourceInfo, so any other Context throws ClassCastException once the network check
     * passes.
     */
    public static void requestAgreementUrl(Context context, String agreementType, String sceneCode, LifecycleOwner lifecycleOwner) {
        AcSourceInfo byActivity;
        AccountModule accountModule;
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastById(context, R.string.ac_string_network_status_tips_no_connect);
            return;
        }
        AcAgreementUrlRequest AcAgreementUrlRequest = new AcAgreementUrlRequest(agreementType, sceneCode);
        byActivity = AcSourceInfo.getByActivity((Activity) context);
        accountModule = AccountModule.AccountModuleHolder.passiveUnbindApi;
        // As with any LiveData observer, the dispatcher gets results only while lifecycleOwner is
        // active and is removed when the owner is destroyed.
        new AccountRequestTask(5, accountModule, AcAgreementUrlRequest, byActivity).getLiveData().observe(lifecycleOwner, new ResultDispatcher(14, context));
    }

    public static void requestSignAgreementUrl(Context context, String agreementType, ILoginRegisterStartParam iLoginRegisterStartParam, LifecycleOwner lifecycleOwner) {
        AcSourceInfo byActivity;
        AccountModule accountModule;
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastById(context, R.string.ac_string_network_status_tips_no_connect);
            return;
        }
        // Two flags pick the scene code: a boot-guide context uses the 1008/1009 pair and any
        // other context uses 1006/1007, and within each pair login takes the first code and
        // register the second. For example, a register outside boot guide sends "1007".
        AcAgreementUrlRequest AcAgreementUrlRequest = new AcAgreementUrlRequest(agreementType, BootGuideUtils.isBootGuideContext(context) ? iLoginRegisterStartParam.isLogin() ? "1008" : "1009" : iLoginRegisterStartParam.isLogin() ? "1006" : "1007");
        // Only one identity field is filled, chosen by login type, and a type matching none of the
        // three branches sends just the type and scene code. Phone requests add the country code
        // only when registering.
        if (LoginRegisterTypeId.PHONE.getType().equals(iLoginRegisterStartParam.getLoginRegisterTypeId())) {
            AcAgreementUrlRequest.setMobile(iLoginRegisterStartParam.getAccountId());
            AcAgreementUrlRequest.setCountryCallingCode(iLoginRegisterStartParam.getCountryCallingCode());
            if (!iLoginRegisterStartParam.isLogin()) {
                AcAgreementUrlRequest.setCountry(iLoginRegisterStartParam.getCountryCode());
            }
        } else if (LoginRegisterTypeId.EMAIL.getType().equals(iLoginRegisterStartParam.getLoginRegisterTypeId())) {
            AcAgreementUrlRequest.setEmail(iLoginRegisterStartParam.getAccountId());
        } else if (LoginRegisterTypeId.BIOMETRIC.getType().equals(iLoginRegisterStartParam.getLoginRegisterTypeId())) {
            AcAgreementUrlRequest.setUserId(iLoginRegisterStartParam.getAccountId());
        }
        byActivity = AcSourceInfo.getByActivity((Activity) context);
        accountModule = AccountModule.AccountModuleHolder.passiveUnbindApi;
        new AccountRequestTask(5, accountModule, AcAgreementUrlRequest, byActivity).getLiveData().observe(lifecycleOwner, new ResultDispatcher2(17, context));
    }
}
