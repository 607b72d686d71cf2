/*
 * Reads and writes string and int settings in another process through a content provider's call
 * method, so that every process sees one shared store. Each getter and setter packs a key, an
 * optional data-type name and a value into a Bundle under the three fixed keys, then sends it
 * through callProvider. The function-scope helpers build on getString and setString: they store a
 * JSON record under a key tied to the account and region, and they discard that record once it
 * outlives a time limit.
 */
package com.jalrovik.cloudsp;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.util.StringUtils2;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.heytap.cloudkit.libsync.service.ReportDbInfo;

public final class CloudAcrossProcSpMgr {
    private static final String TAG = "CloudAcrossProcSpMgr";
    /**
     * These three Bundle keys must match the ones the provider reads, or the provider will not
     * find the key, type or value.
     */
    private static final String bundle_key_spdatatype = "bundle_key_spdatatype";
    private static final String bundle_key_spkey = "bundle_key_spkey";
    private static final String bundle_key_spvalue = "bundle_key_spvalue";

    public static Uri getCallUri() {
        return Uri.parse("content://" + StringUtils2.concat(CommonHelper.appContext.getPackageName(), ".CloudAcrossProcDataProvider") + "/CallMETHOD");
    }

    public static ContentResolver getResolver() {
        Context context = CommonHelper.appContext;
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        return contentResolver;
    }

