package com.jalrovik.restoreui;

import com.jalrovik.restore.TokenRestore;

/**
 * Listener of a token restore started from the UI.
 */
public interface RestoreListener extends TokenRestore.Callback {
}
