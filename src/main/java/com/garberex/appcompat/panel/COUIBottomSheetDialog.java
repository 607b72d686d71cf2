package com.garberex.appcompat.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom-sheet dialog whose content sits in a {@link COUIPanelContentLayout} (drag handle,
 * content, button bar). It can open at full height, take a fixed height, and hand touches outside
 * the sheet to a listener.
 */
public class COUIBottomSheetDialog extends BottomSheetDialog {
    private final COUIPanelContentLayout contentLayout;
    private View.OnTouchListener outSideViewTouchListener;
    private boolean showInMaxHeight;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int showAnimationDuration;
    private int dismissAnimationDuration;
    private boolean dismissing;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /** Preferred sheet width in dp, -1 for the full width. */
    public int preferWidth = -1;

    /** The sheet width in pixels worked out from {@link #preferWidth}, -1 when none is applied. */
    public int preferWidthPx = -1;

    /** Set to TRUE once the fragment hosting this panel has resumed; null before that. */
    public Boolean hostResumed;

    public COUIBottomSheetDialog(Context context) {
        this(context, 0);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        contentLayout = new COUIPanelContentLayout(getContext());
    }

    @Override
    public void setContentView(View view) {
        contentLayout.setContent(view);
        super.setContentView(contentLayout);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null) {
            outside.setOnTouchListener((v, event) -> {
                if (outSideViewTouchListener != null && outSideViewTouchListener.onTouch(v, event)) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyHeight();
        final FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && showAnimationDuration > 0) {
            sheet.setTranslationY(getContext().getResources().getDisplayMetrics().heightPixels);
            sheet.animate().translationY(0f).setDuration(showAnimationDuration).start();
        }
    }

    /** Sets how long the sheet takes to slide in on the next show, in milliseconds (0: default). */
    /**
     * Called by the owner when the screen size or orientation changes; the sheet height is worked
     * out again for the new configuration. Subclasses extend it to re-lay out their content.
     */
    public void handleConfigurationChange(android.content.res.Configuration configuration) {
        applyHeight();
    }

    public void setShowAnimationDuration(int duration) {
        showAnimationDuration = Math.max(0, duration);
    }

    /** Sets how long the sheet takes to slide out when dismissed, in milliseconds (0: at once). */
    public void setDismissAnimationDuration(int duration) {
        dismissAnimationDuration = Math.max(0, duration);
    }

    /** Tints the sheet's background. */
    public void setPanelBackgroundTintColor(int color) {
        FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
        }
        contentLayout.setBackgroundColor(color);
    }

    @Override
    public void dismiss() {
        final FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null || dismissAnimationDuration <= 0 || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        sheet.animate().translationY(sheet.getHeight()).setDuration(dismissAnimationDuration)
                .withEndAction(() -> {
                    dismissing = false;
                    COUIBottomSheetDialog.super.dismiss();
                    sheet.setTranslationY(0f);
                }).start();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    /** The panel body (drag handle, content, button bar). */
    public COUIPanelContentLayout getDragableLinearLayout() {
        return contentLayout;
    }

    public void hideDragView() {
        contentLayout.getDragView().setVisibility(View.GONE);
    }

    /** Receives touches outside the sheet; returning true consumes them (no cancel-on-touch). */
    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        outSideViewTouchListener = listener;
    }

    /** Opens the sheet fully expanded at the full available height. */
    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
        applyHeight();
    }

    /** Fixes the sheet height in pixels. */
    public void setHeight(int height) {
        this.height = height;
        applyHeight();
    }

    /** Drops the preferred width: the sheet takes the full width again. */
    public void N() {
        FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && preferWidthPx > 0) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            sheet.setLayoutParams(params);
        }
    }

    private void applyHeight() {
        FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = showInMaxHeight ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        if (preferWidth > 0) {
            preferWidthPx = Math.round(preferWidth * getContext().getResources().getDisplayMetrics().density);
            params.width = preferWidthPx;
        }
        sheet.setLayoutParams(params);
        if (showInMaxHeight || height > 0) {
            BottomSheetBehavior<FrameLayout> behavior = getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