    /**
     * Returns null when there is no resolver, when the provider returns no Bundle, when the value
     * is absent, or when anything throws. Callers cannot tell these cases apart from a stored
     * null.
     */
    public static String getString(String str) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(bundle_key_spkey, str);
        try {
            Bundle callProvider = callProvider(resolver, "getString", bundle, "getString");
            if (callProvider == null) {
                CloudKitLogUtil.error(TAG, "getString methodName:getString, result is null");
                return null;
            }
            String string = callProvider.getString(bundle_key_spvalue);
            // The value for this one key, matched without regard to case, is never written to the
            // log.
            if (!"cloudkit_key_rsa_public_k".equalsIgnoreCase(str)) {
                CloudKitLogUtil.info(TAG, "getString, PId: " + android.os.Process.myPid() + ", key: " + str + ", value: " + string);
            }
            return string;
        } catch (Exception e) {
            CloudKitLogUtil.error(TAG, "getString error " + e);
            return null;
        }
    }

    /**
     * Fire-and-forget: the provider's reply is dropped, and callProvider only logs failures, so
     * the caller never learns whether the write happened.
     */
    public static void setString(String str, String str2) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(bundle_key_spkey, str);
        bundle.putString(bundle_key_spvalue, str2);
        if (!"cloudkit_key_rsa_public_k".equalsIgnoreCase(str)) {
            CloudKitLogUtil.info(TAG, "setString, PId: " + android.os.Process.myPid() + ", key: " + str + ", value: " + str2);
        }
        callProvider(resolver, "setString", bundle, "setString");
    }

    /**
     * Returns the default i when no resolver exists, the provider returns null or no value, or the
     * call throws.
     */
    public static int getInt(int i, CloudDataType cloudDataType, String str) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return i;
        }
        Bundle bundle = new Bundle();
        bundle.putString(bundle_key_spkey, str);
        // The data type's string form travels with the key, so the getter and the setter must pass
        // the same CloudDataType to address the same entry.
        bundle.putString(bundle_key_spdatatype, cloudDataType.getType());
        try {
            Bundle callProvider = callProvider(resolver, "getInt", bundle, "getInt");
            if (callProvider == null) {
                CloudKitLogUtil.error(TAG, "getInt  result is null, defaultValue:" + i);
                return i;
            }
            // A missing value key in the result (the key was never set) yields the default i.
            int i2 = callProvider.getInt(bundle_key_spvalue, i);
            CloudKitLogUtil.info(TAG, "getInt, PId: " + android.os.Process.myPid() + ", key: " + str + ", value: " + i2);
            return i2;
        } catch (Exception e) {
            CloudKitLogUtil.error(TAG, "getString error " + e.toString());
            return i;
        }
    }

    /**
     * Same flow as setString, but it stores an int and also sends the data type.
     */
    public static void setInt(int i, CloudDataType cloudDataType, String str) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(bundle_key_spkey, str);
        bundle.putString(bundle_key_spdatatype, cloudDataType.getType());
        bundle.putInt(bundle_key_spvalue, i);
        CloudKitLogUtil.info(TAG, "setInt, PId: " + android.os.Process.myPid() + ", key: " + str + ", value: " + i + ", " + cloudDataType);
        callProvider(resolver, "setInt", bundle, "setInt");
    }

    /**
     * A null result covers four cases: nothing stored, an empty string, JSON that will not parse,
     * or an expired entry.
     */
    public static FunctionScopeRsp getFunctionScope() {
        String string = getString(getScopeKey());
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        FunctionScopeRsp functionScopeRsp = (FunctionScopeRsp) com.platform.account.base.utils.data.JsonUtil.stringToClass(string, FunctionScopeRsp.class);
        if (functionScopeRsp == null) {
            return null;
        }
        CloudServerConfig cloudServerConfig = (CloudServerConfig) com.platform.account.base.utils.data.JsonUtil.stringToClass(getString("cloudkit_key_server_config"), CloudServerConfig.class);
        // Falls back to one day when no server config is cached.
        long j = cloudServerConfig == null ? 86400000L : cloudServerConfig.stateCacheTtlMillSeconds;
        // Example: with the default TTL of 86400000 ms, a record saved at time T is still returned
        // at T+86399999. At T+86400000 the difference equals the TTL, so it is cleared and null is
        // returned.
        if (System.currentTimeMillis() - functionScopeRsp.getCurrentSaveTime() >= j) {
            CloudKitLogUtil.warn(TAG, "delete FunctionScopeRsp when expired");
            saveFunctionScope(null);
            return null;
        }
        return functionScopeRsp;
    }

    /**
     * Passing null stores an empty string, which getFunctionScope reads as absent. Otherwise the
     * save time is stamped onto the argument itself before it is serialized, and the expiry check
     * in getFunctionScope depends on that stamp.
     */
    public static void saveFunctionScope(FunctionScopeRsp functionScopeRsp) {
        if (functionScopeRsp == null) {
            setString(getScopeKey(), "");
            return;
        }
        functionScopeRsp.setCurrentSaveTime(System.currentTimeMillis());
        setString(getScopeKey(), com.platform.account.base.utils.data.JsonUtil.toJson(functionScopeRsp));
    }

    /**
     * Has the form userId_regionMark_new. After a change of account or region, a different stored
     * entry is read.
     */
    public static String getScopeKey() {
        return CloudAccountManager.Holder.INSTANCE.getAccountInfo().userId + "_" + CloudDeviceInfoUtil.getDeviceRegionMark(CommonHelper.appContext) + "_new";
    }

    // Calls the cross-process provider; failures are logged and yield null.
    public static Bundle callProvider(ContentResolver contentResolver, String str, Bundle bundle, String str2) {
        ContentProviderClient contentProviderClient = null;
        try {
            // An unstable client turns the death of the provider's process into a
            // DeadObjectException here, instead of ending the calling process.
            contentProviderClient = contentResolver.acquireUnstableContentProviderClient(getCallUri());
            if (contentProviderClient == null) {
                return null;
            }
            // str is the provider method name, such as "getString", and str2 only labels the log
            // lines. The arg parameter is always null.
            return contentProviderClient.call(str, null, bundle);
        } catch (DeadObjectException e) {
            CloudKitLogUtil.error(TAG, str2 + " Provider died but we survive: " + e.getMessage());
            return null;
        } catch (RemoteException e2) {
            CloudKitLogUtil.error(TAG, str2 + " Remote call failed: " + e2);
            return null;
        } catch (Exception e3) {
            CloudKitLogUtil.error(TAG, str2 + " error " + e3);
            return null;
        } finally {
            // The client is released on every path, including the early returns and the caught
            // exceptions.
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
        }
    }

    public static ReportDbInfo getReportDbInfo() {
        // The record under this key is parsed straight from JSON. Unlike getFunctionScope, no
        // expiry is checked.
        return (ReportDbInfo) com.platform.account.base.utils.data.JsonUtil.stringToClass(getString("cloudkit_key_need_report_meta_db_info"), ReportDbInfo.class);
    }
}
