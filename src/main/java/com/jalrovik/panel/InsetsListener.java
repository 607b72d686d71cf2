/*
 * Reacts to window insets for a bottom-sheet dialog by recomputing the container's top margin A0,
 * the content offsets and the bottom margin, and caches the insets in O0 so that a repeat delivery
 * of equal insets returns early. After the top margin is set, the steps run in order: F, choosing
 * the target view w from a resource flag, the optional inserter pass, L, the height of x and
 * finally the bottom margin. The cached insets are returned after they are dispatched to the view.
 */
package com.jalrovik.panel;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.logging.CuiLog;
import com.heytap.usercenter.R;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final COUIBottomSheetDialog panel;

    public InsetsListener(COUIBottomSheetDialog panel) {
        this.panel = panel;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // A view with no layout params has nothing to edit, so the insets pass through unchanged.
        if (view == null || view.getLayoutParams() == null) {
            return insets;
        }
        COUIBottomSheetDialog panel = this.panel;
        // O0 holds the last insets handled, so equal insets skip all the relayout work below.
        if (insets.equals(panel.O0)) {
            CuiLog.debug("COUIBottomSheetDialog", "Window inset is not change, return!");
            return insets;
        }
        int i = 0;
        if (panel.t != null) {
            FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) panel.t.getLayoutParams();
            // i acts as a flag: it becomes 1 when the smallest width is under 600dp, for example a
            // 411dp phone, so a positive status-bar inset can replace the default top margin; at
            // 600dp or more it stays 0.
            if (panel.getContext().getResources().getConfiguration().smallestScreenWidthDp < 600) {
                i = 1;
            }
            panel.A0 = (int) panel.getContext().getResources().getDimension(R.dimen.coui_bottom_sheet_margin_top_default);
            if (i != 0 && insets.getSystemWindowInsetTop() > 0) {
                panel.A0 = insets.getSystemWindowInsetTop();
            }
            // When d1 is set, the tiny-screen values override both earlier choices, and e1 picks
            // the minimum padding over the normal one.
            if (panel.d1) {
                if (panel.e1) {
                    panel.A0 = (int) panel.getContext().getResources().getDimension(R.dimen.coui_panel_min_padding_top_tiny_screen);
                } else {
                    panel.A0 = (int) panel.getContext().getResources().getDimension(R.dimen.coui_panel_normal_padding_top_tiny_screen);
                }
            }
            containerLayoutParams.topMargin = panel.A0;
            panel.t.setLayoutParams(containerLayoutParams);
            COUIPanelContentLayout contentLayout = panel.v;
            if (contentLayout != null) {
                contentLayout.c(panel.Y0, insets);
            }
        }
        panel.F(insets);
        if (panel.G0 == null) {
            panel.G0 = (InputMethodManager) panel.getContext().getSystemService("input_method");
        }
        boolean z = panel.getContext().getResources().getBoolean(R.bool.is_coui_bottom_sheet_ime_adjust_in_constraint_layout);
        ViewGroup viewGroup = (ViewGroup) panel.findViewById(R.id.design_bottom_sheet);
        ViewGroup viewGroup2 = (ViewGroup) panel.findViewById(R.id.coui_panel_content_layout);
        if (z) {
            viewGroup = viewGroup2;
        }
        // When the target switches between v and u, the previous w is passed to setMargin with 0
        // before w is reassigned.
        if (panel.w != (z ? panel.v : panel.u)) {
            ViewMarginUtils.setMargin(panel.w, 3, 0);
        }
        panel.w = z ? panel.v : panel.u;
        // If w is null, the inserter falls back to the layout found by id, chosen by the same
        // flag.
        if (panel.w != null) {
            viewGroup = panel.w;
        }
        if (panel.R0) {
            InsetsDelegate t = panel.t();
            // a1 is a nullable Boolean, and null counts as false.
            t.inserter.applyInsets(panel.getContext(), viewGroup, insets, panel.t, panel.a1 == null ? false : panel.a1.booleanValue());
        }
        panel.L();
        if (!panel.X() && panel.x != null) {
            // The height takes the bottom navigation-bar inset and is never below 0.
            panel.x.getLayoutParams().height = Math.max(0, insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        }
        // O0 must be stored here, because the bottom-margin step reads it back and the next equal
        // insets need it to hit the early exit.
        panel.O0 = insets;
        view.onApplyWindowInsets(insets);
        if (!panel.P0) {
            Configuration configuration = panel.Y0;
            WindowInsets windowInsets = panel.O0;
            if (!(windowInsets == null || configuration == null || panel.u == null)) {
                ((CoordinatorLayout.LayoutParams) panel.u.getLayoutParams()).bottomMargin = PanelInsetsUtils.getBottomMargin(panel.getContext(), configuration, windowInsets, panel.v1);
            }
        }
        return panel.O0;
    }
}
