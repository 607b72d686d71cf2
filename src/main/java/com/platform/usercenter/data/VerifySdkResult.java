/*
 * Holds a verification result's request code, business id, ticket, message and code as public
 * strings, alongside a SUCCESS constant.
 */
package com.platform.usercenter.data;

public class VerifySdkResult {

    public String requestCode;
    public String businessId;
    public String ticket;
    public String msg;
    public String code;

    public static final String SUCCESS = "VERIFY_RESULT_CODE_SUCCESS";
}
