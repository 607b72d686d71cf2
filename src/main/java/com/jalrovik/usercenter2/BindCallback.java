/*
 * Handles the server's reply to a third-party bind request made from the bind settings screen. On
 * success it updates the preference's existing bind response with the returned avatar and
 * nickname, marks it bound and passes it to updateBindInfo. On error code 1111012 with error data,
 * it copies the authorization code, access token, ticket and process token into that data and
 * launches AcThirdAccountChangeActivity. Otherwise it shows any non-empty error message. Every
 * reply, whatever its outcome, is then reported as a bind statistics event.
 */
package com.jalrovik.usercenter2;

import android.content.Intent;
import android.text.TextUtils;

import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;
import com.jalrovik.crash.AccountLogHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.ToastUtils;

public final class BindCallback implements Observer {

    public final String thirdPartyType;
    /**
     * Authorization result whose code and access token are carried into the account-change screen
     * on a conflict.
     */
    public final AuthorizedBean authorized;
    public final AcThirdAuthBindButtonPreference preference;
    public final AcThirdAuthBindActivity.ThirdAuthBindFragment host;
    /**
     * Ticket and process token are copied into the conflict data so the change screen can resubmit
     * the same bind.
     */
    public final String ticket;
    public final String processToken;

    public BindCallback(AcThirdAuthBindActivity.ThirdAuthBindFragment host, AuthorizedBean authorized, String ticket, String processToken,AcThirdAuthBindButtonPreference preference, String thirdPartyType) {
        this.host = host;
        this.authorized = authorized;
        this.ticket = ticket;
        this.processToken = processToken;
        this.preference = preference;
        this.thirdPartyType = thirdPartyType;
    }

    @Override
    public final void onChanged(Object priData) {
        AcNetResponse response = (AcNetResponse) priData;
        AcThirdAuthBindActivity.ThirdAuthBindFragment host = this.host;
        Logger2.info("AcThirdAuthBindActivity", "onThirdBindCallback");
        AcThirdAuthBindButtonPreference preference = this.preference;
        AcBindResponse bindResponse = preference.bindResponse;
        if (response.isSuccess()) {
            ToastUtils.showToast(host.getContext(), host.getResources().getString(R.string.ac_string_third_bind_success));
            AcBindResponse data = (AcBindResponse) response.getData();
            // The preference's own response object is changed in place, and only avatar, nickname
            // and the bound flag are updated.
            bindResponse.avatarUrl = data.avatarUrl;
            bindResponse.nickname = data.nickname;
            bindResponse.isBind = true;
            preference.updateBindInfo(bindResponse);
        } else if (response.getCode() == 1111012 && response.getError() != null
                && response.getError().getErrorData() != null) {
            // These copied fields are what BackClickListener case 0 later reads from the change
            // activity's errorData to send the rebind.
            AcBindResponse.AcBindErrorData errorData = (AcBindResponse.AcBindErrorData) response.getError()
                    .getErrorData();
            AuthorizedBean authorized = this.authorized;
            errorData.code = authorized.getCode();
            errorData.accessToken = authorized.getAccessToken();
            errorData.ticket = ticket;
            errorData.processToken = this.processToken;
            Intent intent = new Intent(host.getContext(), AcThirdAccountChangeActivity.class);
            intent.putExtra("key_third_account", errorData);
            // Launched through the fragment's result launcher, so the change screen's result
            // returns to this fragment.
            host.resultLauncher.launch(intent);
        } else if (!TextUtils.isEmpty(response.getErrorMessage())) {
            ToastUtils.showToast(host.requireContext(), response.getErrorMessage());
        }
        // Success gives "success"; otherwise the code is followed directly by the message, so code
        // 1111012 with message "x" gives "1111012x".
        String result = response.isSuccess() ? "success" : response.getCode() + response.getErrorMessage();
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        AcSourceInfo sourceInfo = host.getSourceInfo();
        String bindSource = host.sourceName;
        tracker.report(sourceInfo, null, AccountLogHelper.buildBindEvent("bind", result, thirdPartyType, bindSource));
    }
}
