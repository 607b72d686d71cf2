package com.jalrovik.panel;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.R;

/**
 * Builds the bottom sheet dialog of a half-screen page from its layout and keeps the inflated view.
 */
public class BottomPanelHelper {
    private NearBottomSheetDialog dialog;
    private View view;

    public Dialog createDialog(Context context, @LayoutRes int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new NearBottomSheetDialog(context, R.style.NXDefaultBottomSheetDialog);
        dialog.setContentView(view);
        return dialog;
    }

    public void setDraggable(boolean draggable) {
        if (dialog != null) {
            dialog.getBehavior().setDraggable(draggable);
        }
    }

    public View getView() {
        return view;
    }
}
