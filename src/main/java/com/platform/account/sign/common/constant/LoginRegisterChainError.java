/*
 * Describes one outcome of the login and register chain. It holds a fixed business code plus
 * mutable inner, server and sub error codes and messages, and a verification code length. The
 * static helpers take an existing error as a template and build a new one that keeps its business
 * and inner codes. The format variants fill the template's innerErrorMsg through String.format,
 * while create swaps in a message and server details verbatim. isSuccess, isFail and isCancel
 * match bizErrorCode against LoginRegisterBizError codes, so a code outside 0, 1 and 3 makes all
 * three false. Int fields that are never set stay 0, which the has-methods read as absent.
 */
package com.platform.account.sign.common.constant;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * @Description: 登录注册责任链过程中关键 code、msg
 */
@Keep
public class LoginRegisterChainError {

    /**
     * {@link LoginRegisterBizError#FAIL}
     * {@link LoginRegisterBizError#CANCEL}
     * {@link LoginRegisterBizError#SUCCESS}
     */
    private final int bizErrorCode;

    /**
     * 自己的错误码
     */
    private int innerErrorCode;

    /**
     * 服务器的错误码
     */
    private int serverErrorCode;

    /**
     * 自己的错误信息
     */
    private String innerErrorMsg;

    /**
     * 服务器的错误信息
     */
    private String serverErrorMsg;

    /**
     * 二级错误码
     */
    private int subErrorCode;

    /**
     * 二级错误信息
     */
    private String subErrorMsg;

    /**
     * 验证码的长度
     */
    private int codeLength;

    /**
     * 重组字符串，innerErrorMsg 错误信息中使用占位符%1$d、%2$s,传入子错误码和子错误信息，
     */
    public static LoginRegisterChainError format(LoginRegisterChainError loginRegisterChainError, int subErrorCode, String subErrorMsg) {
        // The template's innerErrorMsg is the pattern: "fail %1$d %2$s" with 1002 and "busy" gives
        // "fail 1002 busy". A pattern without placeholders comes back unchanged.
        String replaceInnerErrMsg = String.format(loginRegisterChainError.innerErrorMsg, subErrorCode, subErrorMsg);

        return new LoginRegisterChainError(loginRegisterChainError.bizErrorCode, loginRegisterChainError.innerErrorCode, replaceInnerErrMsg, subErrorCode, subErrorMsg);
    }

    public static LoginRegisterChainError format(LoginRegisterChainError loginRegisterChainError, String replaceInnerErrMsg) {
        // Returns the template itself, not a copy, when either string is empty. Setters called on
        // that result then change the shared template.
        if (TextUtils.isEmpty(loginRegisterChainError.innerErrorMsg) || TextUtils.isEmpty(replaceInnerErrMsg)) {
            return loginRegisterChainError;
        }

        // A pattern "error: %s" with "timeout" gives "error: timeout". The template's server code
        // and message are carried over.
        return new LoginRegisterChainError(loginRegisterChainError.bizErrorCode, loginRegisterChainError.innerErrorCode, String.format(loginRegisterChainError.innerErrorMsg, replaceInnerErrMsg),
                loginRegisterChainError.serverErrorCode, loginRegisterChainError.serverErrorMsg);
    }

    /**
     * 沿用已有错误的业务码和内部错误码，替换错误信息并带上服务器错误码和错误信息
     */
    public static LoginRegisterChainError create(LoginRegisterChainError loginRegisterChainError, String replaceInnerErrMsg,
                                                 int serverErrorCode, String serverErrorMsg) {
        // No formatting is applied here; replaceInnerErrMsg is stored as given.
        return new LoginRegisterChainError(loginRegisterChainError.bizErrorCode, loginRegisterChainError.innerErrorCode,
                replaceInnerErrMsg, serverErrorCode, serverErrorMsg);
    }

    /**
     * Server code, sub code and code length stay 0, and their messages stay null.
     */
    public LoginRegisterChainError(int bizErrorCode, int innerErrorCode, String innerErrorMsg) {
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.innerErrorMsg = innerErrorMsg;
    }

    public LoginRegisterChainError(int bizErrorCode, int innerErrorCode, String innerErrorMsg, int serverErrorCode, String serverErrorMsg) {
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.innerErrorMsg = innerErrorMsg;
        this.serverErrorCode = serverErrorCode;
        this.serverErrorMsg = serverErrorMsg;
    }

    public int getBizErrorCode() {
        return bizErrorCode;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public String getInnerErrorMsg() {
        return innerErrorMsg;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public String getServerErrorMsg() {
        return serverErrorMsg;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getSubErrorMsg() {
        return subErrorMsg;
    }

    /**
     * 0 counts as "no server code", so a real server code of 0 cannot be told apart from none.
     */
    public boolean hasServerErrorCode() {
        return serverErrorCode != 0;
    }

    public boolean hasSubErrorCode() {
        return subErrorCode != 0;
    }

    /**
     * Compares against CANCEL's code 3. A bizErrorCode of 2 matches none of the three predicates.
     */
    public boolean isCancel() {
        return bizErrorCode == LoginRegisterBizError.CANCEL.getCode();
    }

    public boolean isFail() {
        return bizErrorCode == LoginRegisterBizError.FAIL.getCode();
    }

    public boolean isSuccess() {
        return bizErrorCode == LoginRegisterBizError.SUCCESS.getCode();
    }

    /**
     * Only this setter sets the length; the constructors and static helpers leave it 0.
     */
    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public void setInnerErrorCode(int innerErrorCode) {
        this.innerErrorCode = innerErrorCode;
    }

    public void setInnerErrorMsg(String innerErrorMsg) {
        this.innerErrorMsg = innerErrorMsg;
    }

    public void setServerErrorCode(int serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public void setServerErrorMsg(String serverErrorMsg) {
        this.serverErrorMsg = serverErrorMsg;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public void setSubErrorMsg(String subErrorMsg) {
        this.subErrorMsg = subErrorMsg;
    }

    /**
     * Leaves out the sub error fields and the code length.
     */
    @Override
    public String toString() {
        return "LoginRegisterChainError{" +
                "bizErrorCode=" + bizErrorCode +
                ", innerErrorCode=" + innerErrorCode +
                ", innerErrorMsg='" + innerErrorMsg + '\'' +
                ", serverErrorCode=" + serverErrorCode +
                ", serverErrorMsg='" + serverErrorMsg + '\'' +
                '}';
    }

}
