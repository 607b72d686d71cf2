package com.jalrovik.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garberex.appcompat.panel.COUIPanelFragment;

/**
 * Key listener keyed by actionType; target's type depends on the branch.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int actionType;

    public final Object target;

    public DialogKeyListener(int actionType, Object object) {
        this.actionType = actionType;
        this.target = object;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (actionType) {
            case 0:
                // Only the first BACK ACTION_DOWN is consumed and closes the dialog, so the
                // matching ACTION_UP and held repeats return false; onDenied fires once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    PermissionDialogHelper.Callback2 callback = (PermissionDialogHelper.Callback2) target;
                    if (callback != null) {
                        callback.onDenied();
                    }

                    return true;
                }

                return false;

            case 1:
                // Branches 1 and default hand the key to the owning panel fragment, whose return
                // value decides whether the event is consumed.
            default: {
                // The panel's own key listener (the web panels check the web view's back stack).
                DialogInterface.OnKeyListener panelListener = ((COUIPanelFragment) target).getDialogOnKeyListener();
                return panelListener != null && panelListener.onKey(dialog, keyCode, event);
            }
        }
    }
}
