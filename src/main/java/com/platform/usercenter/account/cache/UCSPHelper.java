/*
 * Maps each stored preference of the account module to a fixed key string and wraps the entries in
 * typed static get/set pairs. Each pair passes a Context through to BaseSPHelper, so callers of
 * the private entries never handle the raw keys. Most accessors are a single read or write; where
 * a getter names its own default, that value is what callers see before the first write. Two
 * entries are composite. The favourite countries are kept as a JSON FavoriteCountryList that
 * setFavorCountries reads, updates and writes back. The login record stamp key gets the account
 * name appended, so each account has its own entry.
 */
package com.platform.usercenter.account.cache;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.preference.BaseSPHelper;
import com.platform.usercenter.account.util.JsonUtils;

import java.util.List;

/**
 * SharedPreferences Key - value 管理
 */
public class UCSPHelper extends BaseSPHelper {

    /**
     * Backs getFirstLoginFlag and setFirstLoignFlag; it is read with a default of true, so an
     * install that never wrote it counts as a first login.
     */
    public static final String KEY_FIRST_LOGIN = "key_first_login";

    /**
     * 获取客户端id
     */
    public static final String KEY_CLIENT_ID = "key_client_id";

    /**
     * Holds the raw string written by saveRegisterConfig and returned unchanged by
     * getRegisterConfig; nothing here parses it.
     */
    public static final String KEY_REGISTER_CONFIG = "key_register_config";

    /**
     * 隐私弹窗
     */
    public static final String PRIVACY_STARTUP_TIP_NOMORE = "privacy_startup_tip_nomore2";

    @Deprecated
    public static final String KEY_CREDIT_POINTS_TAB_CONTROL = "key_credit_points_tab_control";

    @Deprecated
    public static final String KEY_HEYTAP_VIP_TAB_CONTROL = "key_heytap_vip_tab_control";

    @Deprecated
    public static final String KEY_HOME_TAB_CONTROL = "key_home_tab_control";

    public static final String KEY_VIP_MAIN_TABS_CONTROL = "key_vip_main_tabs_control";

    public static final String KEY_SERVICES_IN_CONTROL = "services_in_control";

    public static final String KEY_SERVICES_IN_CONTROL_MINE = "services_in_control_mine";

    public static final String KEY_SERVICES_IN_CONTROL_RAPID = "services_in_control_rapid";
    public static final String KEY_SERVICES_IN_CONTROL_RAPID_SHOW = "services_in_control_rapid_SHOW ";

    public static final String KEY_MINE_ORDER_IN_CONTROL = "key_mine_order_in_control";
    public static final String KEY_MINE_ORDER_IN_CONTROL_SHOW = "key_mine_order_in_control_show";
    public static final String KEY_MINE_FORTUNE_IN_CONTROL = "key_mine_fortune_in_control";
    public static final String KEY_MINE_FORTUNE_IN_CONTROL_SHOW = "key_mine_fortune_in_control_show";


    /**
     * Private, so the unbind contact entry is reachable only through setUnbindContact and
     * getUnbindContact.
     */
    private static final String KEY_UNBIND_CONTACT = "key_unbind_contact";
    public static final String KEY_MESSAGE_WHITE_LIST = "key_message_white_list";
    public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";
    public static final String KEY_CONFIG_JS_DOMAIN_WHITELIST = "CONFIG_JS_DOMAIN_WHITELIST";
    public static final String KEY_DEEPLINE_PKG_WHITELIST = "key_deeplink_pkg_whitelist";

    /**
     * Holds a whole FavoriteCountryList as JSON, not a single code. getFavorCountries and
     * setFavorCountries parse and re-serialise the full list, so writing a bare string here would
     * break their parsing.
     */
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";

    public static final String KEY_EXECUTE_CLEAR_LOG_FILE_TASK = "key_execute_clear_log_file_task";

    public static final String KEY_HOMEPAGE_SERVICES_CACHE = "key_homepage_services_cache";

