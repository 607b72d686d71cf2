/*
 * Sends a verification code with its process token to validate the bound mobile number, and parses
 * the reply into ValidateVerificationCodeResult. onRawResult stores the parsed response that
 * createResult returns, which means the result is null until a reply is handled. When non-empty
 * text parses to null, it logs the URL and uploads a protocol-failure trace. Errors from the cast
 * or the upload are logged, not thrown. The nested param ties the request to its operation id and
 * the endpoint path.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

public final class SafeValidateBoundMobileVerificationCodeProtocol extends ApiCaller<CommonResponse<ValidateVerificationCodeResult>> {

    public CommonResponse<ValidateVerificationCodeResult> response;

    @Override
    public final CommonResponse<ValidateVerificationCodeResult> createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        response = CommonResponse.fromJson(result, new BoundMobileValidateResponseType().getType());
        try {
            // The cast assumes mNetParam is a ValidateBoundMobileCodeParam. Any other type ends in
            // the catch, which only logs, while response keeps its parsed value.
            ValidateBoundMobileCodeParam param = (ValidateBoundMobileCodeParam) mNetParam;
            if (response == null && !TextUtils.isEmpty(result)) {
                Logger2.logWithTag("SafeValidateBoundMobileVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeValidateBoundMobileVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static class ValidateBoundMobileCodeParam extends INetParam {

        public String processToken;
        public String verifycationCode;
        private String userToken;

        /**
         * Stores all three values as given, with no null or empty check.
         */
        public ValidateBoundMobileCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public int getOpID() {
            return 3000003;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }
}
