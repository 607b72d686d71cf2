/*
 * Static entry points that turn caller arguments into oaps requests for host gc and hand them to
 * Oaps. Each method first asks Oaps.support whether the target path, or a whole URI, is supported.
 * If it is not, the method reports through respondUnsupported. Otherwise it fills an Oaps.Builder
 * or a parameter map and sends it. Most builder-based methods share one shape: fixed scheme, host
 * and path, then an optional go-back flag, the base package taken from from, and extra entries.
 * isGameBooked is the only synchronous query, and the startOaps overloads start from a
 * caller-supplied URI, optionally adding a byte payload and a host-callback registration.
 */
package com.fenrenia.oaps.api;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.host.callback.IHostCallback;
import com.fenrenia.oaps.PathWhitelist;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so nothing carries over between calls and each call repeats its own support
 * check.
 */
public class GCOaps {
    /**
     * Shared fallback for every unsupported case below. The callback must not be null: calling
     * onResponse on null throws a NullPointerException, so a null callback on an unsupported path
     * raises an exception instead of passing quietly.
     */
    public static void respondUnsupported(Callback callback) {
        Callback.Response response = new Callback.Response();
        // isGameBooked puts the same -9 code into its returned response, so one value marks the
        // unsupported case in both the callback and the return styles.
        response.setCode(-9);
        callback.onResponse(response);
    }

