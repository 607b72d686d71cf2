/*
 * Stores SDK configuration: the provider id, public key, bucket, server version and caller-keyed
 * move-file entries go to a private SharedPreferences file, while the access token, its timestamp
 * and the AES secret key live only in static fields for the life of the process. Every persistent
 * write uses commit(), which writes synchronously and blocks the calling thread. The in-memory
 * accessors ignore their Context argument.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.SharedPreferences;

final public class SharedPrefUtils {

    private static final String TAG = "SharedPrefUtils";
    private static final String name = "OCloudSdkConfig";

    private static final String MANUFACTURER = "manufacturer";

    private static final String PUBLIC_KEY = "publicKey";

    /**
     * Kept in memory only, so the key is empty again after a process restart and is not removed by
     * clear().
     */
    private static String AES_SECRET_KEY = "";

    private static final String BUCKET = "bucket";

    private static String ACCESS_TOKEN = "";

    /**
     * Zero until putAccessTokenTimestamp is called; getAccessTokenTimestamp returns it boxed,
     * never null.
     */
    private static long ACCESS_TOKEN_TIMESTAMP = 0;

    private static final String SERVER_VERSION = "serverVersion";

    private static final String UPLOAD_HOST = "uploadHost";

    private static SharedPreferences.Editor getEditor (Context context) {
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences (Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        SharedPreferences.Editor sharedPreferences = getEditor(context);
        // Removes every key in the file, including move-file entries, but leaves the in-memory
        // token, timestamp and secret key untouched.
        sharedPreferences.clear().commit();
    }

    public static void putAccessToken(Context context,String accessToken) {
        ACCESS_TOKEN = accessToken;
    }

    public static String getAccessToken(Context context) {
        return ACCESS_TOKEN;
    }

    public static void putAccessTokenTimestamp(Context context,long milliseconds) {
         ACCESS_TOKEN_TIMESTAMP = milliseconds;
    }

    public static Long getAccessTokenTimestamp(Context context) {
        return ACCESS_TOKEN_TIMESTAMP;
    }

    public static void putServerVersion(Context context,long version) {
        SharedPreferences.Editor sharedPreferences = getEditor(context);
        sharedPreferences.putLong(SERVER_VERSION,version).commit();
    }

    public static long getServerVersion(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns 0 when no version has been stored.
        return sharedPreferences.getLong(SERVER_VERSION,0L);
    }

    public static void putAesSecretToken(Context context,String token) {
        AES_SECRET_KEY = token;
    }

    public static String getAesSecretKey(Context context) {
        return AES_SECRET_KEY;
    }

    public static void putAppPublicKey(Context context,String publicKey) {
        SharedPreferences.Editor sharedPreferences = getEditor(context);
        sharedPreferences.putString(PUBLIC_KEY,publicKey).commit();
    }

    public static String getAppPublicKey(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(PUBLIC_KEY,"");
    }

    public static int getManufacturer(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // The -1 default marks an unset provider and differs from the ids 1 and 2 defined in
        // OCConstants.
        return sharedPreferences.getInt(MANUFACTURER,-1);
    }

    public static void putManufacturer(Context context,int manufacturer) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(MANUFACTURER, manufacturer).commit();
    }

    public static void putBucket(Context context,String bucket) {
        SharedPreferences.Editor sharedPreferences = getEditor(context);
        sharedPreferences.putString(BUCKET,bucket).commit();
    }

    public static String getBucket(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(BUCKET,"");
    }

    /**
     * Move-file entries use the caller's key in the same file as the config keys, so a key such as
     * "bucket" or "manufacturer" would overwrite that setting.
     */
    public static void setMoveFile(Context context,String key,String value) {
        SharedPreferences.Editor sharedPreferences = getEditor(context);
        sharedPreferences.putString(key,value).commit();
    }

    public static void removeMoveFile(Context context,String key) {
        SharedPreferences.Editor sharedPreferences = getEditor(context);
        sharedPreferences.remove(key).commit();
    }

    public static String getMoveFile(Context context,String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns an empty string for a missing key.
        return sharedPreferences.getString(key,"");
    }
}
