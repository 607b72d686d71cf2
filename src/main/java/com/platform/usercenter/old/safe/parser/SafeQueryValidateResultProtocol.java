/*
 * Queries the outcome of a validation process by its process token, and parses the reply's ticket
 * number into QueryValidateResultResult. onRawResult parses the text into the response field, and
 * createResult returns that field, so it is null before any reply. When non-empty text parses to
 * null, the URL is logged and uploaded as a protocol-failure trace. Exceptions from the param cast
 * or the upload are caught and logged, and the parsed response is kept.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

public final class SafeQueryValidateResultProtocol extends ApiCaller<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> {

    public CommonResponse<QueryValidateResultResult> response;

    @Override
    public final CommonResponse<QueryValidateResultResult> createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        response = CommonResponse.fromJson(result, new ValidateResultResponseType().getType());
        try {
            // The cast expects this protocol's QueryValidateResultParam. A mismatch is caught and
            // logged, and no trace is sent.
            QueryValidateResultParam param = (QueryValidateResultParam) mNetParam;
            if (response == null && !TextUtils.isEmpty(result)) {
                Logger2.logWithTag("SafeQueryValidateResultProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeQueryValidateResultProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static class QueryValidateResultParam extends INetParam {

        public String processToken;

        private String userToken;

        public QueryValidateResultParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public int getOpID() {
            return 3000010;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }

    /**
     * Reply payload. Gson fills ticketNo from the matching JSON key.
     */
    @Keep
    public static class QueryValidateResultResult {

        public String ticketNo;
    }
}
