/*
 * Sends a password check for account logout and trusts the reply only when its signature matches
 * one recomputed from the request. LogoutVerifyPwdParam hashes the password, stamps the time and
 * signs the request. onRawResult parses the reply through ResponseTypeToken into CommonResponse,
 * then overwrites its success flag with the result of LogoutVerifyPwdResult.isSignAvailable.
 * createResult returns that response, which stays null until onRawResult has parsed a reply.
 */
package com.platform.usercenter.old;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.url.AccountUrls;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

/**
 * Description : 获取校验密码结果信息
 */
public final class LogoutVerifyPwdProtocol extends ApiCaller<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> {

    public static class LogoutVerifyPwdParam extends INetParam {

        public String userToken;
        public String password;
        public long timestamp;

        public String appPackage;
        public String sign;

        public LogoutVerifyPwdParam(String securityToken, String pwd) {
            userToken = securityToken;
            // The password is MD5-hashed here, and only the hash is kept in the param.
            password = Md5Util.md5String(pwd);
            timestamp = System.currentTimeMillis();
            appPackage = AppContextHolder.context.getPackageName();
            // The signed text joins timestamp, token, password hash and package in that order with
            // no separators; for example timestamp 42, token "t", hash "p" and package "a" give
            // "42tpa", and the package name is the second argument. isSignAvailable rebuilds the
            // same string, so the order must not change.
            sign = Md5Util.hmacMd5(timestamp + userToken + password + appPackage, appPackage);
        }

        @Override
        public String getUrl() {
            return AccountUrls.getPath(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000000;
        }
    }

    @Keep
    public static class LogoutVerifyPwdResult {
        public String ticketNo;
        public String sign;

        public boolean checkTicketAvail() {
            return !TextUtils.isEmpty(ticketNo);
        }

        public boolean isSignAvailable(LogoutVerifyPwdParam param) {
            // Returns false when the server sent no sign or no request is given.
            if (TextUtils.isEmpty(sign) || param == null) {
                return false;
            }
            // The reply's sign must equal hmacMd5 of the request fields plus ticketNo, with the
            // request's own sign as the second argument, which ties a reply to the request that
            // produced it; the comparison ignores case.
            String paramsign = Md5Util.hmacMd5(param.timestamp + param.userToken + param.password + param.appPackage + ticketNo, param.sign);
            Logger2.logDebug("paramsign = " + paramsign);
            return sign.equalsIgnoreCase(paramsign);
        }

    }

    public CommonResponse<LogoutVerifyPwdResult> response;

    @Override
    public final CommonResponse createResult() {
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        // mNetParam is cast, so this caller must be sent with a LogoutVerifyPwdParam or a
        // ClassCastException follows.
        LogoutVerifyPwdParam param = (LogoutVerifyPwdParam) this.mNetParam;
        response = CommonResponse.fromJson(result, new ResponseTypeToken().getType());
        // An empty body leaves response null with no log; only a non-empty body that fails to
        // parse is logged and uploaded as a protocol-failure trace event.
        if (response == null) {
            if (!TextUtils.isEmpty(result)) {
                Logger2.logError("LogoutVerifyPwdProtocol", "protocol_fail " + param.getUrl());
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "LogoutVerifyPwdProtocol"));
            }
            return;
        }
        // A reply reported as successful becomes a failure when its sign does not verify.
        if (response.isSuccess()) {
            boolean availSign = response.data.isSignAvailable(param);
            response.setSuccess(availSign);
        }
    }


}
