/*
 * Answers requests from the Settings app over a Messenger. onBind hands out a Handler on the
 * AccountAppExecutors work looper, and handleMessage answers request codes 2 and 3 with a Bundle
 * describing either the signed-in account or a logged-out placeholder. For a signed-in user it
 * replies at once from the stored primary token. Unless the login status is "-1", it then
 * refreshes red points, the security-guide bootstrap and user info over the network, caches the
 * avatar and replies a second time. buildSettingData gathers the reply fields into
 * SettingServiceData, and sendUserProfile maps them onto Bundle keys.
 */
package com.platform.account.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.builders.StringBuilderOutlines;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.common.FileUtils;
import com.jalrovik.module.AccountModule;
import com.jalrovik.errorlog.ExceptionLogger;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.paths.PathJoiner;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.task.RedPointStore;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.strings.StringOutlines;
import com.jalrovik.text.AnalyticsTracker;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.repository.AcOperateApiRepository;
import com.platform.account.userinfo.utils.AccountUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.Regex;

public class ServiceForSettings extends Service implements Handler.Callback {
    /**
     * Epoch-ms time of the last token-refresh check. It is static, so the 30-minute throttle in
     * handleMessage holds across service instances in the process; it starts at 0, so the first
     * check runs.
     */
    public static final AtomicLong lastRefreshCheckTime = new AtomicLong();
    /**
     * Set from AgeUtils.isExpVersion in onCreate; together with AccountUtil.isDisableArea it
     * decides ACCOUNT_IS_ENABLED in every reply.
     */
    public boolean accountEnabled;
    /**
     * Read once in onCreate from the user-info row for the primary token's ssoid, or "" when there
     * is no token or no row; later messages do not reload it.
     */
    public String realName;
    /**
     * The looper whose thread runs handleMessage, so the network and disk calls made there run on
     * that thread rather than the one calling onBind.
     */
    public Looper looper;

    @Keep
    public static class SettingData {
        final AcPrimaryTokenInfo info;

        private SettingData(AcPrimaryTokenInfo info) {
            this.info = info;
        }
    }

    @Keep
    public static class SettingsForUserInfo {
        private final String ssoid;
        private final String realName;
        private final String userName;
        private final String accountName;
        private final String avatarUrl;
        private final String betBoundMobile;
        private final String boundEmail;

        public SettingsForUserInfo(int flags, String ssoid, String realName, String userName, String accountName,
                String avatarUrl, String betBoundMobile, String boundEmail) {
            this(ssoid, realName, userName, accountName, avatarUrl, betBoundMobile, boundEmail);
        }

        private SettingsForUserInfo(String ssoid, String realName, String userName, String accountName,
                String avatarUrl, String betBoundMobile, String boundEmail) {
            this.ssoid = ssoid;
            this.realName = realName;
            this.userName = userName;
            this.accountName = accountName;
            this.avatarUrl = avatarUrl;
            this.betBoundMobile = betBoundMobile;
            this.boundEmail = boundEmail;
        }

        public String getAccountName() {
            return this.accountName;
        }

        public String getAvatarUrl() {
            return this.avatarUrl;
        }

        public String getBetBoundMobile() {
            return this.betBoundMobile;
        }

        public String getBoundEmail() {
            return this.boundEmail;
        }

        public String getRealName() {
            return this.realName;
        }

        public String getSsoid() {
            return this.ssoid;
        }

        public String getUserName() {
            return this.userName;
        }
    }

