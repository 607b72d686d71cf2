/*
 * Supplies token-status data for the token-invalid screen. When an error code was passed in, it
 * builds the status locally from the stored primary token; otherwise it asks the server through
 * AcNetBaseRepository. A separate call fetches the freeze URL. Every method does its work on the
 * calling thread, and the view model calls them from background threads.
 */
package com.platform.account.sign.invalid;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.repository.AcNetBaseRepository;
import com.platform.account.support.trace.AcTraceManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcLoginTokenInvalidRepository {

    private static final String TAG = "AcLoginTokenInvalidRepository";
    /**
     * Application context taken once at construction, used to read the fixed cause title string.
     */
    private final Context mContext;

    public AcLoginTokenInvalidRepository() {
        this.mContext = BizAgent.getInstance().getAppContext();
    }

    public AcNetResponse<TokenStatusBean.Response, Object> getTokenStatus(AcSourceInfo sourceInfo, int errorCode) {
        AccountLogUtil.i(TAG, "getTokenStatus errorCode=" + errorCode);
        // Any non-zero code skips the network. For example, code 5 uploads a trace with "5" and
        // "from intent error code", then returns a success wrapping a VIA_CLEAR status.
        if (errorCode != 0) {
            AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.queryLocalTokenStatus("" + errorCode, "from intent error code"));
            return AcNetResponse.createSuccess(getTokenStatusBean(errorCode));
        }
        Map<String, String> header = new HashMap<>();
        header.put("X-From-Source", "invalid_activity");
        AcNetResponse<TokenStatusBean.Response, Object> response = AcNetBaseRepository.queryTokenStatus(header, sourceInfo);
        // The trace records the response code and the error message, or an empty string when the
        // response has no error.
        AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.requestTokenStatus("" + response.getCode(),
                (response.getError() != null) ? response.getError().getMessage() : ""));
        return response;
    }


    private TokenStatusBean.Response getTokenStatusBean(int errorCode) {
        // Reads the primary token from the database on the calling thread; only its ssoid and
        // avatar are copied.
        AcPrimaryTokenInfo tokenInfo = AcTokenDbManager.queryPrimaryToken();
        TokenStatusBean.Response statusBean = new TokenStatusBean.Response();
        statusBean.ssoid = tokenInfo.getSsoid();
        statusBean.avatarUrl = tokenInfo.getAvatar();
        //本地写死
        statusBean.expiredCauseTitle = mContext.getString(R.string.ac_string_com_resign_for_security);
        // VIA_CLEAR marks statuses built from an intent error code. The view model's own local
        // fallback uses VIA_UNKNOW instead.
        statusBean.expiredCauseCode = "VIA_CLEAR";
        return statusBean;
    }

    public String getFreezeUrl(String pkg) {
        // A new service proxy is created from the shared Retrofit instance on every call, and pkg
        // is passed to the synchronous call.
        Call<AcApiResponse<GetFreezeUrlBean.Response>> queryCount = UCNetworkManager.getInstance().getRetrofit().create(AcLoginTokenInvalidApiService.class).queryBusinessUrl(new GetFreezeUrlBean.Request());
        AcApiResponse<GetFreezeUrlBean.Response> response = UCNetworkManager.getInstance().retrofitCallSync(queryCount, pkg);
        AccountLogUtil.i(TAG, "getFreezeUrl=" + JsonUtil.toJson(response));
        String url = "";
        if (response.isSuccess() && response.data != null) {
            url = response.data.getRequestUrl();
        }
        // The result is empty unless the call succeeded with data, and a null or empty requestUrl
        // also gives "", so this never returns null.
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
