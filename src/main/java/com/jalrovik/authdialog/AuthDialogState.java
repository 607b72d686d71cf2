package com.jalrovik.authdialog;

/**
 * Holds the callbacks of the authorization dialog that is showing, for the button listener to
 * reach (an {@link AuthDialogCallbacks}).
 */
public final class AuthDialogState {
    public static Object callbacks;

    private AuthDialogState() {
    }
}
