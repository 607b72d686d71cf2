/*
 * Static slot for the PatchCallback of the most recently prepared update dialog.
 */
package com.jalrovik.update;

public final class CallbackHolder {
    // patch callback
    public static PatchCallback callback;
}
