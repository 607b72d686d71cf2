/*
 * A panel fragment that, each time it is shown, tints the background of its enclosing bottom sheet
 * dialog with the theme's surface-with-card color. onShow finds the parent fragment through
 * getParentDialogFragment, takes the dialog that fragment holds, and applies the tint only when
 * both are of the expected bottom sheet types.
 */
package com.platform.account.base.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.panel.PanelUtils;
import com.jalrovik.theme.ThemeColorUtils;
import com.heytap.usercenter.R;

public class BaseCOUIPanelFragment extends COUIPanelFragment {

    /**
     * Returns null when there is no parent fragment or it is some other fragment type, so callers
     * must check the result before use.
     */
    public COUIBottomSheetDialogFragment getParentDialogFragment() {
        Fragment parentFragment = getParentFragment();
        return parentFragment instanceof COUIBottomSheetDialogFragment ? (COUIBottomSheetDialogFragment) parentFragment : null;
    }

    @Override
    public void onShow(Boolean aBoolean) {
        // Null when the parent fragment is not a COUIBottomSheetDialogFragment; then nothing is repainted.
        COUIBottomSheetDialogFragment parentDialog = getParentDialogFragment();
        if (parentDialog != null) {
            Dialog dialog = parentDialog.getDialog();
            // A plain Dialog, or none yet, is skipped and its background is left untouched.
            if (dialog instanceof COUIBottomSheetDialog) {
                COUIBottomSheetDialog bottomSheetDialog = (COUIBottomSheetDialog) dialog;
                int backgroundColor = ThemeColorUtils.getThemeColor(requireContext(),
                        R.attr.couiColorSurfaceWithCard, 0);
                bottomSheetDialog.setPanelBackgroundTintColor(backgroundColor);
            }
        }
    }

}
