/*
 * Validates an emergency verification code for a process token and parses the reply into
 * ValidateVerificationCodeResult. onRawResult parses the raw text into the response field, and
 * createResult returns that field, which is null before any reply. When the text is non-empty yet
 * parses to null, it logs the URL and uploads a protocol-failure trace. An empty reply is not
 * traced. Failures in the cast or the upload are logged and swallowed. The nested param maps its
 * operation id to the endpoint path.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

public final class SafeValidateEmergencyVerificationCodeProtocol extends ApiCaller<CommonResponse<ValidateVerificationCodeResult>> {

    public CommonResponse<ValidateVerificationCodeResult> response;

    @Override
    public final CommonResponse<ValidateVerificationCodeResult> createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        response = CommonResponse.fromJson(result, new EmergencyValidateResponseType().getType());
        try {
            // The cast assumes mNetParam is a ValidateEmergencyVerificationCodeParam. Otherwise
            // the ClassCastException is logged, and response keeps the value parsed above.
            ValidateEmergencyVerificationCodeParam param = (ValidateEmergencyVerificationCodeParam) mNetParam;
            if (response == null && !TextUtils.isEmpty(result)) {
                Logger2.logWithTag("SafeValidateEmergencyVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeValidateEmergencyVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static class ValidateEmergencyVerificationCodeParam extends INetParam {

        public String processToken;
        public String verifycationCode;
        private String userToken;

        /**
         * Stores all three values as given, with no null or empty check.
         */
        public ValidateEmergencyVerificationCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public int getOpID() {
            return 3000005;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }
}