    /**
     * Maps an avatar URL to a local file path, or returns null for an empty URL. With scoped
     * storage the file goes in the app's external files "cache" directory, or the result is "" if
     * that directory is unavailable. Otherwise it goes under HTOS/.UserCenter/cache on shared
     * external storage. The same URL always yields the same path, which is how buildSettingData
     * finds a file saved earlier by handleMessage.
     */
    public static String getAvatarCachePath(Context context, String url) {
        boolean empty = TextUtils.isEmpty(url);
        String cachePath = null;
        if (empty) {
            return null;
        }
        StringBuilder builder = new StringBuilder().append(Environment.getExternalStorageDirectory())
                .append("/HTOS/.UserCenter");
        String separator = File.separator;
        String baseDir = AnalyticsTracker.appendAll(builder, separator, "cache");
        String fileName;
        if (url == null) {
            fileName = null;
        } else {
            // Take the last path segment and replace characters that are not allowed in file names
            int lastIndexOf = url.lastIndexOf(47);
            int length = url.length();
            String substring = url;
            if (lastIndexOf != -1) {
                int i = lastIndexOf + 1;
                if (i < length) {
                    substring = url.substring(i);
                }
            }
            fileName = new Regex("[?*|<>:\\/\"]+").replace(substring, "_").replace("&", "_");
        }
        if (fileName != null) {
            String relativePath = PathJoiner.concat(separator, fileName);
            if (BuildInfo.isScopedStorage()) {
                File externalFilesDir = context.getExternalFilesDir(separator + "cache");
                Logger2.debug("ServiceForSettings", "fileDir:" + externalFilesDir);
                // A null directory yields "" rather than null; TextUtils.isEmpty and the
                // file-exists check then both treat it as no usable path.
                cachePath = externalFilesDir == null ? "" : PathJoiner.concat(externalFilesDir.getPath(), relativePath);
            } else {
                cachePath = PathJoiner.concat(baseDir, relativePath);
            }
        }
        return cachePath;
    }

    /**
     * Turns a local file path into something Settings can open. With scoped storage this is a
     * FileProvider content URI under "<package>.usercenter.fileprovider", with read access granted
     * to com.android.settings, or "" if the URI cannot be built, for example when the path lies
     * outside the provider's configured roots. Without scoped storage the raw path is returned
     * unchanged.
     */
    public static String toShareUri(Context context, String photoPath) {
        Uri photoUri = null;
        if (BuildInfo.isScopedStorage()) {
            try {
                photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider", new File(photoPath));
            } catch (Exception e) {
                Logger2.error("ServiceForSettings", "photoPathConvertUri： " + e.getLocalizedMessage());
                photoUri = null;
            }
            if (photoUri == null) {
                photoPath = "";
            } else {
                photoPath = photoUri.toString();
                // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so Settings gets read-only
                // access to this single URI.
                context.grantUriPermission("com.android.settings", photoUri, 1);
            }
        }
        return photoPath;
    }

    /**
     * Stores the security-guide text and its red-dot flag under ssoid-specific keys for
     * buildSettingData to read. With show false, only the text is cleared to "". buildSettingData
     * applies the stored flag only when the text is non-empty, so clearing the text hides the
     * whole safe item.
     */
    public static void saveSafeDescribe(String ssoid, String describe, boolean show, boolean hasRedDot) {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        if (show) {
            PreferenceUtils.put(context, "KEY_USER_SETTING_SAFE_DESCRIBE_" + ssoid, describe);
            PreferenceUtils.put(context, StringOutlines.concat("KEY_USER_SETTING_SAFE_HAS_RED_DOT_", ssoid), hasRedDot);
            return;
        }
        PreferenceUtils.put(context, "KEY_USER_SETTING_SAFE_DESCRIBE_" + ssoid, "");
    }

    /**
     * Replies through the requester's replyTo Messenger with the same what code, so the client can
     * match the reply to its request. A RemoteException, for example when the client process is
     * gone, is logged and the reply is dropped.
     */
    public static void replyToMessenger(Message receivedMsg, Bundle delivering) {
        Messenger replyToMsg = receivedMsg.replyTo;
        Message msg = Message.obtain(null, receivedMsg.what);
        msg.setData(delivering);
        try {
            replyToMsg.send(msg);
        } catch (RemoteException exception) {
            Logger2.error("ServiceForSettings", "messenger send: " + exception.getMessage());
        }
    }

