/*
 * Wraps a biometric validation outcome as either an error code with no content, or
 * LoginRegisterErrors.success with the validated content. The constructor is private, so instances
 * come only from fail and success.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * @Description 指纹验证结果
 */
@Keep
public class AcBiometricValidateContentResult {

    /**
     * 指纹验证错误码
     */
    private final LoginRegisterChainError result;

    /**
     * 指纹验证结果
     */
    private final AcBiometricValidateContent validateContent;

    private AcBiometricValidateContentResult(LoginRegisterChainError result, AcBiometricValidateContent validateContent) {
        this.result = result;
        this.validateContent = validateContent;
    }

    /**
     * 指纹验证失败
     *
     * @param error 验证失败错误码
     * @return AcBiometricValidateContentResult
     */
    public static AcBiometricValidateContentResult fail(LoginRegisterChainError error) {
        // The content is null on failure, so check getResult before using getValidateContent; for
        // example, fail(err) gives result err and content null.
        return new AcBiometricValidateContentResult(error, null);
    }

    /**
     * 指纹验证成功
     *
     * @param content 验证结果
     * @return AcBiometricValidateContentResult
     */
    public static AcBiometricValidateContentResult success(AcBiometricValidateContent content) {
        // The result is always LoginRegisterErrors.success here, and content is stored without a
        // null check.
        return new AcBiometricValidateContentResult(LoginRegisterErrors.success, content);
    }

    public LoginRegisterChainError getResult() {
        return result;
    }

    public AcBiometricValidateContent getValidateContent() {
        return validateContent;
    }
}
