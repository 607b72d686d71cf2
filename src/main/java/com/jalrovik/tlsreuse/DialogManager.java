package com.jalrovik.tlsreuse;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the dialogs of one screen under string keys and ties them to the screen's lifecycle: when
 * the screen (a fragment or activity) is destroyed, every dialog still showing is dismissed so
 * that none leaks its window. Each dialog is built by its {@link DialogCreator} when its
 * {@link DialogHolder} is shown.
 */
public final class DialogManager implements DefaultLifecycleObserver {

    /** Builds a dialog from the arguments that {@link DialogHolder#show(Bundle)} is given. */
    public interface DialogCreator {
        Dialog createDialog(Bundle args);
    }

    /** One dialog of the screen: its key, how to build it, and the dialog while it exists. */
    public static final class DialogHolder {
        public final String key;
        public final DialogCreator creator;
        private Dialog dialog;

        public DialogHolder(String key, DialogCreator creator) {
            this.key = key;
            this.creator = creator;
        }

        /** Builds the dialog afresh with the given arguments (may be null) and shows it. */
        public void show(Bundle args) {
            dismiss();
            if (creator == null) {
                Log.w(TAG, "show, no creator for " + key);
                return;
            }
            dialog = creator.createDialog(args);
            if (dialog == null) {
                Log.w(TAG, "show, creator returned no dialog for " + key);
                return;
            }
            dialog.show();
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }

        public Dialog getDialog() {
            return dialog;
        }
    }

    private static final String TAG = "DialogManager";

    /** The screen's dialogs by key. */
    public final Map<String, DialogHolder> dialogs = new LinkedHashMap<>();
    public final String tag;

    public DialogManager(String tag, LifecycleOwner owner) {
        this.tag = tag;
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    public DialogHolder get(String key) {
        return dialogs.get(key);
    }

    /** Dismisses every dialog of the screen. */
    public void dismissAll() {
        for (DialogHolder holder : new ArrayList<>(dialogs.values())) {
            holder.dismiss();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.i(TAG, tag + " destroyed, dismiss " + dialogs.size() + " dialogs");
        dismissAll();
        dialogs.clear();
        owner.getLifecycle().removeObserver(this);
    }
}
