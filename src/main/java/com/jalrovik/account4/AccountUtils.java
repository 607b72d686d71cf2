/*
 * Static helpers for an account module, plus a CloudAccountAgent implementation that answers token
 * refresh and sign-in lookups from CloudSupportManager. Most methods build unmodifiable analytics
 * maps for the exit-account, login and biometric flows. restore and backupAccountData walk ordered
 * lists of BackupDataSource objects and report start, end or error events through
 * StatisticsTracker. transform2DecryptResult and transformToAcTokenEntity turn stored account
 * records into AcRestoreData, unwrapping base64-encoded tokens and filtering secondary tokens by
 * signature hash. decryptData picks DES or AES from a tag cached in a static field and saved in
 * preferences, and falls back to the other cipher; desKey and decryptTag are lazily filled statics
 * shared by all callers without locking.
 */
package com.jalrovik.account4;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.cloudaccount.CloudAccountAgent;
import com.jalrovik.cloudlog.CloudLogger;
import com.jalrovik.text.TextHolder;
import com.jalrovik.backup.AccountDataSource;
import com.jalrovik.backup.AgeDataSource;
import com.jalrovik.backup.BackupDataSource;
import com.jalrovik.backup.OtaDataSource;
import com.jalrovik.backup.OverseaOpDataSource;
import com.jalrovik.backup.PrivateFileDataSourceWrapper;
import com.jalrovik.datasource.SdCardDataSource;
import com.jalrovik.backup.Sqlite2RoomDataSource;
import com.jalrovik.des.DesCipher;
import com.jalrovik.errorlog.ExceptionLogger;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.DecryptPreferences;
import com.jalrovik.cloud.support.CloudSupportManager;
import com.jalrovik.account.RefreshTokenResult;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.backup.restore.utils.AcVerifyUtil;
import com.jalrovik.util.JsonUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.msp.push.encrypt.AESEncrypt;
import com.heytap.usercenter.R;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcLoginEntity;
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.bean.AcSDAccountEntity;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.algorithm.AcRoomAlgorithm;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public class AccountUtils implements CloudAccountAgent {

    public static String stateText;
    public static String pendingName;
    public static String pendingId;
    public static volatile String lastValue = "";
    public static boolean activeFlag;
    public static String pendingUrl;
    /**
     * Cipher choice for decryptData, "DES" or "AES". It stays empty until decryptData first reads
     * the saved preference, and it changes whenever the fallback cipher succeeds.
     */
    public static String decryptTag;
    public static boolean isEnabled;
    /**
     * Holds the base64-decoded key text once getDesKey has run. The byte swap is applied to a
     * fresh copy on each call, so this field keeps the unswapped form.
     */
    public static String desKey = "";

    /**
     * Marks the start of a named exit-account step with type background.
     */
    public static Map buildExitStepStartParams(String step) {
        // The size argument 4 equals the entries the map ends with: log_tag, event_id, step and
        // type. In every createMap call here, the number matches the final entry count in the same
        // way.
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 4, "event_id", "exit_account_step_start");
        params.put("step", step);
        params.put("type", "background");
        return Collections.unmodifiableMap(params);
    }

    /**
     * All four values are caller-formatted strings, has_ticket included. The map is returned as an
     * unmodifiable view, so a later put on it throws UnsupportedOperationException.
     */
    public static Map buildExitCallbackParams(String resultId, String errorCode, String errorMsg, String hasTicket) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 7, "event_id", "exit_callback");
        params.put("type", "background");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("has_ticket", hasTicket);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click in the exit-protect dialog. from_id, dialog_type and btn_id hold the three arguments
     * as given, and type is click.
     */
    public static Map buildExitProtectDialogClickParams(String fromId, String dialogType, String btnId) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "exit_protect_dialog_btn");
        params.put("type", "click");
        params.put("from_id", fromId);
        params.put("dialog_type", dialogType);
        params.put("btn_id", btnId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Help icon click on the login or register flow. method_id is feedback_upload, and the
     * caller's scene string goes under icon_scene.
     */
    public static Map buildHelpIconClickParams(String iconScene) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "feedback_upload", 5, "log_tag", "account_login_register");
        params.put("event_id", "help_icon");
        params.put("type", "click");
        params.put("icon_scene", iconScene);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Start of the find-phone check. need, reason and ticket_type use the same keys as
     * buildFindPhoneStepResult, so start and result events can be matched.
     */
    public static Map buildFindPhoneStartParams(String need, String reason, String ticketType) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "find_phone_start");
        params.put("type", "background");
        params.put("need", need);
        params.put("reason", reason);
        params.put("ticket_type", ticketType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Wraps a failed Status as an exception without throwing it. When the status carries a
     * resolution, the ResolvableApiException subtype is returned so a caller can start that
     * resolution; otherwise a plain ApiException is returned.
     */
    public static ApiException retrieveBackUpData(Status status) {
        return status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status);
    }

    public static String getHttpRandomHost(List<String> addressList) {
        // A null or empty list logs an error and returns an empty string, so callers must treat ""
        // as having no host.
        if (addressList == null || addressList.isEmpty()) {
            CloudLogger.error("CloudIORouteController", "getHttpRandomHost error addressList is null");
            return "";
        }
        int listSize = addressList.size();
        CloudLogger.info("CloudIORouteController", "getHttpRandomHost addressList size:" + listSize);
        // For any size n above zero, n % (n + 1) equals n, so the bound is the list size. With
        // three hosts, nextInt(3) yields 0, 1 or 2 with equal odds, so every entry can be chosen.
        String address = addressList.get(new SecureRandom().nextInt(listSize % (listSize + 1)));
        CloudLogger.info("CloudIORouteController", "getHttpRandomHost address:" + address);
        return address;
    }

    /**
     * The default comes before the key in the argument order. Any Throwable, including the
     * NullPointerException from a null bundle, yields defaultValue instead of propagating.
     */
    public static final int getIntSafely(Bundle bundle, int defaultValue, String key) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Returns the long array stored under key. It returns null when the key is absent, the bundle
     * is null or the lookup throws, so callers must check for null.
     */
    public static final long[] requestLocationUpdates(Bundle bundle, String key) {
        try {
            return bundle.getLongArray(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Same guard as getIntSafely but with a fixed default of 0, so a stored 0 and a missing key
     * cannot be told apart.
     */
    public static long getLongSafely(Bundle bundle, String key) {
        try {
            return bundle.getLong(key, 0L);
        } catch (Throwable e) {
            return 0L;
        }
    }

    /**
     * Null means absent, unreadable or a null bundle. An empty list means a list was stored with
     * no entries.
     */
    public static final ArrayList<String> getStringArrayListSafely(Bundle bundle, String key) {
        try {
            return bundle.getStringArrayList(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null for a missing key and for any failure, so it never throws.
     */
    public static final String getStringSafely(Bundle bundle, String key) {
        try {
            return bundle.getString(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds a SimpleDateFormat from date style i and time style i2, each in 0..3; any other value
     * throws IllegalArgumentException naming the bad style. Example: request(2, 3) gives the
     * pattern "MMM d, yyyy h:mm a", an abbreviated month with 12-hour time and no seconds.
     */
    public static SimpleDateFormat request(int i, int i2) {
        StringBuilder dateFormat = new StringBuilder();
        switch (i) {
            case 0:
                dateFormat = dateFormat.append("EEEE, MMMM d, yyyy");
                break;
            case 1:
                dateFormat = dateFormat.append("MMMM d, yyyy");
                break;
            case 2:
                dateFormat = dateFormat.append("MMM d, yyyy");
                break;
            case 3:
                dateFormat = dateFormat.append("M/d/yy");
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + i);
        }
        // The single space separates the date and time parts. It is added only after the date
        // style has been accepted.
        dateFormat = dateFormat.append(" ");
        switch (i2) {
            case 0:
            // Time styles 0 and 1 share one pattern, and both append the zone name.
            case 1:
                dateFormat = dateFormat.append("h:mm:ss a z");
                break;
            case 2:
                dateFormat = dateFormat.append("h:mm:ss a");
                break;
            case 3:
                dateFormat = dateFormat.append("h:mm a");
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + i2);
        }
        String dfPattern = dateFormat.toString();
        // Locale.US fixes month names and the AM/PM marker to English, whatever the device locale.
        return new SimpleDateFormat(dfPattern, Locale.US);
    }

    /**
     * Matching is exact and case-sensitive, so "post" returns false; a null method throws
     * NullPointerException. This lists methods that must carry a body, while permitsRequestBody
     * decides which may carry one.
     */
    public static boolean requiresRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    // Turns a "key=value;" style string back into JSON: '=' -> ':', ';' -> ',', and unquotes arrays and escaped quotes.
    public static final String restoreJsonEscapes(String s1) {
        // Each replacement runs over the whole string, values included, so any '=' or ';' inside a
        // value is converted too. Example: a="[1;2]" becomes a:"[1;2]", then a:"[1,2]", then
        // a:[1,2]", and finally a:[1,2].
        s1 = StringUtils2.replace(s1, "=", ":");
        s1 = StringUtils2.replace(s1, ";", ",");
        s1 = StringUtils2.replace(s1, "\"[", "[");
        s1 = StringUtils2.replace(s1, "]\"", "]");
        s1 = StringUtils2.replace(s1, "\\\"", "\"");
        return s1;
    }

    /**
     * Click on the log-in-with-another-account button. url is stored under main_type and file
     * under btn_text, so the parameter names differ from the keys.
     */
    public static Map createOrResumeButton(String url, String file) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "login_other_account_btn");
        params.put("type", "click");
        params.put("main_type", url);
        params.put("btn_text", file);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Error event for a crash. error_code is always an empty string; only the message varies.
     */
    public static Map buildCrashMonitorParams(String errorMsg) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_monitor", 6, "event_id", "monitor_event");
        params.put("type", "error");
        params.put("error_code", "");
        params.put("error_msg", errorMsg);
        params.put("scene", "crash");
        return Collections.unmodifiableMap(params);
    }

    /**
     * Serializes primary tokens in the SD-card account layout. An empty list returns null, and a
     * null list throws NullPointerException.
     */
    public static String json(List<AcPrimaryTokenInfo> nextPrimaryTokenInfoList) {
        if (nextPrimaryTokenInfoList.isEmpty()) {
            return null;
        }
        ArrayList<AcOldDbAccountEntity> desData = new ArrayList<>();
        for (AcPrimaryTokenInfo nextPrimaryTokenInfo : nextPrimaryTokenInfoList) {
            AcOldDbAccountEntity desEntity = new AcOldDbAccountEntity();
            // The refresh ticket is written to both the authToken and refreshTicket fields of each
            // entry.
            desEntity.setAuthToken(nextPrimaryTokenInfo.getRefreshTicket());
            desEntity.setAccountName(nextPrimaryTokenInfo.getAccountName());
            desEntity.setSsoid(nextPrimaryTokenInfo.getSsoid());
            desEntity.setAutoTokenExpirationTime(nextPrimaryTokenInfo.getAutoTokenExpirationTime());
            desEntity.setAvatar(nextPrimaryTokenInfo.getAvatar());
            desEntity.setCountry(nextPrimaryTokenInfo.getCountry());
            desEntity.setIsNeed2Bind(nextPrimaryTokenInfo.getIsNeed2Bind());
            desEntity.setIsNameModified(nextPrimaryTokenInfo.getIsNameModified());
            // The account name is reused for the display name, bound mobile and bound email.
            desEntity.setShowUserName(nextPrimaryTokenInfo.getAccountName());
            desEntity.setBoundMobile(nextPrimaryTokenInfo.getAccountName());
            desEntity.setBoundEmail(nextPrimaryTokenInfo.getAccountName());
            desEntity.setPrimaryToken(nextPrimaryTokenInfo.getPrimaryToken());
            desEntity.setRefreshTicket(nextPrimaryTokenInfo.getRefreshTicket());
            desData.add(desEntity);
        }
        ArrayList<AcLoginEntity> loginEntity = new ArrayList<>();
        // The wrapper always gets exactly one login entry whose three fields are empty strings.
        loginEntity.add(new AcLoginEntity("", "", ""));
        AcSDAccountEntity sdEntity = new AcSDAccountEntity(desData, loginEntity);
        return JsonUtils.toJson(sdEntity);
    }

    /**
     * Any method other than GET and HEAD may carry a body, including names that
     * requiresRequestBody does not list, such as OPTIONS. The comparison is case-sensitive.
     */
    public static boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Protect-status check result as a network event. This overload differs from request(int, int)
     * only by taking four String parameters.
     */
    public static Map request(String protectStatus, String resultId, String errorCode, String errorMsg) {
        Map<String, Object> linkedHashMap = CallbackHelper.createMap("log_tag", "account_exist", 7, "event_id", "protect_check_result");
        linkedHashMap.put("type", "network");
        linkedHashMap.put("protect_status", protectStatus);
        linkedHashMap.put("result_id", resultId);
        linkedHashMap.put("error_code", errorCode);
        linkedHashMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(linkedHashMap);
    }

    /**
     * Click in the dialog shown when NFC removal fails, keyed by from_id and btn_id.
     */
    public static Map buildRemoveNfcFailClickParams(String fromId, String btnId) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 5, "event_id", "remove_nfc_fail_dialog_clk");
        params.put("type", "click");
        params.put("from_id", fromId);
        params.put("btn_id", btnId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Tries each restore source in a fixed order and returns the first result that is both
     * successful and carries restore data; later sources are not consulted. The conditional
     * sources come after the five fixed ones, so they are tried last.
     */
    public static AcRestoreResult restore(AcSourceInfo acSourceInfo) {
        Logger2.info("bs_AcBackupRestoreManager", "start restore");
        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker startTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        Map<String, Object> startParams = CallbackHelper.createMap("method_id", "restore_start", 5, "log_tag", "ac_backpu_restore_manager");
        startParams.put("event_id", "restore");
        startParams.put("type", "background");
        startParams.put("method", "start");
        startTracker.track(acSourceInfo, null, Collections.unmodifiableMap(startParams));
        ArrayList<BackupDataSource> backupDataSourceList = new ArrayList<>();
        backupDataSourceList.add(new Sqlite2RoomDataSource());
        backupDataSourceList.add(new OtaDataSource());
        backupDataSourceList.add(new AccountDataSource());
        backupDataSourceList.add(new PrivateFileDataSourceWrapper());
        backupDataSourceList.add(new SdCardDataSource());
        // OverseaOpDataSource joins the list only when AppInfoUtil2 reports the app's own package
        // for the held context.
        if (AppInfoUtil2.isOwnPackage(AppContextHolder.Holder.INSTANCE.context)) {
            backupDataSourceList.add(new OverseaOpDataSource());
        }
        // AgeDataSource joins only while AgeUtils reports age support as enabled.
        if (AgeUtils.isEnabled()) {
            backupDataSourceList.add(new AgeDataSource());
        }
        StringBuilder messageBuilder = new StringBuilder();
        // messageBuilder keeps one "name,result=..,message=..;" entry per source tried, so each
        // event carries the history up to that point. Example: if the first source fails and the
        // second succeeds, the end event's result holds two entries.
        for (BackupDataSource dataSource : backupDataSourceList) {
            AcRestoreResult result = dataSource.restore();
            messageBuilder.append(dataSource.getName())
                    .append(",result=").append(result.getResult())
                    .append(",message=").append(result.getMessage())
                    .append(";");
            // A successful result without restore data counts as a failure, and the loop moves on
            // to the next source.
            if (result.isSuccess() && result.getRestoreData() != null) {
                Logger2.info("bs_AcBackupRestoreManager", "success=" + messageBuilder.toString());
                StatisticsTracker endTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                String message = messageBuilder.toString();
                Map<String, Object> endParams = CallbackHelper.createMap("method_id", "restore_end", 6, "log_tag", "ac_backpu_restore_manager");
                endParams.put("event_id", "restore");
                endParams.put("type", "background");
                endParams.put("result", message);
                endParams.put("method", "end");
                endTracker.track(acSourceInfo, null, Collections.unmodifiableMap(endParams));
                return result;
            }
            Logger2.info("bs_AcBackupRestoreManager", "failure=" + messageBuilder.toString());
        }
        Logger2.info("bs_AcBackupRestoreManager", "end restore");
        StatisticsTracker errorTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        String message = messageBuilder.toString();
        // Reached only when no source produced data. The error event and the returned result both
        // use code -321052, with the message listing every attempt.
        Map<String, Object> errorParams = CallbackHelper.createMap("method_id", "restore_error", 6, "log_tag", "ac_backpu_restore_manager");
        errorParams.put("event_id", "restore");
        errorParams.put("type", "error");
        errorParams.put("error_code", "-321052");
        errorParams.put("error_msg", message);
        errorTracker.track(acSourceInfo, null, Collections.unmodifiableMap(errorParams));
        return AcRestoreResult.createError(-321052, messageBuilder.toString());
    }

    /**
     * Stores the owner as this view's tag under the view_tree_lifecycle_owner id, so a lookup with
     * that id on this view finds it.
     */
    public static final void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

    /**
     * Writes the boolean as the text "true" or "false". Unlike setString, a failing insert
     * propagates to the caller.
     */
    public static void setBoolean(String key, boolean value, CloudDataType type) {
        String valueText = String.valueOf(value);
        TextHolder entity = new TextHolder();
        // The key goes into the holder's text and the value into its label field; the entity is
        // inserted through the task DAO of the database chosen by data type.
        entity.setText(key);
        entity.label = valueText;
        CloudDataBase.getInstanceForDataType(type).getTaskDao().insert(entity);
    }

    /**
     * Same write as setBoolean with a string value. Any Exception from getting the database or
     * inserting is logged under CloudSpManager and swallowed, so the caller cannot tell the write
     * failed.
     */
    public static void setString(CloudDataType type, String key, String value) {
        TextHolder entity = new TextHolder();
        entity.setText(key);
        entity.label = value;
        try {
            CloudDataBase.getInstanceForDataType(type).getTaskDao().insert(entity);
        } catch (Exception e) {
            ExceptionLogger.logWithMessage(e, new StringBuilder("setString exception "), "CloudSpManager");
        }
    }

    /**
     * Result of the api step of the exit-account flow. All step-result builders share event_id
     * exit_account_step_result and differ by step plus their own extra keys, here clear_data and
     * req_type.
     */
    public static Map buildApiStepResult(String result, String code, String msg, String clearData, String reqType) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_api_result", 10, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "api");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("clear_data", clearData);
        params.put("req_type", reqType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Result of the bindPhone step. Its flag is stored under the camel-case key needBindPhone,
     * unlike the snake_case keys of most other step results.
     */
    public static Map buildBindPhoneStepResult(String result, String code, String msg, String needBindPhone) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_bindPhone_result", 9, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "bindPhone");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("needBindPhone", needBindPhone);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Result of the clearData step; the clear argument is stored under need_clear.
     */
    public static Map fetchAll(String result, String code, String msg, String clear) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_clearData_result", 9, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "clearData");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("need_clear", clear);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Result of the cloudTips step; cloudExists is stored under new_cloud and clickId under
     * btn_id.
     */
    public static Map buildCloudTipsStepResult(String result, String code, String msg, String clearData, String cloudExists, String clickId) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_cloudTips_result", 11, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "cloudTips");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("clear_data", clearData);
        params.put("new_cloud", cloudExists);
        params.put("btn_id", clickId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Returns the key used by the DES path of decryptData. The encoded constant is base64-decoded
     * once into desKey, and every call then swaps adjacent bytes of its UTF-8 form. Example: key
     * text abcde would come back as badce.
     */
    public static String getDesKey() {
        if (TextUtils.isEmpty(desKey)) {
            desKey = new String(new Base64().decode(StringUtils.getBytesUtf8("Y23hDo6dDVUyGX9hC3A=")));
        }
        byte[] bArr;
        try {
            // UTF-8 is always available, so the empty-array branch only handles the checked
            // exception; it would yield an empty string.
            bArr = desKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bArr = new byte[0];
        }
        // Swap each pair of adjacent bytes; a trailing odd byte stays in place.
        for (int i = 0; i < (bArr.length % 2 == 0 ? bArr.length : bArr.length - 1); i += 2) {
            byte temp = bArr[i];
            bArr[i] = bArr[i + 1];
            bArr[i + 1] = temp;
        }
        // getBytes makes a new array on every call, so the swaps never build up across calls, and
        // each call returns the same text.
        return new String(bArr, Charset.forName("UTF-8"));
    }

    /**
     * Result of the complete step; need and url match the keys of buildCompleteStartParams.
     */
    public static Map buildCompleteStepResult(String result, String code, String msg, String need, String url) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_complete_result", 10, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "complete");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("need", need);
        params.put("url", url);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Returns the magnitude by negating anything not above zero. Example: -2.5f gives 2.5f; 0.0f
     * gives -0.0f, which still equals 0.0f under ==; NaN stays NaN.
     */
    public static float absolute(float value) {
        return !(value > 0.0F) ? -value : value;
    }

    /**
     * Result of the end step; hasTicket and finish are caller-formatted strings stored under
     * has_ticket and finish.
     */
    public static Map buildEndStepResult(String result, String code, String msg, String hasTicket, String finish) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_end_result", 10, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "end");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("has_ticket", hasTicket);
        params.put("finish", finish);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Unlike restore, every source is run and no result stops the loop. Nothing is returned, so
     * outcomes reach callers only through the log and the end event.
     */
    public static void backupAccountData(AcSourceInfo acSourceInfo, boolean secondaryToken) {
        Logger2.info("bs_AcBackupRestoreManager", "start backup");
        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker startTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        Map<String, Object> startParams = CallbackHelper.createMap("method_id", "backup_start", 5, "log_tag", "ac_backpu_restore_manager");
        startParams.put("event_id", "backup");
        startParams.put("type", "background");
        startParams.put("method", "start");
        startTracker.track(acSourceInfo, null, Collections.unmodifiableMap(startParams));
        ArrayList<BackupDataSource> backupDataSourceList = new ArrayList<>();
        backupDataSourceList.add(new AccountDataSource());
        backupDataSourceList.add(new PrivateFileDataSourceWrapper());
        // AgeDataSource is backed up only when the caller asks for secondary tokens and age
        // support is enabled.
        if (secondaryToken && AgeUtils.isEnabled()) {
            backupDataSourceList.add(new AgeDataSource());
        }
        StringBuilder backupMessage = new StringBuilder();
        // Each backup outcome, success or not, adds one "name,result=..,message=..;" entry to
        // backupMessage.
        for (BackupDataSource backupDataSource : backupDataSourceList) {
            AcBackupResult backupResult = backupDataSource.backup();
            backupMessage.append(backupDataSource.getName())
                    .append(",result=").append(backupResult.getResult())
                    .append(",message=").append(backupResult.getMessage())
                    .append(";");
        }
        Logger2.info("bs_AcBackupRestoreManager", backupMessage.toString());
        Logger2.info("bs_AcBackupRestoreManager", "end backup");
        StatisticsTracker endTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        String message = backupMessage.toString();
        Map<String, Object> endParams = CallbackHelper.createMap("method_id", "backup_end", 6, "log_tag", "ac_backpu_restore_manager");
        endParams.put("event_id", "backup");
        endParams.put("type", "background");
        endParams.put("result", message);
        endParams.put("method", "end");
        endTracker.track(acSourceInfo, null, Collections.unmodifiableMap(endParams));
    }

    /**
     * Result of the findphone step, carrying need, reason and ticket_type alongside the common
     * result, code and msg keys.
     */
    public static Map buildFindPhoneStepResult(String result, String code, String msg, String need, String reason, String ticketType) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_findphone_result", 11, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "findphone");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("need", need);
        params.put("reason", reason);
        params.put("ticket_type", ticketType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Takes no input. The event only records bad biometric encryption parameters, with type error.
     */
    public static Map buildBioEncryptErrorParams() {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_biometric", 3, "event_id", "bio_encrypt_param_error");
        params.put("type", "error");
        return Collections.unmodifiableMap(params);
    }

    /**
     * Result of the init step, with the most extra keys: from_id, openVerEngine, find_phone and
     * acct_valid.
     */
    public static Map buildInitStepResult(String result, String code, String msg, String fromId, String openVerEngine, String findPhone, String acctValid) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_init_result", 12, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "init");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("from_id", fromId);
        params.put("openVerEngine", openVerEngine);
        params.put("find_phone", findPhone);
        params.put("acct_valid", acctValid);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event for the biometric record list response, keyed only by result_id.
     */
    public static Map buildBioRecordListResponseParams(String resultId) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id",
                "bio_record_list_response");
        params.put("type", "background");
        params.put("result_id", resultId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * The invalid step carries only result, code and msg.
     */
    public static Map buildInvalidStepResult(String result, String code, String msg) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_invalid_result", 8, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "invalid");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Throws IllegalArgumentException with str as its message when z is false; true returns
     * silently.
     */
    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Result of the protect step; isProtect is stored under is_protect.
     */
    public static Map remove(String result, String code, String msg, String isProtect) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_protect_result", 9, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "protect");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("is_protect", isProtect);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Delegates to the two-argument overload with a fixed message.
     */
    public static void checkNotNull(Object obj) {
        checkNotNull(obj, "Argument must not be null");
    }

    /**
     * Result of the remind step; btnId is stored under btn_id.
     */
    public static Map buildRemindStepResult(String result, String code, String msg, String btnId) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_remind_result", 9, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "remind");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("btn_id", btnId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Throws NullPointerException with str as its message when obj is null, just as
     * checkNotNull(Object, String) does.
     */
    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Result of the userinfo step; from and freePd go under from and free_pd.
     */
    public static Map buildUserInfoStepResult(String result, String code, String msg, String from, String freePd) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_userinfo_result", 10, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "userinfo");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("from", from);
        params.put("free_pd", freePd);
        return Collections.unmodifiableMap(params);
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Result of the verify step. verify_reason, need and url use the same keys as request0, which
     * logs the verify start.
     */
    public static Map buildVerifyStepResult(String result, String code, String msg, String verifyReason, String need, String url) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_verify_result", 11, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "verify");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("verify_reason", verifyReason);
        params.put("need", need);
        params.put("url", url);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Rebuilds each secondary token with the signature hash that AppInfoUtil2 reports for its
     * package on this device. Tokens whose hash is empty are dropped, and a null input yields an
     * empty list, never null.
     */
    public static ArrayList<AcSecondaryTokenInfo> filterSecondaryTokens(List<AcSecondaryTokenInfo> secondaryTokenInfoList) {
        ArrayList<AcSecondaryTokenInfo> secondaryList = new ArrayList<>();
        if (secondaryTokenInfoList != null) {
            for (AcSecondaryTokenInfo secondaryTokenInfo : secondaryTokenInfoList) {
                String packageName = secondaryTokenInfo.getPkg();
                String hashCode = AppInfoUtil2.getSignatureHash(AppContextHolder.Holder.INSTANCE.context, packageName);
                if (!TextUtils.isEmpty(hashCode)) {
                    // The fifth field is the decimal string of the user id's hashCode; for a user
                    // id of "123" it is "48690". The user id, package, token and json are copied
                    // from the source token.
                    secondaryList.add(new AcSecondaryTokenInfo(secondaryTokenInfo.getUserId(), secondaryTokenInfo.getPkg(), hashCode, secondaryTokenInfo.getSecondaryToken(), String.valueOf(secondaryTokenInfo.getUserId().hashCode()), secondaryTokenInfo.getJson()));
                }
            }
        }
        return secondaryList;
    }

    /**
     * Result of the wallet step, with a single extra need flag.
     */
    public static Map buildWalletStepResult(String result, String code, String msg, String need) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "step_wallet_result", 9, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("step", "wallet");
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        params.put("need", need);
        return Collections.unmodifiableMap(params);
    }

    /**
     * complete_result event. Unlike the step results, it uses the result_id, error_code and
     * error_msg keys.
     */
    public static Map buildCompleteResultParams(String resultId, String errorCode, String errorMsg) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "complete_result");
        params.put("type", "background");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Maps the switch state to one of three strings: "true" when really open, "false" when really
     * closed, and "" when neither or when bean is null. Open is checked first, so it wins if both
     * report true.
     */
    public static String getFindPhoneSwitchValue(FindPhoneSwitchStatusBean bean) {
        String value = "";
        if (bean == null) {
            return "";
        }
        if (bean.isSwitchRealOpen()) {
            value = "true";
        } else if (bean.isSwitchRealClose()) {
            value = "false";
        }
        return value;
    }

    /**
     * complete_start event, paired by its need and url keys with buildCompleteStepResult.
     */
    public static Map buildCompleteStartParams(String need, String url) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 5, "event_id", "complete_start");
        params.put("type", "background");
        params.put("need", need);
        params.put("url", url);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event for a third-party sign-in that needs binding but has no email; thirdType
     * goes under third_type.
     */
    public static Map buildThirdBindNoEmailParams(String thirdType) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id",
                "third_jump_bind_no_email");
        params.put("type", "background");
        params.put("third_type", thirdType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Unlike the other builders, log_tag is put in after creation with the value login_safe, and
     * event_result is fixed to page.
     */
    public static Map buildContinueBindClickParams(String resultId) {
        Map<String, Object> params = CallbackHelper.createMap("event_id", "continue_bind_btn", 5, "event_result", "page");
        params.put("type", "click");
        params.put("result_id", resultId);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    /**
     * Takes no input and records only an error-type event for the third-party binding path.
     */
    public static Map buildThirdNeedBindErrorParams() {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "third_need_bind_error");
        params.put("type", "error");
        return Collections.unmodifiableMap(params);
    }

    /**
     * Decrypts with the cipher named by decryptTag and falls back to the other one when the first
     * throws or yields an empty result. A fallback that completes without throwing switches
     * decryptTag and saves it, so later calls try that cipher first. Null or empty data returns ""
     * without decrypting.
     */
    public static String decryptData(String data) {
        AccountLogHelper.logDebug("sdkDecrypt start");
        if (TextUtils.isEmpty(decryptTag)) {
            SharedPreferences sp = DecryptPreferences.Holder.INSTANCE.getPreferences();
            // The preference is read only while the tag is empty. A missing preferences object or
            // value means DES.
            decryptTag = sp != null ? sp.getString("decryptTag", "DES") : "DES";
        }
        if ("DES".equals(decryptTag)) {
            AccountLogHelper.logDebug("sdkDecrypt start DES");
            String desData = "";
            if (!TextUtils.isEmpty(data)) {
                boolean desFailed = false;
                try {
                    desData = DesCipher.decrypt(data, getDesKey());
                    AccountLogHelper.logDebug("sdkDecrypt desDecrypt des done");
                } catch (Exception e) {
                    AccountLogHelper.logDebug("sdkDecrypt DES excepiton " + e.toString());
                    desFailed = true;
                }
                // The fallback runs on an exception or an empty or null plaintext. If it also
                // throws, the empty or null primary result is returned.
                if (desFailed || TextUtils.isEmpty(desData)) {
                    try {
                        desData = AESEncrypt.decrypt("isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4=", data);
                        decryptTag = "AES";
                        DecryptPreferences decryptPreferences = DecryptPreferences.Holder.INSTANCE;
                        String tag = decryptTag;
                        SharedPreferences sp = decryptPreferences.getPreferences();
                        if (sp != null) {
                            // commit writes synchronously, so the switch is stored before the
                            // plaintext is returned. A null preferences object keeps the switch
                            // only in memory for this process.
                            sp.edit().putString("decryptTag", tag).commit();
                        }
                        AccountLogHelper.logDebug("sdkDecrypt desDecrypt aes done");
                    } catch (Exception e) {
                        AccountLogHelper.logDebug("sdkDecrypt AES excepiton " + e.toString());
                    }
                }
            }
            return desData;
        } else {
            AccountLogHelper.logDebug("sdkDecrypt start AES");
            String aesData = "";
            if (!TextUtils.isEmpty(data)) {
                boolean aesFailed = false;
                try {
                    aesData = AESEncrypt.decrypt("isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4=", data);
                    AccountLogHelper.logDebug("sdkDecrypt aesDecrypt aes done");
                } catch (Exception e) {
                    AccountLogHelper.logDebug("sdkDecrypt AES excepiton " + e.toString());
                    aesFailed = true;
                }
                // Mirror of the DES branch: DES is the fallback here, and its success switches the
                // saved tag back to DES.
                if (aesFailed || TextUtils.isEmpty(aesData)) {
                    try {
                        aesData = DesCipher.decrypt(data, getDesKey());
                        decryptTag = "DES";
                        DecryptPreferences decryptPreferences = DecryptPreferences.Holder.INSTANCE;
                        String tag = decryptTag;
                        SharedPreferences sp = decryptPreferences.getPreferences();
                        if (sp != null) {
                            sp.edit().putString("decryptTag", tag).commit();
                        }
                        AccountLogHelper.logDebug("sdkDecrypt aesDecrypt des done");
                    } catch (Exception e) {
                        AccountLogHelper.logDebug("sdkDecrypt DES excepiton " + e.toString());
                    }
                }
            }
            return aesData;
        }
    }

    /**
     * Parses both JSON lists and returns null when the primary list cannot be parsed. Secondary
     * tokens go through filterSecondaryTokens, so a null secondary list becomes an empty one.
     */
    public static AcRestoreData transformToAcTokenEntity(String primaryListStr, String secondaryListStr) {
        List<AcPrimaryTokenInfo> primaryTokenInfoList = JsonUtils.parseList(AcPrimaryTokenInfo.class, primaryListStr);
        List<AcSecondaryTokenInfo> secondaryTokenInfoList = JsonUtils.parseList(AcSecondaryTokenInfo.class, secondaryListStr);
        if (primaryTokenInfoList == null) {
            return null;
        }
        ArrayList<AcSecondaryTokenInfo> secondaryList = filterSecondaryTokens(secondaryTokenInfoList);
        // transDecryptData is applied to each parsed entry before the same list instance is stored
        // in the result.
        for (AcPrimaryTokenInfo primaryTokenInfo : primaryTokenInfoList) {
            AcRoomAlgorithm.transDecryptData(primaryTokenInfo);
        }
        AcRestoreData acTokenEntity = new AcRestoreData();
        acTokenEntity.setAccountInfoList(primaryTokenInfoList);
        acTokenEntity.setSecondaryList(secondaryList);
        return acTokenEntity;
    }

    /**
     * Normalises the old account records in place, then builds the primary and secondary token
     * lists. Any record whose auth token ends up empty makes the whole call return null, and
     * records handled before it stay modified.
     */
    public static AcRestoreData transform2DecryptResult(List<AcOldDbAccountEntity> oldAccountList, List<AcSecondaryTokenInfo> secondaryTokenInfoList) {
        for (AcOldDbAccountEntity entity : oldAccountList) {
            // Only tokens that AcVerifyUtil does not already treat as unencrypted go through
            // base64 unwrapping. Plain tokens keep their token and ssoid untouched.
            if (!AcVerifyUtil.isUnencryptedToken(entity.getAuthToken())) {
                String authToken = entity.getAuthToken();
                Logger2.info("AcTokenVerifyUtil", "start verifyOrDecodeToken");
                boolean tokenEmpty = TextUtils.isEmpty(authToken);
                String verifiedSsoid = "";
                int ssoidAttempts = 0;
                if (tokenEmpty) {
                    Logger2.info("AcTokenVerifyUtil", "token is null");
                } else if (AcVerifyUtil.isUnencryptedToken(authToken)) {
                    Logger2.info("AcTokenVerifyUtil", "token isUnencryptedToken return");
                } else {
                    int tokenAttempts = 0;
                    // Decodes at most VERIFY_DECODE_TOKEN_MAX_COUNT times and stops as soon as the
                    // token counts as unencrypted. A token still encoded after that is cleared to
                    // "", which then aborts the transform below.
                    while (tokenAttempts < AcVerifyUtil.VERIFY_DECODE_TOKEN_MAX_COUNT && !AcVerifyUtil.isUnencryptedToken(authToken)) {
                        authToken = AcAesUtils.base64Decode(authToken);
                        tokenAttempts++;
                        // The token is masked as *** in this log line; only the attempt number is
                        // shown.
                        Logger2.info("AcTokenVerifyUtil",
                                String.format("[\u5c1d\u8bd5base64 decode authToken \u7b2c{%d}\u6b21:{%s}]", tokenAttempts, "***"));
                    }
                    if (AcVerifyUtil.isUnencryptedToken(authToken)) {
                        Logger2.info("AcTokenVerifyUtil", "base64Decode tempToken isUnencryptedToken return");
                    } else {
                        Logger2.info("AcTokenVerifyUtil", "end verifyOrDecodeToken");
                        authToken = "";
                    }
                }
                entity.setAuthToken(authToken);
                String ssoid = entity.getSsoid();
                Logger2.info("AcTokenVerifyUtil", "start verifyOrDecodeSSOID");
                if (TextUtils.isEmpty(ssoid)) {
                    Logger2.info("AcTokenVerifyUtil", "ssoid is null");
                } else if (TextUtils.isDigitsOnly(ssoid)) {
                    Logger2.info("AcTokenVerifyUtil", "ssoid isUnencryptedSSOID return");
                    verifiedSsoid = ssoid;
                } else {
                    // The ssoid gets the same bounded decoding. TextUtils.isDigitsOnly is true for
                    // an empty string, so a decode that yields "" also ends the loop.
                    while (ssoidAttempts < AcVerifyUtil.VERIFY_DECODE_TOKEN_MAX_COUNT && !TextUtils.isDigitsOnly(ssoid)) {
                        ssoid = AcAesUtils.base64Decode(ssoid);
                        ssoidAttempts++;
                        Logger2.info("AcTokenVerifyUtil",
                                String.format("[\u5c1d\u8bd5base64 decode ssoid \u7b2c{%d}\u6b21:{%s}]", ssoidAttempts, ssoid));
                    }
                    // An ssoid that is still not numeric leaves verifiedSsoid empty, and the check
                    // below turns that into DEFAULT_SSOID.
                    if (!TextUtils.isDigitsOnly(ssoid)) {
                        Logger2.info("AcTokenVerifyUtil", "end verifyOrDecodeSSOID");
                    } else {
                        verifiedSsoid = ssoid;
                    }
                }
                entity.setSsoid(verifiedSsoid);
            }
            // Checked for every record, decoded or not; one failure discards the whole list.
            if (TextUtils.isEmpty(entity.getAuthToken())) {
                Logger2.warn("AcTransformsUtil",
                        "transform2DecryptResult decrypt data error, authToken is decode fail");
                return null;
            }
            // An empty ssoid does not stop the transform. It is replaced by the DEFAULT_SSOID
            // marker, so the hashCode call in the second loop has a value.
            if (TextUtils.isEmpty(entity.getSsoid())) {
                Logger2.info("AcTransformsUtil", "transform2DecryptResult ssoid is null or empty");
                entity.setSsoid("DEFAULT_SSOID");
            }
        }
        ArrayList<AcPrimaryTokenInfo> primaryTokenInfoList = new ArrayList<>();
        for (AcOldDbAccountEntity entity : oldAccountList) {
            // The fallbacks run in this order: the refresh ticket falls back to the auth token,
            // the account name to the display name, alive and login status default to "1", and the
            // primary token falls back to the refresh ticket. Example: a record with only an auth
            // token gets that token as both its refresh ticket and its primary token.
            String refreshTicket = !TextUtils.isEmpty(entity.getRefreshTicket()) ? entity.getRefreshTicket() : entity.getAuthToken();
            String accountName = !TextUtils.isEmpty(entity.getAccountName()) ? entity.getAccountName() : entity.getShowUserName();
            String alive = !TextUtils.isEmpty(entity.getAlive()) ? entity.getAlive() : "1";
            String loginStatus = !TextUtils.isEmpty(entity.getLoginStatus()) ? entity.getLoginStatus() : "1";
            String primaryToken = entity.getPrimaryToken();
            if (TextUtils.isEmpty(primaryToken)) {
                primaryToken = refreshTicket;
            }
            // Records that still lack a primary token are skipped instead of failing the whole
            // result.
            if (TextUtils.isEmpty(primaryToken)) {
                continue;
            }
            // The ssoid's hashCode string fills one key field, and the field after the avatar and
            // the last field are set to empty strings.
            primaryTokenInfoList.add(new AcPrimaryTokenInfo(entity.getSsoid(), primaryToken, refreshTicket, accountName, entity.getCountry(),
                    entity.getIsNeed2Bind(), entity.getIsNameModified(),
                    entity.getAutoTokenExpirationTime().longValue(), entity.getAvatar(), "", entity.getShowUserName(),
                    alive, loginStatus, String.valueOf(entity.getSsoid().hashCode()), entity.getJson(), ""));
        }
        ArrayList<AcSecondaryTokenInfo> secondaryList = filterSecondaryTokens(secondaryTokenInfoList);
        AcRestoreData acTokenEntity = new AcRestoreData();
        acTokenEntity.setAccountInfoList(primaryTokenInfoList);
        acTokenEntity.setSecondaryList(secondaryList);
        return acTokenEntity;
    }

    /**
     * Unlike the other builders, log_tag is the fixed text "100", and the event id comes from the
     * caller.
     */
    public static Map buildUserSettingClickParams(String eventId, String timestamp) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "user_setting_body_click", 4, "event_id", eventId);
        params.put("log_tag", "100");
        params.put("timestamp", timestamp);
        return Collections.unmodifiableMap(params);
    }

    // Input layout: 12-byte IV, then ciphertext followed by the 16-byte GCM tag.
    public static byte[] decryptGcm(byte[] encryptedData, byte[] key) {
        // 28 bytes is the 12-byte IV plus the 16-byte tag, so the shortest accepted input decrypts
        // to an empty plaintext. Shorter input throws IllegalArgumentException with no message.
        if (encryptedData.length < 28) {
            throw new IllegalArgumentException();
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // The tag length is 128 bits, and the IV is read directly from the first 12 bytes of
            // the input.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, encryptedData, 0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec);
            // doFinal checks the tag over everything after the IV. A tag mismatch, a key length
            // other than 16, 24 or 32 bytes, or any other cipher failure is rethrown wrapped in an
            // unchecked RuntimeException.
            byte[] decrypted = cipher.doFinal(encryptedData, 12, encryptedData.length - 12);
            return decrypted;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Background verify result carrying result_id, error_code and error_msg.
     */
    public static Map buildVerifyResultParams(String resultId, String errorCode, String errorMsg) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "verify_reslut");
        params.put("type", "background");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * XORs every byte of the default-charset encoding with 18, so applying it twice returns the
     * input for ASCII text. Example: 'A' (0x41) becomes 'S' (0x53). The high bit never changes, so
     * ASCII stays ASCII; null or empty input returns "".
     */
    public static String readXor(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        byte[] bytes = s.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 18);
        }
        return new String(bytes);
    }

    /**
     * verify_start event; its verify_reason, need and url keys match those of
     * buildVerifyStepResult.
     */
    public static Map request0(String verifyReason, String need, String url) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "verify_start");
        params.put("type", "background");
        params.put("verify_reason", verifyReason);
        params.put("need", need);
        params.put("url", url);
        return Collections.unmodifiableMap(params);
    }

    /**
     * ent_view event of type invoke; entValue is stored under the shorter key ent_val.
     */
    public static Map buildEntranceStatParams(String entType, String entValue) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "entrance_stat", 6, "log_tag", "ent_stat");
        params.put("event_id", "ent_view");
        params.put("type", "invoke");
        params.put("ent_type", entType);
        params.put("ent_val", entValue);
        return Collections.unmodifiableMap(params);
    }

    // Compares every element without stopping early.
    public static boolean arraysEqual(int[] first, int[] second) {
        // Lengths are compared first. Equal lengths then compare every position from the last
        // index down, folding each result into one flag; null arrays throw NullPointerException.
        if (first.length != second.length) {
            return false;
        }
        boolean equal = true;
        for (int i = first.length - 1; i >= 0; i--) {
            equal &= first[i] == second[i];
        }
        return equal;
    }

    /**
     * Click in the cloud-data dialog shown during exit; dialogType, fromId and btnId go under
     * dialog_type, from_id and btn_id.
     */
    public static Map buildExitCloudDataClickParams(String dialogType, String fromId, String btnId) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "exit_account_cloud_data_btn");
        params.put("type", "click");
        params.put("dialog_type", dialogType);
        params.put("from_id", fromId);
        params.put("btn_id", btnId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click in the NFC dialog shown during exit, keyed by from_id and btn_id.
     */
    public static Map buildExitNfcClickParams(String fromId, String btnId) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 5, "event_id", "exit_account_nfc_dialog_clk");
        params.put("type", "click");
        params.put("from_id", fromId);
        params.put("btn_id", btnId);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background result of the NFC handling during exit, with result_id, error_code and error_msg.
     */
    public static Map buildExitNfcResultParams(String resultId, String errorCode, String errorMsg) {
        Map<String, Object> params = CallbackHelper.createMap("log_tag", "account_exist", 6, "event_id", "exit_account_nfc_result");
        params.put("type", "background");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Marks the end of a traced step: name is fixed to traceEnd, and the step name goes under
     * trace_step.
     */
    public static Map buildExitStepEndParams(String traceStep, String result, String code, String msg) {
        Map<String, Object> params = CallbackHelper.createMap("method_id", "exit_account_step_end", 9, "log_tag", "account_exist");
        params.put("event_id", "exit_account_step_result");
        params.put("type", "background");
        params.put("name", "traceEnd");
        params.put("trace_step", traceStep);
        params.put("result", result);
        params.put("code", code);
        params.put("msg", msg);
        return Collections.unmodifiableMap(params);
    }

    @Override
    public void refreshToken(RefreshTokenResult result) {
        // Loads the cloud user info on the calling thread and hands it straight to the callback.
        result.onRefreshResult(CloudSupportManager.loadCloudUserInfo());
    }

    @Override
    public void getSignInAccount(BootGuideLoader loader) {
        // Feeds the same cloud user info into the loader as its provider.
        loader.setProvider(CloudSupportManager.loadCloudUserInfo());
    }

    @Override
    public LogoutDeleteDataResult logout(boolean z) {
        // Reports code 0 with an empty message whatever z is, and clears nothing in this class.
        return new LogoutDeleteDataResult(0, "");
    }

    /** Stores a flag in the CloudKeyValue table of the data type's database, as "true" or "false". */
    public static void saveBooleanSetting(String key, boolean value, CloudDataType dataType) {
        // Delegates with the key and data type reordered to fit saveStringSetting.
        saveStringSetting(dataType, key, String.valueOf(value));
    }

    /** Stores a value under the key in the CloudKeyValue table of the data type's database. */
    public static void saveStringSetting(CloudDataType dataType, String key, String value) {
        TextHolder holder = new TextHolder();
        holder.setText(key);
        holder.label = value;
        // Has no exception handling, so a failing insert reaches the caller, unlike setString.
        CloudDataBase.getInstanceForDataType(dataType).getTaskDao().insert(holder);
    }
}
