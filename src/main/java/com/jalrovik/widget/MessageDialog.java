package com.jalrovik.widget;

import android.content.Context;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * A message the user has to acknowledge: the widget kit's alert dialog with a single confirm
 * button, not dismissed by a tap outside. Set the text with setMessage, then show().
 */
public class MessageDialog extends COUIAlertDialogBuilder {

    public MessageDialog(Context context) {
        super(context);
        setCancelable(false);
        setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
    }
}
