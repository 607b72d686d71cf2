/*
 * The constructor only stores the config and its context, and every other field stays null until
 * start builds it. Before start, the getters return null and execute throws NullPointerException.
 * After release, the executor is shut down: tasks already queued still run, and execute throws
 * RejectedExecutionException.
 */
package com.platform.usercenter.components;

import android.content.Context;

import com.jalrovik.al.NetworkConfig;
import com.jalrovik.ro.Session;
import com.jalrovik.xo.WordManager;
import com.platform.usercenter.account.di.CoreNetworkModule;
import com.platform.usercenter.account.di.DaggerNetworkComponent;
import com.platform.usercenter.account.di.NetworkComponent;
import com.platform.usercenter.provider.ComponentService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What {@link HtClient} runs on once initialised: the configuration and application context, the
 * provider lookup, the network component built for the configured server, and a single worker
 * thread that runs the tasks handed to {@link HtClient#executeSingle(Runnable)} one after another.
 */
final class HtEngine {

    private final HtClientConfig mConfig;
    private final Context mContext;
    private ExecutorService mExecutor;
    private ComponentService mComponentService;
    private NetworkComponent mCoreComponent;
    private Session mSession;
    private WordManager mWordManager;

    HtEngine(HtClientConfig config) {
        mConfig = config;
        mContext = config.mContext;
    }

    void start() {
        // There is one named thread, so tasks run strictly in the order they were submitted.
        mExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "HtEngine-single"));
        mComponentService = new ComponentService();
        // The server URL goes both into the NetworkConfig builder and to the module itself,
        // together with the debug flag.
        mCoreComponent = DaggerNetworkComponent.builder()
                .coreNetworkModule(new CoreNetworkModule(new NetworkConfig.Builder(mConfig.getServerUrl()),
                        mConfig.getServerUrl(), mConfig.isDebug()))
                .build();
        mSession = new Session();
        mWordManager = new WordManager();
    }

    void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    void release() {
        // The null check lets release be called before start without failing.
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
    }

    HtClientConfig getConfig() {
        return mConfig;
    }

    Context getContext() {
        return mContext;
    }

    ComponentService getComponentService() {
        return mComponentService;
    }

    NetworkComponent getCoreComponent() {
        return mCoreComponent;
    }

    Session getSession() {
        return mSession;
    }

    WordManager getWordManager() {
        return mWordManager;
    }
}
