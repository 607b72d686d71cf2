/*
 * Keeps keyed dialogs and reshows whichever were showing when the owner's state was saved. Each
 * entry pairs a key with a factory, and showing an entry records its bundle and the created
 * dialog. On save, the controller writes the keys of showing dialogs plus each one's bundle. On
 * restore, it reads those keys back and has each matching entry rebuild its dialog from the stored
 * bundle.
 */
package com.jalrovik.ui2;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;
import com.jalrovik.log.Logger2;
import com.jalrovik.observer.DialogSaveStateObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DialogController implements SaveStateRegistry.SavedStateCallback {
    /**
     * Insertion-ordered map from dialog key to entry; entries must be added before restore runs,
     * because restore only reshows keys already present here.
     */
    public final LinkedHashMap<String, DialogEntry> dialogs;

    public static final class DialogEntry {
        public androidx.appcompat.app.AlertDialog dialog;
        public final DialogFactory factory;
        public final String key;
        public Bundle savedState;

        public DialogEntry(String str, DialogFactory dialogFactory) {
            this.key = str;
            this.factory = dialogFactory;
        }

        /**
         * Creates the dialog through the factory and shows it. The bundle kept here is what gets saved
         * later, so changes made after creation are not saved unless this field is updated.
         */
        public final androidx.appcompat.app.AlertDialog show(Bundle bundle) {
            this.savedState = bundle;
            androidx.appcompat.app.AlertDialog create = this.factory.createDialog(bundle);
            this.dialog = create;
            if (create != null) {
                create.show();
            }
            return create;
        }
    }

    public interface DialogFactory {
        androidx.appcompat.app.AlertDialog createDialog(Bundle bundle);
    }

    public DialogController(String str, SavedStateRegistryOwner owner) {
        this.dialogs = new LinkedHashMap<>();
        // The registry key is the fixed prefix plus the given name, so two controllers on one
        // owner need distinct names to keep their saved state apart.
        String registryKey = "AccountSaveStateDialogController#".concat(str);
        SaveStateRegistry saveStateRegistry = new SaveStateRegistry(owner);
        saveStateRegistry.registerCallback(registryKey, this);
        owner.getLifecycle().addObserver(new DialogSaveStateObserver(1, this));
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("key_save_state_dialog_keys");
        // A null list follows from an empty map at save time, since nothing is written then; an
        // empty list means no dialog was showing.
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            Logger2.debugWithTag("AccountSaveStateDialogController", "restoreInstanceState:" + stringArrayList);
            for (String str : stringArrayList) {
                // Saved keys with no registered entry are skipped without error.
                DialogEntry dialogEntry = this.dialogs.get(str);
                if (dialogEntry != null) {
                    Logger2.debugWithTag("AccountSaveStateDialogController", "restoreInstanceState showDialog:" + str);
                    dialogEntry.show(bundle.getBundle(str));
                }
            }
        }
    }

    @Override
    public final void onSaveState(Bundle bundle) {
        if (!this.dialogs.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            LinkedHashMap<String, DialogEntry> linkedHashMap = this.dialogs;
            for (String str : linkedHashMap.keySet()) {
                DialogEntry dialogEntry = linkedHashMap.get(str);
                if (dialogEntry != null) {
                    androidx.appcompat.app.AlertDialog dialog = dialogEntry.dialog;
                    // Only dialogs currently showing are saved: with entry a showing and b hidden,
                    // the list becomes [a] and only a's bundle is stored under key a.
                    if (!(dialog != null && dialog.isShowing())) {
                        continue;
                    } else {
                        arrayList.add(str);
                        bundle.putBundle(str, dialogEntry.savedState);
                    }
                }
            }
            bundle.putStringArrayList("key_save_state_dialog_keys", arrayList);
            Logger2.debugWithTag("AccountSaveStateDialogController", "saveInstanceState:" + arrayList);
        }
    }
}
