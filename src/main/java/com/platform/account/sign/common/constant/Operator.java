/*
 * Two-letter string codes naming mobile network operators, with UN marking an unknown operator.
 */
package com.platform.account.sign.common.constant;

public final class Operator {
    /**
     * 移动
     */
    public static final String CM = "CM";
    /**
     * 联通
     */
    public static final String CU = "CU";
    /**
     * 电信
     */
    public static final String CT = "CT";
    /**
     * 未知
     */
    public static final String UN = "UN";
}
