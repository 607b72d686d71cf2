/*
 * Lets several named callbacks save and restore Bundles through the owner's androidx
 * SavedStateRegistry. registerCallback stores the callback in the shared callbacks map and
 * registers a DialogSaveStateProvider for the same key; the provider reads that map when state is
 * saved. If the owner has already started, any restored Bundle for the key is passed to the
 * callback at once.
 */
package com.jalrovik.ui2;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

import com.jalrovik.lifecycle.LifecycleCallbackObserver;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.HashMap;

public final class SaveStateRegistry {
    /**
     * Shared with DialogSaveStateProvider, which looks callbacks up here by key at save time. A
     * later registration under the same key replaces the earlier one.
     */
    public final HashMap<String, SavedStateCallback> callbacks = new HashMap<>();
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry savedStateRegistry;

    public interface SavedStateCallback {
        void onRestoreState(Bundle bundle);

        void onSaveState(Bundle bundle);
    }

    public SaveStateRegistry(SavedStateRegistryOwner owner) {
        this.savedStateRegistry = owner.getSavedStateRegistry();
        this.owner = owner;
        owner.getLifecycle().addObserver(new LifecycleCallbackObserver(1, this));
    }

    public final void registerCallback(String str, SavedStateCallback savedStateCallback) {
        HashMap<String, SavedStateCallback> hashMap = this.callbacks;
        hashMap.put(str, savedStateCallback);
        SavedStateRegistry registry = this.savedStateRegistry;
        // registerSavedStateProvider throws if the key is already registered, so the old provider
        // is removed first to allow registering again.
        registry.unregisterSavedStateProvider(str);
        registry.registerSavedStateProvider(str, new DialogSaveStateProvider(this, str));
        // Once the owner has started, restore the saved state right away
        if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // The registry hands out a key's restored Bundle only once, so a second registration
            // with the same key gets null and does not restore again. The call is valid only after
            // state has been restored, which the STARTED check ensures.
            Bundle bundle = registry.consumeRestoredStateForKey(str);
            if (bundle != null) {
                SavedStateCallback savedStateCallback2 = hashMap.get(str);
                if (savedStateCallback2 != null) {
                    savedStateCallback2.onRestoreState(bundle);
                }
            }
        }
    }
}
