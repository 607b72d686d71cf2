package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom-sheet dialog fragment that shows {@link COUIPanelFragment} pages: a main page, and
 * further pages pushed on a back stack. The current page gets the back key and touches outside
 * the sheet first.
 */
public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** Told when the dialog has been dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private COUIPanelFragment mainPanelFragment;
    private COUIPanelContentLayout contentLayout;
    private OnDismissListener onDismissListener;
    private boolean draggable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean showInMaxHeight;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** Preferred sheet width in dp, -1 for the full width; handed to the dialog when it is created. */
    public int preferWidth = -1;

    /** Opens the sheet at max height (set for short screens); read when the dialog is created. */
    public boolean L;

    /** Kept for callers of the COUI panel API; this stand-in has nothing to prepare here. */
    public void v() {
    }

    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    public COUIPanelFragment getMainPanelFragment() {
        return mainPanelFragment;
    }

    /** Shows another page in place of the current one; back returns to the previous page. */
    public void replacePanelFragment(COUIPanelFragment fragment) {
        if (contentLayout == null || !isAdded()) {
            mainPanelFragment = fragment;
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(contentLayout.getContentContainer().getId(), fragment)
                .addToBackStack(null)
                .commit();
        fragment.onShow(isLandscape());
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        applyPanelDraggable(getCurrentPanel());
    }

    /** Lets the sheet be dragged only when both this fragment and the shown page allow it. */
    void applyPanelDraggable(@Nullable COUIPanelFragment panel) {
        COUIBottomSheetDialog dialog = getBottomSheetDialog();
        if (dialog != null) {
            dialog.getBehavior().setDraggable(draggable && (panel == null || panel.isPanelDraggable()));
        }
    }

    public void setIsCanceledOnTouchOutSide(boolean canceled) {
        canceledOnTouchOutside = canceled;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceled);
        }
    }

    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
        COUIBottomSheetDialog dialog = getBottomSheetDialog();
        if (dialog != null) {
            dialog.setIsShowInMaxHeight(showInMaxHeight);
        }
    }

    public void setHeight(int height) {
        this.height = height;
        COUIBottomSheetDialog dialog = getBottomSheetDialog();
        if (dialog != null) {
            dialog.setHeight(height);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Nullable
    public COUIBottomSheetDialog getBottomSheetDialog() {
        Dialog dialog = getDialog();
        return dialog instanceof COUIBottomSheetDialog ? (COUIBottomSheetDialog) dialog : null;
    }

    /** The sheet body that holds the pages, once the view exists. */
    @Nullable
    public COUIPanelContentLayout getContentLayout() {
        return contentLayout;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getBehavior().setDraggable(draggable);
        dialog.setHeight(height);
        dialog.preferWidth = preferWidth;
        dialog.setIsShowInMaxHeight(showInMaxHeight || L);
        dialog.setOutSideViewTouchListener((v, event) -> {
            COUIPanelFragment current = getCurrentPanel();
            return current != null && current.getOutSideViewOnTouchListener() != null
                    && current.getOutSideViewOnTouchListener().onTouch(v, event);
        });
        dialog.setOnKeyListener((d, keyCode, event) -> onDialogKey(d, keyCode, event));
        return dialog;
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        COUIPanelFragment current = getCurrentPanel();
        if (current != null && current.getDialogOnKeyListener() != null
                && current.getDialogOnKeyListener().onKey(dialog, keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isAdded()) {
            FragmentManager manager = getChildFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentLayout = new COUIPanelContentLayout(requireContext());
        return contentLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && mainPanelFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(contentLayout.getContentContainer().getId(), mainPanelFragment)
                    .commitNow();
            mainPanelFragment.onShow(isLandscape());
        }
    }

    @Nullable
    private COUIPanelFragment getCurrentPanel() {
        if (contentLayout == null || !isAdded()) {
            return mainPanelFragment;
        }
        Fragment current = getChildFragmentManager().findFragmentById(contentLayout.getContentContainer().getId());
        return current instanceof COUIPanelFragment ? (COUIPanelFragment) current : mainPanelFragment;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
