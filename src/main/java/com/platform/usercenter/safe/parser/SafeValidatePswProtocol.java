/*
 * Parses the server reply to a password check into a CommonResponse wrapping ValidatePswResult,
 * and builds the request parameters for that check. parseData stores the parsed reply in
 * lastResponse. It reports a protocol failure when non-empty content cannot be parsed, and turns a
 * captcha page string into a CaptchaPageResponse when captcha is required. getParserResult then
 * hands back that stored reply. ValidatePswParam carries the process token, captcha code, user
 * token, screen size and the hashed password.
 */
package com.platform.usercenter.safe.parser;

import android.text.TextUtils;

import com.jalrovik.crypto.Md5Util;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.apk.TechnologyTrace;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.net.toolbox.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.account.captcha.CaptchaPageResponse;

public class SafeValidatePswProtocol extends SecurityProtocol<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> {
    /**
     * Written by parseData and read by getParserResult. It stays null until a reply is parsed, and
     * also when parsing fails.
     */
    CommonResponse<SafeValidatePswProtocol.ValidatePswResult> lastResponse;

    @Override
    protected void parseData(String content) {
        lastResponse = CommonResponse.fromJson(content, new TypeToken<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>(){}.getType());

        // The cast and URL lookup sit in a try block, so an error while reporting is only logged
        // and never skips the captcha loading below.
        try {
            ValidatePswParam param = (ValidatePswParam) mParam;
            // Only non-empty text that fails to parse counts as a protocol failure; a null result
            // from empty content is not reported.
            if (lastResponse == null && !TextUtils.isEmpty(content)) {
                Logger2.log("SafeValidatePswProtocol","protocol_fail "+param.getUrl());
                TraceReporter.TrackerHelper.report(TechnologyTrace.protocolFail(param.getUrl(), "SafeValidatePswProtocol"));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // loadCaptchaHtml checks needCaptcha again itself; the null checks here guard against a
        // missing reply or missing data.
        if (lastResponse != null && lastResponse.data != null && lastResponse.data.needCaptcha) {
            lastResponse.data.loadCaptchaHtml();
        }
    }

    @Override
    protected CommonResponse<ValidatePswResult> getParserResult() {
        return lastResponse;
    }

    @Keep
    public static class ValidatePswResult {
        public String processToken;

        /**
         * Filled from the "captchaHtml" key as a raw string, and only parsed into
         * captchaHtmlEntity by loadCaptchaHtml.
         */
        @SerializedName("captchaHtml")
        private String captchaHtmlStr;

        public CaptchaPageResponse captchaHtmlEntity;

        private boolean needCaptcha;

        public String errCode;

        public String errMes;

        public void loadCaptchaHtml() {
            if (needCaptcha && !TextUtils.isEmpty(captchaHtmlStr)) {
                captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtmlStr);
            }
        }

        /**
         * 拦截并显示验证码
         */
        public boolean needShowCaptcha(){
            // True only when captcha is required and the parsed page reports usable html.
            // loadCaptchaHtml must have run first, or captchaHtmlEntity stays null and this
            // returns false.
            if(needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail()){
                return true;
            }
            return false;
        }

        /**
         * 错误码匹配时立即弹出验证码框
         */
        public boolean needShowCaptchaNow(){
            if(needCaptcha && captchaHtmlEntity != null && captchaHtmlEntity.pageHtmlAvail()){
               // Same page checks as needShowCaptcha, plus errCode must equal one of these two
               // codes, ignoring case. For example, a null errCode gives false.
               if("1112604".equalsIgnoreCase(errCode) || "1112605".equalsIgnoreCase(errCode)){
                   return true;
               }else{
                   return false;
               }
            }
            return false;
        }
    }

    public static class ValidatePswParam extends INetParam {
        final private int width;
        final private int height;
        public ValidatePswParam(String _processToken, String _psw, String _captchaCode, String _userToken) {
            processToken = _processToken;
            captchaCode = _captchaCode;
            userToken = _userToken;
            // Screen size in pixels, read from the application context when the object is
            // constructed.
            width = HtClient.get().getContext().getResources().getDisplayMetrics().widthPixels;
            height = HtClient.get().getContext().getResources().getDisplayMetrics().heightPixels;
            // Only the MD5 string of the raw password is kept in this object.
            password = Md5Util.md5String(_psw);
        }

        public String processToken;

        public String password;
        public String captchaCode;

        private String userToken;

        @Override
        public String getUrl() {
            // The address is derived from the op ID below through UCURLProvider.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000012;
        }
    }

}
