/*
 * Builds the header bar for the boot-time account login screen. It inflates a fixed layout into
 * this RelativeLayout, caches its back icon, right text, right icon, toolbar and subtitle views,
 * then styles them from XML attributes. Both constructors go through init, which binds the views
 * before reading the attributes. Getters expose the cached child views to callers, and the two
 * setters replace the title and subtitle text later.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.R;

public class BootAccountLoginHeadView extends RelativeLayout {
    private ImageView backView;
    private TextView rightTextView;
    private NearToolbar toolbar;
    private ImageView rightIconView;
    private TextView titleDescView;

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, so the
     * findViewById calls below search those children.
     */
    private void bindViews(Context context) {
        inflate(context, R.layout.layout_account_boot_login_head_view, this);
        backView = findViewById(R.id.iv_back);
        rightTextView = findViewById(R.id.tv_right);
        toolbar = findViewById(R.id.toolbar);
        rightIconView = findViewById(R.id.iv_right);
        titleDescView = findViewById(R.id.tv_title_desc);
    }

    /**
     * Order matters: readAttributes writes to the fields that bindViews assigns, so running it
     * first would throw a NullPointerException.
     */
    private void init(Context context, AttributeSet attrs) {
        bindViews(context);
        readAttributes(context, attrs);
    }

    public BootAccountLoginHeadView(Context context) {
        super(context);
        init(context, null);
    }

    public BootAccountLoginHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountLoginHeadView);
        // When an attribute is unset, the back icon and subtitle are shown and the right text and
        // icon are hidden; GONE also removes them from layout.
        boolean isShowBackView = a.getBoolean(R.styleable.AccountLoginHeadView_is_show_back_view, true);
        backView.setVisibility(isShowBackView ? VISIBLE : GONE);
        boolean isShowTextRight = a.getBoolean(R.styleable.AccountLoginHeadView_is_show_text_right, false);
        rightTextView.setVisibility(isShowTextRight ? VISIBLE : GONE);
        boolean isShowIconRight = a.getBoolean(R.styleable.AccountLoginHeadView_is_show_icon_right, false);
        rightIconView.setVisibility(isShowIconRight ? VISIBLE : GONE);
        boolean isShowTitleDesc = a.getBoolean(R.styleable.AccountLoginHeadView_is_show_title_desc, true);
        titleDescView.setVisibility(isShowTitleDesc ? VISIBLE : GONE);
        // Unset icon attributes fall back to the bundled back and help drawables.
        backView.setImageResource(a.getResourceId(R.styleable.AccountLoginHeadView_icon_back, R.drawable.ac_ui_color_actionbar_back));
        rightIconView.setImageResource(a.getResourceId(R.styleable.AccountLoginHeadView_icon_right, R.drawable.icon_login_help));
        // getString yields null for an unset attribute and passes it on unchanged, unlike setTitle
        // and setTitleDesc, which map null to an empty string.
        rightTextView.setText(a.getString(R.styleable.AccountLoginHeadView_text_right));
        toolbar.setTitle(a.getString(R.styleable.AccountLoginHeadView_title_content));
        titleDescView.setText(a.getString(R.styleable.AccountLoginHeadView_title_desc));
        // Recycling returns the TypedArray for reuse, so it must come after the last read.
        a.recycle();
    }

    public ImageView getBackView() {
        return backView;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleDesc() {
        return titleDescView;
    }

    public void setTitle(String title) {
        toolbar.setTitle(title == null ? "" : title);
    }

    public void setTitleDesc(String titleDesc) {
        titleDescView.setText(titleDesc == null ? "" : titleDesc);
    }
}
