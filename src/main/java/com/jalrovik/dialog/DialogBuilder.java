package com.jalrovik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Builds the dialog of a login or register dialog fragment from one layout: this class a page
 * that fills the screen, {@link DefaultDialogBuilder} and {@link HalfDialogBuilder} a bottom
 * sheet. The fragment then binds its views from {@link #getView()}.
 */
public class DialogBuilder {

    private Dialog dialog;
    private View view;

    /**
     * Makes the dialog that will hold the content; a full-screen dialog here.
     */
    @NonNull
    protected Dialog onCreateDialog(@NonNull Context context) {
        return new AppCompatDialog(context);
    }

    /**
     * Inflates layoutRes, puts it into a new dialog and returns the dialog.
     */
    @NonNull
    public Dialog createDialog(@NonNull Context context, @LayoutRes int layoutRes) {
        dialog = onCreateDialog(context);
        view = LayoutInflater.from(context).inflate(layoutRes, null, false);
        dialog.setContentView(view);
        onContentSet(dialog);
        return dialog;
    }

    /** Same as {@link #createDialog}. */
    @NonNull
    public Dialog build(@NonNull Context context, @LayoutRes int layoutRes) {
        return createDialog(context, layoutRes);
    }

    /** Same as {@link #createDialog}. */
    @NonNull
    public Dialog create(@NonNull Context context, @LayoutRes int layoutRes) {
        return createDialog(context, layoutRes);
    }

    /**
     * Sizes the window after the content is set; the full-screen page spans the whole screen.
     */
    protected void onContentSet(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** The inflated content, or null before the dialog is created. */
    public View getView() {
        return view;
    }

    /** The dialog made last, or null before it is created. */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Whether back and a tap outside close the dialog.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * Whether a bottom sheet can be dragged down (and closed) by hand; a full-screen page has no
     * sheet and is left as it is.
     */
    public void setDragEnabled(boolean enabled) {
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setDraggable(enabled);
        }
    }

    /** Same as {@link #setDragEnabled}. */
    public void setSwipeEnabled(boolean enabled) {
        setDragEnabled(enabled);
    }

    /**
     * Gives the dialog the height (and width) of the dimension resources; 0 keeps that side.
     */
    public void setSize(@DimenRes int heightRes, @DimenRes int widthRes) {
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        int height = heightRes == 0 ? 0 : context.getResources().getDimensionPixelSize(heightRes);
        int width = widthRes == 0 ? 0 : context.getResources().getDimensionPixelSize(widthRes);
        applySize(dialog, height, width);
    }

    /** Same as {@link #setSize}. */
    public void setHeight(@DimenRes int heightRes, @DimenRes int widthRes) {
        setSize(heightRes, widthRes);
    }

    /**
     * Applies a size in pixels (0 keeps that side) to the window.
     */
    protected void applySize(@NonNull Dialog dialog, int heightPx, int widthPx) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        ViewGroup.LayoutParams current = window.getAttributes();
        window.setLayout(widthPx > 0 ? widthPx : current.width, heightPx > 0 ? heightPx : current.height);
    }
}
