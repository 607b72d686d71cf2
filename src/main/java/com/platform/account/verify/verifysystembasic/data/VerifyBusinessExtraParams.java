/*
 * Extra parameters for a verify run; startVerify fills deviceId.
 */
package com.platform.account.verify.verifysystembasic.data;

import androidx.annotation.Keep;

@Keep
public class VerifyBusinessExtraParams {
    public String deviceId = "";
}
