/*
 * Collects static helpers for the account app: Intent extra readers that swallow read failures,
 * mappings between tracking-event entity classes and their upload and network types plus their
 * JSON form, trace-config serialization and its merge into a "#"-joined string in push storage,
 * sRGB colour blending, byte escaping, logging wrappers, logout cleanup and RSA signature checks.
 * The static isLogEnabled flag and logger field gate the verbose, debug and info log helpers.
 * traceConfigToJson writes the stored entry format that parseTraceConfigFromAction reads back, and
 * updatePushInfoList relies on both to drop and add stored entries by traceId. As an instance, the
 * class also answers an IPC command with a twice-hashed SSOID and acts as a store factory.
 */
package com.jalrovik.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.broadcast.BaseBroadcastAction;
import com.jalrovik.builder.StringBuilderUtil;
import kotlinx.coroutines.Job;
import com.platform.account.base.utils.security.MD5Util;
import com.jalrovik.crash.LogTags;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.logconfig.LogSettings;
import com.jalrovik.log.Logger2;
import com.jalrovik.log.Logger2;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.push.PushInfoStore;
import com.jalrovik.userinfo.AcUserInfoRefresher;
import com.jalrovik.region.RegionHolder;
import com.jalrovik.net.AcNetClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.store.StoreFactory;
import com.jalrovik.common.StringUtils2;
import kotlin.text.StringsKt;
import com.jalrovik.trackmeta.TrackMetaBean;
import com.google.android.gms.internal.auth.zzee;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.EventNetType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;
import com.oplus.nearx.track.internal.utils.Logger;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.bean.AcEncryptSsoidResponse;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance side consists of execute for IpcExecutor and createStore for StoreFactory; every
 * other member is static and needs no instance.
 */
public final class AppUtils implements IpcExecutor, StoreFactory {
    /**
     * Checked only by logVerboseFormatted; nothing in this class sets it, so verbose output stays
     * off until another caller flips it.
     */
    public static boolean isLogEnabled;
    /**
     * Only its nullness matters here: logDebug and logInfo emit nothing while it is null, and its
     * methods are never called.
     */
    public static LogSettings logger;
    /** The resolver the account init provider hands to the network layer. */
    public static com.jalrovik.ui2.ViewUtils viewUtils;