    /**
     *蒲公英执行执行发送登录相关信息latestLogin的时间
     */
    public static final String KEY_LATEST_LOGIN_RECORD_STAMP = "key_latest_login_record_stamp";

   /**
     * 存储上次风控定位的经纬度
     */
    public static final String KEY_LAST_LOCATION_INFO = "last_location_info";

    /**
     * 存储上次风控 定位的时间
     */
    public static final String KEY_LAST_LOCATION_TIME = "last_location_time";

    public static final String KEY_USERCENTER_SYSTEM_CONFIG = "usercenter_system_config";

    /**
     * 存储上次执行上报文件的时间
     */
    public static final String KEY_LAST_EXE_REPORT_TASK_TIME = "KEY_LAST_EXE_REPORT_TASK_TIME";

    /**
     * 存储上次执行上报文件的时间 按天
     */
    public static final String KEY_EXE_REPORT_TASK_DAY_ONCE_TIME = "KEY_EXE_REPORT_TASK_DAY_ONCE_TIME";

    /**
     * 蒲公英统计量数循环执行判定
     */
    private static final String KEY_STATISTICS_TIMES = "KEY_STATISTICS_TIMES";

    /**
     * 获取消息数量
     */
    private static final String KEY_PULLMSGBOX_TIMES = "KEY_PULLMSGBOX_TIMES";

    /**
     * Private companion of KEY_PULLMSGBOX_TIMES: this key stores a long time value, that one an
     * int count.
     */
    private static final String KEY_LAST_PULLMSGBOX_TIME = "KEY_LAST_PULLMSGBOX_TIME";
    /**
     * 蒲公英统计消息循环时间
     */
    private static final String KEY_LAST_STATISTICS_TIME = "KEY_LAST_STATISTICS_TIME";
    /**
     * 蒲公英统计消息循环触发时间
     */
    private static final String KEY_LAST_TRIGGER_TIME = "KEY_LAST_TRIGGER_TIME";

    /**
     * 蒲公英获取消息盒子消息循环时间
     */
    public static final String KEY_LAST_MSGBOX_WORK_TIME = "KEY_LAST_MSGBOX_WORK_TIME";

    /**
     * 蒲公英离上一次发送消息盒子数量的时间
     */
    public static final String KEY_LAST_UPLOAD_MESSAGE_BOX_TIME = "KEY_LAST_UPLOAD_MESSAGE_BOX_TIME";

    /**
     * 记录首页小红点个数
     */
    public static final String KEY_ICON_RED_DOT_COUNT = "key_icon_red_dot_count";

    /**
     * 首页icon tab 跟随版本数据更新
     */
    public static final String KEY_LAUNCHER_ICON_UPDATE_VERSION = "key_launcher_icon_update_version";

    public static final String KEY_MEMORY_LOGIN_ACCOUNT = "key_memory_login_account";

    public static final String KEY_MEMORY_LOGIN_ACCOUNT_PHONE_WITH_COUNTRY_CODE = "KEY_MEMORY_LOGIN_ACCOUNT_PHONE_WITH_COUNTRY_CODE";

    public static final String KEY_USERCENTER_PERMISSION_READ_PHONE_STATE = "key_usercenter_permission_read_phone_state";

    public static final String KEY_USERCENTER_PERMISSION_LOCATION = "key_usercenter_permission_location";

    public static final String KEY_SETTING_USERINFO_CACHE_DATA = "key_setting_userinfo_cache_data";

    public static final String KEY_USERCENTER_RENAME_GUIDE = "key_usercenter_rename_guide";

    /** 恢复帐号状态
     * 0：默认值
     */
    public static final String KEY_USERCENTER_DB_RESTORE = "key_usercenter_db_restore";

    //上次刷新本地二级 secret-Token的包名
    public static final String KEY_LAST_REFRESH_SECONDARYTOKEN_PACKAGE = "key_last_refresh_secondarytoken_package";
    //最后一次刷新本地二级 secret-Token的时间
    public static final String KEY_LAST_REFRESH_SECONDARYTOKEN_DATE = "key_last_refresh_secondarytoken_date";

