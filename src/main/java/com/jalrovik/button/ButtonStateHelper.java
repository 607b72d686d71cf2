/*
 * Keeps a COUIButton's width, padding, text size and corner radius in step with how many lines its
 * text needs, using numbered states 1 and 2 that applyLayout builds for each style. The
 * constructor registers the helper as the button's size and text listener, builds the states and
 * sets the radius. For styles 0, 1, 5 and 6, onViewAttached picks the first state by measuring the
 * text against the space available. After that, onLayout and updateRadius switch states as the
 * line count or width changes. On small screens, most styles rebuild their states once the button
 * reaches the wide limit, then post one requestLayout. release detaches the listeners, cancels
 * that posted relayout and drops the button.
 */
package com.jalrovik.button;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIResponsiveUtils;
import com.garberex.appcompat.uiutil.AnimLevel;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.view.LayoutListener;
import com.jalrovik.view.ViewAttachListener;
import com.jalrovik.state.ButtonStateHook;
import com.jalrovik.state.GroupStateListener;
import com.jalrovik.state.PaddingState;
import com.jalrovik.state.TextSizeState;
import com.jalrovik.task.IndexedTask;
import com.jalrovik.text.FontScaleUtils;
import com.jalrovik.uiutil.UiUtils;
import com.heytap.usercenter.R;

import java.util.ArrayList;

/**
 * The inherited stateMap, setStates, switchState and release come from ButtonStateHook. States are
 * keyed 1 and 2, and onLayout passes the button's line count straight to switchState, so the state
 * id follows the number of text lines.
 */
public final class ButtonStateHelper extends ButtonStateHook implements ViewAttachListener, LayoutListener {
    /**
     * Set in the constructor and set to null only by release. onConfigurationChanged and
     * updateRadius read it without a null check, so they must not run after release.
     */
    public COUIButton button;
    /**
     * Holds the line count last applied by onLayout, or set by onViewAttached for styles 0, 5 and
     * 6. It starts at 0, so the first limited-width onLayout sees a difference for any non-zero
     * line count.
     */
    public int lastLineCount = 0;
    /**
     * Selects the branch in applyLayout and onViewAttached. Styles 0 and 5 share one state set and
     * style 6 shares its width logic; 1, 2, 4 and 7 each have their own; any other value gets the
     * fixed-size default set.
     */
    public int style = 0;

    public int horizontalPadding = 0; // 缓存水平 padding 值

    public ButtonStateHelper(COUIButton button, int btnStyle) {
        // Created before anything else so the inherited state storage exists by the time
        // applyLayout calls setStates.
        stateMap = new SparseArray<>();
        if (button == null) {
            throw new IllegalArgumentException(ButtonStateHelper.class.getSimpleName() +
                    ": parameter is null!");
        }
        this.button = button;
        // Starts with radius -1. For style 2, updateRadius below may replace it with 14dp; other
        // styles keep -1.
        this.button.setDrawableRadius(-1);
        this.button.setIncludeFontPadding(false);
        style = btnStyle;
        // The helper becomes both the size and the text listener, which is why release clears
        // both.
        this.button.setOnSizeChangeListener(this);
        this.button.setOnTextChangeListener(this);
        // The text may wrap to at most two lines, matching the two state ids.
        this.button.setSingleLine(false);
        this.button.setMaxLines(2);
        // Read once here and not refreshed on configuration change. updateRadius subtracts it
        // twice from the measured width.
        horizontalPadding = this.button.getContext().getResources()
                .getDimensionPixelSize(R.dimen.coui_small_single_btn_padding_horizontal);

        // applyLayout must come before updateRadius so switchState has states to choose from. If
        // the button is not yet measured, getMeasuredWidth is 0, so 0 - 2 * padding is negative
        // and any text width beats it. A style 2 button therefore starts in state 2 with a 14dp
        // radius until onLayout checks again.
        applyLayout();
        updateRadius();
        // The flag follows shouldLimitMaxWidth, so it is false for styles 2 and 4 and when the
        // screen is not small.
        if (shouldLimitMaxWidth()) {
            this.button.setNeedLimitMaxWidth(true);
        } else {
            this.button.setNeedLimitMaxWidth(false);
        }
    }