    /**
     * Builds the reply payload from a primary token. The full name falls back to the "nickname
     * unset" string. The avatar URI is set only when the cached file from getAvatarCachePath
     * already exists, so a reply built before handleMessage saves that file carries no avatar.
     * Safe-guide fields come from preferences written by saveSafeDescribe for the same ssoid.
     */
    public final SettingServiceData buildSettingData(AcPrimaryTokenInfo info) {
        String avatar = info.getAvatar();
        String avatarCachePath = getAvatarCachePath(getApplicationContext(), avatar);
        String userName = info.getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = getResources().getString(R.string.ac_string_userinfo_user_setting_nickname_unset2);
        }
        Logger2.debug("ServiceForSettings", "cachePath:" + avatarCachePath);
        SettingServiceData.Builder builder = new SettingServiceData.Builder();
        builder.fullName = userName;
        builder.profileJson = JsonUtils.toJson(new SettingsForUserInfo(0, info.getSsoid(), this.realName, info.getUserName(),
                info.getAccountName(), avatar, info.getAccountName(), info.getAccountName()));
        if (FileUtils.exists(avatarCachePath)) {
            builder.avatarFileUri = toShareUri(getApplicationContext(), avatarCachePath);
        }
        RedPointStore store = RedPointStore.Holder.INSTANCE;
        boolean show = store.hasRedDot("id_reddot_setting");
        builder.hasRedDot = show;
        // The summary is the content of the business node under id_reddot_setting. A missing node
        // or business node leaves it null, and the describe line then falls back to the logged-out
        // tip (the experience-version text when AgeUtils.isExpVersion is true).
        AcRedPointResponse.RedPointNode node = store.findNode("id_reddot_setting");
        String summary = null;
        if (node == null) {
            Logger2.error("AcRedPointManager", "getSummary can not find node=id_reddot_setting");
        } else {
            AcRedPointResponse.RedPointNode bizNode = store.getBizNode(node);
            if (bizNode != null) {
                summary = bizNode.content;
            }
            StringOutlines.logConcat("getSummary nodeId=id_reddot_setting,summary=", summary, "AcRedPointManager");
        }
        builder.describe = TextUtils.isEmpty(summary)
                ? getResources().getString(AgeUtils.isExpVersion() ? R.string.ac_string_userinfo_usercenter_unloign_exp_tips
                : R.string.ac_string_userinfo_usercenter_unloign_tips) : summary;
        Context context = AppContextHolder.Holder.INSTANCE.context;
        String safeDescribe = PreferenceUtils.get(context, "KEY_USER_SETTING_SAFE_DESCRIBE_" + info.getSsoid(), "");
        boolean isSafeInfoRedDot = PreferenceUtils.get(context, "KEY_USER_SETTING_SAFE_HAS_RED_DOT_" + info.getSsoid(),
                Boolean.FALSE).booleanValue();
        // An empty stored describe leaves every safe field unset on the builder, and the stored
        // red-dot flag is ignored.
        if (!TextUtils.isEmpty(safeDescribe)) {
            builder.safeDescribe = safeDescribe;
            builder.safeItemVisible = true;
            builder.hasRedDot = store.hasRedDot("id_reddot_setting");
            builder.safeHasRedDot = isSafeInfoRedDot;
        }
        return new SettingServiceData(builder);
    }

    /**
     * Reply for a signed-in account. ACCOUNT_IS_ENABLED is false only when accountEnabled and
     * AccountUtil.isDisableArea() are both true; every other combination gives true. The avatar
     * URI and describe are added only when non-empty, while USER_PROFILE_JSON is always present,
     * falling back to a fixed placeholder object when profileJson is null.
     */
    public final void sendUserProfile(Message responseMsg, SettingServiceData serviceData) {
        Bundle bundle = new Bundle();
        if (!this.accountEnabled || !AccountUtil.isDisableArea()) {
            bundle.putBoolean("ACCOUNT_IS_ENABLED", true);
        } else {
            bundle.putBoolean("ACCOUNT_IS_ENABLED", false);
        }
        bundle.putBoolean("EXTRA_HAS_ACCOUNT_LOGIN", true);
        if (serviceData.getAvatarFileUri() != null && !serviceData.getAvatarFileUri().isEmpty()) {
            bundle.putString("USER_PROFILE_AVATAR_FILE_URI", serviceData.getAvatarFileUri());
        }
        bundle.putString("USER_PROFILE_FULLNAME", serviceData.getFullName());
        bundle.putBoolean("KEY_USER_SETTING_HAS_RED_DOT", serviceData.isHasRedDot());
        if (!TextUtils.isEmpty(serviceData.getDescribe())) {
            bundle.putString("KEY_USER_SETTING_DESCRIBE", serviceData.getDescribe());
        }
        if (serviceData.getProfileJson() != null) {
            bundle.putString("USER_PROFILE_JSON", serviceData.getProfileJson());
        } else {
            Logger2.log("sendUserProfileInfo profileJson == null");
            bundle.putString("USER_PROFILE_JSON", "{\"data\":\"empty for setting fixbug\"}");
        }
        // The safe keys are sent only when the meta-data bundle read for com.android.settings has
        // user_center_safe_guide_support set to true. A missing bundle or a lookup exception
        // counts as unsupported.
        boolean isSupport = false;
        try {
            BaseBundle metaData = AcProviderBundleReader.getMetaBundle(AppContextHolder.Holder.INSTANCE.context, "com.android.settings");
            if (metaData != null) {
                isSupport = metaData.getBoolean("user_center_safe_guide_support");
            }
        } catch (Exception ex) {
            ExceptionLogger.logWithBuilder(ex, new StringBuilder("Failed to load meta-data, NameNotFound: "), "ServiceForSettings");
        }
        if (isSupport) {
            // When the safe item has its own red dot, the general red-dot flag written above is
            // overwritten with false, so only the safe item's dot is reported.
            if (serviceData.isSafeHasRedDot()) {
                bundle.putBoolean("KEY_USER_SETTING_HAS_RED_DOT", false);
            }
            bundle.putBoolean("KEY_USER_SETTING_SAFE_HAS_RED_DOT", serviceData.isSafeHasRedDot());
            bundle.putString("KEY_USER_SETTING_SAFE_DESCRIBE", serviceData.getSafeDescribe());
            bundle.putBoolean("KEY_USER_SETTING_SAFE_ITEM_VISIBLE", serviceData.isSafeItemVisible());
        }
        replyToMessenger(responseMsg, bundle);
    }

    /**
     * Reply when no usable account is signed in: EXTRA_HAS_ACCOUNT_LOGIN is false and the
     * logged-out tip is the describe line. ACCOUNT_IS_ENABLED is worked out as in sendUserProfile,
     * and no profile fields are sent.
     */
    public final void sendLocalUserProfile(Message responseMsg) {
        Bundle bundle = new Bundle();
        if (!this.accountEnabled || !AccountUtil.isDisableArea()) {
            bundle.putBoolean("ACCOUNT_IS_ENABLED", true);
        } else {
            bundle.putBoolean("ACCOUNT_IS_ENABLED", false);
        }
        bundle.putBoolean("EXTRA_HAS_ACCOUNT_LOGIN", false);
        bundle.putString("KEY_USER_SETTING_DESCRIBE", getResources().getString(AgeUtils.isExpVersion()
                ? R.string.ac_string_userinfo_usercenter_unloign_exp_tips
                : R.string.ac_string_userinfo_usercenter_unloign_tips));
        replyToMessenger(responseMsg, bundle);
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what != 2 && what != 3) {
            return false;
        }
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo == null) {
            Logger2.info("ServiceForSettings", "sendUserProfileInfo empty entity");
            sendLocalUserProfile(message);
            return false;
        } else if (TextUtils.isEmpty(primaryTokenInfo.getAccountName())) {
            Logger2.info("ServiceForSettings", "sendUserProfileInfo empty entity.accountName");
            sendLocalUserProfile(message);
            return false;
        } else {
            Context context = getApplicationContext();
            long curTime = System.currentTimeMillis();
            AtomicLong atomicLong = lastRefreshCheckTime;
            // The refresh check runs at most once per 1,800,000 ms (30 minutes) across instances.
            // The timestamp is stored before checking, so a refresh that fails is not retried
            // within the window.
            if (curTime - atomicLong.get() < 1800000L) {
                Logger2.info("ServiceForSettings", "isDispersePassV1 cur - pre < 30 minute");
            } else {
                atomicLong.set(System.currentTimeMillis());
                // refreshInterval is a number of days read from the AccountModule config key
                // tokenInvalidInterval, defaulting to 30.
                int refreshInterval = ((Integer) AccountModule.PassiveUnbindApi.INSTANCE.getConfig(Integer.class, 30,
                        "tokenInvalidInterval")).intValue();
                long preRefreshTokenTime;
                if (PreferenceUtils.getPrefs(context).contains("KEY_SECONDARY_TOKEN_UPDATE_TIME")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
                    String key = "KEY_SECONDARY_TOKEN_UPDATE_TIME";
                    Long defValue = 0L;
                    preRefreshTokenTime = PreferenceUtils.readPreference(sharedPreferences, key, defValue).longValue();
                } else {
                    // Spread the first refresh randomly over the interval so that devices do not refresh at once
                    long offset = (long) (Math.random() * refreshInterval * 8.64E07);
                    // Example: with 30 days and Math.random() = 0.5, the offset is 0.5 × 30 ×
                    // 86,400,000 = 1,296,000,000 ms, so the stored time is 15 days ago and the
                    // first refresh falls due about 14 days later.
                    preRefreshTokenTime = System.currentTimeMillis() - offset;
                    Logger2.info("ServiceForSettings", "init refresh token time: " + preRefreshTokenTime);
                    PreferenceUtils.put(context, "KEY_SECONDARY_TOKEN_UPDATE_TIME", preRefreshTokenTime);
                }
                // The threshold is one day short of the configured interval: 30 gives 29 ×
                // 86,400,000 = 2,505,600,000 ms. A configured value of 1 or less gives 0 or a
                // negative threshold, so every check that passes the throttle refreshes.
                long interval = (refreshInterval - 1) * 86400000L;
                StringBuilder logBuilder = StringBuilderOutlines.startBuilder("isDispersePassV1 cur=", curTime,
                        ",preRefreshTokenTime=");
                logBuilder.append(preRefreshTokenTime);
                logBuilder.append(",refreshInterval=");
                logBuilder.append(interval);
                Logger2.info("ServiceForSettings", logBuilder.toString());
                if (curTime - preRefreshTokenTime > interval) {
                    String refreshType = "setting_auto_refresh";
                    AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
                    AcTokenManager.getInstance().refresh(refreshType, sourceInfo);
                }
            }
            // The first reply goes out straight from the stored token, before any network work;
            // the second reply near the end carries the refreshed data.
            sendUserProfile(message, buildSettingData(primaryTokenInfo));
            // A login status of "-1" skips all the network work below and the second reply.
            if (!"-1".equals(primaryTokenInfo.getLoginStatus())) {
                AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
                RedPointStore store = RedPointStore.Holder.INSTANCE;
                store.requestRedPoints(sourceInfo);
                if (BuildInfo.getOsVersion() >= 23) {
                    boolean show = store.hasRedDot("id_reddot_setting");
                    // When the settings red dot is showing, a view event for node
                    // id_reddot_setting is reported with the current red-point id.
                    if (show) {
                        String traceId = RedPointStore.getRedPointId();
                        HashMap map = StringOutlines.newMap("event_id", "account_redpoint", 6, "type", "view");
                        map.put("event_result", "empty");
                        map.put("node_id", "id_reddot_setting");
                        map.put("redpoint_id", traceId);
                        map.put("log_tag", "set_entry");
                        Map widgetId = Collections.unmodifiableMap(map);
                        String trackTag = StatisticsTracker.TAG;
                        StatisticsTracker.Holder.INSTANCE.report(AppInfoUtil2.getSourceInfo(), null, widgetId);
                    }
                }
                String ssoid = primaryTokenInfo.getSsoid();
                // The completion types returned by the previous bootstrap are stored per ssoid and
                // sent back in the next request; each response replaces them, with null stored as
                // "".
                String safeSsoid = "KEY_CHANGED_COMPLETION_TYPES_" + ssoid;
                Context appContext = AppContextHolder.Holder.INSTANCE.context;
                String lastCompletionTypes = PreferenceUtils.get(appContext, safeSsoid, "");
                BootStrapParam request = new BootStrapParam(lastCompletionTypes);
                AcUserSettingSafeBootStrapResponse data = null;
                // The bootstrap request needs a primary token in the database. When there is none,
                // or the response has no data, data stays null and the stored safe describe is
                // left as it was.
                if (AcTokenDbManager.queryPrimaryToken() == null) {
                    Logger2.info("AcRedPointManager", "requestSettingSafeBootstrap primaryTokenInfo is null");
                } else {
                    AcOperateApiRepository accountRetrofitApi = store.repository;
                    String netTag = AcNetClient.TAG;
                    Map<String, String> headers = new HashMap<>();
                    headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(appContext));
                    AcNetResponse<AcUserSettingSafeBootStrapResponse, Object> response = accountRetrofitApi
                            .requestSettingSafeBootstrap(headers, request, sourceInfo);
                    if (!response.isSuccess()) {
                        Logger2.warn("AcRedPointManager", "requestSettingSafeBootstrap response is error code=" + response.getCode());
                    }
                    if (response.getData() == null) {
                        Logger2.warn("AcRedPointManager", "requestSettingSafeBootstrap response.data is null");
                    } else {
                        data = response.getData();
                        Logger2.info("AcRedPointManager", "end requestSettingSafeBootstrap");
                    }
                }
                if (data != null) {
                    String responseCompletionTypes = data.getUserCompletionTypes();
                    PreferenceUtils.put(appContext, StringOutlines.concat("KEY_CHANGED_COMPLETION_TYPES_", ssoid),
                            responseCompletionTypes == null ? "" : responseCompletionTypes);
                    // With the guide on and completion types present, there are three cases. Red
                    // dots disabled gives the text with no dot. A changed completion item resets
                    // the last-show time to 0 and forces the dot. Otherwise the dot shows once
                    // more than redDotCycleTime ms have passed since the last-show time; for
                    // example, last shown 2 h ago with a 1 h cycle gives true. A guide that is
                    // off, or null types, clears the text.
                    if (data.isSecurityBootEnable() && data.getUserCompletionTypes() != null) {
                        if (!data.isRedDotEnable()) {
                            saveSafeDescribe(ssoid, data.getSecurityBootTitle(), true, false);
                        } else if (data.getCompletionItemChanged()) {
                            PreferenceUtils.put(appContext, StringOutlines.concat("key_setting_safe_red_last_show_time_", ssoid), 0L);
                            saveSafeDescribe(ssoid, data.getSecurityBootTitle(), true, true);
                        } else {
                            long preSafeRedDotShowTime = PreferenceUtils.get(appContext,
                                    StringOutlines.concat("key_setting_safe_red_last_show_time_", ssoid), 0L).longValue();
                            long mill = System.currentTimeMillis() - preSafeRedDotShowTime;
                            long redDotCycleTime = data.getRedDotCycleTime();
                            saveSafeDescribe(ssoid, data.getSecurityBootTitle(), true, redDotCycleTime < mill);
                        }
                    } else {
                        saveSafeDescribe(ssoid, "", false, false);
                    }
                }
                AcNetResponse<AcUserInfo, Object> userInfoResponse = AcNetRequestHelper.requestUserInfo(AppInfoUtil2.getSourceInfo(), "setting");
                Logger2.info("ServiceForSettings", "requestUserInfo response code=" + userInfoResponse.getCode());
                // The fresh user info supplies the current avatar URL. Because the cache file name
                // is derived from that URL, a new URL writes a new file, while a file that already
                // exists is never overwritten.
                if (userInfoResponse.isSuccess() && userInfoResponse.getData() != null) {
                    String avatarUrl = userInfoResponse.getData().getAvatarUrl();
                    String cachePath = getAvatarCachePath(getApplicationContext(), avatarUrl);
                    Bitmap resource = ImageLoader.getInstance(this).loadBitmap(getApplicationContext(), avatarUrl);
                    if (resource != null) {
                        try {
                            Logger2.debug("ServiceForSettings", "onResourceReady localUri:" + avatarUrl + " cachePath = " + cachePath);
                            String localCachePath = getAvatarCachePath(getApplicationContext(), avatarUrl);
                            if (!TextUtils.isEmpty(localCachePath) && !FileUtils.exists(localCachePath)) {
                                FileUtils.createFile(localCachePath);
                                FileUtils.saveBitmap(localCachePath, resource);
                            } else if (!FileUtils.exists(cachePath)) {
                                FileUtils.createFile(cachePath);
                                FileUtils.saveBitmap(cachePath, resource);
                                Logger2.debug("ServiceForSettings", "avatar file not exist");
                            }
                        } catch (Exception exception) {
                            ExceptionLogger.logWithPrefix(exception, "saveFile: ", "ServiceForSettings");
                        }
                        // On scoped storage this grants Settings read access to the cached
                        // avatar's content URI.
                        toShareUri(getApplicationContext(), cachePath);
                    }
                } else {
                    Logger2.debug("ServiceForSettings", "requestUserInfo failure sendLocalUserProfileInfo");
                }
                // The token is read again after the network work, and the second reply is built
                // from its current state, or is the logged-out reply if the token or account name
                // is now missing.
                AcPrimaryTokenInfo entity = AcTokenManager.getInstance().getPrimaryToken();
                if (entity == null) {
                    Logger2.info("ServiceForSettings", "sendUserProfileInfo empty entity");
                    sendLocalUserProfile(message);
                } else if (TextUtils.isEmpty(entity.getAccountName())) {
                    Logger2.info("ServiceForSettings", "sendUserProfileInfo empty entity.accountName");
                    sendLocalUserProfile(message);
                } else {
                    sendUserProfile(message, buildSettingData(entity));
                }
            }
            return false;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        if (this.looper == null) {
            this.looper = AccountAppExecutors.get().getWorkLooper();
        }
        if (this.looper == null) {
            return null;
        }
        return new Messenger(new Handler(this.looper, this)).getBinder();
    }

    @Override
    public final void onCreate() {
        this.looper = AccountAppExecutors.get().getWorkLooper();
        super.onCreate();
        AcPrimaryTokenInfo tokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo userInfo;
        if (tokenInfo == null) {
            Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
            userInfo = null;
        } else {
            userInfo = AcUserInfoDbManager.queryUserInfo(tokenInfo.getSsoid());
        }
        this.realName = userInfo == null ? "" : userInfo.getRealName();
        this.accountEnabled = AgeUtils.isExpVersion();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.info("ServiceForSettings", "onDestroy");
    }
}
