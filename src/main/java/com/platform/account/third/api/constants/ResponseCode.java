/*
 * Integer result codes for success, cancel and error; the private constructor blocks
 * instantiation.
 */
package com.platform.account.third.api.constants;

/**
 * description: 返回码定义
 */
public class ResponseCode {
    public static final int SUCCESS = -200;
    public static final int CANCEL = -2050000;
    public static final int ERROR = -2050001;

    private ResponseCode() {
    }
}
