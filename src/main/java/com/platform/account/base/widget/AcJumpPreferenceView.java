package com.platform.account.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.reddot.COUIHintRedDot;

/**
 * A list row that looks like a jump preference, for use in a RecyclerView: a title with an
 * optional summary, then an optional assignment text (the current value), an optional widget
 * (a layout that subclasses give through {@link #getWidgetLayoutResId()}), a red dot and the jump
 * arrow. Rows of one group are drawn as one rounded card.
 */
public class AcJumpPreferenceView extends COUICardListSelectedItemLayout {

    private TextView titleView;
    private TextView summaryView;
    private TextView assignmentView;
    private FrameLayout widgetFrame;
    private COUIHintRedDot redDot;
    private ImageView jumpView;

    public AcJumpPreferenceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        int horizontal = dp(32);
        int vertical = dp(12);
        setPaddingRelative(horizontal, vertical, horizontal, vertical);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setClickable(true);
        setFocusable(true);
        buildViews(context);
        initView();
    }

    private void buildViews(Context context) {
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textColumn.addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        summaryView.setVisibility(GONE);
        textColumn.addView(summaryView);
        addView(textColumn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        assignmentView = new TextView(context);
        assignmentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        assignmentView.setVisibility(GONE);
        LayoutParams assignmentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        assignmentParams.setMarginStart(dp(8));
        addView(assignmentView, assignmentParams);

        widgetFrame = new FrameLayout(context);
        int widgetLayout = getWidgetLayoutResId();
        if (widgetLayout != 0) {
            LayoutInflater.from(context).inflate(widgetLayout, widgetFrame, true);
        } else {
            widgetFrame.setVisibility(GONE);
        }
        LayoutParams widgetParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        widgetParams.setMarginStart(dp(8));
        addView(widgetFrame, widgetParams);

        redDot = new COUIHintRedDot(context);
        redDot.setPointMode(COUIHintRedDot.POINT_ONLY_MODE);
        redDot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.setMarginStart(dp(8));
        addView(redDot, dotParams);

        jumpView = new ImageView(context);
        jumpView.setVisibility(GONE);
        LayoutParams jumpParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        jumpParams.setMarginStart(dp(4));
        addView(jumpView, jumpParams);
    }

    /**
     * Called once the row's views exist (the widget layout included), so subclasses can look up
     * the views of their widget here.
     */
    public void initView() {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /** The layout shown before the arrow, or 0 for none. */
    public int getWidgetLayoutResId() {
        return 0;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    /** The value shown at the end of the row, before the arrow. */
    public void setAssignment(CharSequence assignment) {
        assignmentView.setText(assignment);
        assignmentView.setVisibility(TextUtils.isEmpty(assignment) ? GONE : VISIBLE);
    }

    public void setAssignmentColor(int color) {
        assignmentView.setTextColor(color);
    }

    /** The arrow at the end of the row; null hides it. */
    public void setJumpIcon(Drawable icon) {
        jumpView.setImageDrawable(icon);
        jumpView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setJumpRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    /** Places row {@code position} of a group of {@code count} rows in the group's card. */
    public void setPositionInGroup(int count, int position) {
        int place;
        if (count <= 0 || position < 0 || position >= count) {
            place = POSITION_NONE;
        } else if (count == 1) {
            place = POSITION_FULL;
        } else if (position == 0) {
            place = POSITION_HEAD;
        } else if (position == count - 1) {
            place = POSITION_TAIL;
        } else {
            place = POSITION_MIDDLE;
        }
        setPositionInGroup(place);
    }

    /** Places the row in its card by whether it starts and whether it ends the card. */
    public void setPositionInGroup(boolean first, boolean last) {
        if (first && last) {
            setPositionInGroup(POSITION_FULL);
        } else if (first) {
            setPositionInGroup(POSITION_HEAD);
        } else if (last) {
            setPositionInGroup(POSITION_TAIL);
        } else {
            setPositionInGroup(POSITION_MIDDLE);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