    /**
     * Unlike cancelJob and ensureJobActive, which quietly do nothing when the context has no Job
     * element, this lookup throws IllegalStateException, so call it only from a context known to
     * carry a Job.
     */
    public static final Job getJobFromContext(CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job == null) {
            throw new IllegalStateException(("Current context doesn't contain Job in it: " + coroutineContext).toString());
        }
        return job;
    }

    /**
     * Reads the long extra "background_fade_duration" with 300 as the default; a missing extra
     * yields 300 through getLongExtra, and any throwable from the read (for example a failing
     * unparcel) is logged and also yields 300.
     */
    public static final Long getBackgroundFadeDuration(Intent intent) {
        Object result;
        Long defaultValue = 300L;
        Object value = defaultValue;
        if (StringsKt.isBlank("background_fade_duration")) {
            return defaultValue;
        }
        // On success the primitive long is boxed into result; only the catch branch stores a
        // Result.Failure, which is what the check below looks for.
        try {
            result = intent.getLongExtra("background_fade_duration", 300L);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logWithPrefix("getLongExtraSafe, got an exception: ", error.getMessage(), "IntentExt");
        } else {
            value = result;
        }
        // value holds either the boxed default or the boxed read, so unboxing through Number works
        // on both paths.
        long longValue = ((Number) value).longValue();
        Logger2.debug("IntentExt", "getLongExtraSafe, key: background_fade_duration, value: " + longValue);
        return longValue;
    }

    /**
     * The default only covers a blank key or a read that throws; a key that is simply absent makes
     * getStringExtra return null, which is not a failure, so null is what comes back and gets
     * logged.
     */
    public static final String getStringExtraSafe(Intent intent, String key, String defaultValue) {
        Object result;
        Object value = defaultValue;
        if (StringsKt.isBlank(key)) {
            return defaultValue;
        }
        try {
            result = intent.getStringExtra(key);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logWithPrefix("getStringExtraSafe, got an exception: ", error.getMessage(), "IntentExt");
        } else {
            value = result;
        }
        String stringValue = (String) value;
        Logger2.debug("IntentExt", "getStringExtraSafe, key: " + key + ", value: " + stringValue);
        return stringValue;
    }

    /**
     * Maps an entity class to its upload type: both hash classes give HASH, the all-net and wifi
     * classes give TIMING, and any other class is logged and also treated as TIMING.
     * getTrackEventClass performs the reverse selection.
     */
    public static int getUploadTypeForClass(Class cls) {
        if (cls.equals(TrackEventRealTime.class)) {
            return UploadType.REALTIME.value();
        }
        if (cls.equals(TrackEventHashAllNet.class)) {
            return UploadType.HASH.value();
        }
        if (cls.equals(TrackEventHashWifi.class)) {
            return UploadType.HASH.value();
        }
        if (cls.equals(TrackEventAllNet.class)) {
            return UploadType.TIMING.value();
        }
        if (cls.equals(TrackEventWifi.class)) {
            return UploadType.TIMING.value();
        }
        Logger.n(LogTags.trackLogger, "TrackExt", "return TIMING when clazz=[" + cls + "] is wrong", null, 12);
        return UploadType.TIMING.value();
    }

    /**
     * Silent while logger is null; otherwise the tag becomes RegionHolder.tagPrefix followed by
     * the given tag, and the debug-mode flag from AccountUrlManager is passed through to Logger2.
     */
    public static void logDebug(String tag, String msg) {
        if (logger != null) {
            String fullTag = StringBuilderUtil.appendAll(new StringBuilder(), RegionHolder.tagPrefix, tag);
            Logger2.debugTagged(fullTag, msg, AccountUrlManager.isDebugMode());
        }
    }

    public static boolean isSystemUser(Context context) {
        // "user" is the Context.USER_SERVICE name; when the service lookup returns null the method
        // falls through to the reflective check.
        UserManager userManager = (UserManager) context.getSystemService("user");
        if (userManager != null) {
            return userManager.isSystemUser();
        }

        // Fall back to comparing with the hidden UserHandle.OWNER
        UserHandle myUserHandle = android.os.Process.myUserHandle();

        // The reflective comparison against the hidden OWNER handle is the fallback; if the field
        // is missing or inaccessible the error is logged and the caller is treated as the system
        // user by returning true.
        try {
            Field ownerField = UserHandle.class.getDeclaredField("OWNER");
            ownerField.setAccessible(true);
            return myUserHandle.equals((UserHandle) ownerField.get(null));
        } catch (NoSuchFieldException e) {
            Logger2.logException(e);
            return true;
        } catch (IllegalAccessException e2) {
            Logger2.logException(e2);
            return true;
        }
    }

    public static boolean isMimeTypeMatch(String mimeType, String mimeTypeFilter) {
        if (mimeType == null) {
            return false;
        }
        String[] typeParts = mimeType.split("/");
        String[] filterParts = mimeTypeFilter.split("/");
        if (filterParts.length != 2) {
            throw new IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.");
        }
        if (filterParts[0].isEmpty() || filterParts[1].isEmpty()) {
            throw new IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.");
        }
        // A mimeType without exactly one slash, such as "image" or "a/b/c", is reported as no
        // match rather than as an error.
        if (typeParts.length != 2) {
            return false;
        }
        if ("*".equals(filterParts[0]) || filterParts[0].equals(typeParts[0])) {
            return "*".equals(filterParts[1]) || filterParts[1].equals(typeParts[1]);
        }
        return false;
    }

    /**
     * Reads one stored entry in the format traceConfigToJson writes: an object whose "action" is
     * "enable_log_upload" and whose "content" carries the fields. Empty input, a different action
     * or unparsable JSON all yield null, which lets callers skip such entries.
     */
    public static TraceConfigDto parseTraceConfigFromAction(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TraceConfigDto traceConfigDto = null;
        try {
            JSONObject root = new JSONObject(json);
            // The action comparison ignores case, so "ENABLE_LOG_UPLOAD" is accepted as well.
            if (!"enable_log_upload".equalsIgnoreCase(root.optString("action"))) {
                return null;
            }
            JSONObject content = root.optJSONObject("content");
            TraceConfigDto parsed = new TraceConfigDto();
            // Stored keys differ from the setter names: "imei" fills phyid, "openId" the encrypted
            // client id, "configurationChecks" timesPerDay, "maxLogInCache" queueSize and
            // "nearxTraceSimpleRate" sample.
            parsed.setTraceId(content.optLong("traceId"));
            parsed.setPhyid(content.optString("imei"));
            parsed.setEncryClientId(content.optString("openId"));
            parsed.setBeginTime(content.optLong("beginTime"));
            parsed.setEndTime(content.optLong("endTime"));
            parsed.setForce(content.optInt("force"));
            parsed.setTracePkg(content.optString("tracePkg"));
            parsed.setLevel(content.optInt("level"));
            parsed.setConsole(content.optInt("console"));
            parsed.setMaxLogSize(content.optInt("maxLogSize"));
            parsed.setTimesPerDay(content.optInt("configurationChecks"));
            parsed.setQueueSize(content.optInt("maxLogInCache"));
            parsed.setSample(content.optInt("nearxTraceSimpleRate"));
            parsed.setKeyWords(content.optString("keyWords"));
            parsed.setBusiness(content.optString("business"));
            // A missing "isUpload" leaves the flag at 0; the other opt* calls likewise fall back
            // to 0 or "" for absent keys.
            parsed.setIsUploaded(content.optInt("isUpload", 0));
            parsed.setSrc(content.optInt("source"));
            traceConfigDto = parsed;
        } catch (JSONException e) {
        }
        return traceConfigDto;
    }

    /**
     * Nulls the half-open range [from, to): from=2, to=5 clears indexes 2, 3 and 4, and from >= to
     * changes nothing.
     */
    public static final void clearArrayRange(int from, int to, Object[] array) {
        while (from < to) {
            array[from] = null;
            from++;
        }
    }

    /**
     * Writes the nine fields that parseTrackEvent reads back; isRealTime is written but
     * parseTrackEvent chooses the subclass from uploadType instead.
     */
    public static JSONObject eventToJson(TrackMetaBean trackEvent) {
        try {
            return new JSONObject().put("_id", trackEvent.get_id()).put("data", trackEvent.getData()).put("eventTime", trackEvent.getEventTime()).put("netType", trackEvent.getNetType()).put("isRealTime", trackEvent.isRealTime()).put("uploadType", trackEvent.getUploadType()).put("encryptType", trackEvent.getEncryptType()).put("dataType", trackEvent.getDataType()).put("eventCacheStatus", trackEvent.getEventCacheStatus());
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this branch
            // ends, so the original throwable, checked or not, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the click-event map for the update button, starting from the map
     * CallbackHelper.createEventMap returns and adding type, page mode and log tag entries.
     */
    public static void trackUpdateButtonClick() {
        HashMap eventMap = CallbackHelper.createEventMap("event_id", "update_btn", 5, "event_result", "page");
        eventMap.put("type", "click");

        eventMap.put("page_mode", "native_dialog");
        eventMap.put("log_tag", "self_upgrade");
        Collections.unmodifiableMap(eventMap);
    }

    // Drops stored trace configs whose traceId is missing from the new list, then appends new ones not stored yet.
    public static void updatePushInfoList(ArrayList list) {
        // Entries live under the key "opush-nx-dto-" plus this suffix, as one string of
        // traceConfigToJson outputs separated by "#".
        String keySuffix = PushInfoStore.getInstance().resolveKeySuffix("opush-nx-dto-");
        // An empty request list wipes the stored value and returns, so every stored config is
        // dropped.
        if (list.size() == 0) {
            PushInfoStore.getInstance().putString("opush-nx-dto-" + keySuffix, "");
            return;
        }
        String existPushInfo;
        if (TextUtils.isEmpty("")) {
            PushInfoStore store = PushInfoStore.getInstance();
            String key = CallbackHelper.concat("opush-nx-dto-", keySuffix);
            existPushInfo = store.prefs.getString(key, "");
        } else {
            existPushInfo = "";
        }
        if (list.size() != 0) {
            String[] storedEntries;
            ArrayList storedList;
            if (!TextUtils.isEmpty(existPushInfo) && (storedEntries = existPushInfo.split("#")).length > 0) {
                storedList = new ArrayList<>();
                for (String entry : storedEntries) {
                    TraceConfigDto parsed = parseTraceConfigFromAction(entry);
                    if (parsed != null) {
                        storedList.add(parsed);
                    }
                }
            } else {
                storedList = null;
            }
            if (storedList != null && storedList.size() > 0) {
                // For each stored config the do-while scans the new list for the same traceId.
                // Example: stored ids {1, 2} and new ids {2, 3}: id 1 finds no match and is
                // removed, while id 2 matches and stays.
                for (TraceConfigDto storedDto : (ArrayList<TraceConfigDto>) storedList) {
                    if (storedDto != null) {
                        long traceId = storedDto.getTraceId();
                        Iterator iterator = list.iterator();
                        TraceConfigDto newDto;
                        do {
                            if (!iterator.hasNext()) {
                                // The stored traceId is no longer requested: remove it from storage
                                String currentSuffix = PushInfoStore.getInstance().resolveKeySuffix("opush-nx-dto-");
                                String currentInfo;
                                if (TextUtils.isEmpty("")) {
                                    PushInfoStore store = PushInfoStore.getInstance();
                                    String key = CallbackHelper.concat("opush-nx-dto-", currentSuffix);
                                    currentInfo = store.prefs.getString(key, "");
                                } else {
                                    currentInfo = "";
                                }
                                if (!TextUtils.isEmpty(currentInfo)) {
                                    ArrayList keptList = new ArrayList<>();
                                    String[] currentEntries = currentInfo.split("#");
                                    if (currentEntries.length > 0) {
                                        for (String entry : currentEntries) {
                                            TraceConfigDto currentDto = parseTraceConfigFromAction(entry);
                                            // Every entry carrying the departing traceId is
                                            // dropped, including duplicates, while entries that
                                            // fail to parse are neither logged nor kept.
                                            if (currentDto != null && traceId == currentDto.getTraceId()) {
                                                Log.d("HLog_TaskUtils", "删除指定info 信息 : " + entry);
                                            } else if (currentDto != null) {
                                                Log.d("HLog_TaskUtils", "不需要删除指定info 信息 : " + entry);
                                                keptList.add(currentDto);
                                            }
                                        }
                                        // When no entries remain after removal, the stored
                                        // value is cleared.
                                        if (keptList.size() > 0) {
                                            Log.d("HLog_TaskUtils", "不需要删除指定info 信息 : " + keptList);
                                            String keptInfo = "";
                                            for (TraceConfigDto keptDto : (ArrayList<TraceConfigDto>) keptList) {
                                                if (keptDto != null) {
                                                    String keptJson = traceConfigToJson(keptDto);
                                                    if (!TextUtils.isEmpty(keptJson)) {
                                                        // Each kept entry is prefixed with "#", so the
                                                        // rewritten string starts with a separator, which
                                                        // the next split turns into an empty element.
                                                        keptInfo += CallbackHelper.concat("#", keptJson);
                                                    }
                                                }
                                            }
                                            Log.d("HLog_TaskUtils", "删除后existPushInfo 信息 : " + keptInfo);
                                            PushInfoStore.getInstance().putString("opush-nx-dto-" + currentSuffix, keptInfo);
                                        } else {
                                            PushInfoStore.getInstance().putString("opush-nx-dto-" + currentSuffix, "");
                                        }
                                    }
                                }
                                // Leaves only the do-while for the current stored config; the
                                // outer for loop continues with the next stored entry.
                                break;
                            }
                            newDto = (TraceConfigDto) iterator.next();
                        } while (newDto == null || traceId != newDto.getTraceId());
                    }
                }
            }
        }
        PushInfoStore store = PushInfoStore.getInstance();
        String key = CallbackHelper.concat("opush-nx-dto-", keySuffix);
        // Re-read after the removals so the merge step works on the pruned string rather than the
        // one read at the start.
        String mergedInfo = store.prefs.getString(key, "");
        outer:
        for (TraceConfigDto dto : (ArrayList<TraceConfigDto>) list) {
            if (!TextUtils.isEmpty(mergedInfo)) {
                String[] entries = mergedInfo.split("#");
                if (entries.length > 0) {
                    for (String entry : entries) {
                        TraceConfigDto existing = parseTraceConfigFromAction(entry);
                        // A new config whose traceId is already stored is skipped; because
                        // mergedInfo grows in this loop and is split again for each dto, a second
                        // dto with the same traceId in the list is skipped too.
                        if (existing != null && dto.getTraceId() == existing.getTraceId()) {
                            continue outer;
                        }
                    }
                }
            }
            // Marks the caller's own dto object with source 1 before serialising it, so the list
            // passed in is changed as well.
            dto.setSrc(1);
            String dtoJson = traceConfigToJson(dto);
            if (TextUtils.isEmpty(dtoJson)) {
                continue;
            }
            mergedInfo = StringUtils2.join(mergedInfo, "#", dtoJson);
        }
        // Nothing is written when the merged string is empty. Continuing the example above, the
        // pruned "#json2" gains json3 and both ids end up stored.
        if (!TextUtils.isEmpty(mergedInfo)) {
            Log.e("HLog_TaskUtils", "existPushInfo : " + mergedInfo);
            PushInfoStore.getInstance().putString("opush-nx-dto-" + keySuffix, mergedInfo);
        }
    }

    /**
     * String.format runs only when isLogEnabled is true, so disabled logging costs no formatting.
     */
    public static void logVerboseFormatted(String format, Object... args) {
        if (isLogEnabled) {
            Log.v("dmg_sdk_Wrapper", String.format(format, args));
        }
    }

    /**
     * The helper argument is only tested for null: null routes the message to android.util.Log,
     * anything else to Logger2.
     */
    public static void logNfcWarning(CloudShieldUtils cloudShieldUtils, String msg) {
        if (cloudShieldUtils == null) {
            Log.w("WltRemoveNfcHelper", msg);
        } else {
            Logger2.warn("WltRemoveNfcHelper", msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    // Escapes the bytes as a C-style string literal body
    public static String escapeBytes(zzee input) {
        // The initial capacity equals the byte count; escapes needing two or four characters make
        // the builder grow past it.
        StringBuilder sb = new StringBuilder(input.zzd());

        for (int i = 0; i < input.zzd(); i++) {
            byte current = input.zza(i);
            // 34, 39 and 92 are the ASCII codes for the double quote, single quote and backslash,
            // each emitted with a backslash in front.
            if (current == 34) {
                sb.append("\\\"");
            } else if (current == 39) {
                sb.append("\\'");
            } else if (current != 92) {
                // Control bytes 7 to 13 get their named escapes (\a, \b, \t, \n, \v, \f, \r)
                // instead of the octal form.
                switch (current) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        // Java bytes are signed, so values from 0x80 up are negative and take this
                        // octal branch too. The shifts produce three octal digits: byte -1 (0xFF)
                        // gives 3, 7, 7, written "\377", and byte 0 gives "\000".
                        if (current < 32 || current > 126) {
                            sb.append('\\');
                            sb.append((char) (((current >>> 6) & 3) + 48));
                            sb.append((char) (((current >>> 3) & 7) + 48));
                            sb.append((char) ((current & 7) + 48));
                        } else {
                            sb.append((char) current);
                        }
                        break;
                }
            } else {
                sb.append("\\\\");
            }
        }

        return sb.toString();
    }

    /**
     * Converts an sRGB component in 0..1 to linear light: the small linear segment below 0.04045
     * divides by 12.92, and above it 0.5 becomes ((0.5 + 0.055) / 1.055)^2.4, about 0.214.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear; the exponent is 1/2.4, so 0.214 maps back to about 0.5, and inputs
     * at or below 0.0031308 are just multiplied by 12.92.
     */
    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) (Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }

    /**
     * Sends a single MessageStat: with no data message it carries only the package name and stat
     * type, otherwise the message's type, global id, task id and extras are copied in.
     */
    public static void reportMessageStat(Context context, String statType, DataMessage dataMessage) {
        ArrayList list = new ArrayList();
        String packageName = context.getPackageName();
        list.add(dataMessage == null ? new MessageStat(packageName, statType) : new MessageStat(dataMessage.getMessageType(), packageName, dataMessage.getGlobalId(), dataMessage.getTaskID(), statType, null, dataMessage.getStatisticsExtra(), dataMessage.getDataExtra()));

        com.jalrovik.cloud.CommonHelper.statisticMessagesByMcs(context, list);
    }

    /**
     * Compares only the media-browse page and page-size extras, with -1 standing for absent. A
     * null bundle equals a bundle that has neither extra, so null versus a bundle with PAGE=0 is
     * false, and two non-null bundles with the same values match whatever else they hold.
     */
    public static boolean isSamePageBundle(Bundle bundle, Bundle bundle2) {
        if (bundle == bundle2) {
            return true;
        }
        if (bundle == null) {
            if (bundle2.getInt("android.media.browse.extra.PAGE", -1) == -1 && bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1) {
                return true;
            }
            return false;
        } else if (bundle2 == null) {
            if (bundle.getInt("android.media.browse.extra.PAGE", -1) == -1 && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1) {
                return true;
            }
            return false;
        } else {
            return bundle.getInt("android.media.browse.extra.PAGE", -1) == bundle2.getInt("android.media.browse.extra.PAGE", -1) && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1);
        }
    }

    /**
     * Cancels the context's Job with the given exception and does nothing when the context carries
     * none.
     */
    public static final void cancelJob(CoroutineContext coroutineContext, CancellationException cancellationException) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    /**
     * Produces one stored entry for updatePushInfoList, in the key layout
     * parseTraceConfigFromAction reads; "registrationId" is always written as an empty string. A
     * JSONException becomes an unchecked RuntimeException, which propagates through
     * updatePushInfoList.
     */
    public static String traceConfigToJson(TraceConfigDto traceConfigDto) {
        JSONObject root = new JSONObject();
        try {
            root.put("action", "enable_log_upload");
            JSONObject content = new JSONObject();
            content.put("traceId", traceConfigDto.getTraceId());
            content.put("imei", traceConfigDto.getPhyid());
            content.put("openId", traceConfigDto.getOpenid());
            content.put("registrationId", "");
            content.put("beginTime", traceConfigDto.getBeginTime());
            content.put("endTime", traceConfigDto.getEndTime());
            content.put("force", traceConfigDto.getForce());
            content.put("tracePkg", traceConfigDto.getTracePkg());
            content.put("level", traceConfigDto.getLevel());
            content.put("console", traceConfigDto.getConsole());
            content.put("maxLogSize", traceConfigDto.getMaxLogSize());
            content.put("configurationChecks", traceConfigDto.getTimesPerDay());
            content.put("maxLogInCache", traceConfigDto.getQueueSize());
            content.put("nearxTraceSimpleRate", traceConfigDto.getSample());
            content.put("keyWords", traceConfigDto.getKeyWords());
            content.put("isUpload", traceConfigDto.getIsUploaded());
            content.put("business", traceConfigDto.getBusiness());
            content.put("source", traceConfigDto.getSrc());
            root.put("content", content);
            return root.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a single config in the list format, whose keys differ from the stored format (for
     * example "timesPerDay", "sample", "encryClientId", "commons", "exactMatchTracePkg"). Empty
     * input gives null, malformed JSON throws RuntimeException, and the source is always set to 1.
     */
    public static TraceConfigDto parseTraceConfigFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            TraceConfigDto traceConfigDto = new TraceConfigDto();
            traceConfigDto.setTraceId(jsonObject.optLong("traceId"));
            traceConfigDto.setEncryClientId(jsonObject.optString("encryClientId"));
            traceConfigDto.setForce(jsonObject.optInt("force"));
            traceConfigDto.setTracePkg(jsonObject.optString("tracePkg"));
            traceConfigDto.setBeginTime(jsonObject.optLong("beginTime"));
            traceConfigDto.setEndTime(jsonObject.optLong("endTime"));
            traceConfigDto.setExactMatchTracePkg(jsonObject.optInt("exactMatchTracePkg"));
            traceConfigDto.setLevel(jsonObject.optInt("level"));
            traceConfigDto.setConsole(jsonObject.optInt("console"));
            traceConfigDto.setMaxLogSize(jsonObject.optInt("maxLogSize"));
            traceConfigDto.setTimesPerDay(jsonObject.optInt("timesPerDay"));
            traceConfigDto.setSample(jsonObject.optInt("sample"));
            traceConfigDto.setKeyWords(jsonObject.optString("keyWords"));
            traceConfigDto.setCommons(jsonObject.optString("commons"));
            traceConfigDto.setBusiness(jsonObject.optString("business"));
            traceConfigDto.setSrc(1);
            return traceConfigDto;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronised on the class. Empty input returns null while an unparsable array returns an
     * empty list, so callers must handle both; array elements that are not JSON objects are
     * skipped.
     */
    public static synchronized ArrayList parseTraceConfigList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList list = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    // item.toString() is valid JSON, so the RuntimeException path of
                    // parseTraceConfigFromJson is not reached from here.
                    TraceConfigDto traceConfigDto = parseTraceConfigFromJson(item.toString());
                    if (traceConfigDto != null) {
                        list.add(traceConfigDto);
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            return new ArrayList();
        }
    }

    /**
     * The boolean result reflects only the server-side delete; the local cleanup below runs
     * whatever that response was, in this order: region reset, user-info cache, passkeys, logout
     * broadcasts, trace upload, overseas account data, refresh date and auth counters.
     */
    public static boolean clearAccountDataOnLogout(final AcSourceInfo sourceInfo, boolean clearFlag, String extra) {
        Logger2.info("AcLogoutDeleteDataUserCase", "delete");
        AcNetResponse<Object, Object> response = AcTokenManager.getInstance().deleteOnLogout(sourceInfo, extra);
        // A null response counts as failure, the same as an unsuccessful one.
        boolean success = response != null && response.isSuccess();
        Logger2.info("AcLogoutDeleteDataUserCase", "deleteOnLogout");

        String region = AgeUtils.currentRegion();
        AcNetClient.setRegion(region);
        Logger2.info("AcLogoutDeleteDataUserCase", "setRegion " + region);

        ARouter.getInstance();
        // The user-info provider is resolved through the router by interface and may be null, in
        // which case its cache clearing is skipped.
        IUserInfoProvider userInfoProvider = (IUserInfoProvider) ARouter.getInstance().navigation(IUserInfoProvider.class);
        if (userInfoProvider != null) {
            Logger2.info("AcLogoutDeleteDataUserCase", "clearRerDotData");
            userInfoProvider.clearCache();
        }

        ((IPasskeyProvider) CallbackHelper.getProvider(IPasskeyProvider.class)).clearPasskeys();
        Logger2.info("AcLogoutDeleteDataUserCase", "clearPasskey");

        Context appContext = AppContextHolder.Holder.INSTANCE.context;

        Context applicationContext = appContext.getApplicationContext();
        // Every registered action receives the application context and the caller's clearFlag.
        for (BaseBroadcastAction action : (ArrayList<BaseBroadcastAction>) AcUserInfoRefresher.actions) {
            action.onLogoutResult(applicationContext, clearFlag);
        }

        // The stack trace of a fresh Throwable records which call path triggered the account
        // clearing, and it is uploaded with the trace event.
        String stackTraceString = Log.getStackTraceString(new Throwable());
        HashMap eventMap = CallbackHelper.createEventMap("method_id", "clear_account_info", 5, "log_tag", "106");
        eventMap.put("event_id", "10607100001");
        eventMap.put("LogoutAndClearLogic", "clearAccountInfo");
        eventMap.put("stackTraceInfo", stackTraceString);
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(eventMap));
        Logger2.debugMessage("clearAccountInfo :" + Log.getStackTraceString(new Throwable()));

        // Failures in the overseas cleanup are caught and logged so they do not stop the
        // preference resets that follow.
        try {
            ARouter.getInstance();
            IDiffOverseaOpProvider overseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
            if (overseaOpProvider != null && AppInfoUtil.isOverseaOp(appContext)) {
                overseaOpProvider.clearAccountManagerData(appContext);
            }
        } catch (Exception e) {
            Logger2.error("LogoutResultHelper", e.getMessage());
        }

        Logger2.infoMessage("dealLogoutSuccess,clear cache and accountManager data ");
        // Resetting the last secondary-token refresh date to 0 leaves no earlier refresh recorded
        // for the next session.
        PreferenceUtils.put(appContext, "key_last_refresh_secondarytoken_date", 0L);
        Logger2.info("AcLogoutDeleteDataUserCase", "dealLogoutSuccess");

        try {
            Map<String, ?> all = appContext.getSharedPreferences("account_sp", Context.MODE_PRIVATE).getAll();
            if (all != null) {
                // Removes the per-key auth frequency counters, matched by the
                // "_auth_api_first_success_time" and "_auth_api_success_count" suffixes in
                // "account_sp"; any exception is logged and cleanup still returns the delete
                // result.
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    if (entry.getKey().endsWith("_auth_api_first_success_time")) {
                        PreferenceUtils.removePreference(appContext, entry.getKey());
                        continue;
                    }
                    if (entry.getKey().endsWith("_auth_api_success_count")) {
                        PreferenceUtils.removePreference(appContext, entry.getKey());
                    }
                }

                Logger2.info("AcFeqControlUtils", "clearAuthSuccessCache finish");
            }
        } catch (Exception e2) {
            FindPhoneCallbacks.logErrorWithPrefix(e2, "clearAuthSuccessCache failed! ", "AcFeqControlUtils");
        }
        Logger2.info("AcLogoutDeleteDataUserCase", "clearAuthSuccessCache");

        return success;
    }

    public static boolean verifyRsaSignature(String msg, String sign) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Flag 2 is Base64.NO_WRAP; the embedded string is decoded into an X.509 public key
            // spec and then into an RSA public key.
            byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB", 2);
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(publicKey);
            // The message is signed as its UTF-8 bytes and the signature is Base64 text decoded
            // with the same flag; any failure, including bad Base64 or a null argument, is logged
            // and returns false rather than throwing.
            signature.update(msg.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, 2));
        } catch (Exception e) {
            CloudNetLogger.logError("RsaCoder", e.toString());
            return false;
        }
    }

    /**
     * Same routing as logNfcWarning, at error level: a null helper logs through android.util.Log,
     * anything else through Logger2.
     */
    public static void logNfcError(CloudShieldUtils cloudShieldUtils, String msg) {
        if (cloudShieldUtils == null) {
            Log.e("WltRemoveNfcHelper", msg);
        } else {
            Logger2.error("WltRemoveNfcHelper", msg);
        }
    }

    /**
     * Mirrors logDebug at info level: silent while logger is null, and otherwise prefixes the tag
     * with RegionHolder.tagPrefix.
     */
    public static void logInfo(String tag, String msg) {
        if (logger != null) {
            String fullTag = StringBuilderUtil.appendAll(new StringBuilder(), RegionHolder.tagPrefix, tag);
            Logger2.infoTagged(fullTag, msg, AccountUrlManager.isDebugMode());
        }
    }

    /**
     * Throws the Job's own CancellationException once it is no longer active, so a cancelled
     * coroutine stops at this point; a context without a Job passes.
     */
    public static final void ensureJobActive(CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    // Escapes the bytes as a C-style string literal body
    public static String escapeByteString(ByteString byteString) {
        // Same escaping as escapeBytes but over a ByteString; changes to one should be made to the
        // other so both give the same output.
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte byteAt = byteString.byteAt(i);
            if (byteAt == 34) {
                sb.append("\\\"");
            } else if (byteAt == 39) {
                sb.append("\\'");
            } else if (byteAt != 92) {
                switch (byteAt) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (byteAt < 32 || byteAt > 126) {
                            sb.append('\\');
                            sb.append((char) (((byteAt >>> 6) & 3) + 48));
                            sb.append((char) (((byteAt >>> 3) & 7) + 48));
                            sb.append((char) ((byteAt & 7) + 48));
                        } else {
                            sb.append((char) byteAt);
                        }
                        break;
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    // Blends two ARGB colors, interpolating the RGB channels in linear space
    public static int blendArgbColors(int startColor, int endColor, float fraction) {
        // Equal colours return immediately, skipping the float round trip and any rounding drift
        // it could add.
        if (startColor == endColor) {
            return startColor;
        }

        // Alpha is only scaled to 0..1 and is never passed through srgbToLinear, while the red,
        // green and blue channels are converted to linear before blending.
        float startAlpha = (startColor >> 24 & 0xff) / 255.0f;
        float startRed = srgbToLinear((startColor >> 16 & 0xff) / 255.0f);
        float startGreen = srgbToLinear((startColor >> 8 & 0xff) / 255.0f);
        float startBlue = srgbToLinear((startColor & 0xff) / 255.0f);
        float endRed = srgbToLinear((endColor >> 16 & 0xff) / 255.0f);
        float endGreen = srgbToLinear((endColor >> 8 & 0xff) / 255.0f);
        float endBlue = srgbToLinear((endColor & 0xff) / 255.0f);

        // Each channel passes its end value, start value, the fraction and the start value again
        // to FindPhoneCallbacks.scaleValue.
        float alpha = FindPhoneCallbacks.scaleValue((endColor >> 24 & 0xff) / 255.0f, startAlpha, fraction, startAlpha);
        float red = FindPhoneCallbacks.scaleValue(endRed, startRed, fraction, startRed);
        float green = FindPhoneCallbacks.scaleValue(endGreen, startGreen, fraction, startGreen);
        float blue = FindPhoneCallbacks.scaleValue(endBlue, startBlue, fraction, startBlue);
        // The blended channels go back through linearToSrgb before being rescaled to 0..255.
        float red255 = linearToSrgb(red) * 255.0f;
        float green255 = linearToSrgb(green) * 255.0f;
        float blue255 = linearToSrgb(blue) * 255.0f;

        // Each channel is rounded and packed into ARGB order; for example alpha 1.0 rounds to 255
        // and lands in bits 24 to 31.
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int redGreenAlphaBits = Math.round(red255) << 16 | alphaBits | Math.round(green255) << 8;
        return Math.round(blue255) | redGreenAlphaBits;
    }

    /**
     * Inverse of eventToJson. Missing keys default to all-net, TIMING, BIZ and cache status 0, the
     * subclass comes from uploadType and isAllNet, and an unknown uploadType or any throwable
     * (null or malformed JSON) results in null.
     */
    public static TrackMetaBean parseTrackEvent(String jsonString) {
        Object result;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            long id = jsonObject.optLong("_id");
            String data = jsonObject.optString("data");
            long eventTime = jsonObject.optLong("eventTime");
            EventNetType allNetType = EventNetType.NET_TYPE_ALL_NET;
            int netType = jsonObject.optInt("netType", allNetType.value());
            UploadType timingType = UploadType.TIMING;
            int uploadType = jsonObject.optInt("uploadType", timingType.value());
            int encryptType = jsonObject.optInt("encryptType");
            int dataType = jsonObject.optInt("dataType", DataType.BIZ.value());
            int eventCacheStatus = jsonObject.optInt("eventCacheStatus", 0);
            // Any netType other than the all-net value, wifi or otherwise, selects the wifi
            // subclass in the branches below.
            boolean isAllNet = netType == allNetType.value();

            Object trackEvent;
            if (uploadType == UploadType.REALTIME.value()) {
                // A real-time event is built the same way whatever its netType, and
                // getNetTypeForClass later reports it as all-net.
                trackEvent = new TrackEventRealTime(id, data, eventTime, encryptType, dataType, eventCacheStatus);
            } else if (uploadType == timingType.value()) {
                if (isAllNet) {
                    trackEvent = new TrackEventAllNet(id, data, eventTime, encryptType, dataType, eventCacheStatus);
                } else {
                    trackEvent = new TrackEventWifi(id, data, eventTime, encryptType, dataType, eventCacheStatus);
                }
            } else if (uploadType == UploadType.HASH.value()) {
                if (isAllNet) {
                    trackEvent = new TrackEventHashAllNet(id, data, eventTime, encryptType, dataType, eventCacheStatus);
                } else {
                    trackEvent = new TrackEventHashWifi(id, data, eventTime, encryptType, dataType, eventCacheStatus);
                }
            } else {
                Logger.n(LogTags.trackLogger, "TrackExt", "return null uploadType=[" + uploadType + "] is wrong", null, 12);
                trackEvent = null;
            }
            result = trackEvent;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Both the failure path and an unknown uploadType return null, so callers cannot tell them
        // apart.
        return (TrackMetaBean) ((result instanceof Result.Failure) ? null : result);
    }

    /**
     * Blank keys, missing extras and failed reads all give false, because getBooleanExtra is also
     * called with false as its default.
     */
    public static final Boolean getBooleanExtraSafe(Intent intent, String key) {
        Object result;
        Boolean defaultValue = Boolean.FALSE;
        Object value = defaultValue;
        if (StringsKt.isBlank(key)) {
            return defaultValue;
        }
        try {
            result = intent.getBooleanExtra(key, false);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logWithPrefix("getBooleanExtraSafe, got an exception: ", error.getMessage(), "IntentExt");
        } else {
            value = result;
        }
        Boolean booleanValue = (Boolean) value;
        Logger2.debug("IntentExt", "getBooleanExtraSafe, key: " + key + ", value: " + booleanValue.booleanValue());
        return booleanValue;
    }

    /**
     * Position codes: head and tail together give 4 (a single item), head only 1, tail only 3,
     * neither 2.
     */
    public static int getItemPositionType(AcRecyclerViewItemBaseBean bean) {
        return (bean.head && bean.tail) ? 4 : bean.head ? 1 : bean.tail ? 3 : 2;
    }

    /**
     * Returns the File when the path exists, even if it is a regular file rather than a directory,
     * or when mkdirs creates it; returns null when creation fails.
     */
    public static File ensureDirectory(String path) {
        File file = new File(path);
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * Plain concatenation with no separator handling: "/data", "a.b", "x" give
     * "/data/a.b/.sysdir/x", and a trailing slash on baseDir yields a double slash.
     */
    public static String buildSysDirPath(String baseDir, String packageName, String fileName) {
        return baseDir + "/" + packageName + "/.sysdir/" + fileName;
    }

    /**
     * Same class choice as parseTrackEvent, except that an unknown uploadType falls back to the
     * timing class for the net type instead of null.
     */
    public static Class getTrackEventClass(int netType, int uploadType) {
        boolean isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value();
        if (uploadType == UploadType.REALTIME.value()) {
            return TrackEventRealTime.class;
        }
        if (uploadType == UploadType.TIMING.value()) {
            if (isAllNet) {
                return TrackEventAllNet.class;
            }
            return TrackEventWifi.class;
        }
        if (uploadType == UploadType.HASH.value()) {
            return isAllNet ? TrackEventHashAllNet.class : TrackEventHashWifi.class;
        }
        Logger.n(LogTags.trackLogger, "TrackExt", AuthBridge.concatIntBetween(uploadType, "return TrackEventAllNet or TrackEventWifi when uploadType=[", "] is wrong"), null, 12);
        if (isAllNet) {
            return TrackEventAllNet.class;
        }
        return TrackEventWifi.class;
    }

    /**
     * Reverse of the net-type half of the selection: the wifi classes give wifi, and real-time,
     * the all-net classes and unknown classes give all-net.
     */
    public static int getNetTypeForClass(Class cls) {
        if (cls.equals(TrackEventRealTime.class)) {
            return EventNetType.NET_TYPE_ALL_NET.value();
        }
        if (cls.equals(TrackEventHashWifi.class)) {
            return EventNetType.NET_TYPE_WIFI.value();
        }
        if (cls.equals(TrackEventHashAllNet.class)) {
            return EventNetType.NET_TYPE_ALL_NET.value();
        }
        if (cls.equals(TrackEventWifi.class)) {
            return EventNetType.NET_TYPE_WIFI.value();
        }
        if (cls.equals(TrackEventAllNet.class)) {
            return EventNetType.NET_TYPE_ALL_NET.value();
        }
        Logger.n(LogTags.trackLogger, "TrackExt", "return all_net when clazz=[" + cls + "] is wrong", null, 12);
        return EventNetType.NET_TYPE_ALL_NET.value();
    }

    /**
     * Reads "background_fade_duration_multiplier" with 1.0 as the default for both a missing extra
     * and a failed read.
     */
    public static final Float getFloatExtraSafe(Intent intent) {
        Object result;
        Float defaultValue = 1.0f;
        Object value = defaultValue;
        if (StringsKt.isBlank("background_fade_duration_multiplier")) {
            return defaultValue;
        }
        try {
            result = intent.getFloatExtra("background_fade_duration_multiplier", 1.0f);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logWithPrefix("getFloatExtraSafe, got an exception: ", error.getMessage(), "IntentExt");
        } else {
            value = result;
        }
        float floatValue = ((Number) value).floatValue();
        Logger2.debug("IntentExt", "getFloatExtraSafe, key: background_fade_duration_multiplier, value: " + floatValue);
        return floatValue;
    }

    /**
     * Reads "progress_total" with 7 as the default for both a missing extra and a failed read.
     */
    public static final Integer getIntExtraSafe(Intent intent) {
        Object result;
        Integer defaultValue = 7;
        Object value = defaultValue;
        if (StringsKt.isBlank("progress_total")) {
            return defaultValue;
        }
        try {
            result = intent.getIntExtra("progress_total", 7);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            AuthBridge.logWithPrefix("getIntExtraSafe, got an exception: ", error.getMessage(), "IntentExt");
        } else {
            value = result;
        }
        int intValue = ((Number) value).intValue();
        Logger2.debug("IntentExt", "getIntExtraSafe, key: progress_total, value: " + intValue);
        return intValue;
    }

    /**
     * Answers the IPC call with the twice-hashed SSOID of the primary token; the command and
     * payload are not read. Each outcome sends exactly one result to the receiver: a missing
     * token, a hashing error or a success.
     */
    @Override
    public void execute(Context context, AcBasicInfoBean acBasicInfoBean, String command, String payload, ResultReceiver resultReceiver) {
        ResponseEnum responseEnum;

        AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryToken == null) {
            Logger2.error("GetEncryptGuidExecutor", "get ssoid fail, primaryTokenInfo is empty.");
            responseEnum = ResponseEnum.MOVE_HOME_SSOID_IS_NULL;
            AcErrorReporter.sendError(resultReceiver, responseEnum.getCode(), responseEnum.getRemark());
            return;
        }
        String encryptedSsoid;
        try {
            // The second MD5 is taken over the hex text of the first, not over its raw bytes.
            encryptedSsoid = MD5Util.md5Hex(MD5Util.md5Hex(primaryToken.getSsoid()));
        } catch (Exception e2) {
            Logger2.error("GetEncryptGuidExecutor", e2.getMessage());
            responseEnum = ResponseEnum.MOVE_HOME_SSOID_ENCRYPT_ERROR;
            AcErrorReporter.sendError(resultReceiver, responseEnum.getCode(), responseEnum.getRemark());
            return;
        }
        // The hash is wrapped in AcEncryptSsoidResponse, turned into JSON and placed under
        // "KEY_RESULT" for the receiver.
        String json = JsonUtils.toJson(new AcEncryptSsoidResponse(encryptedSsoid));
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESULT", json);
        Logger2.info("GetEncryptGuidExecutor", "account app get ssoid successfully");
        AcErrorReporter.sendSuccess(resultReceiver, bundle);
    }

    /**
     * Each call returns a new ConcurrentHashMap, so stores are never shared, and like any
     * ConcurrentHashMap it rejects null keys and values.
     */
    @Override
    public Object createStore() {
        return new ConcurrentHashMap();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
