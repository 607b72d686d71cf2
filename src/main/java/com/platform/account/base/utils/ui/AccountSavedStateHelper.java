/*
 * Bridges a SavedStateRegistryOwner's SavedStateRegistry to simple per-key listeners. Registering
 * a listener installs a provider that, on save, gives the listener a fresh Bundle to fill in.
 * Restored state is handed back on ON_START, or at once if the owner is already STARTED. Each
 * restored Bundle is consumed from the registry, so a listener receives it at most once. On
 * ON_DESTROY, all providers are removed and the map is cleared.
 */
package com.platform.account.base.utils.ui;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * 借助 {@link SavedStateRegistry} 为注册的监听保存和恢复状态：
 * 在 ON_START 时或注册时（已处于 STARTED 之后）恢复，ON_DESTROY 时回收
 */
public class AccountSavedStateHelper {
    private static final String TAG = "AccountSavedStateHelper";

    private final SavedStateRegistry mSavedStateRegistry;
    private final Map<String, ISavedStateListener> mSavedStateListenerMap = new HashMap<>();
    private final SavedStateRegistryOwner mRegistryOwner;

    public AccountSavedStateHelper(SavedStateRegistryOwner registryOwner) {
        mSavedStateRegistry = registryOwner.getSavedStateRegistry();
        mRegistryOwner = registryOwner;
        // Restore waits for ON_START, so listeners registered during onCreate still get their
        // state, and registry consumption runs after the registry has been restored.
        registryOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (Lifecycle.Event.ON_START.equals(event)) {
                restoreInstanceState();
            } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                recycler();
            }
        });
    }

    /**
     * 回收资源
     */
    private void recycler() {
        // Every key registered through this helper is unregistered, so the registry keeps no
        // provider that refers to a destroyed owner.
        for (String key : mSavedStateListenerMap.keySet()) {
            mSavedStateRegistry.unregisterSavedStateProvider(key);
        }
        mSavedStateListenerMap.clear();
    }

    private void restoreInstanceState() {
        for (String key : mSavedStateListenerMap.keySet()) {
            // The SavedStateRegistry returns the stored Bundle once and null afterwards. A second
            // ON_START, for example after returning from background, therefore restores nothing
            // again.
            Bundle result = mSavedStateRegistry.consumeRestoredStateForKey(key);
            if (result != null) {
                restoreInstanceState(key, result);
            }
        }
    }

    private void saveInstanceState(String key, Bundle bundle) {
        ISavedStateListener listener = mSavedStateListenerMap.get(key);
        if (listener != null) {
            listener.onSaveInstanceState(bundle);
        }
    }

    public void registerSavedStateListener(String key, ISavedStateListener listener) {
        mSavedStateListenerMap.put(key, listener);
        // The SavedStateRegistry rejects a second provider under the same key, so any earlier one
        // is removed first. This makes re-registering a key replace the old provider.
        mSavedStateRegistry.unregisterSavedStateProvider(key);
        // A new Bundle is built at each save, and the listener writes into it. The registry stores
        // it under this key.
        mSavedStateRegistry.registerSavedStateProvider(key, () -> {
            Bundle bundle = new Bundle();
            saveInstanceState(key, bundle);
            return bundle;
        });
        Lifecycle lifecycle = mRegistryOwner.getLifecycle();
        //注册时，判断是否需要恢复
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Bundle result = mSavedStateRegistry.consumeRestoredStateForKey(key);
            if (result != null) {
                restoreInstanceState(key, result);
            }
        }
    }

    public void unRegisterSavedStateListener(String key) {
        mSavedStateListenerMap.remove(key);
        mSavedStateRegistry.unregisterSavedStateProvider(key);
    }


    private void restoreInstanceState(String key, Bundle savedState) {
        ISavedStateListener listener = mSavedStateListenerMap.get(key);
        if (listener != null) {
            listener.onRestoreInstanceState(savedState);
        }
    }

    public interface ISavedStateListener {
        void onRestoreInstanceState(Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);
    }
}
