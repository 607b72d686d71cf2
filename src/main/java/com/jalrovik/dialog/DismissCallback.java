/*
 * Implemented by a Context that wants to hear when a dialog using CancelListener is cancelled.
 */
package com.jalrovik.dialog;

public interface DismissCallback {
    void onDismissed();
}
