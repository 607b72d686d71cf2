/*
 * Shows a status panel over page content in one of three forms: a loading animation, an error
 * panel with a settings button, or an empty panel with text. Callers move it between forms through
 * showLoading, updateState or hide, and showEmptyText. Each form switches the two child panels
 * (emptyLayout and errorLoadingView) and plays a Lottie file chosen by light or dark mode. The
 * view's tag holds a Boolean that is false while loading and true otherwise. isFinished() reads
 * that tag inverted, so showLoading and the wrapped click listener act only when the view is not
 * already loading. onFinishInflate must run before any other call, since it finds the children and
 * sets the first tag.
 */
package com.platform.usercenter.uws.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.network.SettingsJumper;
import com.jalrovik.log.Logger;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.os.VersionUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.bizuws.R;

public class UwsNetStatusErrorView extends RelativeLayout {
    /**
     * The wrapper built in setOnClickListener; the field is set to null on detach.
     */
    private View.OnClickListener clickListener;
    /**
     * Status as stored by applyState after its network check; onSettingClick reads it to pick
     * which system screen to open.
     */
    private int errorStatus;

    private TextView operateText;
    private TextView settingButton;
    private LinearLayout emptyLayout;
    private LinearLayout errorLoadingView;
    private LottieAnimationView statusImageView;
    private EffectiveAnimationView loadingAnimView;

    private final Context context;

