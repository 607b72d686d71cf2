/*
 * Response whose errorData carries a nextProcessToken; the nested class is a plain holder built
 * from that token.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcNameVerifyInfoResponse {
    public VerifyNameStatusErrorData errorData;


    @Keep
    public static class VerifyNameStatusErrorData {

        public String nextProcessToken;

        public VerifyNameStatusErrorData(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }

}
