/*
 * Result holding code, msg and nextProcessToken strings, all set by the constructor and read
 * through public fields.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyNameResult {

    public String code;
    public String msg;
    public String nextProcessToken;

    public AcVerifyNameResult(String code, String msg, String nextProcessToken) {
        this.code = code;
        this.msg = msg;
        this.nextProcessToken = nextProcessToken;
    }
}
