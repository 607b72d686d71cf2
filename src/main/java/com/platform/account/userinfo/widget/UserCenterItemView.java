/*
 * Builds a settings-style row by inflating a layout into this LinearLayout and holding its icon,
 * title, summary, sub-summary, jump arrow, subscript and red dot. The three-argument constructor
 * reads XML attributes to set the starting text and visibility, and the other constructors pass
 * through to it. Setters later update the same child views. Summary and sub-summary hide whenever
 * their text is empty, so the row shrinks to fewer lines.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;

public class UserCenterItemView extends LinearLayout {

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView summaryView;

    public final TextView subSummaryView;

    public final ImageView jumpView;

    public final TextView subscriptView;

    public final COUIHintRedDot jumpIconRedDot;

    public UserCenterItemView(Context context) {
        this(context, null);
    }

    public UserCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index in the ThreeLineItemView styleable, so each index depends on
        // that styleable's order. The array is recycled only after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.platform.usercenter.main.R.styleable.ThreeLineItemView);

        // Inflation must come before every findViewById below, because the children exist only
        // once attached to this view.
        LayoutInflater.from(context).inflate(R.layout.ac_layout_widget_userinfo_three_line, this, true);

        EffectiveAnimationView animIcon = findViewById(R.id.anim_icon);

        LinearLayout contentLayout = findViewById(R.id.content_layout);

        iconView = findViewById(R.id.icon);
        // The icon stays hidden unless the attribute is explicitly true.
        boolean iconVisible = typedArray.getBoolean(0, false);
        iconView.setVisibility(iconVisible ? View.VISIBLE : View.GONE);

        jumpIconRedDot = findViewById(R.id.jump_icon_red_dot);

        String title = typedArray.getString(4);
        titleView = findViewById(R.id.title);
        titleView.setText(title);

        String summary = typedArray.getString(3);
        summaryView = findViewById(R.id.summary);
        summaryView.setText(summary);
        // GONE rather than INVISIBLE, so a missing summary, where getString returns null, takes no
        // space in the row.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);

        String subSummary = typedArray.getString(2);
        subSummaryView = findViewById(R.id.sub_summary);
        subSummaryView.setText(subSummary);
        subSummaryView.setVisibility(TextUtils.isEmpty(subSummary) ? View.GONE : View.VISIBLE);

        subscriptView = findViewById(R.id.subscript);

        jumpView = findViewById(R.id.jump);
        // The jump arrow defaults to shown when the attribute is absent, unlike the icon, which
        // defaults to hidden.
        boolean showJump = typedArray.getBoolean(1, true);
        int visibility = showJump ? View.VISIBLE : View.GONE;
        findViewById(R.id.jump).setVisibility(visibility);
        typedArray.recycle();

    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
        // Same empty-text rule as in the constructor, so passing null or "" at runtime collapses
        // the summary line.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);

    }

    public void setSubSummary(String summary) {
        subSummaryView.setText(summary);
        subSummaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
    }

    public String getSummary() {
        // Reads back the displayed text trimmed, so a summary of "  abc " returns "abc", and a
        // cleared summary returns "".
        return summaryView.getText().toString().trim();
    }

    public void setNeedRedDot(boolean needRedDot) {
        jumpIconRedDot.setVisibility(needRedDot ? View.VISIBLE : View.GONE);
    }

    public void setSummaryColor(int colorSummary) {
        summaryView.setTextColor(colorSummary);
    }

    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    @Override
    public void setEnabled(boolean enable) {
        titleView.setEnabled(enable);
    }

    public void setRightSubscript(String sub) {
        subscriptView.setVisibility(View.GONE);
    }

}
