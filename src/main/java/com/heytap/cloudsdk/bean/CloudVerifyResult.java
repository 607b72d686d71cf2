/*
 * Mutable result of a verification call: a status code and message, a ticket, a business id and a
 * request code, all held as strings with paired getters and setters.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

@Keep
public class CloudVerifyResult {
    /**
    * 返回的错误码信息
    */
    private String code;
    /**
    * 具体错误信息
    */
    private String msg;
    /**
    * 票据
    */
    private String ticket;
    /**
    * 业务id
    */
    private String businessId;
    /**
    * 请求Code
    */
    private String requestCode;

    /**
     * Every getter returns null until its matching setter has been called, since no field has a
     * default.
     */
    public String getBusinessId() {
        return businessId;
    }

    /**
     * code is a String rather than an int, so callers compare it as text, and this class defines
     * no success value to compare against.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Each string field is printed between quotes, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "CloudVerifyResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", ticket='" + ticket + '\'' +
                ", businessId='" + businessId + '\'' +
                ", requestCode='" + requestCode + '\'' +
                '}';
    }
}