    /**
     * Synchronous variant: it blocks on Oaps.request and returns a filled Response, or returns
     * null when called on the main thread. Callers must run it off the main thread and check for
     * null before reading the code.
     */
    public static Callback.Response isGameBooked(Context context, String pkgName, long versionCode, Map<String, Object> ext) {
        //主界面不能调用
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The main-thread case is detected by comparing the current thread with the main
            // looper's thread. The toast is shown and no request is made.
            Toast.makeText(context, "不可在主线程中调用", Toast.LENGTH_SHORT).show();
            return null;
        }
        // One response object carries either the remote code and data or the unsupported code.
        Callback.Response response = new Callback.Response();
        if (Oaps.support(context, "gc", "/order/ib")) {
            HashMap<String, Object> params = new HashMap<>();
            // The map is built by hand here rather than through Oaps.Builder because the result
            // comes back as a return value, not through a callback.
            BaseWrapper.wrapper(params).setScheme("oaps").setHost("gc").setPath("/order/ib");
            // versionCode is stored as the resource id without any check, so zero or a negative
            // value is sent as it is.
            ResourceWrapper.wrapper(params).setId(versionCode);
            // Unlike the start methods, the base package here comes from pkgName. A null or empty
            // name leaves it unset.
            if (!TextUtils.isEmpty(pkgName)) {
                BaseWrapper.wrapper(params).setBasePkg(pkgName);
            }
            // ext is merged last with HashMap.putAll, so an ext entry whose key matches one
            // written above replaces it. For example, an ext key equal to the one setPath wrote
            // would change the path that is sent.
            if (ext != null && !ext.isEmpty()) {
                params.putAll(ext);
            }
            // This form of Oaps.request returns the result map directly, and both the code and the
            // data are read from that one map.
            Map<String, Object> result = Oaps.request(context, params);
            response.setCode(BaseRespWrapper.wrapper(result).getCode());
            response.setData(BaseRespWrapper.wrapper(result).getData());
        } else {
            // Only the code is set on this branch; data keeps whatever a new Response starts with.
            response.setCode(-9);
        }
        return response;
    }

    /**
     * isSecondary adds the go-back flag, and from becomes the base package only when it is
     * non-empty. ext is attached only when it is non-null and non-empty, so null and an empty map
     * behave the same.
     */
    public static void startActivityList(Context context, boolean isSecondary, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/acts")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/acts");
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            // build() gathers the fields set above and request() sends them. The outcome reaches
            // the caller only through callback.
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Same flow as startActivityList for path /gifts, with gift tag 0 set on every request.
     */
    public static void startAllGiftsList(Context context, boolean isSecondary, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/gifts")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/gifts")
                    .setGiftTag(0);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Targets the detail path by a numeric id passed as verId. The overload that takes a String
     * pkgName targets the same path by package name instead.
     */
    public static void startAppDetail(Context context, long versionCode, boolean isSecondary, String from, Callback callback,
                                      Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/dt")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setCallback(callback)
                    .setPath("/dt")
                    .setVerId(versionCode);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Like startAppDetail but for path /dtd, with setAutoDown added to every request. The String
     * overload further down does the same by package name.
     */
    public static void startAppDetailForDownload(Context context, long versionCode, boolean isSecondary, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/dtd")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setCallback(callback)
                    .setPath("/dtd")
                    .setVerId(versionCode)
                    .setAutoDown();
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Two checks run in order: the /home path must be supported, then
     * PackageManagerUtils.isGCVersionSupport must pass for 7000. Failing either one sends the same
     * unsupported response, and nothing is built.
     */
    public static void startForum(Context context, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/home")) {
            if (!PackageManagerUtils.isGCVersionSupport(context, 7000)) {
                respondUnsupported(callback);
                return;
            }
            // Only the module string sets this apart from startHome ("11") and startWelfare
            // ("41"), which use the same /home path.
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback).setScheme("oaps")
                    .setHost("gc")
                    .setPath("/home")
                    .setModule("32");
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Board detail by id. startTopicBoardDetail targets the same path with the same arguments and
     * differs only in passing type 1 instead of 0.
     */
    public static void startGameBoardDetail(Context context, long boardId, boolean isSecondary, String from, Callback callback,
                                            Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/forum/board/dt")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback).setScheme("oaps")
                    .setHost("gc")
                    .setPath("/forum/board/dt")
                    .setVerId(boardId)
                    .setType(0);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Unlike startForum and startWelfare on the same path, this method has no isSecondary
     * parameter and no version check.
     */
    public static void startHome(Context context, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/home")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/home")
                    .setModule("11");
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (null != ext && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Same shape as startVipMain, for path /coin/ticket.
     */
    public static void startKeCoinList(Context context, boolean isSecondary, String from, Callback callback
            , Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/coin/ticket")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/coin/ticket");
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Takes a full oaps URI instead of fixed fields. Support is checked against the whole URI, and
     * Oaps.decode then turns that URI into the parameter map that is sent.
     */
    public static void startOaps(Context context, String originOapsUri, String from, Callback callback) {
        if (Oaps.support(context, originOapsUri)) {
            Map<String, Object> params = Oaps.decode(originOapsUri);
            if (!TextUtils.isEmpty(from)) {
                // from is written into the map after decoding, so this write is the last word on
                // the base package.
                BaseWrapper.wrapper(params).setBasePkg(from);
            }
            // The callback form of Oaps.request is used, so the result arrives through callback
            // and nothing is returned.
            Oaps.request(context, params, callback);
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Activity list for one game, addressed by both verId and pkgName. Neither value is checked,
     * so a null pkgName goes straight to the builder.
     */
    public static void startSingleActivityList(Context context, long verId, String pkgName, boolean isSecondary, String from, Callback callback,
                                               Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/acts/game")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/acts/game")
                    .setPkgName(pkgName)
                    .setVerId(verId);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * The gift counterpart of startSingleActivityList, taking the same arguments on path
     * /gifts/game.
     */
    public static void startSingleGiftList(Context context, long verId, String pkgName, boolean isSecondary, String from, Callback callback,
                                           Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/gifts/game")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/gifts/game")
                    .setPkgName(pkgName)
                    .setVerId(verId);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Same path and arguments as startGameBoardDetail; only the type value 1 differs.
     */
    public static void startTopicBoardDetail(Context context, long boardId, boolean isSecondary, String from, Callback callback,
                                             Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/forum/board/dt")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/forum/board/dt")
                    .setVerId(boardId)
                    .setType(1);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Sets no fields beyond the common optional ones: go-back, base package and ext.
     */
    public static void startVipMain(Context context, boolean isSecondary, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/vip")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/vip");
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Uses the same two-step check as startForum, then sends module "41" on /home.
     */
    public static void startWelfare(Context context, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/home")) {
            if (!PackageManagerUtils.isGCVersionSupport(context, 7000)) {
                respondUnsupported(callback);
                return;
            }
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setCallback(callback)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setPath("/home")
                    .setModule("41");
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Adds an optional byte payload to the URI-based request. The payload travels in ContentValues
     * under "byd", and its MD5 from Util.getBytesMd5 is written into params, so the payload and
     * its checksum are set together or not at all.
     */
    public static void startOaps(Context context, String originOapsUri, String from, byte[] bytes, Callback callback) {
        if (Oaps.support(context, originOapsUri)) {
            Map<String, Object> params = Oaps.decode(originOapsUri);
            if (!TextUtils.isEmpty(from)) {
                BaseWrapper.wrapper(params).setBasePkg(from);
            }
            ContentValues contentValues = new ContentValues();
            // Null and zero-length arrays are treated alike: nothing goes into the values, no MD5
            // is set, and the request is sent with empty ContentValues.
            if (null != bytes && bytes.length > 0) {
                contentValues.put("byd", bytes);
                BaseRespWrapper.wrapper(params).setDataMd5(Util.getBytesMd5(bytes));
            }
            Oaps.request(context, params, callback, contentValues);
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * String overload of startAppDetail, with pkgName taking the place of verId as the target.
     */
    public static void startAppDetail(Context context, String pkgName, boolean isSecondary, String from, Callback callback,
                                      Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/dt")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setCallback(callback)
                    .setPath("/dt")
                    .setPkgName(pkgName);
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * String overload of startAppDetailForDownload: pkgName replaces verId, and auto-download is
     * still set.
     */
    public static void startAppDetailForDownload(Context context, String pkgName, boolean isSecondary, String from, Callback callback, Map<String, Object> ext) {
        if (Oaps.support(context, "gc", "/dtd")) {
            Oaps.Builder builder = Oaps.newBuilder()
                    .setContext(context)
                    .setScheme("oaps")
                    .setHost("gc")
                    .setCallback(callback)
                    .setPath("/dtd")
                    .setPkgName(pkgName)
                    .setAutoDown();
            if (isSecondary) {
                builder.setGoBack();
            }
            if (!TextUtils.isEmpty(from)) {
                builder.setBasePkg(from);
            }
            if (ext != null && !ext.isEmpty()) {
                builder.setExt(ext);
            }
            builder.build().request();
        } else {
            respondUnsupported(callback);
        }
    }

    public static void startOaps(Context context, String originOapsUri, String from, Callback callback, IHostCallback iHostCallback) {
        if (Oaps.support(context, originOapsUri)) {
            Map<String, Object> params = Oaps.decode(originOapsUri);
            if (!TextUtils.isEmpty(from)) {
                BaseWrapper.wrapper(params).setBasePkg(from);
            }
            ContentValues contentValues = new ContentValues();
            // The same URI string goes under "ckey" both here and in the bundle, so the request
            // and the registered callback carry one shared key.
            contentValues.put("ckey", originOapsUri);
            ContentProviderClient client = null;
            try {
                Bundle bundle = new Bundle();
                // putSerializable only accepts a Serializable, so IHostCallback must be one for
                // this line to compile.
                bundle.putSerializable("cb", iHostCallback);
                bundle.putString("ckey", originOapsUri);
                client = context.getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://oaps" + "_" + context.getPackageName()));
                client.call("add", null, bundle);
            } catch (Throwable th) {
                if (th instanceof IllegalArgumentException) {
                    String stackTrace = PathWhitelist.stackTraceToString(th);
                    // The provider counts as missing only when the stack trace text contains the
                    // unknown-URI message for the oaps_ prefix. An IllegalArgumentException with
                    // any other message falls through, and the request proceeds.
                    if (null != stackTrace && stackTrace.contains("java.lang.IllegalArgumentException: Unknown URI content://" + "oaps" + "_")) {
                        Toast.makeText(context, "provider未注册", Toast.LENGTH_SHORT).show();
                        // provider not registered: the request is not sent
                        return;
                    }
                }
            } finally {
                // finally also runs on the early return above, so an acquired client is always
                // closed. The client stays null when acquisition threw.
                if (null != client) {
                    client.close();
                }
            }
            // Reached after registration succeeds or fails with anything other than the
            // missing-provider case, so the registration attempt always comes before the request.
            Oaps.request(context, params, callback, contentValues);
        } else {
            respondUnsupported(callback);
        }
    }

    /**
     * Combines the payload overload with host-callback registration. "ckey" is always set, while
     * "byd" and the MD5 are set only for a non-empty array, and the provider call runs before
     * Oaps.request.
     */
    public static void startOaps(Context context, String originOapsUri, String from, byte[] bytes, Callback callback, IHostCallback iHostCallback) {
        if (Oaps.support(context, originOapsUri)) {
            Map<String, Object> params = Oaps.decode(originOapsUri);
            if (!TextUtils.isEmpty(from)) {
                BaseWrapper.wrapper(params).setBasePkg(from);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("ckey", originOapsUri);
            if (null != bytes && bytes.length > 0) {
                contentValues.put("byd", bytes);
                BaseRespWrapper.wrapper(params).setDataMd5(Util.getBytesMd5(bytes));
            }
            ContentProviderClient client = null;
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cb", iHostCallback);
                bundle.putString("ckey", originOapsUri);
                client = context.getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://oaps" + "_" + context.getPackageName()));
                client.call("add", null, bundle);
            } catch (Throwable th) {
                if (th instanceof IllegalArgumentException) {
                    String stackTrace = PathWhitelist.stackTraceToString(th);

                    // Same missing-provider test as the other overload: show the toast and return
                    // early, with no request sent and no callback response. Other failures are
                    // swallowed.
                    if (null != stackTrace && stackTrace.contains("java.lang.IllegalArgumentException: Unknown URI content://" + "oaps" + "_")) {
                        Toast.makeText(context, "provider未注册", Toast.LENGTH_SHORT).show();
                        // provider not registered: the request is not sent
                        return;
                    }
                }
            } finally {
                if (null != client) {
                    client.close();
                }
            }
            // These content values may hold both "ckey" and "byd". They are sent even when
            // registration failed for any reason other than a missing provider.
            Oaps.request(context, params, callback, contentValues);
        } else {
            respondUnsupported(callback);
        }
    }
}
