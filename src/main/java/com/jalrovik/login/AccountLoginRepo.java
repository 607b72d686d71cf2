/*
 * Sends the verification-code request through the shared account network client and turns the
 * response into a chain result. toChainError builds a chain error from a template error plus the
 * response code and message. sendValidCode uses it on a non-success response and otherwise wraps
 * the response data as a success.
 */
package com.jalrovik.login;

import androidx.annotation.NonNull;

import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class AccountLoginRepo {

    /**
     * The template's inner message is a format string filled with code and message. A template
     * "fail %s %s" with code 500 and message "timeout" gives "fail 500 timeout". A response
     * without an error object contributes an empty message.
     */
    public static LoginRegisterChainError toChainError(@NonNull LoginRegisterChainError error, @NonNull AcNetResponse rsp) {
        String errorMsg = rsp.getError() != null ? rsp.getError().getMessage() : "";
        return LoginRegisterChainError.create(error, String.format(error.getInnerErrorMsg(),
                        rsp.getCode(), errorMsg),
                rsp.getCode(), errorMsg);
    }

    public static SendValidCodeRequestResult sendValidCode(@NonNull LoginRegisterSourceInfo sourceInfo,
                             @NonNull SendValidCodeBean paramBean) {
        //用以请求验证码
        AcNetClient netClient = AcNetClient.Holder.INSTANCE;
        // A service proxy is created per call, and execute returns the response directly, so this
        // method blocks until the request completes; the caller's source info travels with it.
        LoginRegisterNetService netService = netClient.create(LoginRegisterNetService.class);
        AcNetResponse<SendValidCodeData, Object> rsp = netClient.execute(netService.sendVerificationCode(paramBean), sourceInfo.getSourceInfo());

        // Any non-success response returns the HTTP-failure error here, without looking at the
        // data.
        if (!rsp.isSuccess()) {
            LoginRegisterChainError error = toChainError(LoginRegisterErrors.validCodeHttpFail,  rsp);
            LoginLogger.error("AccountLoginRepo", "sendValidCode rsp fail " + error);
            return new SendValidCodeRequestResult(error);
        } else {
            LoginLogger.info("AccountLoginRepo", "sendValidCode rsp success " + rsp.getData());
        }
        // Missing data is only logged; the result below is still a success carrying null data, so
        // callers must null-check it.
        if (rsp.getData() == null) {
            LoginLogger.error("AccountLoginRepo", "sendValidCode response.getData() == null");
        }
        return new SendValidCodeRequestResult(LoginRegisterErrors.success, rsp.getData());
    }
}
