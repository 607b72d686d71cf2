/*
 * String constants for operation types; verify puts VERIFY_TYPE into its business config.
 */
package com.platform.account.verify.verifysystembasic.data;

import androidx.annotation.Keep;

@Keep
public class OperateType {
    public static final String VERIFY_TYPE = "VERIFY_TYPE";
    public static final String COMPLETE_TYPE = "COMPLETE_TYPE";
}
