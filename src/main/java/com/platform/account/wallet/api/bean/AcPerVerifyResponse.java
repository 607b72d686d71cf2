/*
 * Response holding a timestamp and sign; toString prints both under the name PreVerifyResponse.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcPerVerifyResponse {

    public long timeStamp;
    public String sign;


    @Override
    public String toString() {
        return "PreVerifyResponse(timeStamp=" + timeStamp + ", sign=" + sign + ')';
    }
}
