package com.platform.account.base.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.panel.a_2;
import com.garberex.appcompat.panel.e;
import com.jalrovik.panel.PanelUtils;
import com.jalrovik.theme.ThemeColorUtils;
import com.heytap.usercenter.R;

/**
 * Repaints the hosting bottom sheet with the theme's card surface color each time the panel is
 * shown.
 */
public class BaseCOUIPanelFragment extends COUIPanelFragment {

    public e getParentDialogFragment() {
        Fragment parentFragment = getParentFragment();
        return parentFragment instanceof e ? (e) parentFragment : null;
    }

    @Override
    public void onShow(Boolean aBoolean) {
        // Null when the parent fragment is not an e; then nothing is repainted.
        e parentDialog = getParentDialogFragment();
        if (parentDialog != null) {
            Dialog dialog = parentDialog.l;
            if (dialog instanceof a_2) {
                a_2 bottomSheetDialog = (a_2) dialog;
                int backgroundColor = ThemeColorUtils.getThemeColor(requireContext(),
                        R.attr.couiColorSurfaceWithCard, 0);
                bottomSheetDialog.Q0 = backgroundColor;
                if (bottomSheetDialog.getWindow() != null) {
                    bottomSheetDialog.U(bottomSheetDialog.w());
                }
                // Re-tint the panel background only when the color actually changed
                if (bottomSheetDialog.u != null && bottomSheetDialog.A != null
                        && bottomSheetDialog.B != backgroundColor) {
                    // B is updated first because the tint and both backgrounds below read it.
                    bottomSheetDialog.B = backgroundColor;
                    if (bottomSheetDialog.getWindow() != null
                            && !PanelUtils.isCompactWindow(bottomSheetDialog.getContext())) {
                        bottomSheetDialog.U(bottomSheetDialog.w());
                    }
                    bottomSheetDialog.A.setTint(bottomSheetDialog.B);
                    View view = bottomSheetDialog.v;
                    if (view != null) {
                        // v gets the tinted drawable only when L is true; otherwise its background
                        // is cleared.
                        view.setBackground(bottomSheetDialog.L ? bottomSheetDialog.A : null);
                    }
                    bottomSheetDialog.u.setBackground(bottomSheetDialog.A);
                }
            }
        }
    }

}
