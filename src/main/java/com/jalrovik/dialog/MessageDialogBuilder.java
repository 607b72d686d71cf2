package com.jalrovik.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalrovik.blur.AlertDialogBuilder;

/**
 * Builder of a plain message dialog. Its switches are written straight into the builder: without
 * hasTitle the dialog shows no title even when one was set. customStyle is kept for the callers
 * that set it; the dialog is built in the plain message style either way.
 */
public class MessageDialogBuilder extends AlertDialogBuilder {

    public boolean customStyle;

    public boolean hasTitle = true;

    public MessageDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        if (!hasTitle) {
            setTitle(null);
        }
        return super.create();
    }
}
