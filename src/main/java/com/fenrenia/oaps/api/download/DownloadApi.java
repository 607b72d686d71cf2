/*
 * Front end for download requests, held as one process-wide instance through InstanceHolder. init
 * must run first: it records the package name and application context, applies the AuthToken
 * policy to the config and hands the config to DownloadCallback. support() is expected next; it
 * marks the support check as done and probes the download path. Most actions then pass
 * ensureInitialized and build a request map through DownloadRequests, which RequestDispatcher
 * sends. register and unRegister also manage a PackageStatusReceiver for package-added and
 * package-replaced broadcasts, alongside the IntercepterRegistry.
 */
package com.fenrenia.oaps.api.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenrenia.oaps.IntercepterRegistry;
import com.fenrenia.oaps.PackageStatusReceiver;
import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.api.Oaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadApi {

    public Context appContext;
    public DownloadConfig config;
    public IntercepterRegistry intercepterRegistry = null;
    public BroadcastReceiver receiver = null;
    /**
     * Set only by support(). While it is false, ensureInitialized warns but does not block the
     * call.
     */
    public AtomicBoolean supported = new AtomicBoolean(false);
    /**
     * Declared volatile so the unlocked first check in init sees a setup that another thread has
     * completed.
     */
    public volatile boolean initialized = false;
    /**
     * Caller's package name, used only as a prefix in log lines. It reads "unKnown" until init
     * runs.
     */
    public String packageName = "unKnown";
    public final Object lock = new Object();

    public static DownloadApi getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 市场版本不支持AuthToken时，自动关闭AuthToken并给出warning
     */
    public final DownloadConfig applyAuthTokenPolicy(final DownloadConfig config){
        // Changes the passed config in place and returns the same object. A null config, or one
        // with AuthToken off, is returned untouched. The check reads appContext, which init
        // assigns just before calling this.
        if (config!= null && config.isAuthToken()) {
            if (!isAuthTokenSupported(appContext)) {
                config.setAuthToken(false);
                Log.w("oaps_sdk_download", "The market version is earlier than v8.6.1 and does not support AuthToken ! Will be automatically set to \"config.setAuthToken(false)\"");
            }
        }
        return config;
    }

    public void cancel(String pkgName) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.cancel()");
        // Sends action type 3 through the DownloadParams path; pause uses 2.
        sendTypedRequest(pkgName, 3);
    }

    public DownloadApi init(final Context context, DownloadConfig config) {
        // Double-checked locking. The outer check avoids taking the lock once setup is done, and
        // the inner check stops two racing threads from both initialising. Any later call, even
        // with a different config, is ignored and returns the existing instance.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    packageName = context.getPackageName();
                    appContext = context.getApplicationContext();
                    this.config = applyAuthTokenPolicy(config);
                    if (OapsLog.isDebugable()) {
                        Log.w("oaps_sdk", "init download config:" + this.config);
                    }
                    intercepterRegistry = IntercepterRegistry.getInstance();
                    // A null config is accepted here. The failure shows up later, when
                    // ensureInitialized throws.
                    if (this.config != null) {
                        DownloadCallback.getInstance(context).setConfig(this.config);
                    }
                    initialized = true;
                }
            }
        }
        return this;
    }

    public boolean isSupportCallBackTraceId(Context context) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.isSupportCallBackTraceId()");
        boolean flag = false;
        String versionKey = "oaps_version_code";
        // Reads the integer meta-data "oaps_version_code" through Util.getMetaIntValue with "mk".
        // A value of 316 or more returns true; for example 315 returns false.
        int versionCode = Util.getMetaIntValue(context, versionKey, "mk");
        if (versionCode >= 316) {
            flag = true;
        }
        return flag;
    }

    public void pause(String pkgName) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.pause()");
        sendTypedRequest(pkgName, 2);
    }

    @Deprecated
    public void redirect(String pkgName, String version, String host, final RedirectCallback redirectCallback) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.redirect()");
        ensureInitialized();
        // The empty-name return comes after ensureInitialized, so a null config still throws even
        // when the package name is empty.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Map<String, Object> requestMap =
                DownloadRequests.buildRedirectRequest(pkgName, version, host, config.getKey(), config.getSecret());
        RequestDispatcher.sendRequestWithDefault(appContext, requestMap, redirectCallback);
    }

    public void register(IDownloadIntercepter intercepter) {
        register(intercepter, null);
    }

    public void setDebuggable(boolean debug){
        OapsLog.setDebug(debug);
    }

    public void start(DownloadParams params) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.start()");
        ensureInitialized();
        dispatchParams(params, DownloadRequests.wrapCallback(appContext, null));
    }

    public boolean support() {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.support()");
        // supported is set before ensureInitialized, so this call does not trigger the "call
        // support() first" warning. The flag stays true even when the probe below fails.
        supported.set(true);
        ensureInitialized();
        // Below the 5300 version check, the method returns false without probing.
        boolean isVersionSupport = PackageManagerUtils.isMarketVersionSupport(appContext, 5300);
        if (isVersionSupport) {
            Map<String, Object> requestMap = new HashMap<>();
            BaseWrapper.wrapper(requestMap)
                    .setEnterId(config.getKey()).setSecret(config.getSecret())
                    .setScheme("oaps")
                    .setHost("mk")
                    .setPath(DownloadRequests.getDownloadPath(config));
            // The map is replaced by what wrapWithSecret returns, and the probe uses that returned
            // map.
            requestMap = RequestDispatcher.wrapWithSecret(appContext, requestMap);
            return Oaps.support(appContext, requestMap);
        }
        return false;
    }

    public void sync(String pkgName) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.sync() pkgName:" + pkgName);
        ensureInitialized();
        DownloadCallback callback = DownloadCallback.getInstance(appContext);
        // The same DownloadCallback singleton both runs the query and receives its result.
        callback.queryAsync(appContext, pkgName, DownloadCallback.getInstance(appContext));
    }

    public void unRegister(IDownloadIntercepter intercepter) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.unRegister()");
        intercepterRegistry.unregister(intercepter);
        // The receiver field is cleared even when unregistering throws, so a later register
        // creates and registers a fresh receiver.
        try {
            if (receiver != null) {
                appContext.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable ex) {
            OapsLog.e(ex);
            receiver = null;
        }
        // Ends by sending a legacy request with no package name and value 6, with a callback
        // wrapped from null.
        startLegacyByType(null, 6, null,
                DownloadRequests.<Callback>wrapCallback(appContext, null));
    }

    public void register(IDownloadIntercepter intercepter,
                         Callback intercepterCallback) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.register()");
        ensureInitialized();
        // However many intercepters are added, only one PackageStatusReceiver is registered.
        intercepterRegistry.register(intercepter);
        try {
            if (receiver == null) {
                receiver = new PackageStatusReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REPLACED");
                filter.addDataScheme("package");
                appContext.registerReceiver(receiver, filter);
            }
        } catch (Throwable ex) {
            OapsLog.e(ex);
            // Reset to null on failure so that the next register call tries again. The config
            // request below is sent whether or not the receiver was registered.
            receiver = null;
        }
        RequestDispatcher.sendRequestWithDefault(appContext, DownloadRequests.buildConfigRequest(config),
                DownloadRequests.wrapCallback(appContext, intercepterCallback));
    }

    @Deprecated
    public void start(String pkgName, String version) {
        start(pkgName, version, null, false);
    }

    /**
     * Only a null config stops the caller, by throwing IllegalStateException. A missing init or
     * support call produces a toast in debug mode or a log warning otherwise, and execution
     * continues.
     */
    public final void ensureInitialized() {
        if (!initialized) {
            if (OapsLog.isDebugable()) {
                Toast.makeText(appContext, "You need to call init() before.", Toast.LENGTH_LONG).show();
            } else {
                Log.w("oaps_sdk", "You need to call init() before.");
            }
        }
        if (config == null) {
            throw new IllegalStateException("You should call method init() to set a non-null DownloadConfig param.");
        }
        if (!supported.get()) {
            if (OapsLog.isDebugable()) {
                Toast.makeText(appContext,
                        "You need to call support() before using other functions.", Toast.LENGTH_LONG).show();
            } else {
                Log.w("oaps_sdk", "You need to call support() before using other functions.");
            }
        }
    }

    public final boolean isAuthTokenSupported(Context context) {
        // Threshold 86100 passed to isMarketVersionSupport. applyAuthTokenPolicy switches
        // AuthToken off when this check fails.
        return PackageManagerUtils.isMarketVersionSupport(context, 86100);
    }

    @Deprecated
    public void start(String pkgName, String version, boolean isDelayed) {
        start(pkgName, version, null, isDelayed);
    }

    @Deprecated
    public void start(String pkgName, String version, String sessionId) {
        start(pkgName, version, sessionId, false);
    }

    @Deprecated
    public void start(String pkgName, String version, String sessionId, boolean isDelayed) {
        Log.w("oaps_sdk_download", packageName + " DownloadApi.start()");
        ensureInitialized();
        // isDelayed selects action 7 instead of 1.
        startLegacyFull(pkgName, null,
                isDelayed ? 7 : 1, version,
                sessionId, DownloadRequests.<Callback>wrapCallback(appContext, null));
    }

    /**
     * Builds DownloadParams that hold only the package name and action type, and dispatches them
     * with a callback wrapped from null.
     */
    public final void sendTypedRequest(String pkgName, int action) {
        ensureInitialized();
        DownloadParams.newBuilder().setPkgName(pkgName).setType(action);
        dispatchParams(DownloadParams.newBuilder().setPkgName(pkgName)
                .setType(action).build(), DownloadRequests.wrapCallback(appContext, null));

    }

    @Deprecated
    public final void startLegacyByType(String pkgName, int interval, String downloadInfo,
                                   Callback callback) {
        ensureInitialized();
        // Request map comes from DownloadRequests.createDownloadRequestWithDir using the stored
        // config.
        Map<String, Object> requestMap =
                DownloadRequests.createDownloadRequestWithDir(pkgName, interval, downloadInfo, config);
        RequestDispatcher.sendRequestWithDefault(appContext, requestMap, callback);
    }

    @Deprecated
    public final void startLegacyWithHost(String pkgName, String version, int action,
                                     String sessionId, Callback callback) {
        ensureInitialized();
        Map<String, Object> requestMap =
                DownloadRequests.buildDownloadRequest(pkgName, version, action, sessionId, null, config);
        RequestDispatcher.sendRequestWithDefault(appContext, requestMap, callback);
    }

    @Deprecated
    public final void startLegacyFull(String pkgName, String version, int action, String sessionId, String downloadInfo,
                                 Callback callback) {
        ensureInitialized();
        Map<String, Object> requestMap =
                DownloadRequests.buildDownloadRequest(pkgName, version, action, sessionId, downloadInfo, config);
        RequestDispatcher.sendRequestWithDefault(appContext, requestMap, callback);
    }

    /**
     * Shared by start(DownloadParams), pause and cancel. fillRequestParams merges the params with
     * the stored config into the request map.
     */
    public final void dispatchParams(DownloadParams params, Callback mCallback) {
        ensureInitialized();
        Map<String, Object> requestMap = DownloadRequests.fillRequestParams(params, config);
        RequestDispatcher.sendRequestWithDefault(appContext, requestMap, mCallback);
    }

    /**
     * Creates the instance eagerly. The only Context it stores is the application context assigned
     * in init, which is what the suppressed StaticFieldLeak warning concerns.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static DownloadApi instance = new DownloadApi();

        public static DownloadApi get() {
            return instance;
        }
    }

}
