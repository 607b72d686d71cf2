package com.jalrovik.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;

/**
 * Builds the half-screen login panel: a bottom sheet that opens fully expanded, without the
 * collapsed step.
 */
public class HalfDialogBuilder extends DefaultDialogBuilder {

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context) {
        NearBottomSheetDialog dialog = new NearBottomSheetDialog(context);
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }
}
