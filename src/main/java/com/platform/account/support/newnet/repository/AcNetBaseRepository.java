/*
 * Asks the server whether the signed-in user's local token still matches the server's token, and
 * returns the server reply. The request body carries the ssoid from the locally stored user info.
 * Before the reply is logged and returned, its data is filled in with that user's stored avatar
 * and account name.
 */
package com.platform.account.support.newnet.repository;

import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.service.AcNetBaseService;

import java.util.Map;

import router.ServiceHub;

import retrofit2.Call;

public class AcNetBaseRepository {


    private static final String TAG = "AcIntercept.Repository";


    /**
     * 服务端校验本地token与服务端token是否一致
     */
    public static AcNetResponse<TokenStatusBean.Response, Object> queryTokenStatus(Map<String, String> header, AcSourceInfo acSourceInfo) {

        // The stored user info is read once and used twice: its ssoid goes into the request, and
        // its avatar and account name go into the reply.
        ICoreProvider coreProvider = ServiceHub.getInstance().getService(ICoreProvider.class);
        AcDbUserInfo acDbUserInfo = coreProvider.getDbUserInfo();
        // The caller's header map is passed through unchanged. The service method's annotations
        // decide which tokens and encryption apply, and which interceptors are skipped.
        Call<AcNetResponse<TokenStatusBean.Response, Object>> responseCall = AcAppNetManager.getInstance()
                .getAcNetRequestService(AcNetBaseService.class)
                .queryTokenStatus(header, new TokenStatusBean.Request(acDbUserInfo.ssoid));


        // The reply is read straight after this call, so the call's outcome must be known before
        // the next line runs.
        AcNetResponse<TokenStatusBean.Response, Object> queryTokenStatusResponse = AcAppNetManager.getInstance().retrofitCallSync(responseCall, acSourceInfo);

        // When the reply has no data, the reply is logged and returned without changes.
        if (queryTokenStatusResponse.getData() != null) {
            // The server's avatar value is always replaced by the locally stored avatar.
            queryTokenStatusResponse.getData().avatarUrl = acDbUserInfo.avatar;

            String expiredCauseTitle = queryTokenStatusResponse.getData().expiredCauseTitle;
            // String.replace swaps every "{0}" for the account name. For example, "Account {0}
            // expired" with the name "abc" becomes "Account abc expired".
            if (!TextUtils.isEmpty(expiredCauseTitle) && expiredCauseTitle.contains("{0}")) {
                queryTokenStatusResponse.getData().expiredCauseTitle = expiredCauseTitle.replace("{0}", acDbUserInfo.accountName);
            }
        }

        // The log holds the full reply, including the fields filled in above.
        AccountLogUtil.i(TAG, "queryTokenStatus=" + JsonUtil.toJson(queryTokenStatusResponse));

        return queryTokenStatusResponse;
    }
}
