/*
 * Connects androidx SavedStateRegistry to a SaveStateRegistry callback. When the platform asks for
 * state under this key, it looks up the callback for the same key and lets it fill a new Bundle.
 */
package com.jalrovik.ui2;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class DialogSaveStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final SaveStateRegistry controller;
    public final String key;

    public DialogSaveStateProvider(SaveStateRegistry saveStateRegistry, String str) {
        this.controller = saveStateRegistry;
        this.key = str;
    }

    @Override
    public final Bundle saveState() {
        SaveStateRegistry saveStateRegistry = this.controller;
        String str = this.key;
        Bundle bundle = new Bundle();
        // The callback is looked up at save time rather than kept, so the latest callback for the
        // key is used. With no callback an empty Bundle is still returned.
        SaveStateRegistry.SavedStateCallback savedStateCallback = saveStateRegistry.callbacks.get(str);
        if (savedStateCallback != null) {
            savedStateCallback.onSaveState(bundle);
        }
        return bundle;
    }
}
