package com.jalrovik.selfupdate;

import android.app.Dialog;

/**
 * Controller of the self-update dialog; {@link #dialogState} tells which dialog is on screen.
 */
public final class SelfUpdateDialogController {

    public final DialogState dialogState = new DialogState();

    public static final class DialogState {
        /**
         * The self-update dialog now shown, or null once it has been cancelled or closed.
         */
        public Dialog currentDialog;
    }
}
