package com.jalrovik.iy;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

/**
 * Outcome of the wallet card pre-query that runs before logout: whether the query succeeded, the
 * cards the wallet returned, and the code and message that describe the outcome.
 */
public final class WalletCardInfo {
    public final boolean querySuccess;
    public final WltQueryResult queryResult;
    public final int code;
    public final String msg;

    /**
     * @param querySuccess true when the wallet answered the query
     * @param queryResult  cards the wallet returned, null when the query failed
     * @param code         result code of the query
     * @param msg          readable description of the result
     */
    public WalletCardInfo(boolean querySuccess, WltQueryResult queryResult, int code, String msg) {
        this.querySuccess = querySuccess;
        this.queryResult = queryResult;
        this.code = code;
        this.msg = msg;
    }

    public boolean isQuerySuccess() {
        return querySuccess;
    }

    public WltQueryResult getQueryResult() {
        return queryResult;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "WalletCardInfo{querySuccess=" + querySuccess + ", code=" + code + ", msg='" + msg + "'}";
    }
}
