/*
 * Continues a third-party bind once the provider's authorization returns. A successful response
 * with data starts an AccountBindTask with the configured app id, the returned code and access
 * token, the ticket and the process token, and observes the result with a BindCallback on the
 * fragment's view lifecycle. A cancellation is only logged. Any other failure shows a
 * login-failure toast and reports a bind statistics event with the code and message.
 */
package com.jalrovik.usercenter2;

import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.userinfo.AccountBindTask;
import com.jalrovik.userinfo.ThirdBindViewModel;

public final class ThirdOauthCallback implements VerifyCallback {

    /**
     * Only its appId is used, sent with the bind request.
     */
    public final AcBindAuthData authData;
    public final String thirdPartyType;
    public final String ticket;
    public final String processToken;
    public final AcThirdAuthBindButtonPreference preference;
    public final AcThirdAuthBindActivity.ThirdAuthBindFragment host;

    public ThirdOauthCallback(AcThirdAuthBindActivity.ThirdAuthBindFragment host, String thirdPartyType, AcBindAuthData authDataTemp, String ticket, String processToken, AcThirdAuthBindButtonPreference preference) {
        this.host = host;
        this.thirdPartyType = thirdPartyType;
        this.authData = authDataTemp;
        this.ticket = ticket;
        this.processToken = processToken;
        this.preference = preference;
    }

    @Override
    public final void onResult(ThirdOauthResponse response) {
        AcThirdAuthBindActivity.ThirdAuthBindFragment host = this.host;
        boolean success = ThirdOauthResponse.isSuccess(response.getCode());
        String type = this.thirdPartyType;
        // A success code with null data falls through to the cancel check and, if it is not a
        // cancellation, is handled as a failure.
        if (success && response.getData() != null) {
            AuthorizedBean data = (AuthorizedBean) response.getData();
            ThirdBindViewModel viewModel = host.viewModel;
            String appId = authData.appId;
            String code = data.getCode();
            String accessToken = data.getAccessToken();
            AcSourceInfo sourceInfo = host.getSourceInfo();
            Logger2.info("AcThirdAuthBindViewModel", "bindThirdAccount");
            // The false flag differs from the true sent when rebinding from
            // AcThirdAccountChangeActivity; BindCallback receives the authorization so it can
            // forward the code and token if the server reports a conflict.
            new AccountBindTask(viewModel, type, appId, code, accessToken, false, ticket, processToken, sourceInfo)
                    .getLiveData().observe(host.getViewLifecycleOwner(),
                            new BindCallback(host, data, ticket, processToken, preference, type));
        } else if (ThirdOauthResponse.isCanceled(response.getCode())) {
            Logger2.error("AcThirdAuthBindActivity", "reqOauth auth cancel");
        } else {
            Logger2.error("AcThirdAuthBindActivity",
                    "reqOauth code=" + response.getCode() + ",message=" + response.getMessage());
            ToastUtils.show(host.requireContext(), R.string.ac_string_ui_login_fail);
            // The result is the code and message joined directly, the same format BindCallback
            // reports; cancellations send no event.
            StatisticsTracker.Holder.INSTANCE.report(host.getSourceInfo(), null,
                    AccountLogHelper.buildBindEvent("bind", response.getCode() + response.getMessage(), type, host.sourceName));
        }
    }
}
