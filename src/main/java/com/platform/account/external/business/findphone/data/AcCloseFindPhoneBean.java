package com.platform.account.external.business.findphone.data;

/**
 * Result of closing find-phone for a logout: first of binding the find-phone service, then of the
 * close request sent to it. Code 200 marks success; the message tells what went wrong otherwise.
 */
public class AcCloseFindPhoneBean {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;

    public void setResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AcCloseFindPhoneBean{code=" + code + ", msg='" + msg + "'}";
    }
}
