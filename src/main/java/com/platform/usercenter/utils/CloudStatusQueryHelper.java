/*
 * Reads cloud-sync switch, agreement and backup states from a content provider under a fixed
 * authority, through its call() entry point with a single method name. getCloudSwitchState loops
 * over SyncModules.MODULES and sends one query per module. Each query goes through doRemoteCall,
 * which acquires a short-lived provider client and frees it again. Each result is turned into a
 * string in a status map. hasAppPermissionUserAgreement and queryCloudStatusAndBackup call the
 * resolver directly with different arg strings. Every public entry point reports failure as null,
 * -1 values or a status entry rather than by throwing, except the main-thread check in
 * getCloudSwitchState.
 */
package com.platform.usercenter.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.common.SyncModules;
import com.jalrovik.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class CloudStatusQueryHelper {

    public static final String TAG = "CloudStatusQueryHelper";

    /**
     * Sentinel a module query returns when it cannot ask the provider or gets no bundle back; it
     * also fills keys missing from the backup-status bundle.
     */
    private static final int ILLEGAL_RESULT = -1;
    private static final String AUTHORITY = "ocloudstatus";
    private static final String CONTENT_URI = "content://" + AUTHORITY;

    private static final String QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS = "query_all_cloud_switch_status_and_backup_status";
    private static final String PARAMS_MODULE = "module";
    private static final String PARAMS_KEY = "key";
    private static final String METHOD = "get_cloud_status";
    private static final String CLOUD_VERSION = "cloud_version";
    private static final String PARAMS_HAS_APP_PERMISSION_USER_AGREEMENT = "has_app_permission_user_agreement";
    private static final String CLOUD_RESULT = "query_result";

    /**
     * Returns the provider's reply bundle, or null when the resolver or client is unavailable or
     * the call throws; exceptions are logged and swallowed, so callers only see null.
     */
    private static Bundle doRemoteCall(Context context, Uri uri, Bundle extra) {
        Bundle bundle = null;
        ContentProviderClient cpc = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                Log.e(TAG, "doRemoteCall error by contentResolver null");
                return null;
            }
            // An unstable client means a crash in the provider's process surfaces as an exception
            // on this call instead of also killing the calling process.
            cpc = contentResolver.acquireUnstableContentProviderClient(uri);
            if (cpc == null) {
                Log.e(TAG, "doRemoteCall error by ContentProviderClient null");
                return null;
            }
            // The arg parameter is null here; the module and key travel only inside the extras
            // bundle built by query.
            bundle = cpc.call(METHOD, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doRemoteCall error : " + e.getMessage());
        } finally {
            if (null != cpc) {
                // close() exists only from API 24, so older releases fall back to release();
                // either way the client is freed in finally, even after an exception.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cpc.close();
                } else {
                    cpc.release();
                }
            }
        }
        return bundle;
    }

    /**
     * Holds the bundle key used both as the request key and as the key read back from the reply.
     */
    public interface Key {
        String SYNC_SWITCH = "key_sync_switch_state";
    }

    /**
     * Synchronized on the class, so concurrent callers run their provider round-trips one after
     * another rather than interleaved.
     */
    public static synchronized Map<String, String> getCloudSwitchState(Context context) {
        // Blocking provider calls are refused on the UI thread; callers must move this onto a
        // worker thread or they get IllegalThreadStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("getCloudSwitchState must run in child thread!");
        }
        Map<String, String> map = new HashMap<>();
        map.clear();
        // Below Android 10 no module is queried at all, and the map holds only the status entry
        // set to version_not_support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                for (String module : SyncModules.MODULES) {
                    // Each value is the provider's int as text, so a failed module shows "-1"; for
                    // example a null reply for one module stores "-1" under that module name.
                    map.put(module, String.valueOf(query(context, module)));
                }
                // Written only when every module query finished; if one throws, the modules
                // queried so far stay in the map and the status becomes query_fail.
                map.put(CLOUD_RESULT, "success");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                map.put(CLOUD_RESULT, "query_fail");
            }
            try {
                // The cloud app's versionName is looked up by package name independently of the
                // module loop.
                map.put(CLOUD_VERSION, context.getPackageManager().getPackageInfo("com.heytap.cloud", 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                // A missing cloud package overwrites the status with query_fail even when every
                // module query succeeded.
                map.put(CLOUD_RESULT, "query_fail");
            }
        } else {
            Log.d(TAG, "not support android version!");
            map.put(CLOUD_RESULT, "version_not_support");
        }
        return map;
    }

    public static HasAgreeUserAgreementResult hasAppPermissionUserAgreement(Context context) {
        if (context == null) {
            Log.e(TAG, "hasAgreeUserAgreement context invalidate");
            return null;
        }
        Uri uri =Uri.parse(CONTENT_URI + '/'+"cloud_status");
        if(uri == null){
            Log.e(TAG, "hasAgreeUserAgreement uri invalidate");
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle result = null;
        try {
            // The request is selected by the arg string, with no extras; any exception leaves
            // result null and the method returns null.
            result = contentResolver.call(uri, METHOD, PARAMS_HAS_APP_PERMISSION_USER_AGREEMENT, null);
        } catch (Exception e) {
            Log.e(TAG, "hasAgreeUserAgreement error : "+ e.getMessage());
        }
        if (result == null)
            return null;

        HasAgreeUserAgreementResult resultEntity = new HasAgreeUserAgreementResult();
        // Bundle.getBoolean yields false for absent keys, so a reply lacking either flag reads as
        // not granted.
        resultEntity.setHasAppPermission(result.getBoolean("hasAppPermission"));
        resultEntity.setHasUserAgreement(result.getBoolean("hasUserAgreement"));
        return resultEntity;
    }

    /**
     * Returns the sync-switch int the provider reports for one module, or -1 when the context is
     * null or no reply bundle arrives.
     */
    private static int query(Context context, String module) {
        int result = ILLEGAL_RESULT;
        String key = Key.SYNC_SWITCH;
        if (null == context || TextUtils.isEmpty(key)) {
            Log.e(TAG, "query context null or key null");
            return result;
        }
        Uri uri =Uri.parse(CONTENT_URI + '/'+"cloud_status");
        if(uri == null){
            return result;
        }
        Bundle params = new Bundle();
        params.putString(PARAMS_MODULE, module);
        params.putString(PARAMS_KEY, key);
        // Asks the provider to answer from its local state rather than from its server.
        params.putBoolean("fromServer", false); //不从服务端查询
        Bundle resultBundle = doRemoteCall(context, uri, params);
        if (resultBundle != null) {
            // getInt without a default returns 0, not -1, when the reply bundle lacks the key.
            result = resultBundle.getInt(key);
        }

        Log.d(TAG, "query value : " + result);
        return result;
    }

    /**
     * Returns null when the context is null, the call throws, or the provider replies null;
     * returns an empty map when the reply lists no keys.
     */
    public static Map<String, Integer> queryCloudStatusAndBackup(Context context) {
        Map<String, Integer> map = null;

        if (context == null) {
            Logger2.e(TAG, "query context is null");
            return null;
        }
        Uri uri =Uri.parse(CONTENT_URI + '/'+"cloud_status");
        if(uri == null){
            return null;
        }
        //查询云服务应用是否已经开启某模块的云空间、某模块的备份状态
        Bundle params = new Bundle();
        ContentResolver contentResolver = context.getContentResolver();
        Bundle result = null;
        try {
            // The provider is asked for all switch and backup states at once; the reply names its
            // own keys.
            result = contentResolver.call(uri, METHOD, QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS, params);
        } catch (Exception e) {
            Logger2.e(TAG,"queryCloudStatusAndBackup error : "+e.getMessage());
            return null;
        }
        if (result != null) {
            map = new HashMap<>();
            // The reply carries a string array of key names under "key", and each name is then
            // read back from the same bundle as an int.
            String[] resultKeys = result.getStringArray(PARAMS_KEY);
            // 查询云服务开关或备份状态是否为打开状态
            if (resultKeys != null && resultKeys.length > 0) {
                for (String key : resultKeys) {
                    // Empty or null names are skipped, so they never become map keys.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // A listed key with no int value maps to -1; for example keys {"a","b"} with
                    // only "a"=1 present give {a=1, b=-1}.
                    int queryValue = result.getInt(key, ILLEGAL_RESULT);
                    Logger2.d(TAG," query result key :" + key + " value:" + queryValue);
                    map.put(key,queryValue);
                }
            }
        }
        return map;
    }
}
