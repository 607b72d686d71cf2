/*
 * A LinearLayout item that inflates a row with an icon, a title, a summary, a sub-summary, a right
 * subscript, an arrow and a red dot, sets them up once from XML attributes, and then lets callers
 * change their text and visibility. Each constructor leads to init, which looks up every child
 * view once and caches it in a field; the public methods use those fields without null checks. The
 * summary, sub-summary and subscript views are hidden whenever their text is null or empty, so the
 * row shrinks to the lines that have content. The title is never hidden this way.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.usercenter.account.userinfo.R;

/**
 * 三行文字条目的组合 Item
 */
public class ThreeLineItemView extends LinearLayout {

    /**
     * Assigned only in init from the inflated layout, so every method below depends on
     * construction having finished.
     */
    private ImageView iconView;
    private ImageView arrowView;
    private TextView titleView;
    private TextView summaryView;
    private TextView subSummaryView;
    private TextView subscriptView;
    private View redDotView;

    public ThreeLineItemView(Context context) {
        this(context, null);
    }

    public ThreeLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance whichever
     * constructor is used.
     */
    public ThreeLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes are read from the TypedArray while the inflated widget_three_line views are
     * bound; the array is recycled afterwards.
     */
    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreeLineItemView);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why the findViewById calls on this can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_three_line, this, true);
        LinearLayout itemView = (LinearLayout) findViewById(R.id.ll_three_line);
        iconView = (ImageView) findViewById(R.id.icon);
        // When the attribute is absent the icon is hidden.
        boolean isIcon = a.getBoolean(R.styleable.ThreeLineItemView_is_show_icon, false);
        iconView.setVisibility(isIcon ? VISIBLE : GONE);
        redDotView = findViewById(R.id.iv_red_dot);

        // 组件属性设定
        String title = a.getString(R.styleable.ThreeLineItemView_title);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        String summary = a.getString(R.styleable.ThreeLineItemView_summary);
        summaryView = (TextView) findViewById(R.id.summary);
        summaryView.setText(summary);
        // A null or empty summary gives GONE, so an item declared with only a title shows just one
        // line.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);

        String subsummary = a.getString(R.styleable.ThreeLineItemView_sub_summary);
        subSummaryView = (TextView) findViewById(R.id.sub_summary);
        subSummaryView.setText(subsummary);
        subSummaryView.setVisibility(TextUtils.isEmpty(subsummary) ? GONE : VISIBLE);

        subscriptView = (TextView) findViewById(R.id.subscript);
        arrowView = (ImageView) findViewById(R.id.is_show_arrow);
        // Unlike the icon, the arrow is shown when the attribute is absent.
        boolean isShowArrow = a.getBoolean(R.styleable.ThreeLineItemView_is_show_arrow, true);
        findViewById(R.id.is_show_arrow).setVisibility(isShowArrow ? VISIBLE : GONE);
        // This must come after the last attribute read, because the array cannot be read once it
        // is recycled.
        a.recycle();
    }

    /**
     * 隐藏右侧Arrow
     */
    public void hideArrow() {
        arrowView.setVisibility(GONE);
    }

    /**
     * 显示右侧Arrow
     */
    public void showArrow() {
        arrowView.setVisibility(VISIBLE);
    }

    /**
     * 显示隐藏红点
     *
     * @param isShow 是否显示红点
     */
    public void setRedDotVisible(boolean isShow) {
        redDotView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public ImageView getIcon() {
        return iconView;
    }

    public String getSummary() {
        // Leading and trailing whitespace is removed, so a summary of " abc " comes back as "abc".
        return summaryView.getText().toString().trim();
    }

    @Override
    public void setEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
    }

    public void setRightSubscript(String text) {
        subscriptView.setText(text);
        // Passing null or "" hides the subscript again, and any non-empty text shows it.
        subscriptView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSubSummary(String subsummary) {
        subSummaryView.setText(subsummary);
        subSummaryView.setVisibility(TextUtils.isEmpty(subsummary) ? GONE : VISIBLE);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        // No visibility change happens here, so empty text leaves the title view visible.
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

}
