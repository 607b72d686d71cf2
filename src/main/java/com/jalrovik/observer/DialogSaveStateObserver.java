/*
 * Lifecycle observer that handles two cases chosen by type, with target cast to match. Type 0
 * watches a bottom sheet fragment and, when the host reaches ON_RESUME, marks its bottom sheet
 * dialog as host-resumed. Any other type tears down a DialogController when its owner is
 * destroyed: each dialog still showing is dismissed, and the controller's map of entries is
 * emptied.
 */
package com.jalrovik.observer;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.DialogController;
import com.platform.account.acwebview.activity.AccountWebViewActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class DialogSaveStateObserver implements LifecycleEventObserver {

    public final int type;

    public final Object target;

    public DialogSaveStateObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // androidx.lifecycle.j
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.type) {
            case 0:
                int defaultValue = AccountWebViewActivity.DEFAULT_VALUE;
                if (event == Lifecycle.Event.ON_RESUME) {
                    ((COUIBottomSheetDialogFragment) this.target).getBottomSheetDialog().hostResumed = Boolean.TRUE;
                    return;
                }
                return;
            default:
                DialogController dialogController = (DialogController) this.target;
                if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onDestroy");
                    Logger2.debugWithTag("AccountSaveStateDialogController", sb.toString());
                    LinkedHashMap<String, DialogController.DialogEntry> linkedHashMap = dialogController.dialogs;
                    // Keys come in insertion order because the map is a LinkedHashMap; null
                    // entries and dialogs that are not showing are skipped.
                    Iterator<String> it = linkedHashMap.keySet().iterator();
                    while (it.hasNext()) {
                        DialogController.DialogEntry entry = linkedHashMap.get(it.next());
                        if (entry != null) {
                            Dialog dialog = entry.dialog;
                            if (dialog != null && dialog.isShowing()) {
                                androidx.appcompat.app.AlertDialog shownDialog = entry.dialog;
                                if (shownDialog != null) {
                                    // The dismiss listener is cleared first so that this teardown
                                    // dismiss does not run the entry's dismiss handling.
                                    shownDialog.setOnDismissListener(null);
                                    shownDialog.dismiss();
                                }
                            }
                        }
                    }
                    // Clearing after the loop leaves the map unchanged while its key iterator is
                    // in use, and drops the references to the destroyed owner's dialogs.
                    linkedHashMap.clear();
                    return;
                }
                return;
        }
    }
}
