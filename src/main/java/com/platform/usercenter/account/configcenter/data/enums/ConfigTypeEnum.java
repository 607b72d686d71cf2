package com.platform.usercenter.account.configcenter.data.enums;

/**
 * The kinds of config the config center holds. The config managers key their caches by
 * {@link #ordinal()}, so each constant has its own slot.
 */
public enum ConfigTypeEnum {
    /** Technical key/value switches (config code C1002). */
    TECH_CONFIG,
    /** Business key/value config kept from the old config source. */
    BIZ_CONFIG,
    /** Domain white list (config code C1001). */
    DOMAIN_WHITE_LIST,
    /** Normal white list (config code C1003). */
    NORMAL_WHITE_LIST,
    /** Key/value config that is the same for every device (config code C1004). */
    KV_UNIFORMITY,
    /** Key/value config matched by conditions (config code C1005). */
    KV_CONDITION,
    /** Key/value config refreshed in real time (config code C1006). */
    KV_REALTIME,
    /** District data file (config code F2000). */
    FILE_DISTRICT,
    /** Account constants (config code C2000). */
    ACCOUNT_CONSTANTS,
    /** Account constants by country (config code C2001). */
    ACCOUNT_COUNTRY_CONSTANTS
}
