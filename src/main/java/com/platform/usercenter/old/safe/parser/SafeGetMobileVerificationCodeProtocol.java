/*
 * Requests a mobile verification code. The nested param maps its operation id to the endpoint URL.
 * onRawResult stores the parsed reply, which createResult then returns, so the result is null
 * before a reply arrives. A non-empty reply that parses to null is logged and sent as a
 * protocol-failure trace that carries the URL. An empty reply is not traced, and an exception from
 * the cast or the upload is logged rather than thrown.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

public final class SafeGetMobileVerificationCodeProtocol extends ApiCaller<CommonResponse<GetVerificationCodeResult>> {

    public CommonResponse<GetVerificationCodeResult> response;

    @Override
    public final CommonResponse<GetVerificationCodeResult> createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        response = CommonResponse.fromJson(result, new MobileVerificationCodeResponseType().getType());
        try {
            // The cast expects mNetParam to be a GetMobileVerificationCodeParam. Any other type
            // throws ClassCastException, which the catch only logs, so the parsed response is
            // still kept.
            GetMobileVerificationCodeParam param = (GetMobileVerificationCodeParam) mNetParam;
            if (response == null && !TextUtils.isEmpty(result)) {
                Logger2.logWithTag("SafeGetMobileVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeGetMobileVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static class GetMobileVerificationCodeParam extends INetParam {

        private String processToken;

        private String userToken;

        public GetMobileVerificationCodeParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public int getOpID() {
            return 3000002;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }
}