    /**
     * 存储上次更新secondaryToken时间
     */
    public static final String KEY_SECONDARY_TOKEN_UPDATE_TIME = "KEY_SECONDARY_TOKEN_UPDATE_TIME";

    /**
     * Defaults to true, so the caller sees a first login until setFirstLoignFlag has stored false.
     */
    public static boolean getFirstLoginFlag(Context context) {
        return BaseSPHelper.getBoolean(context, KEY_FIRST_LOGIN, true);
    }

    /**
     * When no id has been stored, the default "pms_denied" comes back, so comparing against that
     * value tells a caller that setClientId has not run.
     */
    public static String getClientId(Context context) {
        return BaseSPHelper.getString(context, KEY_CLIENT_ID, "pms_denied");
    }

    public static void setClientId(Context context, String id) {
        BaseSPHelper.setString(context, KEY_CLIENT_ID, id);
    }



    /**
     * @param first boolean 是否第一次登录
     */
    public static void setFirstLoignFlag(Context context, boolean first) {
        // Writes the same key that getFirstLoginFlag reads; storing false is the only way to turn
        // off its true default.
        BaseSPHelper.setBoolean(context, KEY_FIRST_LOGIN, first);
    }

    /**
     * Stores connectInfo verbatim; this class does no validation or formatting of it.
     */
    public static void saveRegisterConfig(Context context, String connectInfo) {
        BaseSPHelper.setString(context, UCSPHelper.KEY_REGISTER_CONFIG, connectInfo);
    }


    /**
     * Uses the two-argument getter, so a missing entry yields whatever default BaseSPHelper
     * applies.
     */
    public static String getRegisterConfig(Context context) {
        return BaseSPHelper.getString(context, UCSPHelper.KEY_REGISTER_CONFIG);
    }




    /**
     * Pairs with setLastLocationInfo; the value is kept as an opaque string, in whatever format
     * the writer used.
     */
    public static String getLastLocationInfo(Context context) {
        return BaseSPHelper.getString(context, KEY_LAST_LOCATION_INFO);
    }
    public static void setLastLocationInfo(Context context, String lastLocationInfo) {
         BaseSPHelper.setString(context, KEY_LAST_LOCATION_INFO, lastLocationInfo);
    }


