package com.jalrovik.manager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.executor2.ExecutorProvider;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.log.Logger2;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IUserInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the executor of an IPC command id sent by an SDK caller. The executor providers of the
 * sign-in and user info modules are looked up through ARouter at each request, so a module that
 * is not there simply serves no commands; other providers can be registered as well.
 */
public final class AcIpcExecuteManager {
    private static final String TAG = "AcIpcExecuteManager";

    public static final AcIpcExecuteManager instance = new AcIpcExecuteManager();

    private final List<ExecutorProvider> registeredProviders = new CopyOnWriteArrayList<>();

    private AcIpcExecuteManager() {
    }

    public static AcIpcExecuteManager getInstance() {
        return instance;
    }

    /**
     * Adds a provider that is asked, after the module providers, for executors.
     */
    public void register(ExecutorProvider provider) {
        if (provider != null && !registeredProviders.contains(provider)) {
            registeredProviders.add(provider);
        }
    }

    public void unregister(ExecutorProvider provider) {
        registeredProviders.remove(provider);
    }

    /**
     * Returns a new executor for the command id, or null when no provider serves it.
     */
    @Nullable
    public IpcExecutor createExecutor(int type) {
        for (ExecutorProvider provider : collectProviders()) {
            IpcExecutor executor = provider.getExecutor(type);
            if (executor != null) {
                return executor;
            }
        }
        Logger2.warn(TAG, "no executor for type " + type);
        return null;
    }

    private List<ExecutorProvider> collectProviders() {
        List<ExecutorProvider> providers = new ArrayList<>();
        try {
            IAcSignInProvider signInProvider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (signInProvider != null && signInProvider.getLoginCallback() != null) {
                providers.add(signInProvider.getLoginCallback());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "get sign in executor provider fail: " + e.getMessage());
        }
        try {
            IUserInfoProvider userInfoProvider = ARouter.getInstance().navigation(IUserInfoProvider.class);
            if (userInfoProvider != null && userInfoProvider.getUserInfoCallback() != null) {
                providers.add(userInfoProvider.getUserInfoCallback());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "get user info executor provider fail: " + e.getMessage());
        }
        providers.addAll(registeredProviders);
        return providers;
    }
}
