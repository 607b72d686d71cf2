/*
 * Requests a business-specific URL from the server and returns it with an extra query parameter.
 * sendRequestByJson wraps the caller's listener and picks the V4 or V5 repository call from the
 * param's isFromCommonCheck flag. On a successful response that has data, the wrapper appends
 * isHTExp before forwarding. GetUrlParam holds the signed request fields and a set of
 * business-type keys, and GetUrlResult holds the returned URL and methods that append query
 * parameters to it.
 */
package com.platform.usercenter.account.support.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.annotation.ParamField;
import com.jalrovik.sign.ParamFormatter;
import com.jalrovik.sign.SignHelper;
import com.jalrovik.config.BuildFlags;
import com.platform.usercenter.account.config.repository.UCCommonRepository;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.HashMap;
import java.util.Set;

public class GetBusinessUrlProtocol {

    public void sendRequestByJson(int tag, GetUrlParam param, final INetResult<CommonResponse<GetUrlResult>> listener) {
        INetResult<CommonResponse<GetUrlResult>> callback = new INetResult<CommonResponse<GetUrlResult>>() {
            @Override
            public void onSuccess(CommonResponse<GetUrlResult> data) {
                // A null listener turns both callbacks into no-ops while the request still runs.
                if (listener != null) {
                    // Only successful responses that carry data get the isHTExp parameter.
                    // Unsuccessful or null responses still reach onSuccess unchanged, so the
                    // caller must check isSuccess itself.
                    if (null != data && data.isSuccess() && null != data.data) {
                        data.data.addExpParam();
                    }
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int error) {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        };
        // True routes to getBusinessUrlV4. False, the default left by the two-argument
        // constructor, routes to V5.
        if (param.isFromCommonCheck) {
            UCCommonRepository.getBusinessUrlV4(param, callback);
        } else {
            UCCommonRepository.getBusinessUrlV5(param, callback);
        }
    }

    /**
     * 业务参数
     */
    @Keep
    public static class GetUrlParam {

        /* Get the URL type supported by the requesting service*/
        private final String businessType;
        private final String userToken;

        /**
         * Milliseconds since the epoch, set during construction before sign is computed.
         */
        private final long timestamp;
        @ParamField
        private String sign;

        /* 为 true 时走 V4 接口，否则走 V5 接口 */
        @ParamField
        private boolean isFromCommonCheck = false;

        /**
         * 从注册中心 获取 bindMobile 的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_BINDMOBILE = "bindMobile";

        /**
         * 从注册中心 获取 bindEmail 的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";

        /**
         * 邮箱被动解绑 接口
         */
        @ParamField
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";

        /**
         * 从注册中心 获取 freeLogout 的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";

        /**
         * 从注册中心 获取 modifysecurity 的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";

        /**
         * 从注册中心 获取 morehelp 的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_MORE_HELP = "morehelp";

        /**
         * 从注册中心 获取 sdk登录的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_SDK_LOGIN = "sdkLogin";

        /**
         * 从注册中心 获取 unlogin 的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_UNLOGINFINDPD = "unLoginFindPassword";

        /**
         * 邮箱改绑 接口
         */
        @ParamField
        public static final String KEY_BUSINESS_REBIND_EMAIL = "rebindEmail";

        /**
         * 从注册中心 获取 去修改绑定手机号的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
        /**
         * 从注册中心 获取 去绑定手机的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";
        /**
         * 从注册中心 获取 去改绑定手机号的接口
         */
        @ParamField
        public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";

        /**
         * 手机号被动解绑 接口
         */
        @ParamField
        public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";

        /**
         * 会员积分到帐记录页面URL
         */
        @ParamField
        public static final String KEY_BUSINESS_CREDITS_HISTORY = "v22.creditsPage";

        /**
         * isFromCommonCheck is assigned only after the delegated constructor has computed sign, so
         * when ParamFormatter.format(this) runs it still holds false.
         */
        public GetUrlParam(String userToken, String businessType, boolean isFromCheckUpgrade) {
            this(userToken, businessType);
            this.isFromCommonCheck = isFromCheckUpgrade;
        }

        public GetUrlParam(String userToken, String businessType) {
            super();
            this.userToken = userToken;
            this.businessType = businessType;
            // Assignment order matters: the formatter below reads this object, so any field set
            // after it is not part of what gets signed.
            this.timestamp = System.currentTimeMillis();
            // Runs while sign itself is still null, so the signature covers userToken,
            // businessType, timestamp and the default flag.
            String paramStr = ParamFormatter.format(this);
            this.sign = SignHelper.sign(paramStr);
        }
    }

    /**
     * 获取URL所需资源之后的结果
     */
    @Keep
    public static class GetUrlResult {

        /**
         * Appends isHTExp with BuildFlags.isExp as text. For example, a URL ending in ?x=1 becomes
         * ?x=1&isHTExp=false when the flag is false. A null or empty URL is left alone.
         */
        public void addExpParam() {
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            requestUrl = Uri.parse(requestUrl).buildUpon()
                    .appendQueryParameter("isHTExp",
                            String.valueOf(BuildFlags.isExp)).build().toString();
        }

        /**
         * Entries with an empty key or value are skipped, and the rest are appended in HashMap
         * iteration order, which need not match insertion order. appendQueryParameter adds instead
         * of replacing, so a key already in the URL ends up there twice.
         */
        public void addExpParam(HashMap<String, String> params) {
            if (TextUtils.isEmpty(requestUrl) || params == null || params.size() == 0) {
                return;
            }
            Set<String> keySet = params.keySet();
            Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(params.get(key))) {
                    builder.appendQueryParameter(key, params.get(key));
                }
            }
            requestUrl = builder.build().toString();

        }

        /**
         * Single-pair form with the same empty checks and the same append-not-replace behaviour.
         */
        public void addExpParam(String key, String value) {

            if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
            builder.appendQueryParameter(key, value);
            requestUrl = builder.build().toString();

        }

        /* 服务端返回的业务URL */
        public String requestUrl;
    }
}
