/*
 * Shows a full-screen error page or loading state over a page, and retries on its own when the
 * network comes back. Inflation wires the child views. On API 23 and up it uses animation views;
 * below that it uses static images and a circle progress bar. Callers drive it through
 * setErrorState, hide, showLoading and a click listener. The view's tag holds a Boolean "finished"
 * flag that isLoading reads. While attached, the view is registered on the default EventBus. A
 * network-up event posts a delayed run of the wrapped click listener, which switches to loading
 * and then calls the caller's listener.
 */
package com.platform.usercenter.support.eventbus;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.device.BuildUtil;
import com.jalrovik.device.FeatureUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.account.utils.NoNetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NetStatusErrorView.java
 * @Description 网络错误页，loading页
 */
public class NetStatusErrorView extends RelativeLayout {
    /**
     * Context from the constructor, used for resources, light and airplane mode checks and the
     * settings button action.
     */
    private Context context;
    /**
     * Holds the wrapper built in setOnClickListener, not the caller's listener. It is null until
     * then and again after release, and while null no automatic retry happens.
     */
    private View.OnClickListener retryListener;
    private TextView operateText;
    private Button settingButton;
    private LinearLayout emptyLayout;
    private LinearLayout loadingLayout;
    private LottieAnimationView statusAnimation;
    private EffectiveAnimationView loadingAnimation;
    private ImageView statusImage;

