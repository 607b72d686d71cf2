package com.heytap.cloud.sdk.base;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CloudStatusHelper {
    public static final String TAG = "CloudStatusHelper";
    private static final String AUTHORITY = "ocloudstatus";
    private static final String CONTENT_URI = "content://" + AUTHORITY;
    /**
     * Sentinel returned by the single-key queries when the context is rejected, the key is empty
     * or the provider call yields no Bundle.
     */
    private static final int ILLEGAL_RESULT = -1;


    /**
     * Serves as the Bundle key for request arguments, as the key under which the provider returns
     * boolean answers, and as the key of the key list read in queryAll.
     */
    private static final String PARAMS_KEY = "key";
    private static final String PARAMS_QUERY_SELECT = "query_select";
    /**
     * These operation strings are passed as the arg of a get_cloud_status call to choose the
     * operation; the single-key read and setSwitchState pass a null arg instead.
     */
    private static final String PARAMS_QUERY_ALL = "query_all";
    private static final String QUERY_ALL_STATUS = "query_all_status";
    private static final String PARAMS_OPEN_ONE_MODULE_SWITCH = "open_one_module_switch";
    private static final String PARAMS_SWITCH_VALUE = "switch_value";
    private static final String PARAMS_MODULE = "module";
    private static final String PARAMS_QUERY_ALL_MODULE_IS_OPEN = "query_all_module_is_open";
    private static final String PARAMS_QUERY_SUPPORT_MODULE_SWITCH_GUIDE = "query_support_module_switch_guide";
    private static final String PARAMS_SHOULD_SHOW_EDUCATION_SCREEN = "should_show_education_screen";
    private static final String PARAMS_HAS_AGREE_USER_AGREEMENT = "has_agree_user_agreement";

    /**
     * Every registration also watches this path, so global changes such as /common/login and
     * /common/space reach each module's observer.
     */
    private static final String MODULE_COMMON = "common";
    private static final String METHOD_SET_SWITCH_STATUS = "set_cloud_switch_status";
    private static final String METHOD_GET_CLOUD_STATUS = "get_cloud_status";
    /**
     * API level of Android N; from this level ContentProviderClient.close() is used, and older
     * releases use release().
     */
    private static final int ANDROID_N = 24;

    public static boolean registerCloudStatusChange(Context context, String module, CloudStatusObserver observer) {
        if (context == null || TextUtils.isEmpty(module) || observer == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }

        CloudLogUtils.d(TAG, "registerCloudStatusChange pkgName:" + context.getPackageName());
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return false;
        }
        Uri uri = Uri.withAppendedPath(Uri.parse(CONTENT_URI), module);
        Uri commonUri = Uri.withAppendedPath(Uri.parse(CONTENT_URI), MODULE_COMMON);
        try {
            contentResolver.registerContentObserver(uri, true, observer);
            contentResolver.registerContentObserver(commonUri, true, observer);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "registerCloudStatusChange error : " + e.getMessage());
            return false;
        }
    }

    /**
     * ContentResolver.unregisterContentObserver drops every registration of the observer, so one
     * call undoes both URIs added by registerCloudStatusChange, and no module is needed.
     */
    public static boolean unRegisterCloudStatusChange(Context context, CloudStatusObserver observer) {
        if (context == null || observer == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }

        CloudLogUtils.d(TAG, "unRegisterCloudStatusChange pkgName:" + context.getPackageName());
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return false;
        }

        try {
            contentResolver.unregisterContentObserver(observer);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "unRegisterCloudStatusChange error : " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads one integer state with fromServer set to false; the private overload holds the result
     * rules.
     */
    public static int query(Context context, String module, String key) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return ILLEGAL_RESULT;
        }

        return query(context, module, key, false);
    }

    /**
     * Same as query but sets the fromServer flag to true in the request.
     */
    public static int queryFromServer(Context context, String module, String key) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return ILLEGAL_RESULT;
        }

        return query(context, module, key, true);
    }

    /**
     * Sends set_cloud_switch_status with module, key and value. True only means the provider
     * returned a Bundle, not that the state changed. An empty key or a failed service check
     * returns false without any call.
     */
    public static boolean setSwitchState(Context context, String module, String key, int value) {
        if (context == null || TextUtils.isEmpty(key) || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            CloudLogUtils.e(TAG, "query context null or key null");
            return false;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return false;
        }

        Bundle args = new Bundle();
        args.putString(PARAMS_MODULE, module);
        args.putString(PARAMS_KEY, key);
        args.putInt("value", value);

        Bundle result = doRemoteCall(context, uri, METHOD_SET_SWITCH_STATUS, null, args);

        return result != null;
    }

    /**
     * Returns the provider's raw Bundle for the query_all_status operation, or null. No arguments
     * are sent, and the service check happens only inside doRemoteCall.
     */
    public static Bundle queryAllStatusServer(Context context) {
        if (context == null) {
            CloudLogUtils.e(TAG, "query context null or key null");
            return null;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return null;
        }

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, QUERY_ALL_STATUS, null);
        return result;
    }

    /**
     * Reads the returned key names as a string array under "key" and each value as an int stored
     * under its own name. A reply without that array gives an empty map, whereas a failed call
     * gives null. Listed keys that have no int value map to -1.
     */
    public static Map<String, Integer> queryAll(Context context, String module) {
        if (context == null || TextUtils.isEmpty(module) || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            CloudLogUtils.e(TAG, "query params invalidate");
            return null;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return null;
        }

        Bundle args = new Bundle();
        args.putString(PARAMS_MODULE, module);

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, PARAMS_QUERY_ALL, args);
        Map<String, Integer> map = null;
        if (result != null) {
            map = new HashMap<>();
            String[] keys = result.getStringArray("key");
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        int value = result.getInt(key, -1);
                        CloudLogUtils.d(TAG, " query result key :" + key + " value:" + value);
                        map.put(key, value);
                    }
                }
            }
        }

        return map;
    }

    /**
     * Asks for all the given keys in one query_select call. The map is built from the requested
     * keys, not the reply: each non-empty key maps to its int in the reply or to -1 if absent.
     * Duplicate keys collapse to one entry, and null is returned when the call fails.
     */
    public static Map<String, Integer> query(Context context, String module, String[] keys) {
        if (context == null || keys == null || keys.length <= 0 || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            CloudLogUtils.e(TAG, "query params invalidate");
            return null;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return null;
        }

        Bundle args = new Bundle();
        args.putStringArray(PARAMS_KEY, keys);
        args.putString(PARAMS_MODULE, module);

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, PARAMS_QUERY_SELECT, args);
        Map<String, Integer> map = null;
        if (result != null) {
            map = new HashMap<>(keys.length);
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    int value = result.getInt(key, -1);
                    CloudLogUtils.d(TAG, " query result key :" + key + " value:" + value);
                    map.put(key, value);
                }
            }
        }

        return map;
    }

    /**
     * Shared single-key read. Bundle.getInt(key) defaults to 0, so a reply that lacks the key
     * yields 0, while a failed call yields -1.
     */
    private static int query(Context context, String module, String key, boolean requestFromServer) {
        if (context == null || TextUtils.isEmpty(key) || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            CloudLogUtils.e(TAG, "query context null or key null");
            return ILLEGAL_RESULT;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return ILLEGAL_RESULT;
        }

        Bundle args = new Bundle();
        // login and space states are global, not bound to a module
        if (!key.equals(Key.LOGIN) && !key.equals(Key.SPACE)) {
            args.putString(PARAMS_MODULE, module);
        }
        args.putString(PARAMS_KEY, key);
        // This flag is the only difference between query (false) and queryFromServer (true).
        args.putBoolean("fromServer", requestFromServer);

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, null, args);

        int value = result != null ? result.getInt(key) : ILLEGAL_RESULT;
        CloudLogUtils.d(TAG, "query value : " + value);
        return value;
    }

    /**
     * A rejected context or a failed call returns true. Otherwise the boolean under "key" is
     * returned, which is false when the reply lacks it.
     */
    public static boolean queryAllIsOpen(Context context) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            CloudLogUtils.e(TAG, "query context invalidate");
            return true;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return true;
        }

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, PARAMS_QUERY_ALL_MODULE_IS_OPEN, null);

        if (result == null)
            return true;
        else
            return result.getBoolean(PARAMS_KEY);
    }

    /**
     * Every failure path returns false. A null module is rejected, but an empty one is still sent.
     */
    public static boolean querySupportModuleSwitchGuide(Context context, String module) {
        if (context == null || module == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            Log.e(TAG, "query context or module invalidate");
            return false;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            return false;
        }

        Bundle args = new Bundle();
        args.putString(PARAMS_MODULE, module);

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, PARAMS_QUERY_SUPPORT_MODULE_SWITCH_GUIDE, args);

        if (result == null)
            return false;
        else
            return result.getBoolean(PARAMS_KEY);
    }

    /**
     * Decides how to turn on a module's cloud switch. It first asks the provider, through
     * ContentResolver.call rather than doRemoteCall, whether the education screen should be shown.
     * If so, the guide page opens; otherwise, including when that call throws or returns null,
     * openModulGuide chooses between switching on directly and showing the guide page.
     */
    public static void openCloudModuleSwitch(Context context, String module) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        Bundle result = null;

        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();

            try {
                result = resolver.call(uri, METHOD_GET_CLOUD_STATUS, PARAMS_SHOULD_SHOW_EDUCATION_SCREEN, null);
            } catch (Exception e) {
                CloudLogUtils.e(TAG, PARAMS_SHOULD_SHOW_EDUCATION_SCREEN + "  error : " + e.getMessage());
            }
        }

        if (result == null) {
            // Each log line here calls hasAgreeUserAgreement, which makes an extra provider call,
            // and openModulGuide then queries it again.
            CloudLogUtils.e(TAG, "openCloudModuleSwitch  bundle == null  hasAgreeUserAgreement(context) = " + hasAgreeUserAgreement(context));
            openModulGuide(context, module);
            return;
        }

        // A reply without the key is treated as not needing the education screen.
        boolean shouldShowEducationScreen = result.getBoolean(PARAMS_KEY, false);
        CloudLogUtils.e(TAG, "openCloudModuleSwitch == result = " + shouldShowEducationScreen + "  hasAgreeUserAgreement(context) = " + hasAgreeUserAgreement(context));

        if (shouldShowEducationScreen) {
            CloudJumpHelper.jumpCloudModuleGuidePage(context, module);
        } else {
            openModulGuide(context, module);
        }
    }

    /**
     * Opens the switch directly only when the user agreement has been accepted; otherwise it jumps
     * to the guide page.
     */
    private static void openModulGuide(Context context, String module) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return;
        }

        boolean result = hasAgreeUserAgreement(context);
        if (result) {
            openOneModuleSwitch(context, module);
        } else {
            CloudJumpHelper.jumpCloudModuleGuidePage(context, module);
        }
    }

    /**
     * The reply Bundle is ignored, so callers cannot learn whether the switch opened.
     */
    public static void openOneModuleSwitch(Context context, String module) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            Log.e(TAG, "openModuleCloudSwitch context invalidate");
            return;
        }
        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            Log.e(TAG, "openModuleCloudSwitch uri invalidate");
            return;
        }

        Bundle args = new Bundle();
        args.putString(PARAMS_MODULE, module);

        doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS, PARAMS_OPEN_ONE_MODULE_SWITCH,
                args);
    }

    /**
     * Returns false whenever the answer cannot be obtained, so a failed call sends openModulGuide
     * to the guide page.
     */
    public static boolean hasAgreeUserAgreement(Context context) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }

        Uri uri = Uri.parse(CONTENT_URI + "/cloud_status");
        if (uri == null) {
            Log.e(TAG, "hasAgreeUserAgreement uri invalidate");
            return false;
        }

        Bundle result = doRemoteCall(context, uri, METHOD_GET_CLOUD_STATUS,
                PARAMS_HAS_AGREE_USER_AGREEMENT, null);
        if (result == null)
            return false;
        else
            return result.getBoolean(PARAMS_KEY);

    }
    /**
     * Acquires an unstable client, so the provider's process dying shows up as an exception here
     * instead of ending the caller's process. It then runs the named method and releases the
     * client in finally. Any exception is logged and turned into null, so callers only ever see a
     * Bundle or null.
     */
    private static Bundle doRemoteCall(Context context, Uri uri, String method, String arg, Bundle args) {
        Bundle result = null;
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return null;
        }
        ContentProviderClient providerClient = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                CloudLogUtils.e(TAG, "doRemoteCall error by contentResolver null");
                return null;
            }
            providerClient = resolver.acquireUnstableContentProviderClient(uri);

            if (providerClient == null) {
                CloudLogUtils.e(TAG, "doRemoteCall error by ContentProviderClient null");
                return null;
            }
            result = providerClient.call(method, arg, args);
        } catch (Exception e) {
            e.printStackTrace();
            CloudLogUtils.e(TAG, "doRemoteCall error : " + e.getMessage());
        } finally {
            if (providerClient != null) {
                // close() is used from API 24 and release() before it; both free the client.
                if (Build.VERSION.SDK_INT >= ANDROID_N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
        }
        return result;
    }

    /**
     * Key strings passed as the key argument of query and setSwitchState, and read back from the
     * reply Bundle.
     */
    public interface Key {
        String LOGIN = "key_login_state";
        String SPACE = "key_space_state";
        String FULL_BACKUP_STATE = "key_full_backup_state";
        String GALLERY_SHARE_ATLAS = "key_gallery_share_atlas";
        String GALLERY_SLIMMING = "key_gallery_slimming";
        String SYNC_RESULT = "key_sync_result_code";
        String METADATA_RESULT = "key_sync_metadata_code";
        String MODULE_SUPPORT = "key_module_support";
        String MODULE_SUPPORT_ALL = "key_module_support_ALL";
        String SYNC_SWITCH = "key_sync_switch_state";
        String GALLERY_SHARE_ALBUM = "key_gallery_share_album";
        String GALLERY_BIGFILE_THRESHOLD = "key_big_file_threshold";
        String FULL_BACKUP_CLOUD_OPEN = "key_full_backup_cloud_open";
        String GALLERY_BACKUP_FILE = "key_gallery_backup_file";
        String TV_LOGIN = "key_tv_login_state";
        String FULL_BACKUP_AUTO = "key_full_backup_auto";
        String SUPPORT_RETRY_AND_CONTINUE_FOR_GALLERY = "key_retry_and_continue_support";

    }

    interface NotifyKeyword {
        String HEALTH = "health";
        String SHARE = "share";
        String LOGIN = "login";
        String SLIMMING = "slimming";
        String SPACE = "space";
        String BIG_FILE = "bigFile";
        String SYNC_SWITCH = "sync";
        String RESULT = "result";
        String METADATA_RESULT = "metadata_result";
    }

    /**
     * Paths delivered to CloudStatusObserver.onChange(String). Those under /common arrive for
     * every registered module, because registration always adds the common path.
     */
    public interface NotifyPath {
        String GALLERY_SYNC = "/album/sync";
        String GALLERY_RESULT = "/album/result";
        String GALLERY_SHARE = "/album/share";
        String GALLERY_BIG_FILE = "/album/bigFile";
        String GALLERY_SLIMMING = "/album/slimming";
        String GALLERY_METADATA_RESULT = "/album/metadata_result";

        String RECORD_RESULT = "/record/result";
        String RECORD_SYNC = "/record/sync";
        String RECORD_METADATA_RESULT = "/record/metadata_result";

        String ATlAS_SHARE = "/atlas/share";
        String ATLAS_SHARE_OFF_SHELF = "/atlas/share_off_shelf";
        String SHARE_OFF_SHELF = "share_off_shelf";

        String ALBUM_TV_RESULT = "/album-tv/result";
        String ALBUM_TV_SYNC = "/album-tv/sync";
        String ALBUM_TV_LOGIN = "/album-tv/tv_login";
        String ALBUM_TV_METADATA_RESULT = "/album-tv/metadata_result";

        String LOGIN = "/common/login";
        String SPACE = "/common/space";

    }

    /**
     * Base observer to pass to registerCloudStatusChange; subclasses receive only the path of the
     * changed URI.
     */
    public abstract static class CloudStatusObserver extends ContentObserver {
        public CloudStatusObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            String notifyPath = uri.getPath();
            onChange(notifyPath);
        }

        public abstract void onChange(final String path);
    }
}
