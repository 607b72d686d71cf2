package com.jalrovik.panel;

import androidx.fragment.app.DialogFragment;

/**
 * Keeps the bottom-sheet panel that a screen shows for choosing another account, so that the
 * screen can close the old panel before it opens a new one.
 */
public final class AccountSwitcher {
    /** What the panel is for; the caller picks it. */
    public final int kind;

    /** The panel shown last, or null when none is shown. */
    public DialogFragment panel;

    public AccountSwitcher(int kind) {
        this.kind = kind;
    }

    /** Closes the panel if it is still attached, and forgets it. */
    public void dismiss() {
        DialogFragment shown = panel;
        panel = null;
        if (shown != null && shown.isAdded()) {
            shown.dismissAllowingStateLoss();
        }
    }
}
