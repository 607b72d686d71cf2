/*
 * Defines a token-refresh exchange keyed by device id, primary token and ssoid. The Request adds
 * the supported login packages and the device context, both taken from HtClient's context, and
 * then signs itself in the constructor. Its setters change fields afterward without signing again.
 * The Response returns a new primary token, a refresh ticket and a secondary token map. ErrorData
 * carries a code and a message, both as strings.
 */
package com.platform.usercenter.data;

import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.usercenter.utils.PackageUtil;

import java.util.Map;

@Keep
public final class ResetPasswordRefreshTokenBean {

    @Keep
    public static final class Request extends BaseBizkRequestBean<ResetPasswordRefreshTokenBean.Request> {

        private String deviceId;
        private String primaryToken;
        private String ssoId;
        private String[] packages;

        @SignExclude
        private DeviceContext context;

        public Request(String deviceId, String primaryToken, String ssoId) {
            this.deviceId = deviceId;
            this.primaryToken = primaryToken;
            this.ssoId = ssoId;
            // Both values come from HtClient.get().getContext(), so HtClient must already hold a
            // context before this request is built.
            this.packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            this.context = DeviceContext.getInstance(HtClient.get().getContext());
            // Runs after every field is assigned, so the base class sees the package list and
            // context already set.
            super.sign(this);
        }

        public final DeviceContext getContext() {
            return context;
        }

        public final String getDeviceId() {
            return deviceId;
        }

        /**
         * Returns the stored array, not a copy, so writing to its elements changes this request's
         * contents.
         */
        public final String[] getPackages() {
            return packages;
        }

        public final String getPrimaryToken() {
            return primaryToken;
        }

        public final String getSsoId() {
            return ssoId;
        }

        public final void setContext(DeviceContext deviceContext) {
            this.context = deviceContext;
        }

        public final void setDeviceId(String mDeviceId) {
            this.deviceId = mDeviceId;
        }

        /**
         * Stores the caller's array reference as is; the request is not signed again.
         */
        public final void setPackages(String[] packages) {
            this.packages = packages;
        }

        public final void setPrimaryToken(String mPrimaryToken) {
            this.primaryToken = mPrimaryToken;
        }

        public final void setSsoId(String mSsoId) {
            this.ssoId = mSsoId;
        }
    }

    @Keep
    public static final class Response {

        private String primaryToken;

        private String refreshTicket;

        /**
         * Has no initializer, so it is null when the payload omits the map.
         */
        private Map<String, String> secondaryTokenMap;

        public final String getPrimaryToken() {
            return primaryToken;
        }

        public final String getRefreshTicket() {
            return refreshTicket;
        }

        public final Map<String, String> getSecondaryTokenMap() {
            return secondaryTokenMap;
        }

        public final void setPrimaryToken(String primaryToken) {
            this.primaryToken = primaryToken;
        }

        public final void setRefreshTicket(String refreshTicket) {
            this.refreshTicket = refreshTicket;
        }

        public final void setSecondaryTokenMap(Map<String, String> secondaryTokenMap) {
            this.secondaryTokenMap = secondaryTokenMap;
        }
    }

    /**
     * code is a String here rather than an int, so compare it with equals.
     */
    @Keep
    public static final class ErrorData {


        private String code;

        private String message;


        public final String getCode() {
            return code;
        }

        public final String getMessage() {
            return message;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final void setMessage(String message) {
            this.message = message;
        }
    }


}
