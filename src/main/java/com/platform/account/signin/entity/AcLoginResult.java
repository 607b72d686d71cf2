/*
 * Holds the immutable outcome of a sign-in attempt: a success flag plus separate business,
 * internal and server error codes, all fixed by the constructor and only read afterwards.
 */
package com.platform.account.signin.entity;

import androidx.annotation.Keep;

@Keep
public class AcLoginResult {

    private final boolean isSuccess;

    private final int bizErrorCode;

    private final int innerErrorCode;

    private final int serverErrorCode;

    public AcLoginResult(boolean isSuccess, int bizErrorCode, int innerErrorCode, int serverErrorCode) {
        this.isSuccess = isSuccess;
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.serverErrorCode = serverErrorCode;
    }

    public int getBizErrorCode() {
        return bizErrorCode;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Prints all four fields, so a logged result shows which of the three error codes was set.
     */
    @Override
    public String toString() {
        return "AcLoginResult{" +
                "isSuccess=" + isSuccess +
                ", bizErrorCode=" + bizErrorCode +
                ", innerErrorCode=" + innerErrorCode +
                ", serverErrorCode=" + serverErrorCode +
                '}';
    }
}
