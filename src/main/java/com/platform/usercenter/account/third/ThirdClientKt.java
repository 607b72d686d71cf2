/*
 * Holds -3000, the error code used in ThirdClient's failure results.
 */
package com.platform.usercenter.account.third;

public final class ThirdClientKt {
    public static final int UN_KNOW_CODE_3000 = -3000;
}
