/*
 * Holds the processToken returned after a register code check.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckRegisterCodeData {
    public String processToken;
}
