/*
 * Sends a password check and turns the raw reply into a result that may carry a captcha page. The
 * request parameter stores an MD5 hash of the password and the screen width and height, which it
 * reads when it is built, and its operation ID picks the request path. onRawResult parses the
 * reply into lastResponse, reports a protocol failure when a non-empty body cannot be parsed, and
 * parses the embedded captcha HTML when the result asks for a captcha. createResult returns that
 * same lastResponse, so it only has data after onRawResult has run.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.account.CloudRestoreHelper;
import com.google.gson.annotations.SerializedName;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

/**
 * 安全验证登录密码（校验用户密码）
 */
public final class SafeValidatePswProtocol extends ApiCaller<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> {

    public CommonResponse<ValidatePswResult> lastResponse;

    @Override
    public final void onRawResult(String result) {
        // Each call overwrites lastResponse, and null here means the body could not be parsed into
        // the expected type.
        lastResponse = CommonResponse.fromJson(result, new ValidatePswResultType().getType());
        try {
            ValidatePswParam param = (ValidatePswParam) mNetParam;
            // Only a non-empty body that fails to parse is reported, and an empty reply is not.
            // Errors from the cast or the upload are caught and logged, so parsing still finishes.
            if (lastResponse == null && !TextUtils.isEmpty(result)) {
                Logger2.infoWithTag("SafeValidatePswProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeValidatePswProtocol"));
            }
        } catch (Exception e) {
            Logger2.printException(e);
        }
        // The captcha step sits outside the try, so it still runs if failure reporting throws.
        if (lastResponse != null && lastResponse.data != null && ValidatePswResult.isCaptchaNeeded(lastResponse.data)) {
            lastResponse.data.loadCaptchaHtml();
        }
    }

    @Override
    public final CommonResponse<ValidatePswResult> createResult() {
        // Returns null if onRawResult has not run or if parsing failed.
        return lastResponse;
    }

    public static class ValidatePswParam extends INetParam {
        public String processToken;
        public String password;
        public String captchaCode;
        private String userToken;

        private final int width;
        private final int height;

        /**
         * The app context in AppContextHolder must be set before construction because the display
         * metrics are read from it.
         */
        public ValidatePswParam(String processToken, String password, String captchaCode, String userToken) {
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            this.userToken = userToken;
            width = AppContextHolder.Holder.INSTANCE.context.getResources().getDisplayMetrics().widthPixels;
            height = AppContextHolder.Holder.INSTANCE.context.getResources().getDisplayMetrics().heightPixels;
            // Only the MD5 hash is kept, so the field never holds the plain password.
            this.password = Md5Util.md5String(password);
        }

        @Override
        public int getOpID() {
            // getUrl also uses this ID to look up the request path.
            return 3000008;
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }
    }

    @Keep
    public static class ValidatePswResult {
        public String processToken;
        public String errCode;
        public String errMes;
        @SerializedName("captchaHtml")
        private String captchaHtmlStr;
        public CaptchaPageResponse captchaHtmlEntity;
        /**
         * No setter exists, so this flag comes only from the parsed JSON.
         */
        private boolean needCaptcha;

        public static boolean isCaptchaNeeded(ValidatePswResult resultBean) {
            return resultBean.needCaptcha;
        }

        public void loadCaptchaHtml() {
            // When no captcha is needed or the HTML string is empty, captchaHtmlEntity stays null
            // and both show checks return false.
            if (needCaptcha && !TextUtils.isEmpty(captchaHtmlStr)) {
                captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtmlStr);
            }
        }

        public boolean needShowCaptcha() {
            return needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail();
        }

        /**
         * Adds one more condition to needShowCaptcha: errCode must equal one of two fixed codes,
         * compared without regard to case.
         */
        public boolean needShowCaptchaNow() {
            return needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail()
                    && ("1112604".equalsIgnoreCase(errCode) || "1112605".equalsIgnoreCase(errCode));
        }
    }
}
