/*
 * Process-wide entry point that owns one HtEngine. get() creates the instance lazily with
 * double-checked locking. init must run on the main thread with a config whose context is an
 * Application; on the first call it registers for component callbacks, builds and starts the
 * engine, runs GeneratedRegister.init and asks the user-info provider to refresh. Every accessor
 * goes through assertEngine, so calling one before init throws NullPointerException with a hint.
 * tearDown releases the engine, unregisters callbacks and clears both the singleton and the init
 * flag, so a later get and init start over.
 */
package com.platform.usercenter.components;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.jalrovik.log.Logger2;
import com.jalrovik.ro.Session;
import com.jalrovik.xo.WordManager;
import com.platform.usercenter.account.di.NetworkComponent;
import com.platform.usercenter.account.publicaccount_business_commonbs.GeneratedRegister;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.ComponentService;

import java.util.Objects;

public class HtClient implements ComponentCallbacks2 {
    private static final String TAG = HtClient.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static volatile HtClient sHtClient;
    /**
     * Static and reset only by tearDown; while true, later init calls with another config are
     * logged and ignored.
     */
    private static volatile boolean sIsInit = false;

    private HtEngine mHtEngine;
    private Context mContext;

    public static HtClient get() {
        if (sHtClient == null) {
            synchronized (HtClient.class) {
                if (sHtClient == null) {
                    sHtClient = new HtClient();
                }
            }
        }
        return sHtClient;
    }

    /**
     * Locks HtClient.class, the same monitor get uses when creating the instance.
     */
    public static synchronized void tearDown() {
        if (sHtClient != null) {
            if (sHtClient.mHtEngine != null) {
                sHtClient.mHtEngine.release();
            }
            if (sHtClient.mContext != null) {
                // Unregisters from the application context, matching the registration made in
                // init.
                sHtClient.mContext.getApplicationContext().unregisterComponentCallbacks(sHtClient);
            }
            // A reference obtained before tearDown keeps a null engine, so its accessors throw
            // from assertEngine.
            sHtClient.mHtEngine = null;
        }
        sHtClient = null;
        sIsInit = false;
    }

    public void assertEngine() {
        Objects.requireNonNull(mHtEngine, "please init HtClient.get().init(HtClientConfig)");
    }

    public void executeSingle(Runnable runnable) {
        assertEngine();
        mHtEngine.execute(runnable);
    }

    public ComponentService getComponentService() {
        assertEngine();
        return mHtEngine.getComponentService();
    }

    public HtClientConfig getConfig() {
        assertEngine();
        return mHtEngine.getConfig();
    }

    public Context getContext() {
        assertEngine();
        return mHtEngine.getContext();
    }

    public NetworkComponent getCoreComponent() {
        assertEngine();
        return mHtEngine.getCoreComponent();
    }

    public Session getSession() {
        assertEngine();
        return mHtEngine.getSession();
    }

    public WordManager getWordManager() {
        assertEngine();
        return mHtEngine.getWordManager();
    }

    public void init(HtClientConfig config) {
        init(config, "");
    }

    /**
     * Checks run in order: thread, null config, null context, then context type; the first one
     * that fails throws.
     */
    public synchronized void init(HtClientConfig config, String sliceId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("please init in mainThread");
        }
        if (config == null) {
            throw new IllegalArgumentException("please init accountSdk");
        }
        mContext = config.mContext;
        if (mContext == null) {
            throw new IllegalArgumentException("please set mContext");
        }
        // A config built through Builder already holds getApplicationContext(), which normally
        // passes this check.
        if (!(mContext instanceof Application)) {
            throw new IllegalArgumentException("please set mContext is Application");
        }
        if (!sIsInit) {
            mContext.getApplicationContext().registerComponentCallbacks(this);
            mHtEngine = new HtEngine(config);
            mHtEngine.start();
            GeneratedRegister.init();
            try {
                // Runs after start() and GeneratedRegister.init(); a missing provider surfaces as
                // ComponentException, which is only logged, so init still completes.
                mHtEngine.getComponentService().getProvider(IUserInfoProvider.class).refreshUserInfo();
            } catch (ComponentException e) {
                Logger2.w(TAG, "IUserInfoProvider is null");
            }
            // Set only after every step above has returned, so an exception thrown earlier leaves
            // the flag false.
            sIsInit = true;
        } else {
            Logger2.i(TAG, "sIsInit = true");
        }
    }

    /**
     * These ComponentCallbacks2 hooks have empty bodies, so configuration and memory events have
     * no effect.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {}

    @Override
    public void onLowMemory() {}

    @Override
    public void onTrimMemory(int level) {}
}