    public UwsNetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public UwsNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Finishing hides the view and makes it non-clickable. Otherwise the status is first remapped
     * by the live network state, then stored, and the error panel is drawn for the remapped value.
     */
    private void applyState(boolean isFinished, int errorStatus, String errorHint) {
        // finish
        if (isFinished) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            setBackgroundResource(R.color.uws_fafafa_no_night);
            // Statuses 1 and 3 collapse by connectivity: 1 with a network becomes 0, so the
            // no-content animation plays but the settings button still shows; 3 with no network
            // stays 3.
            if (errorStatus == 1 || errorStatus == 3) {
                if (SettingsJumper.isNetworkConnected(context)) {
                    errorStatus = 0;
                } else {
                    errorStatus = 3;
                }
                settingButton.setText(R.string.no_network_error_set);
                settingButton.setVisibility(VISIBLE);
            } else if(errorStatus == 2) {
                settingButton.setText(R.string.network_status_tips_authenticate);
                settingButton.setVisibility(VISIBLE);
                // Status 2 opens the authentication screen at once; the button can reopen it later
                // through onSettingClick.
                SettingsJumper.openNetworkAuthentication(context);
            }
            this.errorStatus = errorStatus;
            showErrorLayout(errorStatus, errorHint);
        }
        // Both branches leave the tag true, which is what allows the next showLoading call to run.
        setFinishTag(true);
    }

    private void showErrorLayout(int status, String errorHint) {
        // Hint fallback chain: the caller's text, then the tip for this status, then a fixed "no
        // connect" string. updateState always passes "", so in practice the tip lookup decides.
        if (errorHint == null || errorHint.isEmpty()) {
            errorHint = SettingsJumper.getStatusTip(getContext(), status);
        }

        if (!TextUtils.isEmpty(errorHint)) {
            operateText.setText(errorHint);
        } else {
            operateText.setText(R.string.network_status_tips_no_connect);
        }

        setClickable(true);
        setVisibility(VISIBLE);
        emptyLayout.setVisibility(VISIBLE);
        errorLoadingView.setVisibility(GONE);
        // The loading animation only plays on Android 6.0 and up (see onFinishInflate), so it only
        // needs cancelling there.
        if (isPostMarshmallow()) {
            loadingAnimView.cancelAnimation();
        }

        showNoContentAnim(status);
    }

    private boolean isPostMarshmallow() {
        return VersionUtil.getSdkInt() >= Build.VERSION_CODES.M;
    }

    /**
     * Statuses 0, 1 and 3 go to network settings and 2 to authentication; any other value, such as
     * the -1 used by hide, does nothing.
     */
    private void onSettingClick(View v) {
        if (errorStatus == 3 || errorStatus == 1 || errorStatus == 0) {
            SettingsJumper.openNetworkSettings(context);
        } else if(errorStatus == 2) {
            SettingsJumper.openNetworkAuthentication(context);
        }
    }

    /**
     * Blank text returns with the view as the caller left it. This path never calls setClickable,
     * so after showEmptyText the view stays non-clickable from hide.
     */
    private void showEmptyLayout(String emptyStr) {
        if (TextUtils.isEmpty(emptyStr)) {
            return;
        }
        operateText.setText(emptyStr);
        setVisibility(VISIBLE);
        settingButton.setVisibility(GONE);
        errorLoadingView.setVisibility(GONE);

        if (isPostMarshmallow()) {
            loadingAnimView.cancelAnimation();
        }
        emptyLayout.setVisibility(VISIBLE);
        Logger.log("mStatusImgAnim.playAnimation() showEmptyLayout");
        clearAnimation();
        String path = DimenUtil.isLightMode(context) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
        statusImageView.setAnimation(path);
        statusImageView.playAnimation();
    }

    private void showNoContentAnim(int status) {
        // Status 1 only reaches here from outside applyState, which remaps it to 0 or 3 first.
        if (status == 3 || status == 1) {
            showNoNetworkAnim();
        } else {
            Logger.log("mStatusImgAnim.playAnimation() NO_CONTENT");
            clearAnimation();
            String path = DimenUtil.isLightMode(context) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            statusImageView.setAnimation(path);
            statusImageView.playAnimation();
        }
    }


    private void showNoNetworkAnim() {
        Logger.log("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
        clearAnimation();
        String path = DimenUtil.isLightMode(context) ? "nx_no_network_light.json" : "nx_no_network_dark.json";
        statusImageView.setAnimation(path);
        statusImageView.playAnimation();
    }

    /**
     * Stored as a boxed Boolean so getFinishTag can cast the tag back.
     */
    private void setFinishTag(Boolean isFinished) {
        setTag(isFinished);
    }

    public void hide() {
        updateState(true, -1);
    }

    @Override
    public void clearAnimation() {
        if (statusImageView.isAnimating()) {
            statusImageView.clearAnimation();
        }
    }

    public void updateState(boolean isFinish, int errorStatus) {
        applyState(isFinish, errorStatus, "");
    }

    public void showEmptyText(int id) {
        // Hides first so the tag is true and the click flag is off before the empty panel replaces
        // any error panel; an id of 0 or less leaves the view hidden.
        updateState(true, -1);
        if (id > 0) {
            showEmptyLayout(context.getString(id));
        }
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    /**
     * True while loading: showLoading writes false to the tag, and this negates it.
     */
    public boolean isFinished() {
        return !getFinishTag();
    }

    public void clearClickListener() {
        clickListener = null;
    }

    /** First state of a page's error view: loading, until the page reports its outcome. */
    public void setupView() {
        showLoading();
    }

    public void showLoading() {
        // Skips a second start while loading is already shown, so the animation is not restarted.
        if (isFinished()) {
            return;
        }
        setVisibility(VISIBLE);
        setFinishTag(false);
        //点处处于 loading 状态时，不可点击。
        setClickable(false);
        emptyLayout.setVisibility(GONE);
        errorLoadingView.setVisibility(VISIBLE);
        if (isPostMarshmallow()) {
            loadingAnimView.playAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops only the stored reference; the listener passed to super stays on the view.
        clearClickListener();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // Looks up every child once; the other methods assume these fields are non-null.
        super.onFinishInflate();
        operateText = (TextView) findViewById(R.id.error_operate);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        errorLoadingView = (LinearLayout) ViewUtil.findChildView(this, R.id.error_loading_view);
        statusImageView = (LottieAnimationView) ViewUtil.findView(emptyLayout, R.id.status_img);
        NearCircleProgressBar circleProgressBar = (NearCircleProgressBar) ViewUtil.findView(errorLoadingView, R.id.error_loading_progress);
        loadingAnimView = (EffectiveAnimationView) ViewUtil.findView(errorLoadingView, R.id.error_loading_progress_anim);
        settingButton = (TextView) findViewById(R.id.empty_setting_btn);
        settingButton.setOnClickListener(this::onSettingClick);
        statusImageView.setVisibility(VISIBLE);

        //Android 6.0 以上使用加载动画
        if (isPostMarshmallow()) {
            circleProgressBar.setVisibility(GONE);
            loadingAnimView.setVisibility(VISIBLE);

            if (NearDarkModeUtil.isNightMode(getContext())) {
                loadingAnimView.setAnimation(R.raw.nx_loading_night);
            } else {
                loadingAnimView.setAnimation(R.raw.nx_loading);
            }

        } else {
            circleProgressBar.setVisibility(VISIBLE);
            loadingAnimView.setVisibility(GONE);
        }
        // Seeds the tag so getFinishTag has a value and the first showLoading is not skipped.
        setFinishTag(true);
    }

    /** Shows the loading panel, as {@link #showLoading()}. */
    public void startLoading() {
        showLoading();
    }

    /** Loading ended with content to show: the view goes away, as {@link #hide()}. */
    public void endLoading() {
        hide();
    }

    public void hideLoading() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    /** Shows the error panel of {@code errorStatus}, or hides the view when {@code isFinish}; as {@link #updateState}. */
    public void showError(boolean isFinish, int errorStatus) {
        updateState(isFinish, errorStatus);
    }

    public void showErrorPage(boolean isFinish, int errorStatus) {
        updateState(isFinish, errorStatus);
    }

    public void showErrorStatus(boolean isFinish, int errorStatus) {
        updateState(isFinish, errorStatus);
    }

    /** Shows the empty panel with text {@code textId}, as {@link #showEmptyText(int)}. */
    public void showNoData(int textId) {
        showEmptyText(textId);
    }

    /** Whether the view is showing its loading, error or empty panel. */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setErrorContent(String errorStr) {
        if (!TextUtils.isEmpty(errorStr)) {
            operateText.setText(errorStr);
        }
    }

    public void setErrorOperate(int resId) {
        operateText.setText(resId);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // Wraps the caller's listener: a click while not loading switches to loading before the
        // callback runs, and loading sets the view non-clickable, so repeat taps are ignored until
        // a new state is applied.
        clickListener = null;
        View.OnClickListener newListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isFinished()) {
                    // Loading
                    showLoading();
                    listener.onClick(v);
                }
            }
        };

        clickListener = newListener;
        super.setOnClickListener(newListener);
    }

    private Runnable runnableLoadingClick = new Runnable() {
        @Override
        public void run() {
            if (clickListener != null && isClickable() && getVisibility() == VISIBLE) {
                clickListener.onClick(UwsNetStatusErrorView.this);
            }
        }
    };

    /**
     * Only the top padding changes; left, right and bottom are copied from this view's own padding
     * onto both panels.
     */
    public void setPaddingTop(int top) {
        emptyLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        errorLoadingView.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