    // 主要功能:用于重置并刷新 Button 的布局状态
    public static void resetAndRefresh(ButtonStateHelper helper) {
        // If release was already called, the button is null and applyLayout returns at once, so
        // nothing is rebuilt.
        helper.superRelease();
        helper.applyLayout();
    }

    /**
     * Scales by the display density and rounds to the nearest pixel. At density 2.625, 6dp gives
     * 15.75 and returns 16; at density 3.0, 12dp returns 36.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * Passes the level cap, the pixel size and the system font scale from the current
     * configuration to FontScaleUtils. applyLayout uses cap 4 for regular text sizes and cap 2 for
     * style 2.
     */
    public static float getScaledFontSize(Context context, int sizePx, int maxFontLevel) {
        return FontScaleUtils.scaleFontSize(maxFontLevel, sizePx,
                context.getResources().getConfiguration().fontScale);
    }

    /**
     * Called on every layout pass. It re-checks the radius first, then handles line-count changes
     * only while the width limit applies.
     */
    @Override
    public final void onLayout(View v, int left, int top, int right, int bottom) {
        if (v == null) {
            return;
        }
        // Skips passes whose bounds have zero width and zero height.
        if (left != right || top != bottom) {
            updateRadius();
            COUIButton couiButton = this.button;
            // Style 5 has its anim type reset to 0 on every non-empty layout.
            if (style == 5) {
                couiButton.setAnimType(0);
            }
            if (shouldLimitMaxWidth()) {
                int maxMeasureWidth = this.button.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.coui_single_larger_btn_width);
                // Below the wide limit, only a change in line count matters. With lastLineCount 1
                // and text wrapping to 2 lines, switchState(2) runs and 2 is recorded. The next
                // pass with 2 lines changes nothing.
                if (this.button.getMeasuredWidth() < maxMeasureWidth) {
                    if (this.button.getLineCount() != lastLineCount) {
                        switchState(this.button.getLineCount());
                        lastLineCount = this.button.getLineCount();
                        return;
                    }
                    return;
                }
                // At or above the limit, it calls the base release rather than this class's
                // release, which would detach the listeners and drop the button. applyLayout then
                // rebuilds the states with widths resolved for the current screen.
                super.release();
                applyLayout();
                View button = this.button;
                Runnable relayoutTask = this.relayoutTask;
                // Removing the callback before posting leaves at most one pending relayout, even
                // when several passes reach the limit in a row.
                button.removeCallbacks(relayoutTask);
                this.button.post(relayoutTask);
            }
        }
    }

    /**
     * Reads the button field at run time, so a run after release finds null and does nothing.
     * Because one instance is kept, removeCallbacks in onLayout and release can match it.
     */
    public final Runnable relayoutTask = new Runnable() {
        @Override
        public final void run() {
            View button = ButtonStateHelper.this.button;
            if (button != null) {
                button.requestLayout();
            }
        }
    };

    /**
     * Picks the starting state when the button is attached. Anything that is not a COUIButton is
     * ignored.
     */
    @Override
    public final void onViewAttached(View v) {
        if (v == null || !(v instanceof COUIButton)) {
            return;
        }
        COUIButton couiButton = (COUIButton) v;

        // Measures the whole text as one unwrapped line with the button's paint. Each branch
        // compares this with the slot width minus both horizontal paddings.
        float maxWidth = couiButton.getPaint().measureText(couiButton.getText().toString());
        // Styles 0, 5 and 6 take the else branch below. Styles 4, 7 and any others fall through
        // both inner cases and choose no state here.
        if (style != 0
                && style != 5
                && style != 6) {
            // Example: medium width 240px and padding 24px leave 192px, so a 200px text selects
            // state 2. Unlike the else branch, this leaves lastLineCount unchanged.
            if (style == 1) {
                int maxMeasureSize = couiButton.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.coui_medium_btn_width)
                        - 2 * couiButton.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal);
                if (maxWidth > maxMeasureSize) {
                    switchState(2);
                } else {
                    switchState(1);
                }
            } else if (style == 2) {
                if (style == 2) {
                    // Style 2 hands a TaskRunnable built from 10 and this helper to the button's
                    // message queue instead of choosing a state now.
                    this.button.post(new TaskRunnable(10, this));
                    return;
                }
                return;
            }
        } else {
            // The larger width is the base slot. On small screens it is widened to the measured
            // width, but never beyond the single larger width.
            int maxMeasureSize = couiButton.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_larger_btn_width);
            if (COUIResponsiveUtils.isSmallScreen(couiButton.getContext(),
                    couiButton.getContext().getResources().getDisplayMetrics().widthPixels)) {
                // Example: larger 200px, single larger 300px, measured 260px: max(200, 260) = 260,
                // then min(260, 300) = 260.
                maxMeasureSize = Math.min(Math.max(maxMeasureSize, couiButton.getMeasuredWidth()),
                        couiButton.getContext().getResources()
                                .getDimensionPixelSize(R.dimen.coui_single_larger_btn_width));
            }
            // Continuing that example with 24px padding leaves 212px, so a 230px text selects
            // state 2. Recording the count lets onLayout detect the next change.
            if (maxWidth > maxMeasureSize - couiButton.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal) * 2) {
                this.switchState(2);
                lastLineCount = 2;
            } else {
                this.switchState(1);
                lastLineCount = 1;
            }
        }
    }

    /**
     * The base release runs first, then this class's own cleanup.
     */
    @Override
    public final void release() {
        super.release();
        COUIButton couiButton = this.button;
        // The null guard makes a second call skip this block.
        if (couiButton != null) {
            couiButton.setOnTextChangeListener(null);
            this.button.setOnSizeChangeListener(null);
            // Cancels any relayout that onLayout posted, so it cannot run against the dropped
            // button.
            this.button.removeCallbacks(relayoutTask);
            this.button = null;
        }
    }

    /**
     * Returns the larger width, except on small screens while a button is held. There it returns
     * the single larger width, or -1 when the display is narrower than the window screen dimen.
     */
    public final int resolveButtonWidth(Context context) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.coui_larger_btn_width);
        if (COUIResponsiveUtils.isSmallScreen(context,
                context.getResources().getDisplayMetrics().widthPixels) && this.button != null) {
            width =
                    context.getResources().getDimensionPixelSize(R.dimen.coui_single_larger_btn_width);
            int windowScreen = context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_single_larger_window_screen);
            AnimLevel animLevel = UiUtils.animLevel;
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            // Example: a window screen dimen of 600px and a display 540px wide give -1.
            if (metrics.widthPixels < windowScreen) {
                width = -1;
            }
        }
        return width;
    }

    public final void applyLayout() {
        View button = this.button;
        // After release the button is null and no states are built.
        if (button == null) {
            return;
        }
        int style1 = this.style;
        if (style1 != 0 && style1 != 5) {
            // Style 6 builds only group states, with the same width in both, and no padding or
            // text size states.
            if (style1 == 6) {
                Context context = button.getContext();
                ArrayList arrayList = new ArrayList();
                int dimensionSize = resolveButtonWidth(context);
                SparseArray<Integer> sparseArray = new SparseArray<>();
                // Key 1 gets -2 and key 0 gets the resolved width, in both states 1 and 2.
                sparseArray.put(1, Integer.valueOf(-2));
                sparseArray.put(0, Integer.valueOf(dimensionSize));
                arrayList.add(new GroupStateListener(1, sparseArray));
                SparseArray<Integer> sparseArray2 = new SparseArray<>();
                sparseArray2.put(1, Integer.valueOf(-2));
                sparseArray2.put(0, Integer.valueOf(dimensionSize));
                arrayList.add(new GroupStateListener(2, sparseArray2));
                setStates(arrayList);
            } else if (style1 == 1) {
                Context context = button.getContext();
                ArrayList arrayList = new ArrayList();
                SparseArray<Integer> sparseArray6 = new SparseArray<>();
                sparseArray6.put(1, Integer.valueOf(-2));
                sparseArray6.put(0, Integer.valueOf(
                        context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width)));
                arrayList.add(new GroupStateListener(1, sparseArray6));
                SparseArray<Integer> sparseArray7 = new SparseArray<>();
                // In every padding map, keys 0 and 2 hold the vertical value and keys 1 and 3 the
                // horizontal padding dimen.
                sparseArray7.put(2, Integer.valueOf(dpToPx(context, 12.0f)));
                sparseArray7.put(0, Integer.valueOf(dpToPx(context, 12.0f)));
                sparseArray7.put(1, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                sparseArray7.put(3, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                arrayList.add(new PaddingState(1, sparseArray7));
                SparseArray<Float> sparseArray44 = new SparseArray<>();
                // In every text size map, key 1 holds the size and key 2 a second value, here
                // 2.0f.
                sparseArray44.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_group_text_size), 4)));
                sparseArray44.put(2, Float.valueOf(2.0f));
                arrayList.add(new TextSizeState(1, sparseArray44));
                SparseArray<Integer> sparseArray8 = new SparseArray<>();
                sparseArray8.put(1, Integer.valueOf(-2));
                sparseArray8.put(0, Integer.valueOf(
                        context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width)));
                arrayList.add(new GroupStateListener(2, sparseArray8));
                SparseArray<Integer> sparseArray9 = new SparseArray<>();
                // State 2 halves the vertical padding, from 12dp to 6dp, leaving room for the
                // second line.
                sparseArray9.put(2, Integer.valueOf(dpToPx(context, 6.0f)));
                sparseArray9.put(0, Integer.valueOf(dpToPx(context, 6.0f)));
                sparseArray9.put(1, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                sparseArray9.put(3, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                arrayList.add(new PaddingState(2, sparseArray9));
                SparseArray<Float> sparseArray55 = new SparseArray<>();
                sparseArray55.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_group_text_size), 4)));
                sparseArray55.put(2, Float.valueOf(2.0f));
                arrayList.add(new TextSizeState(2, sparseArray55));
                setStates(arrayList);
            } else if (style1 == 2) {
                Context context = button.getContext();
                ArrayList arrayList = new ArrayList();
                SparseArray<Integer> sparseArray10 = new SparseArray<>();
                sparseArray10.put(1, Integer.valueOf(-2));
                sparseArray10.put(0, Integer.valueOf(-2));
                arrayList.add(new GroupStateListener(1, sparseArray10));
                SparseArray<Integer> sparseArray11 = new SparseArray<>();
                sparseArray11.put(2, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical)));
                sparseArray11.put(0, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical)));
                // State 1 uses the same horizontal padding dimen that the constructor caches for
                // updateRadius.
                sparseArray11.put(1, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_single_btn_padding_horizontal)));
                sparseArray11.put(3, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_single_btn_padding_horizontal)));
                arrayList.add(new PaddingState(1, sparseArray11));
                SparseArray<Float> sparseArray12 = new SparseArray<>();
                sparseArray12.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_group_small_single_text_size), 2)));
                sparseArray12.put(2, Float.valueOf(2.0f));
                arrayList.add(new TextSizeState(1, sparseArray12));
                SparseArray<Integer> sparseArray13 = new SparseArray<>();
                sparseArray13.put(1, Integer.valueOf(-2));
                sparseArray13.put(0, Integer.valueOf(-2));
                arrayList.add(new GroupStateListener(2, sparseArray13));
                SparseArray<Integer> sparseArray14 = new SparseArray<>();
                sparseArray14.put(2, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical)));
                sparseArray14.put(0, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical)));
                // State 2 switches to the smaller horizontal padding dimen.
                sparseArray14.put(1, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_btn_padding_horizontal)));
                sparseArray14.put(3, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_small_btn_padding_horizontal)));
                arrayList.add(new PaddingState(2, sparseArray14));
                SparseArray<Float> sparseArray56 = new SparseArray<>();
                sparseArray56.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_group_small_single_text_size), 2)));
                sparseArray56.put(2, Float.valueOf(2.0f));
                arrayList.add(new TextSizeState(2, sparseArray56));
                setStates(arrayList);
            } else if (style1 == 4 || style1 == 7) {
                Context context = button.getContext();
                ArrayList arrayList = new ArrayList();
                int dimensionSize = 0;
                if (style1 == 4) {
                    dimensionSize = context.getResources()
                            .getDimensionPixelSize(R.dimen.coui_medium_btn_width);
                } else {
                    dimensionSize = context.getResources()
                            .getDimensionPixelSize(R.dimen.coui_larger_btn_width); // style == 7
                }
                if (COUIResponsiveUtils.isSmallScreen(context,
                        context.getResources().getDisplayMetrics().widthPixels)) {
                    // On small screens, style 7 takes resolveButtonWidth, which may itself be -1,
                    // and style 4 takes -1.
                    dimensionSize = style1 == 7 ? resolveButtonWidth(context) : -1;
                }
                SparseArray<Integer> sparseArray15 = new SparseArray<>();
                sparseArray15.put(1, Integer.valueOf(-2));
                sparseArray15.put(0, Integer.valueOf(dimensionSize));
                arrayList.add(new GroupStateListener(1, sparseArray15));
                SparseArray<Integer> sparseArray16 = new SparseArray<>();
                sparseArray16.put(2, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical)));
                sparseArray16.put(0, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical)));
                sparseArray16.put(1, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal)));
                sparseArray16.put(3, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal)));
                arrayList.add(new PaddingState(1, sparseArray16));
                SparseArray<Float> sparseArray17 = new SparseArray<>();
                sparseArray17.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_group_text_size), 4)));
                sparseArray17.put(2, Float.valueOf(2.0f));
                arrayList.add(new TextSizeState(1, sparseArray17));
                SparseArray<Integer> sparseArray18 = new SparseArray<>();
                sparseArray18.put(1, Integer.valueOf(-2));
                sparseArray18.put(0, Integer.valueOf(dimensionSize));
                arrayList.add(new GroupStateListener(2, sparseArray18));
                SparseArray<Integer> sparseArray19 = new SparseArray<>();
                sparseArray19.put(2, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical)));
                sparseArray19.put(0, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical)));
                sparseArray19.put(1, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal)));
                sparseArray19.put(3, Integer.valueOf(context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal)));
                arrayList.add(new PaddingState(2, sparseArray19));
                SparseArray<Float> sparseArray57 = new SparseArray<>();
                sparseArray57.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_group_text_size), 4)));
                sparseArray57.put(2, Float.valueOf(2.0f));
                arrayList.add(new TextSizeState(2, sparseArray57));
                setStates(arrayList);
                // This is the only branch that selects state 1 right after installing the states.
                switchState(1);
            } else {
                // Every other style value gets a fixed text size of 16 that is not passed through
                // the font scaling.
                Context context = button.getContext();
                ArrayList arrayList = new ArrayList();
                // This group map is a raw SparseArray because it mixes Integer values under keys 0
                // and 1 with a Float under key 2.
                SparseArray sparseArray20 = new SparseArray();
                sparseArray20.put(1, Integer.valueOf(
                        context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_height)));
                sparseArray20.put(0, Integer.valueOf(0));
                sparseArray20.put(2, Float.valueOf(1.0f));
                arrayList.add(new GroupStateListener(1, sparseArray20));
                SparseArray<Integer> sparseArray21 = new SparseArray<>();
                sparseArray21.put(2, Integer.valueOf(dpToPx(context, 11.0f)));
                sparseArray21.put(0, Integer.valueOf(dpToPx(context, 11.0f)));
                sparseArray21.put(1, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                sparseArray21.put(3, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                arrayList.add(new PaddingState(1, sparseArray21));
                SparseArray<Float> sparseArray22 = new SparseArray<>();
                sparseArray22.put(1, Float.valueOf(16.0f));
                sparseArray22.put(2, Float.valueOf(1.0f));
                arrayList.add(new TextSizeState(1, sparseArray22));
                SparseArray sparseArray23 = new SparseArray();
                // State 2 replaces state 1's medium height under key 1 with -2.
                sparseArray23.put(1, Integer.valueOf(-2));
                sparseArray23.put(0, Integer.valueOf(0));
                sparseArray23.put(2, Float.valueOf(1.0f));
                arrayList.add(new GroupStateListener(2, sparseArray23));
                SparseArray<Integer> sparseArray24 = new SparseArray<>();
                sparseArray24.put(2, Integer.valueOf(dpToPx(context, 6.0f)));
                sparseArray24.put(0, Integer.valueOf(dpToPx(context, 6.0f)));
                sparseArray24.put(1, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                sparseArray24.put(3, context.getResources()
                        .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
                arrayList.add(new PaddingState(2, sparseArray24));
                SparseArray<Float> sparseArray58 = new SparseArray<>();
                sparseArray58.put(1, Float.valueOf(16.0f));
                sparseArray58.put(2, Float.valueOf(1.0f));
                arrayList.add(new TextSizeState(2, sparseArray58));
                setStates(arrayList);
            }
        } else {
            // Styles 0 and 5 use one resolved width in both states. Vertical padding is 12dp in
            // state 1 and 6dp in state 2, and the scaled text size is the same in both.
            Context context = button.getContext();
            ArrayList arrayList = new ArrayList();
            int dimensionSize = resolveButtonWidth(context);
            SparseArray<Integer> sparseArray = new SparseArray<>();
            sparseArray.put(1, Integer.valueOf(-2));
            sparseArray.put(0, Integer.valueOf(dimensionSize));
            arrayList.add(new GroupStateListener(1, sparseArray));
            SparseArray<Integer> sparseArray2 = new SparseArray<>();
            sparseArray2.put(1, Integer.valueOf(-2));
            sparseArray2.put(0, Integer.valueOf(dimensionSize));
            arrayList.add(new GroupStateListener(2, sparseArray2));
            SparseArray<Integer> sparseArray3 = new SparseArray<>();
            sparseArray3.put(2, Integer.valueOf(dpToPx(context, 12.0f)));
            sparseArray3.put(0, Integer.valueOf(dpToPx(context, 12.0f)));
            sparseArray3.put(1, context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
            sparseArray3.put(3, context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
            arrayList.add(new PaddingState(1, sparseArray3));
            SparseArray<Integer> sparseArray4 = new SparseArray<>();
            sparseArray4.put(2, Integer.valueOf(dpToPx(context, 6.0f)));
            sparseArray4.put(0, Integer.valueOf(dpToPx(context, 6.0f)));
            sparseArray4.put(1, context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
            sparseArray4.put(3, context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal));
            arrayList.add(new PaddingState(2, sparseArray4));
            SparseArray<Float> sparseArray5 = new SparseArray<>();
            sparseArray5.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_group_text_size), 4)));
            sparseArray5.put(2, Float.valueOf(2.0f));
            arrayList.add(new TextSizeState(1, sparseArray5));
            SparseArray<Float> sparseArray6 = new SparseArray<>();
            sparseArray6.put(1, Float.valueOf(getScaledFontSize(context, context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_group_text_size), 4)));
            sparseArray6.put(2, Float.valueOf(2.0f));
            arrayList.add(new TextSizeState(2, sparseArray6));
            setStates(arrayList);
        }
        COUIButton button2 = this.button;
        // Re-assigns the current text so the button processes it again after the states have been
        // replaced.
        button2.setText(button2.getText());
    }

    /**
     * Returns true only when a button is held, the style is neither 2 nor 4, and the current
     * resource display width counts as a small screen.
     */
    public final boolean shouldLimitMaxWidth() {
        if (this.button == null || style == 2
                || style == 4
                || !COUIResponsiveUtils.isSmallScreen(this.button.getContext(),
                this.button.getContext().getResources().getDisplayMetrics().widthPixels)) {
            return false;
        }
        return true;
    }

    /**
     * Acts only for style 2. The text width is measured against the measured width minus twice the
     * cached padding.
     */
    public final void updateRadius() {
        if (style == 2) {
            // A null text is treated as empty, which measures 0.
            String str = this.button.getText() == null ? "" : this.button.getText().toString();
            // Example: a measured width of 180px and 20px padding leave 140px, so a 150px text
            // selects state 2 with a 14dp radius. A 120px text selects state 1 with radius -1.
            if (this.button.getPaint().measureText(str) > this.button.getMeasuredWidth()
                    - 2 * horizontalPadding) {
                switchState(2);
                COUIButton couiButton = this.button;
                couiButton.setDrawableRadius(dpToPx(couiButton.getContext(), 14.0f));
            } else {
                switchState(1);
                this.button.setDrawableRadius(-1);
            }
            // Asks for a new layout so the switched state takes effect.
            this.button.requestLayout();
        }
    }

    /**
     * Runs the base handling, then queues follow-up work and re-evaluates the width limit.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Posts an IndexedTask built from 12 and this helper, so it runs after the current
        // message.
        this.button.post(new IndexedTask(12, this));
        // The small-screen check reads the current display metrics, so the limit flag can flip
        // after rotation or a resize.
        if (shouldLimitMaxWidth()) {
            this.button.setNeedLimitMaxWidth(true);
        } else {
            this.button.setNeedLimitMaxWidth(false);
        }
    }

    // Runs the base class release without the listener cleanup of this class
    private void superRelease() {
        super.release();
    }
}
