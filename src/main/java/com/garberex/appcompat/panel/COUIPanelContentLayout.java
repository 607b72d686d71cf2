/*
 * Builds the sheet body in code as a vertical stack: a pill-shaped drag handle, a content
 * container that takes the remaining height, and a button bar that starts hidden. The hosting
 * dialog fragment places its pages into the content container by its id, and setContent can put a
 * plain view there instead.
 */
package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The body of a bottom-sheet panel: a drag handle on top, the content in the middle and a button
 * bar at the bottom.
 */
public class COUIPanelContentLayout extends LinearLayout {
    private final View dragView;
    private final FrameLayout contentContainer;
    private final LinearLayout btnBarLayout;

    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int handleWidth = dp(32);
        int handleHeight = dp(3);
        int handleMargin = dp(8);

        dragView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(Color.argb(0x33, 0, 0, 0));
        // A corner radius of half the height rounds both ends into a pill.
        handle.setCornerRadius(handleHeight / 2f);
        dragView.setBackground(handle);
        LayoutParams dragParams = new LayoutParams(handleWidth, handleHeight);
        dragParams.gravity = Gravity.CENTER_HORIZONTAL;
        dragParams.topMargin = handleMargin;
        dragParams.bottomMargin = handleMargin;
        addView(dragView, dragParams);

        contentContainer = new FrameLayout(context);
        // The id lets fragment transactions target this container; generateViewId gives one that
        // does not clash with other generated ids.
        contentContainer.setId(View.generateViewId());
        // Zero height with weight 1 makes the container take whatever height the handle and the
        // button bar leave.
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        btnBarLayout = new LinearLayout(context);
        btnBarLayout.setOrientation(HORIZONTAL);
        btnBarLayout.setGravity(Gravity.CENTER);
        // GONE so the bar takes no space until a caller fills and shows it.
        btnBarLayout.setVisibility(GONE);
        addView(btnBarLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // The cast truncates toward zero: for example, 3 dp at density 2.75 gives 8.25, so 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public View getDragView() {
        return dragView;
    }

    public LinearLayout getBtnBarLayout() {
        return btnBarLayout;
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    /** Puts the given view into the content area, replacing what was there. */
    public void setContent(View content) {
        // A null view just leaves the content area empty.
        contentContainer.removeAllViews();
        if (content != null) {
            // Android throws when adding a view that still has a parent, so the view is detached
            // from its old parent first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentContainer.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
