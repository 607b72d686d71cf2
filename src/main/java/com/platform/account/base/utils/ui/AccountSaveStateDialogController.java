/*
 * Reopens AlertDialogs after the host is recreated. Each dialog is wrapped in a
 * SaveStateDialogAgent under a unique key and registered here. The controller registers itself
 * with an AccountSavedStateHelper. On save, it writes the keys of the dialogs still showing, plus
 * each dialog's extra Bundle, into the Bundle that the helper stores under this controller's key.
 * On restore, it calls each matching agent's IDialogCreate with its saved extra, which rebuilds
 * the dialog. Agents must be registered before restore runs, or their dialogs are not shown again.
 * On ON_DESTROY, showing dialogs are dismissed and all agents are dropped.
 */
package com.platform.account.base.utils.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.savedstate.SavedStateRegistryOwner;

import com.platform.account.base.log.AccountLogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AccountSaveStateDialogController implements AccountSavedStateHelper.ISavedStateListener {

    private static final String TAG = "AccountSaveStateDialogController";

    private static final String KEY_SAVE_STATE_DIALOG_KEYS = "key_save_state_dialog_keys";

    /**
     * Insertion order is kept, so dialogs are saved and restored in the order they were
     * registered. A later dialog is therefore shown over an earlier one after restore.
     */
    private final LinkedHashMap<String, SaveStateDialogAgent> mSaveStateDialogMap = new LinkedHashMap<>();

    private String mSavedStateKey;

    public AccountSaveStateDialogController(String savedStateKey, SavedStateRegistryOwner owner) {
        // The prefix keeps this controller's entry in the SavedStateRegistry apart from other
        // providers that use the same short key.
        mSavedStateKey = "AccountSaveStateDialogController#" + savedStateKey;
        AccountSavedStateHelper accountSavedStateHelper = new AccountSavedStateHelper(owner);
        accountSavedStateHelper.registerSavedStateListener(mSavedStateKey, this);
        // Dialogs are torn down on destroy without the owner having to call recycler() itself.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                AccountLogUtil.d(TAG, "onDestroy");
                recycler();
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ArrayList<String> saveKeys = savedInstanceState.getStringArrayList(KEY_SAVE_STATE_DIALOG_KEYS);
        if (saveKeys == null || saveKeys.isEmpty()) {
            return;
        }
        AccountLogUtil.d(TAG, "restoreInstanceState:" + saveKeys);
        // A saved key with no registered agent is skipped silently, so that dialog is lost.
        for (String saveKey : saveKeys) {
            SaveStateDialogAgent dialogAgent = mSaveStateDialogMap.get(saveKey);
            if (dialogAgent != null) {
                AccountLogUtil.d(TAG, "restoreInstanceState showDialog:" + saveKey);
                dialogAgent.showDialog(savedInstanceState.getBundle(saveKey));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mSaveStateDialogMap.isEmpty()) {
            return;
        }
        // Only dialogs showing at save time are listed. A dismissed dialog is not recreated even
        // if its agent is still registered.
        ArrayList<String> keyArr = new ArrayList<>();
        for (String key : mSaveStateDialogMap.keySet()) {
            SaveStateDialogAgent dialogAgent = mSaveStateDialogMap.get(key);
            if (dialogAgent != null && dialogAgent.isShowing()) {
                keyArr.add(key);
                // Each dialog's extra is stored at the top level of outState under the dialog's
                // own key. Two agents with the same key would therefore share one entry.
                outState.putBundle(key, dialogAgent.getExtra());
            }
        }
        // The key list is written even when empty, and restore then returns early.
        outState.putStringArrayList(KEY_SAVE_STATE_DIALOG_KEYS, keyArr);
        AccountLogUtil.d(TAG, "saveInstanceState:" + keyArr);
    }


    /**
     * 回收资源
     */
    public void recycler() {
        for (String key : mSaveStateDialogMap.keySet()) {
            SaveStateDialogAgent dialogAgent = mSaveStateDialogMap.get(key);
            if (dialogAgent != null && dialogAgent.isShowing()) {
                AlertDialog dialog = dialogAgent.getDialog();
                if (dialog != null) {
                    // The dismiss listener is removed first, so that teardown does not run the
                    // caller's dismiss logic as if the user had closed the dialog.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
            }
        }
        mSaveStateDialogMap.clear();
    }

    public void registerSaveStateDialog(SaveStateDialogAgent saveStateDialog) {
        // A new agent with an existing key replaces the old one in the map.
        mSaveStateDialogMap.put(saveStateDialog.getKey(), saveStateDialog);
    }

    public void unRegisterSaveStateDialog(SaveStateDialogAgent saveStateDialog) {
        mSaveStateDialogMap.remove(saveStateDialog.getKey());
    }

    /**
     * Builds and shows the dialog. The Bundle is null on a first show and holds the saved extra on
     * restore.
     */
    public interface IDialogCreate {
        AlertDialog showDialog(Bundle savedInstanceState);
    }

    /**
     * Holds one dialog's key, its factory, the last dialog shown and the extra it was shown with.
     * The extra is what gets saved and later passed back to the factory.
     */
    public static class SaveStateDialogAgent {
        private final String mKey;
        private final IDialogCreate mDialogCreate;
        private AlertDialog mDialog;
        private Bundle mExtra;

        public SaveStateDialogAgent(@NonNull String key, @NonNull IDialogCreate dialogCreate) {
            this.mKey = key;
            this.mDialogCreate = dialogCreate;
        }

        @Nullable
        public AlertDialog getDialog() {
            return mDialog;
        }

        public Bundle getExtra() {
            return mExtra;
        }

        public String getKey() {
            return mKey;
        }

        public boolean isShowing() {
            Dialog dialog = mDialog;
            return dialog != null && dialog.isShowing();
        }

        public AlertDialog showDialog() {
            return showDialog(null);
        }

        public AlertDialog showDialog(@Nullable Bundle extra) {
            // The extra is remembered so that onSaveInstanceState can write it back out. It is
            // replaced on every show.
            mExtra = extra;
            mDialog = mDialogCreate.showDialog(extra);
            return mDialog;
        }
    }
}
