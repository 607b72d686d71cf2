/*
 * A RelativeLayout that switches between a loading indicator and an error panel with a message, a
 * status image and an optional button. Its child views are looked up in onFinishInflate, so the
 * state methods only work after inflation. The loading state lives in the view's tag as a Boolean:
 * true means finished, false means loading. updateState and hide both go through applyState.
 * setOnClickListener wraps the caller's listener so that a click first switches to loading, and is
 * ignored while loading is in progress.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovik.compat.UiCompat;
import com.jalrovik.util.ViewUtil;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.account.utils.NoNetworkUtil;

/**
 * 此类为错误时页面,可通过setErrorContent,setErrorOperate设置显示的错误文案
 */
public class NetStatusErrorView extends RelativeLayout {

    /**
     * emptyLayout holds the message, image and button, and errorLoadingView is the loading
     * indicator; applyState and showLoading show exactly one of them.
     */
    private LinearLayout emptyLayout;
    private LinearLayout errorLoadingView;

    private TextView messageView;
    private ImageView statusImage;
    /**
     * Kept from the constructor for the airplane-mode check, drawable loading and the button's
     * click handler.
     */
    private Context context;
    private Button settingButton;
    /**
     * Wrapper built in setOnClickListener; it is cleared on detach.
     */
    private View.OnClickListener retryListener;

    public NetStatusErrorView(Context context) {
        super(context);
        new ClickRunnable();
        this.context = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ClickRunnable();
        this.context = context;
    }

    /**
     * The hidden path makes the view gone and not clickable and marks it finished, skipping all
     * content setup.
     */
    private void applyState(boolean isHidden, int status, String msg) {
        if (isHidden) {
            setClickable(false);
            this.setVisibility(View.GONE);
            setFinishTag(true);
            return;
        }
        setBackgroundResource(R.drawable.activity_bg);
        // In airplane mode, status 3 becomes 0, so both the message lookup and the image choice
        // below see 0; otherwise it stays 3.
        if (status == 3) {
            if (NoNetworkUtil.isAirplaneMode(this.context)) {
                status = 0;
            } else {
                status = 3;
            }
        }
        // Only status 2 shows the button; its click handler is set in onFinishInflate.
        if (status == 2) {
            settingButton.setText(R.string.network_status_tips_authenticate);
            settingButton.setVisibility(VISIBLE);
        } else {
            settingButton.setVisibility(GONE);
        }
        // updateState always passes "", so the message normally comes from the status. If that
        // lookup is also empty, the no-connect string is used.
        if (TextUtils.isEmpty(msg)) {
            msg = NoNetworkUtil.getNetStatusMessage(getContext(), status);
        }
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        } else {
            messageView.setText(R.string.network_status_tips_no_connect);
        }
        // Made clickable again so the wrapped retry listener can fire on the next tap.
        setClickable(true);
        setVisibility(VISIBLE);
        emptyLayout.setVisibility(VISIBLE);
        errorLoadingView.setVisibility(GONE);
        AnimatedVectorDrawable animatedVectorDrawable = null;
        // Statuses 0 (airplane mode), 1 and 3 get the no-connection art. All other statuses get
        // the no-content art.
        if (status == 3 || status == 1 || status == 0) {
            if (UiCompat.supportsAnimatedVector()) {
                animatedVectorDrawable = (AnimatedVectorDrawable) context.getDrawable(R.drawable.vector_no_connection);
            } else {
                statusImage.setImageResource(R.drawable.icon_net_error);
            }
        } else {
            if (UiCompat.supportsAnimatedVector()) {
                animatedVectorDrawable = (AnimatedVectorDrawable) context.getDrawable(R.drawable.vector_no_content);
            } else {
                statusImage.setImageResource(R.drawable.icon_empty);
            }
        }
        // The drawable is non-null only on the animated-vector path, where it is set and then
        // started.
        if (animatedVectorDrawable != null) {
            statusImage.setImageDrawable(animatedVectorDrawable);
            animatedVectorDrawable.start();
        }
        // Marking the view finished lets the next tap start a retry.
        setFinishTag(true);
    }

    private void setFinishTag(Boolean isFinish) {
        setTag(isFinish);
    }

    public void hide() {
        // The -1 status is never read, because the hidden path returns early.
        updateState(true, -1);
    }

    /**
     * 需要获取网络状态
     *
     * @param isHidden  是否隐藏
     * @param netStatus 网络状态
     */
    public void updateState(final boolean isHidden, final int netStatus) {
        applyState(isHidden, netStatus, "");
    }

    public boolean isLoading() {
        // getFinishTag unboxes the tag, which onFinishInflate first sets to true.
        return !getFinishTag();
    }

    public void clearListener() {
        retryListener = null;
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public void showLoading() {
        // Repeat calls while loading do nothing. Setting clickable to false stops taps from
        // reaching the retry wrapper until applyState runs again.
        if (!isLoading()) {
            setVisibility(View.VISIBLE);
            setFinishTag(false);
            setClickable(false);
            emptyLayout.setVisibility(View.GONE);
            errorLoadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the wrapper, and through it the caller's listener, when the view leaves the
        // window.
        clearListener();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = findViewById(R.id.error_operate);
        emptyLayout = findViewById(R.id.empty_layout);
        // All five lookups must happen before applyState, showLoading or setPaddingTop, because
        // those dereference these fields.
        errorLoadingView = ViewUtil.findChildView(this, R.id.error_loading_view);
        statusImage = (ImageView) ViewUtil.findView(emptyLayout, R.id.status_img);
        settingButton = findViewById(R.id.empty_setting_btn);
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoNetworkUtil.onClickLoginBtn(context);
            }
        });
        setFinishTag(true);
    }

    /**
     * Null or empty text is ignored, so the previous message stays.
     */
    public void setErrorContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            messageView.setText(text);
        }
    }

    public void setErrorOperate(int resId) {
        messageView.setText(resId);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        retryListener = null;
        // Trace: a tap while the error is shown finds isLoading false, so showLoading sets the tag
        // to false and the listener runs. Further taps are blocked until updateState or hide marks
        // the view finished.
        retryListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener && !NetStatusErrorView.this.isLoading()) {
                    NetStatusErrorView.this.showLoading();
                    listener.onClick(v);
                }
            }
        };
        super.setOnClickListener(retryListener);
    }

    public void setPaddingTop(int space) {
        // Both panels get the same top padding plus this view's own side and bottom padding, so
        // content stays aligned when they swap.
        this.emptyLayout.setPadding(this.getPaddingLeft(), space, this.getPaddingRight(), this.getPaddingBottom());
        this.errorLoadingView.setPadding(this.getPaddingLeft(), space, this.getPaddingRight(), this.getPaddingBottom());
    }

    class ClickRunnable implements Runnable {

        @Override
        public void run() {
            // Fires the retry listener only when it is set and the view is both clickable and
            // visible.
            if (null != retryListener && isClickable() && NetStatusErrorView.this.getVisibility() == VISIBLE) {
                retryListener.onClick(NetStatusErrorView.this);
            }
        }
    }
}
