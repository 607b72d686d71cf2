/*
 * Holds shared string constants: two agreement type ids and four key names for CTA status flags,
 * referenced by other classes instead of repeating the literals.
 */
package com.platform.account.cta.utils;

public class CtaConstant {

    //协议id
    public static final String CTA_TYPE_PRIVACY_POLICY = "1001";
    public static final String CTA_TYPE_USER_AGREEMENT = "1003";
    //cta状态
    public static final String CTA_PRIVACY_STATUS_KEY = "cta_startup_tip_nomore";
    public static final String CTA_STATUS_KEY = "privacy_startup_tip_nomore2";

    public static final String ALTER_CTA_KEY = "alter_cta";

    public static final String INHERIT_CTA_STATUS = "inherit_Cta_Status";
}
