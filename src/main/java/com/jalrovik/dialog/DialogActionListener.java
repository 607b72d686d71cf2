package com.jalrovik.dialog;

import android.os.Bundle;

/**
 * Receives the result a dialog fragment sends back when the user acts on it.
 */
public interface DialogActionListener {
    /**
     * @param result     the result bundle of the dialog (e.g. the clicked button under "clickEvent")
     * @param requestKey the fragment result request key the dialog answered
     */
    void onDialogAction(Bundle result, String requestKey);
}