    /*网络恢复后延迟100毫秒回调*/
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryListener != null && isClickable() && getVisibility() == View.VISIBLE) {
                retryListener.onClick(NetStatusErrorView.this);
            }
        }
    };

    public NetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Passing true takes the hiding branch of updateState, where the status is never read.
        setErrorState(true, -1);
    }

    /**
     * True hides the view and false shows the error page for the given status. The message is
     * empty, so the text always comes from the status.
     */
    public void setErrorState(boolean error, int status) {
        updateState(error, status, "");
    }

    /**
     * @param error  true:hide the view | false:show the error page.
     * @param status status code
     */
    private void updateState(boolean error, int status, String message) {
        if (error) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            // The first argument is always false here, and showError never reads it.
            showError(error, status, message);
        }
        // Both branches mark the view finished, so a loading state ends whether the page is hidden
        // or shows the error.
        setFinishTag(true);
    }

    /**
     * 显示错误页面
     */
    private void showError(boolean set, int status, String networkErrorMes) {
        setBackgroundResource(R.color.usercenter_ui_color_fafafa_no_night);
        // Status 3 becomes 0 when airplane mode is on, so text and image follow status 0. For
        // example, status 3 in airplane mode reaches updateStatusImage as 0 and gets the
        // no-content picture.
        if (status == 3) {
            if (NoNetworkUtil.isAirplaneMode(context)) {
                status = 0;
            } else {
                status = 3;
            }
        }
        // Only status 2 shows the settings button, relabelled for authentication; its click
        // handler is set in onFinishInflate.
        if (status == 2) {
            settingButton.setText(R.string.network_status_tips_authenticate);
            settingButton.setVisibility(VISIBLE);
        } else {
            settingButton.setVisibility(GONE);
        }
        // Text priority is the explicit message, then the message NoNetworkUtil maps from the
        // status, then the generic no-connection string.
        if (!TextUtils.isEmpty(networkErrorMes)) {
            operateText.setText(networkErrorMes);
        } else {
            String errorMessage = NoNetworkUtil.getNetStatusMessage(getContext(), status);
            if (!TextUtils.isEmpty(errorMessage)) {
                operateText.setText(errorMessage);
            } else {
                operateText.setText(R.string.network_status_tips_no_connect);
            }
        }
        // Being clickable marks the page as waiting for a retry; onNetworkChanged and
        // retryRunnable act only while it is clickable and visible.
        setClickable(true);
        setVisibility(VISIBLE);
        emptyLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        // The loading animation is only used on API 23 and up, so it is only cancelled there.
        if (isAnimationSupported()) {
            loadingAnimation.cancelAnimation();
        }
        // 设置图片资源
        updateStatusImage(status);
    }


    // 设置图片资源：状态1和3显示无网络，其余显示无内容
    private void updateStatusImage(int status) {
        AnimatedVectorDrawable icon_animation;
        // Any status other than 1 and 3, for example 0 or 2, takes the no-content branch.
        if (status != 3 && status != 1) {
            if (!isAnimationSupported()) {
                icon_animation = getNoContentDrawable();
            } else {
                // The asset name is chosen by light mode on every call, so a theme change shows up
                // the next time the error is displayed.
                boolean isLightMode = DimenUtil.isLightMode(context);
                String noContentAnimation = isLightMode ? "nx_no_content_light.json" : "nx_no_content_dark.json";
                statusAnimation.setAnimation(noContentAnimation);
                statusAnimation.playAnimation();
                icon_animation = null;
            }
        } else if (!isAnimationSupported()) {
            icon_animation = getNoConnectDrawable();
        } else {
            clearAnimation();
            boolean isLightMode = DimenUtil.isLightMode(context);
            String noContentAnimation = isLightMode ? "nx_no_network_light.json" : "nx_no_network_dark.json";
            statusAnimation.setAnimation(noContentAnimation);
            statusAnimation.playAnimation();
            icon_animation = null;
        }
        // Null means either the animation view is already playing or vectors are unsupported and a
        // static image was already set.
        if (icon_animation != null) {
            statusImage.setImageDrawable(icon_animation);
            icon_animation.start();
        }
    }

    /**
     * 无网络状态的动画
     */
    private AnimatedVectorDrawable getNoConnectDrawable() {

        // Returns null when vectors are unsupported, after setting the static fallback image
        // itself, so the caller skips start.
        AnimatedVectorDrawable unoConnectAnimation = null;
        if (FeatureUtil.isVectorSupported()) {
            unoConnectAnimation = (AnimatedVectorDrawable) context.getDrawable(R.drawable.vector_no_connection);
        } else {
            /*不支持vector时使用静态图片*/
            statusImage.setImageResource(R.drawable.icon_net_error);
        }
        return unoConnectAnimation;
    }

    /**
     * 无数据状态的动画
     */
    private AnimatedVectorDrawable getNoContentDrawable() {

        AnimatedVectorDrawable unoConnectAnimation = null;
        if (FeatureUtil.isVectorSupported()) {
            unoConnectAnimation = (AnimatedVectorDrawable) context.getDrawable(R.drawable.vector_no_content);
        } else {
            /*不支持vector时使用静态图片*/
            statusImage.setImageResource(R.drawable.icon_uws_empty);
        }
        return unoConnectAnimation;
    }

    /**
     * api版本不低于23
     */
    private boolean isAnimationSupported() {
        // onFinishInflate uses this same test to choose which views are visible, and the play and
        // cancel calls use it too, so they stay consistent.
        return BuildUtil.getSdkInt() >= Build.VERSION_CODES.M;
    }

    private void setFinishTag(Boolean finish) {
        setTag(finish);
    }

    /**
     * Casts the view tag, so the tag must hold only this flag. It is set to true in
     * onFinishInflate and on every hide or error update, and to false only in showLoading.
     */
    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public boolean isLoading() {
        return !getFinishTag();
    }

    /*****************************************************************************************************/
    ///////////////////////// LIFE-CYCLE AND EVENTBUS /////////////////////////////////////
    /*****************************************************************************************************/

    /**
     * 释放资源
     */
    public void release() {
        // Checks registration first so release can run more than once, for example by hand and
        // again from onDetachedFromWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        retryListener = null;
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // Returns early while already loading, so repeated calls neither restart the animation nor
        // change state.
        if (isLoading()) {
            return;
        }
        setVisibility(VISIBLE);
        setFinishTag(false);
        // Not clickable while loading, so clicks and network events cannot start a second retry
        // until an error is shown again.
        setClickable(false);
        emptyLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        if (isAnimationSupported()) {
            loadingAnimation.playAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Initialises DeviceStatusDispatcher with the context on every attach, before subscribing
        // to events.
        DeviceStatusDispatcher.init(getContext());
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters and drops the retry listener. After a later attach the view is registered
        // again, but automatic retry stays off until setOnClickListener is called again.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        operateText = (TextView) findViewById(R.id.error_operate);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.error_loading_view);
        statusImage = ViewUtil.findView(emptyLayout, R.id.status_img);
        NearCircleProgressBar nearCircleProgressBar = ViewUtil.findView(loadingLayout, R.id.error_loading_progress);

        statusAnimation = ViewUtil.findView(emptyLayout, R.id.status_img_anim);
        loadingAnimation = ViewUtil.findView(loadingLayout, R.id.error_loading_progress_anim);

        // On API 23 and up the animation views replace the static image and the circle progress
        // bar. In night mode the status animation is drawn at half opacity and the loading
        // animation uses the night resource.
        if (isAnimationSupported()) {
            statusImage.setVisibility(GONE);
            statusAnimation.setVisibility(VISIBLE);

            nearCircleProgressBar.setVisibility(GONE);
            loadingAnimation.setVisibility(VISIBLE);
            if (NearDarkModeUtil.isNightMode(getContext())) {
                statusAnimation.setAlpha(0.5f);
                loadingAnimation.setAnimation(R.raw.diff_ac_nx_loading_night);
            } else {
                statusAnimation.setAlpha(1.0f);
                loadingAnimation.setAnimation(R.raw.diff_ac_nx_loading);
            }
        } else {
            statusImage.setVisibility(VISIBLE);
            statusAnimation.setVisibility(GONE);
            nearCircleProgressBar.setVisibility(VISIBLE);
            loadingAnimation.setVisibility(GONE);
        }

        settingButton = (Button) findViewById(R.id.empty_setting_btn);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoNetworkUtil.onClickLoginBtn(context);
            }
        });
        // Starts in the finished state, so isLoading is false and the first showLoading is not
        // skipped.
        setFinishTag(true);
    }

    /**
     * 网络恢复时，错误页可点击且可见则自动重试
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetStateChangeEvent stateChangeEvent) {
        // Acts only on events that report a network, and only while the error page is up with a
        // retry listener.
        if (stateChangeEvent != null && !stateChangeEvent.isNoneNet()) {
            if (retryListener != null && isClickable() && getVisibility() == View.VISIBLE) {
                // Removing the pending runnable first turns a burst of events into one retry, run
                // 100 ms after the last event.
                removeCallbacks(retryRunnable);
                postDelayed(retryRunnable, 100);
            }
        }
    }

    public void setErrorContent(String content) {
        // Null or empty content leaves the current text unchanged.
        if (!TextUtils.isEmpty(content)) {
            operateText.setText(content);
        }
    }

    public void setErrorOperate(int stringId) {
        operateText.setText(stringId);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // The wrapper ignores clicks while loading. It shows loading before calling the caller's
        // listener, so that listener already sees isLoading as true. A null listener still
        // installs a wrapper whose clicks do nothing.
        retryListener = null;
        super.setOnClickListener(retryListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null && !isLoading()) {
                    showLoading();
                    listener.onClick(v);
                }
            }
        });
    }

    public void setPaddingTop(int paddingTop) {
        // Only the top padding changes; left, right and bottom come from this container's own
        // padding and go to both inner layouts.
        emptyLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        loadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }
}
