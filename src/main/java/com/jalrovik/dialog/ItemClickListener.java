/*
 * Forwards a list-item click to the builder's itemListener, read at click time, passing the dialog
 * and the clicked position as the which value.
 */
package com.jalrovik.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public final ConfirmDialogBuilder owner;

    public ItemClickListener(ConfirmDialogBuilder owner, androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        owner.itemListener.onClick(dialog, i);
    }
}
