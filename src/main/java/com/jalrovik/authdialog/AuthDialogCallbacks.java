package com.jalrovik.authdialog;

/**
 * Receives the choice made in the authorization dialog: its positive or its negative button.
 */
public interface AuthDialogCallbacks {
    void onPositive();

    void onNegative();
}
