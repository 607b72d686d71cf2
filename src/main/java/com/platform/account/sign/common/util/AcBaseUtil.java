package com.platform.account.sign.common.util;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.common.constant.LoginRegisterBizError;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * Helpers shared by the sign-in pages.
 */
public final class AcBaseUtil {

    private AcBaseUtil() {
    }

    /**
     * Turns the result of the guide chain into the result of the sign-in. The guide chain only runs
     * after the account has been signed in, so a guide step that failed or was cancelled still ends
     * the sign-in as a success; its inner and server codes and messages are carried over so the log
     * and the trace show how the guide ended.
     */
    public static LoginRegisterChainError chainError2Result(LoginRegisterChainError guidanceError) {
        if (guidanceError == null || guidanceError.isSuccess()) {
            return LoginRegisterErrors.success;
        }
        return new LoginRegisterChainError(LoginRegisterBizError.SUCCESS.getCode(),
                guidanceError.getInnerErrorCode(), guidanceError.getInnerErrorMsg(),
                guidanceError.getServerErrorCode(), guidanceError.getServerErrorMsg());
    }
}
