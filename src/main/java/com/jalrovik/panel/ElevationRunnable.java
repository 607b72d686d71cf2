/*
 * Runs as a task against a bottom-sheet dialog: only when the dialog's C() check passes does it
 * put a shadow on the view held in u, then pass false to O and to m on the result of j().
 */
package com.jalrovik.panel;

import android.view.View;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.res.ContextResources;
import com.jalrovik.shadow.ShadowUtils;
import com.heytap.usercenter.R;

public final class ElevationRunnable implements Runnable {
    public final COUIBottomSheetDialog panel;

    public ElevationRunnable(COUIBottomSheetDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        COUIBottomSheetDialog panel = this.panel;
        if (panel.C()) {
            View view = panel.u;
            int dimension = panel.getContext().getResources().getDimensionPixelOffset(R.dimen.coui_bottom_sheet_dialog_elevation);
            // The elevation is read through the dialog's context, while the shadow size comes from
            // the view's own resources.
            ShadowUtils.applyShadow(view, 3, dimension, view.getResources().getDimensionPixelOffset(R.dimen.support_shadow_size_level_for_lowerP), ContextResources.Colors.getColor(panel.getContext(), R.color.coui_panel_follow_hand_spot_shadow_color));
            panel.O(false);
            panel.j().m(false);
        }
    }
}
