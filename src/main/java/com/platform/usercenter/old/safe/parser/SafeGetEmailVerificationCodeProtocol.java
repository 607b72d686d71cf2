/*
 * Requests an email verification code through the ApiCaller base. The nested param supplies the
 * operation id and resolves the endpoint URL from it. onRawResult parses the raw reply into the
 * public response field, and createResult returns that field, so it is null until onRawResult has
 * run. When the text is non-empty but parses to null, the failure is logged and uploaded as a
 * protocol-failure trace with the URL. Any exception from the cast or the tracing is only logged.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

public final class SafeGetEmailVerificationCodeProtocol extends ApiCaller<CommonResponse<GetVerificationCodeResult>> {

    public CommonResponse<GetVerificationCodeResult> response;

    @Override
    public final CommonResponse<GetVerificationCodeResult> createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        response = CommonResponse.fromJson(result, new EmailVerificationCodeResponseType().getType());
        try {
            // The cast assumes the base class holds this protocol's own param type. Otherwise the
            // ClassCastException is caught and logged, and response keeps the value it was just
            // given.
            GetEmailVerificationCodeParam param = (GetEmailVerificationCodeParam) mNetParam;
            if (response == null && !TextUtils.isEmpty(result)) {
                Logger2.logWithTag("SafeGetEmailVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeGetEmailVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static class GetEmailVerificationCodeParam extends INetParam {

        public String processToken;

        private String userToken;

        public GetEmailVerificationCodeParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public int getOpID() {
            return 3000006;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }
}
