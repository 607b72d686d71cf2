/*
 * Collects the fixed key names and small string values that the launcher code shares, such as map
 * keys for scheme, host and params, market page names, out-intent extras, and the enter id codes
 * 1607 to 1612 also held in LaunchConstants. All are compile-time constants, so Java copies their
 * values into each class that uses them, and a change here takes effect there only after that
 * class is recompiled.
 */
package com.fenrenia.oaps;

public class OapsConstants {
    public static final String cpdParamsKey = "cpd_params";
    public static final String enterParamsKey = "enter_params";
    public static final int enterId1607 = 1607;
    public static final int enterId1608 = 1608;
    public static final int enterId1609 = 1609;
    public static final int enterId1610 = 1610;
    public static final int enterId1611 = 1611;
    public static final int enterId1612 = 1612;
    public static final String encodedLongText = "Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI";
    public static final String encodedShortText = "b3Bwby9sYXVuY2g=";
    public static final String schemeKey = "scheme";
    public static final String hostKey = "host";
    public static final String paramsKey = "params";
    /**
     * Some keys are short forms, such as "pn", "vc" and "gb"; any code reading the same data must
     * use exactly these strings.
     */
    public static final String pkgNameKey = "pn";
    public static final String versionCodeKey = "vc";
    public static final String softMarketKey = "softmarket";
    public static final String marketMainMenuKey = "market_mainmenu";
    public static final String marketAppDetailKey = "market_appdetail";
    public static final String marketSearchResultKey = "market_search_result";
    public static final String marketPreDownloadKey = "market_pre_download";
    public static final String marketLatestActKey = "market_latestact";
    public static final String outIntentFromKey = "out_intent_from";
    public static final String enterIdKey = "enter_id";
    /**
     * These are string values rather than numbers, so comparisons against them must use
     * String.equals.
     */
    public static final String valueOne = "1";
    public static final String valueTwo = "2";
    public static final String urlKey = "url";
    public static final String goBackKey = "gb";
    public static final String outMatchTypeKey = "out_match_type";
    public static final String outPidKey = "out_pid";
    public static final String outOperatorTypeKey = "out_operator_type";
    public static final String outPackageNameKey = "out_package_name";
    public static final String outAppNameKey = "out_app_name";
    public static final String outOperatorKey = "out_operator";
    public static final String outStartDownloadKey = "out_start_download";
    public static final String extModuleKey = "Ext-Module";
    public static final String valueFive = "5";
    public static final String valueSix = "6";
    public static final String valueSeven = "7";
}
