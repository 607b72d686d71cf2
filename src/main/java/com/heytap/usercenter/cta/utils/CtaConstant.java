/*
 * Defines three public string constants, so every caller uses identical key text.
 */
package com.heytap.usercenter.cta.utils;

/**
 * Cta弹窗提示的常量设置
 */
public class CtaConstant {
    public static final String CTA_STATUS_KEY = "privacy_startup_tip_nomore2";
    public static final String ALTER_CTA_KEY = "alter_cta";
    public static final String CTA_PRIVACY_STATUS_KEY = "cta_startup_tip_nomore";
}
