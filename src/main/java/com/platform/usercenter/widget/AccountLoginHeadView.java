/*
 * Header bar for account login screens. It inflates a fixed layout into itself and keeps
 * references to its back icon, toolbar, right text, right icon and title description, then sets
 * their visibility, images and texts from XML attributes. Both constructors run the same init,
 * which inflates before applying attributes because the attribute step writes to the found views.
 * The right help icon is hidden whenever the diff provider reports enabled, whatever the
 * attributes say. Getters expose each child so callers can wire listeners or change content.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class AccountLoginHeadView extends RelativeLayout {

    private ImageView backView;
    private TextView rightTextView;
    /**
     * Public as well as returned by getAppBarTitle; both give the same toolbar.
     */
    public NearToolbar appBarTitle;
    private ImageView rightIconView;
    private TextView titleDesc;

    public AccountLoginHeadView(Context context) {
        super(context);
        // A null attribute set makes every attribute read below fall back to its default.
        init(context, null);
    }

    public AccountLoginHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        // 初始化views
        initViews(ctx);
        // 应用属性
        applyAttributes(ctx, attrs);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_account_login_head_view, this);
        backView = findViewById(R.id.iv_back);
        rightTextView = findViewById(R.id.tv_right);
        appBarTitle = findViewById(R.id.toolbar);
        rightIconView = findViewById(R.id.iv_right);
        titleDesc = findViewById(R.id.tv_title_desc);
    }

    // 根据属性，确定自定义View的功能
    private void applyAttributes(Context context, AttributeSet attrs) {
        // 获取属性
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.AccountLoginHeadView);
        // The TypedArray obtained above is recycled once all attributes are read.
        boolean isShowBack = attr.getBoolean(R.styleable.AccountLoginHeadView_is_show_back_view, true);
        // Defaults: back icon and title description shown, right text and right icon hidden unless
        // the XML enables them.
        backView.setVisibility(isShowBack ? VISIBLE : GONE);
        boolean isShowTextRight = attr.getBoolean(R.styleable.AccountLoginHeadView_is_show_text_right, false);
        rightTextView.setVisibility(isShowTextRight ? VISIBLE : GONE);
        boolean isShowIconRight = attr.getBoolean(R.styleable.AccountLoginHeadView_is_show_icon_right, false);
        rightIconView.setVisibility(isShowIconRight ? VISIBLE : GONE);
        boolean isTitleDesc = attr.getBoolean(R.styleable.AccountLoginHeadView_is_show_title_desc, true);
        titleDesc.setVisibility(isTitleDesc ? VISIBLE : GONE);

        backView.setImageResource(attr.getResourceId(R.styleable.AccountLoginHeadView_icon_back, R.drawable.ac_ui_color_actionbar_back));
        rightIconView.setImageResource(attr.getResourceId(R.styleable.AccountLoginHeadView_icon_right, R.drawable.icon_login_help));
        // A missing text attribute reads as null.
        rightTextView.setText(attr.getString(R.styleable.AccountLoginHeadView_text_right));
        appBarTitle.setTitle(attr.getString(R.styleable.AccountLoginHeadView_title_content));
        // The toolbar gets a transparent navigation icon; the separate backView carries the back
        // icon.
        appBarTitle.setNavigationIcon(R.drawable.transparent);
        titleDesc.setText(attr.getString(R.styleable.AccountLoginHeadView_title_desc));
        attr.recycle();

        // 开放版屏蔽HELP
        try {
            // Any exception from the provider lookup or call is swallowed, leaving the icon as the
            // attributes set it.
            boolean isOpenSdk = ARouter.getInstance().navigation(IDiffProvider.class).isDiffEnabled();
            // The lookup result is reported to the tracker before it is used.
            ARouterProviderInjector.injectApiInvoke(isOpenSdk, "Account", "Login", "AccountLoginHeadView", "IDiffProvider", "isOpenSdk", false);
            if (isOpenSdk) {
                rightIconView.setVisibility(GONE);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public NearToolbar getAppBarTitle() {
        return appBarTitle;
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
        return titleDesc;
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleContent) {
        // Null becomes an empty string, so passing null clears the title.
        appBarTitle.setTitle(titleContent == null ? "" : titleContent);
    }

    /**
     * 设置副标题
     */
    public void setTitleDesc(String titleDescContent) {
        // Null becomes an empty string, so passing null clears the description.
        titleDesc.setText(titleDescContent == null ? "" : titleDescContent);
    }
}
