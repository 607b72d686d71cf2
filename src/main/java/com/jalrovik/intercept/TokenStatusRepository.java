/*
 * Fetches the status of the signed-in user's overtime token from the account server and adapts the
 * reply for display. It reads the local user record from the core provider and sends its ssoid,
 * with the caller's parameters, through the shared network client. When the reply carries data, it
 * fills in the locally stored avatar and puts the account name into the expiry title. The response
 * is then logged as JSON and returned, error replies included.
 */
package com.jalrovik.intercept;

import android.text.TextUtils;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.netapi.AccountNetApi;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.HashMap;

public final class TokenStatusRepository {

    public static AcNetResponse queryTokenStatus(HashMap paramJson, AcSourceInfo sourceInfo) {
        // The user record is dereferenced for its ssoid at once, so a stored user is a
        // precondition of this call.
        AcDbUserInfo userInfo =
                ((ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class)).getDbUserInfo();
        TokenStatusBean.Request request = new TokenStatusBean.Request(userInfo.ssoid);
        String tag = AcNetClient.TAG;
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        AcNetResponse response =
                client.execute(
                        client.create(AccountNetApi.class)
                                .queryUserInfoByOvertimeToken(paramJson, request),
                        sourceInfo);
        // With no data, as on an error reply, nothing is patched and the response is returned as
        // received.
        if (response.getData() != null) {
            ((TokenStatusBean.Response) response.getData()).avatarUrl = userInfo.avatar;
            String expiredCauseTitle = ((TokenStatusBean.Response) response.getData()).expiredCauseTitle;
            // The title carries a "{0}" placeholder for the account name
            if (!TextUtils.isEmpty(expiredCauseTitle)
                    && expiredCauseTitle.contains("{0}")) {
                ((TokenStatusBean.Response) response.getData()).expiredCauseTitle =
                        expiredCauseTitle.replace("{0}", userInfo.accountName);
            }
        }
        Logger2.info("AcIntercept.Repository", "queryTokenStatus=" + JsonUtils.toJson(response));
        return response;
    }
}
