/*
 * Response holding error details as ThirdErrorData, plus the next process token.
 */
package com.platform.usercenter.data;

public class TrafficThirdBindResponse {
    public ThirdErrorData errorData;
    public String nextProcessToken;
}
