package com.jalrovik.mba;

/** Shows the caller's own dialog when the app is disabled, in place of the default one. */
public interface MbaDialogCallback {

    void showDialog();
}
