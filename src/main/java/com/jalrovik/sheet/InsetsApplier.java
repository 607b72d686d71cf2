package com.jalrovik.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.jalrovik.graphics.AppInsets;
import com.jalrovik.view.WindowInsetsState;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

public final class InsetsApplier implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean expandOnInsets;

    public InsetsApplier(BottomSheetBehavior sheetBehavior, boolean expandOnInsets) {
        this.behavior = sheetBehavior;
        this.expandOnInsets = expandOnInsets;
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets, ViewUtils.RelativePadding initialPadding) {
        AppInsets insets = windowInsets.impl.getInsets(7);
        AppInsets mandatorySystemInsets = windowInsets.impl.getInsets(32);
        this.behavior.v = insets.top;
        boolean isRtl = ViewUtils.isLayoutRtl(view);
        int calculatePeekHeight = view.getPaddingBottom();
        int calculatePeekHeight2 = view.getPaddingLeft();
        int calculatePeekHeight3 = view.getPaddingRight();
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior.n) {
            bottomSheetBehavior.u = windowInsets.getBottomInset();
            calculatePeekHeight = initialPadding.bottom + bottomSheetBehavior.u;
        }
        BottomSheetBehavior bottomSheetBehavior2 = this.behavior;
        if (bottomSheetBehavior2.o) {
            calculatePeekHeight2 = (isRtl ? initialPadding.end : initialPadding.start) + insets.left;
        }
        boolean padRight = bottomSheetBehavior2.p;

        int rightInset = insets.right;
        if (padRight) {
            calculatePeekHeight3 = (isRtl ? initialPadding.start : initialPadding.end) + rightInset;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        BottomSheetBehavior bottomSheetBehavior3 = this.behavior;
        boolean layoutChanged = false;

        int leftInset = insets.left;
        if (bottomSheetBehavior3.r && marginLayoutParams.leftMargin != leftInset) {
            marginLayoutParams.leftMargin = leftInset;
            layoutChanged = true;
        }
        if (bottomSheetBehavior3.s && marginLayoutParams.rightMargin != rightInset) {
            marginLayoutParams.rightMargin = rightInset;
            layoutChanged = true;
        }
        if (bottomSheetBehavior3.t) {
            int topMargin = marginLayoutParams.topMargin;

            int topInset = insets.top;
            if (topMargin != topInset) {
                marginLayoutParams.topMargin = topInset;
                layoutChanged = true;
            }
        }
        if (layoutChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(calculatePeekHeight2, view.getPaddingTop(), calculatePeekHeight3, calculatePeekHeight);
        if (this.expandOnInsets) {
            this.behavior.l = mandatorySystemInsets.bottom;
        }
        BottomSheetBehavior bottomSheetBehavior4 = this.behavior;
        if (bottomSheetBehavior4.n || this.expandOnInsets) {
            bottomSheetBehavior4.C();
        }
        return windowInsets;
    }
}
