package com.jalrovik.lifecycle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import com.jalrovik.ui2.SaveStateRegistry;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lifecycle observer of a {@link SaveStateRegistry} (kind 1): when the owner starts, every
 * registered callback gets the state saved under its key (each saved bundle is consumed once);
 * when the owner is destroyed the observer removes itself.
 */
public final class LifecycleCallbackObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleCallbackObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            return;
        }
        if (event != Lifecycle.Event.ON_START || !(target instanceof SaveStateRegistry)) {
            return;
        }
        SaveStateRegistry stateRegistry = (SaveStateRegistry) target;
        SavedStateRegistry registry = stateRegistry.savedStateRegistry;
        // A copy, so a callback that registers another key while restoring does not break the loop.
        for (Map.Entry<String, SaveStateRegistry.SavedStateCallback> entry
                : new ArrayList<>(stateRegistry.callbacks.entrySet())) {
            Bundle bundle = registry.consumeRestoredStateForKey(entry.getKey());
            if (bundle != null && entry.getValue() != null) {
                entry.getValue().onRestoreState(bundle);
            }
        }
    }
}
