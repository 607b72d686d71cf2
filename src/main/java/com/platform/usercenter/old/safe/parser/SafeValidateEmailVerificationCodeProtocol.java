/*
 * Validates an email verification code for a process token and parses the reply into
 * ValidateVerificationCodeResult. onRawResult writes the parsed response, and createResult returns
 * it, so the result is null until onRawResult runs. A non-empty reply that parses to null is
 * logged with its URL and uploaded as a protocol-failure trace. An empty reply is not traced.
 * Exceptions from the param cast or tracing are caught and logged. The nested param supplies the
 * operation id, from which the endpoint path is resolved.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

public final class SafeValidateEmailVerificationCodeProtocol extends ApiCaller<CommonResponse<ValidateVerificationCodeResult>> {

    public CommonResponse<ValidateVerificationCodeResult> response;

    @Override
    public final CommonResponse<ValidateVerificationCodeResult> createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        response = CommonResponse.fromJson(result, new EmailValidateResponseType().getType());
        try {
            // The cast expects this protocol's ValidateEmailVerificationCodeParam. On a mismatch
            // the catch logs the exception, and the parsed response stays stored.
            ValidateEmailVerificationCodeParam param = (ValidateEmailVerificationCodeParam) mNetParam;
            if (response == null && !TextUtils.isEmpty(result)) {
                Logger2.logWithTag("SafeValidateEmailVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeValidateEmailVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static class ValidateEmailVerificationCodeParam extends INetParam {

        public String processToken;
        public String verifycationCode;
        private String userToken;

        /**
         * Stores all three values as given, with no null or empty check.
         */
        public ValidateEmailVerificationCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public int getOpID() {
            return 3000007;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }
}