    /**
     * Defaults to 0 when no time was saved, which lets a caller tell that no location time has
     * been recorded.
     */
    public static long getLastLocationTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_LAST_LOCATION_TIME, 0l);
    }
    public static void setLastLocationTime(Context context, long lastLocationTime) {
         BaseSPHelper.setLong(context, KEY_LAST_LOCATION_TIME, lastLocationTime);
    }




    /**
     * Defaults to 0 before the first setReportTaskExecuteTime, so subtracting it from a current
     * time gives that time unchanged.
     */
    public static long getReportTaskExecuteTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_LAST_EXE_REPORT_TASK_TIME, 0l);
    }
    public static void setReportTaskExecuteTime(Context context, long executeTime) {
        BaseSPHelper.setLong(context, KEY_LAST_EXE_REPORT_TASK_TIME, executeTime);
    }



    /**
     * Despite the name, the entry is a boolean flag that reads false until
     * setReportTaskOnceDayTime stores true.
     */
    public static boolean getReportTaskOnceDayTime(Context context) {
        return BaseSPHelper.getBoolean(context, KEY_EXE_REPORT_TASK_DAY_ONCE_TIME, false);
    }
    public static void setReportTaskOnceDayTime(Context context, boolean executeTime) {
        BaseSPHelper.setBoolean(context, KEY_EXE_REPORT_TASK_DAY_ONCE_TIME, executeTime);
    }


    /**
     * No increment happens here: a caller that counts must read the value, change it and write it
     * back through setStatisticsTimes.
     */
    public static int getStatisticsTimes(Context context) {
        return BaseSPHelper.getInt(context, KEY_STATISTICS_TIMES);
    }
    public static void setStatisticsTimes(Context context, int times) {
        BaseSPHelper.setInt(context, KEY_STATISTICS_TIMES, times);
    }



    /**
     * The pull count is stored under a private key; as with the statistics count, any update is a
     * read followed by setPullMsgBoxTime.
     */
    public static int getPullMsgBoxTime(Context context) {
        return BaseSPHelper.getInt(context, KEY_PULLMSGBOX_TIMES);
    }
    public static void setPullMsgBoxTime(Context context, int times) {
        BaseSPHelper.setInt(context, KEY_PULLMSGBOX_TIMES, times);
    }



    /**
     * Reads the long companion of the pull count; the separate key lets the count and the time
     * change independently.
     */
    public static long getLastPullMsgBoxTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_LAST_PULLMSGBOX_TIME);
    }
    public static void setLastPullMsgBoxTime(Context context, long time) {
        BaseSPHelper.setLong(context, KEY_LAST_PULLMSGBOX_TIME, time);

    }


    /**
     * The statistics time and the trigger time use distinct keys, so writing one never moves the
     * other.
     */
    public static long getLastStatisticsTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_LAST_STATISTICS_TIME);
    }
    public static void setLastStatisticsTime(Context context, long time) {
        BaseSPHelper.setLong(context, KEY_LAST_STATISTICS_TIME, time);

    }


    public static long getLastTriggerTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_LAST_TRIGGER_TIME);
    }
    public static void setLastTriggerTime(Context context, long time) {
        BaseSPHelper.setLong(context, KEY_LAST_TRIGGER_TIME, time);

    }




    /**
     * Message box task time; the two-argument getter leaves the missing-entry default to
     * BaseSPHelper.
     */
    public static long getLastMsgBoxTaskTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_LAST_MSGBOX_WORK_TIME);
    }
    public static void setLastMsgBoxTaskTime(Context context, long time) {
        BaseSPHelper.setLong(context, KEY_LAST_MSGBOX_WORK_TIME, time);
    }




    public static void setExecuteClearLogFileTaskTime(Context context, long executeTime) {
        BaseSPHelper.setLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, executeTime);
    }
    /**
     * The clear-log task time is a long that defaults to 0 when it was never written.
     */
    public static long getExecuteClearLogFileTaskTime(Context context) {
        return BaseSPHelper.getLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, 0l);
    }






    /**
     * The key is KEY_LATEST_LOGIN_RECORD_STAMP with accountName appended and no separator, so each
     * account has its own stamp. For accountName "abc" the key becomes
     * "key_latest_login_record_stampabc"; a null name becomes the suffix "null" through Java
     * string concatenation.
     */
    public static void setLatestLoginRecordStamp(Context context, long time, String accountName) {
        BaseSPHelper.setLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + accountName, time);
    }
    /**
     * Must get the same accountName that was used for writing; any other name reads a different
     * key and returns the default 0.
     */
    public static long getLatestLoginRecordStamp(Context context, String accountName) {
        return BaseSPHelper.getLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + accountName, 0l);
    }







    /**
     * Paired with getUnbindContact; the value is stored as a plain string under the private key.
     */
    public static void setUnbindContact(Context context, String unbindContact) {
        BaseSPHelper.setString(context, KEY_UNBIND_CONTACT, unbindContact);
    }
    public static String getUnbindContact(Context context) {
        return BaseSPHelper.getString(context, KEY_UNBIND_CONTACT);
    }




    /**
     * Reads the same key that setNeedShowCreditMarketLocatePermissionDialog writes, despite the
     * different names. The constant is declared further down, which Java allows for static fields
     * used inside methods.
     */
    @Deprecated
    public static boolean isCreditMarketLocatePermissionGranted(Context context) {
        return BaseSPHelper.getBoolean(context,CREDIT_MARKET_LOCATE_PERMISSION_GRANTED);
    }

    @Deprecated
    public static void setNeedShowCreditMarketLocatePermissionDialog(Context context, boolean permissionGranted) {
        BaseSPHelper.setBoolean(context,CREDIT_MARKET_LOCATE_PERMISSION_GRANTED, permissionGranted);
    }

    public static final String CREDIT_MARKET_LOCATE_PERMISSION_GRANTED = "credit_market_locate_permission_granted";


    public static final String CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN = "has_shown_credit_market_privacy_statement2";

    /**
     * Uses the two-argument getter, so before any write the result is BaseSPHelper's default
     * boolean.
     */
    public static boolean getCreditMarketPrivacyStatementHasShown(Context context) {
        return BaseSPHelper.getBoolean(context,CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN);
    }

    public static void setCreditMarketPrivacyStatementHasShown(Context context, boolean shown) {
        BaseSPHelper.setBoolean(context,CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN, shown);
    }

    /**
     * Private, so region reads and writes go only through getCurrentRegion and setCurrentRegion.
     */
    private static final String KEY_LAST_REGION = "key_last_selected_region";

    public static String getCurrentRegion(Context context) {
        return BaseSPHelper.getString(context, UCSPHelper.KEY_LAST_REGION);
    }

    public static void setCurrentRegion(Context context, String region) {
        BaseSPHelper.setString(context, UCSPHelper.KEY_LAST_REGION, region);
    }

    /**
     * The country list and the voice-code country list use separate keys, so storing one leaves
     * the other as it was.
     */
    private static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";

    private static final String KEY_LAST_DOWNLOAD_VOICE_CODE_COUNTRIES = "DEFAULT_VOICE_CODE_COUNTRIES";
    /**
     * Passes null as the default, so this returns null until putSupportCountries has stored a
     * value.
     */
    public static String getLastSupportCountries(Context context) {
        return BaseSPHelper.getString(context, KEY_LAST_DOWNLOAD_COUNTRIES, null);
    }

    public static void putSupportCountries(Context context, String countries) {
        BaseSPHelper.setString(context, KEY_LAST_DOWNLOAD_COUNTRIES, countries);
    }

    /**
     * Also defaults to null, until putSupportVoiceCodeCountries has stored a value.
     */
    public static String getLastSupportVoiceCodeCountries(Context context){
        return BaseSPHelper.getString(context, KEY_LAST_DOWNLOAD_VOICE_CODE_COUNTRIES, null);
    }

    public static void putSupportVoiceCodeCountries(Context context,String voiceCodeCountries){
        BaseSPHelper.setString(context, KEY_LAST_DOWNLOAD_VOICE_CODE_COUNTRIES, voiceCodeCountries);
    }

    /**
     * Parses the stored JSON only when it is non-empty and otherwise keeps a fresh empty list.
     * getFavoriteList then caps the result at six entries, so a stored list longer than that is
     * cut on read. Example: with nothing stored, the result is an empty list.
     */
    public static List<String> getFavorCountries(Context context) {
        String favorCountry = BaseSPHelper.getString(context, UCSPHelper.KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList favoriteCountryList = new FavoriteCountryList();
        if (!TextUtils.isEmpty(favorCountry)) {
            favoriteCountryList = FavoriteCountryList.fromJson(favorCountry);
        }

        return favoriteCountryList.getFavoriteList();
    }

    /**
     *
     * @param context
     * @param callingCode  eg "+86", "+9511"
     */
    public static void setFavorCountries(Context context, String callingCode) {

        // Read-modify-write: the whole list is loaded, the code is moved to the front, and the
        // list is stored again. Example: stored ["+86","+1"] and callingCode "+1" give
        // ["+1","+86"]; a seventh distinct code pushes the oldest one off the end.
        String favorCountry = BaseSPHelper.getString(context, UCSPHelper.KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList favoriteCountryList = new FavoriteCountryList();
        if (!TextUtils.isEmpty(favorCountry)) {
            favoriteCountryList = FavoriteCountryList.fromJson(favorCountry);

        }

        favoriteCountryList.add2First(callingCode);
        // The whole object is written back under the same key, replacing the previous list.
        BaseSPHelper.setString(context, UCSPHelper.KEY_FAVOR_SELECT_COUNTRY, JsonUtils.toJson(favoriteCountryList));
    }

    /**
     * Defaults to 0 until setMessageServiceExecuteTime stores a time.
     */
    public static long getMessageServiceExecuteTime(Context context) {
        return BaseSPHelper.getLong(context,KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, 0l);
    }
    public static void setMessageServiceExecuteTime(Context context, long time) {
        BaseSPHelper.setLong(context,KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, time);
    }
    public static int getRedDotCount(Context context){
        return  BaseSPHelper.getInt(context, KEY_ICON_RED_DOT_COUNT);
    }

    public static void setRedDotCount(Context context, int count){
        BaseSPHelper.setInt(context, KEY_ICON_RED_DOT_COUNT, count);
    }
    /**
     * 获取最近一次更新secondaryToken时间
     */
    public static long getLastRefreshSecondaryTokenDate(Context context) {
        // Returns the System.currentTimeMillis value saved by
        // setLastRefreshSecondaryTokenPackageAndDate, which is epoch milliseconds.
        return BaseSPHelper.getLong(context, KEY_LAST_REFRESH_SECONDARYTOKEN_DATE);
    }

    /**
     * 存储最近一次更新secondaryToken的包名和时间
     */
    public static void setLastRefreshSecondaryTokenPackageAndDate(Context context, String packageName) {
        // The package is written first and the time second, as two separate writes. The time is
        // taken here, not passed in, so it marks the moment of this call.
        BaseSPHelper.setString(context, KEY_LAST_REFRESH_SECONDARYTOKEN_PACKAGE, packageName);
        BaseSPHelper.setLong(context, KEY_LAST_REFRESH_SECONDARYTOKEN_DATE, System.currentTimeMillis());
    }

    /**
     * 获取最近更新secondaryToken的包名
     */
    public static String getLastRefreshSecondaryTokenPackage(Context context) {
        // Null default, so a caller can tell that no refresh has been recorded.
        return BaseSPHelper.getString(context, KEY_LAST_REFRESH_SECONDARYTOKEN_PACKAGE, null);
    }


    /**
     * Both permission flags default to false and read false until the matching setter stores true.
     */
    public static boolean getPermissionPhoneStateAsk(Context context) {
        return BaseSPHelper.getBoolean(context, UCSPHelper.KEY_USERCENTER_PERMISSION_READ_PHONE_STATE, false);
    }

    public static void setPermissionPhoneStateAsk(Context context, boolean canAsk) {
        BaseSPHelper.setBoolean(context, UCSPHelper.KEY_USERCENTER_PERMISSION_READ_PHONE_STATE, canAsk);
    }

    /**
     * Paired with setPermissionLocationStateAsk, which writes the same location key.
     */
    public static boolean getPermissioneLocationAsk(Context context) {
        return BaseSPHelper.getBoolean(context, UCSPHelper.KEY_USERCENTER_PERMISSION_LOCATION, false);
    }

    public static void setPermissionLocationStateAsk(Context context, boolean canAsk) {
        BaseSPHelper.setBoolean(context, UCSPHelper.KEY_USERCENTER_PERMISSION_LOCATION, canAsk);
    }


    /**
     * Defaults to false until saveRenameGuide stores true.
     */
    public static boolean getRenameGuide(Context context) {
        return BaseSPHelper.getBoolean(context, UCSPHelper.KEY_USERCENTER_RENAME_GUIDE, false);
    }


    public static void saveRenameGuide(Context context, boolean renameGuide) {
        BaseSPHelper.setBoolean(context, UCSPHelper.KEY_USERCENTER_RENAME_GUIDE, renameGuide);
    }



    /**
     * Defaults to 0, the value the key's comment names as the default status.
     */
    public static int getRestoreAccountStatus(Context context) {
        return BaseSPHelper.getInt(context, KEY_USERCENTER_DB_RESTORE, 0);
    }

    public static void setRestoreAccountStatus(Context context,int status) {
        BaseSPHelper.setInt(context, KEY_USERCENTER_DB_RESTORE, status);
    }
}
