/*
 * Holds one web verification result; code starts at 200 and isSuccess checks only for 200, so an
 * instance whose code is never overwritten reads as successful.
 */
package com.platform.account.verify.verifysystembasic.data;

import androidx.annotation.Keep;

@Keep
public class AcVerifyWebData {
    private int passedRound;
    private String id;
    private String ticket;
    /**
     * Defaults to 200, the one value isSuccess accepts.
     */
    private int code = 200;
    private String msg;
    private String processToken;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getPassedRound() {
        return passedRound;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
