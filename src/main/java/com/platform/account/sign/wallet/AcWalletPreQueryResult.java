/*
 * Carries the outcome of a wallet pre-query: whether the query itself succeeded, the returned
 * WltQueryResult, whether the caller should go on, and a code with a message. The constructor sets
 * all five values at once, and each value also has a plain getter and setter.
 */
package com.platform.account.sign.wallet;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

/**
 * Desc: 钱包预查返回结果
 */
class AcWalletPreQueryResult {
    private boolean preQuerySuccess;
    private WltQueryResult queryResult;
    /**
     * Package-visible, like code and msg, so code in this package can read these three fields
     * directly as well as through the getters.
     */
    boolean isContinue;
    int code;
    String msg;

    AcWalletPreQueryResult(boolean preQuerySuccess, WltQueryResult queryResult, boolean isContinue, int code, String msg) {
        this.preQuerySuccess = preQuerySuccess;
        this.queryResult = queryResult;
        this.isContinue = isContinue;
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WltQueryResult getQueryResult() {
        return queryResult;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public boolean isPreQuerySuccess() {
        return preQuerySuccess;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPreQuerySuccess(boolean preQuerySuccess) {
        this.preQuerySuccess = preQuerySuccess;
    }

    public void setQueryResult(WltQueryResult queryResult) {
        this.queryResult = queryResult;
    }
}
