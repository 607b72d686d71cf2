/*
 * Checks input before sending a password-validation request. Every outcome reaches the caller's
 * listener: either at once, as a failed CommonResponse built by errorResponse, or later through
 * PswValidateCallback when the protocol replies.
 */
package com.jalrovik.safeverify;

import android.text.TextUtils;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.result.ResultListener;
import com.heytap.usercenter.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

public final class PswValidator {

    public final void validatePsw(String account, String password, String sourcePkg,
                            ResultListener<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> callback,
                            String token,String packageName) {
        // An empty account or password fails at once with the fixed message below; the token is
        // checked only after both are present.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // Without a token no request goes out, and the caller gets the
            // ac_string_error_of_unlogin text as a failed response.
            if (TextUtils.isEmpty(token)) {
                callback.onResult(errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                return;
            }
            PswValidateCallback validateCallback = new PswValidateCallback(callback);
            SafeValidatePswProtocol.ValidatePswParam param = new SafeValidatePswProtocol.ValidatePswParam(account, password, sourcePkg, token);
            new SafeValidatePswProtocol().send(this.hashCode(), param, validateCallback, packageName);
        } else {
            callback.onResult(errorResponse("传入参数异常。"));
        }
    }

    /**
     * Builds a response whose success flag is false and whose error carries only msg; no error
     * code is set here.
     */
    public static CommonResponse errorResponse(String msg) {
        CommonResponse response = new CommonResponse<>();
        CommonResponse.ErrorResp errorResp = new CommonResponse.ErrorResp();
        response.setSuccess(false);
        errorResp.message = msg;
        response.error = errorResp;
        return response;
    }
}
