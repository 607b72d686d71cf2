package com.garberex.appcompat.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;

/**
 * A list row: an icon at the start, a title with an optional summary under it, and at the end an
 * optional assignment text (the current value) followed by a small assignment icon.
 */
public class COUIBaseListItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView assignmentView;
    private final ImageView assignIconView;

    /** Red dot at the end of the row, before the assignment; hidden until a caller shows it. */
    public final COUIHintRedDot redDot;

    public COUIBaseListItemView(Context context) {
        this(context, null);
    }

    public COUIBaseListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIBaseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(12);
        setMinimumHeight(dp(56));
        setPadding(dp(16), dp(8), dp(16), dp(8));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMarginEnd(gap);
        addView(iconView, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        summaryView.setVisibility(GONE);
        texts.addView(summaryView);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        assignmentView = new TextView(context);
        assignmentView.setSingleLine(true);
        assignmentView.setEllipsize(TextUtils.TruncateAt.END);
        assignmentView.setVisibility(GONE);
        LayoutParams assignmentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assignmentParams.setMarginStart(gap);
        redDot = new COUIHintRedDot(context);
        redDot.setVisibility(GONE);
        LayoutParams redDotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        redDotParams.setMarginStart(gap);
        addView(redDot, redDotParams);

        addView(assignmentView, assignmentParams);

        assignIconView = new ImageView(context);
        assignIconView.setVisibility(GONE);
        LayoutParams assignIconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assignIconParams.setMarginStart(dp(4));
        addView(assignIconView, assignIconParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(ColorStateList colors) {
        if (colors != null) {
            titleView.setTextColor(colors);
        }
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setAssignment(CharSequence assignment) {
        assignmentView.setText(assignment);
        assignmentView.setVisibility(TextUtils.isEmpty(assignment) ? GONE : VISIBLE);
    }

    /** The start icon; it becomes visible when asked for, since callers then fill it. */
    public ImageView getIconView() {
        iconView.setVisibility(VISIBLE);
        return iconView;
    }

    /** The small icon after the assignment; it becomes visible when asked for. */
    public ImageView getAssignIconView() {
        assignIconView.setVisibility(VISIBLE);
        return assignIconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }
}
