package com.heytap.usercenter.accountsdk.http;

/**
 * Asynchronous request for the signed-in account.
 */
public class AccountNameTask {

    /**
     * Follows one account request: started, waiting for the account app, and finished with the
     * account (or an account that reports it is not signed in).
     *
     * @param <T> the type of the result
     */
    public interface onReqAccountCallback<T> {

        void onReqStart();

        void onReqLoading();

        void onReqFinish(T result);
    }
}
