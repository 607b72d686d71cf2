package com.jalrovik.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;

/**
 * Builds the dialog as a {@link NearBottomSheetDialog} panel rising from the bottom; a size sets
 * the panel height.
 */
public class DefaultDialogBuilder extends DialogBuilder {

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context) {
        return new NearBottomSheetDialog(context);
    }

    @Override
    protected void onContentSet(@NonNull Dialog dialog) {
        // The panel sizes itself to its content until a height is set.
    }

    @Override
    protected void applySize(@NonNull Dialog dialog, int heightPx, int widthPx) {
        if (heightPx > 0 && dialog instanceof NearBottomSheetDialog) {
            ((NearBottomSheetDialog) dialog).setHeight(heightPx);
        }
    }
}
