/*
 * Gathers the SDK's shared constants in one place: package names of the companion apps, an intent
 * action and a service class name for reaching them, version-code thresholds, and the string keys
 * used for Bundle entries and stored settings. Each value is a compile-time constant, so any code
 * using it has the literal copied in and must be rebuilt if the value changes.
 */
package com.heytap.mspsdk.constants;

/**
 * 常量类
 */
public class Constants {
    public static final String APP_MSP_CORE_ACTIVITY_ACTION = "com.heytap.msp.action.CORE";
    public static final int APP_2_0_VERSIONCODE = 2000000;
    /**
     * Holds the same package string as MSP_APP_PACK_NAME, so the two are interchangeable wherever
     * that package is compared.
     */
    public static final String APP_PACK_NAME = "com.heytap.htms";
    public static final String MSP_APP_PACK_NAME = "com.heytap.htms";
    public static final String MCS_APP_PACK_NAME = "com.heytap.mcs";
    public static final int APP_2_1_13 = 2011300;
    public static final String BUNDLE_KEY_APP_MIN_VERSIONCODE = "msp_app_min_versioncode";
    /**
     * Key text is matched exactly, spelling included, so whatever reads this entry must use this
     * same literal.
     */
    public static final String BUNDLE_KEY_KIT_SDK_VERSION_CODE = "kit_sdk_verison_code";
    public static final String BUNDLE_KEY_MSP_SDK_VERSION_NAME = "msp_sdk_verison_name";
    public static final String BUNDLE_KEY_MSP_SDK_KIT_NAME = "msp_sdk_kit_name";
    public static final String BUNDLE_KEY_MSP_SDK_VERSION_CODE = "msp_sdk_version_code";
    public static final String BUNDLE_KEY_MSP_SDK_CALLING_PKG = "msp_sdk_calling_pkg";
    public static final String BUNDLE_KEY_MSP_SDK_IPC_TIME_RECORDER = "msp_sdk_ipc_time_recorder_bundle";
    public static final String BUNDLE_KEY_MSP_SDK_START_TARGET_TIME_POINT = "msp_sdk_start_target_time_point";
    public static final String BUNDLE_KEY_MSP_SDK_COMMON_BUNDLE = "msp_sdk_common_bundle";
    public static final String BUNDLE_KEY_MSP_SDK_RETENTION_TITLE = "retention_dialog_title";
    public static final String BUNDLE_KEY_MSP_SDK_RETENTION_CONTENT = "retention_dialog_content";
    public static final String BUNDLE_KEY_SHOW_DOWNLOAD_MSP_GUIDE = "show_download_guide";
    public static final String KIT_VERSION_CODE = "kit_version_code";
    public static final String SP_COMMON_FILE = "sp_common_file";
    public static final String KEY_MSP_CORE_BINDER = "msp_core_binder";
    public static final String ROM_OS_VERSION = "cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t";
    public static final int VERSION_CODE_T = 33;
    public static final String KEY_MSP_RESULT_RECEIVER = "msp_result_receiver";

    public static final String MSP_CORE_KIT_INFO_SERVICE_COMPONENT = "com.heytap.msp.v2.kit.KitInfoService";


}
