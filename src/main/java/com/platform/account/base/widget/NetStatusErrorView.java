/*
 * Shows either a loading panel or an error panel that explains the network state with an animated
 * picture and a tip. onFinishInflate binds the child views and sets the view tag to true. The tag
 * then acts as a finished flag: showLoading runs only when it is true and clears it, and
 * updateStatus sets it back in both of its branches. On API M and newer, a loading animation
 * replaces the progress bar, and that animation is played or cancelled to match the panel being
 * shown.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.jalrovik.clicklistener.ViewClickWrapper;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui3.StatusBarUtils;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.account.id.NetworkUtils;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * 网络状态的异常界面
 */
public class NetStatusErrorView extends RelativeLayout {

    public static final int DEFAULT_STATUS = 0;
    public TextView emptySettingBtn;

    public final Context context;
    /**
     * Last status shown by updateStatus after any connectivity recheck, so it holds 0 or 3 when 1
     * was passed in.
     */
    public int netStatus;
    public TextView errorOperateView;
    public LinearLayout emptyLayout;
    public LinearLayout errorLoadingView;
    public EffectiveAnimationView loadingProgressAnim;
    public LottieAnimationView statusImgAnim;

    public NetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The finished flag lives in the view tag, so any other setTag call on this view replaces it.
     */
    private void setFinishTag(Boolean status) {
        setTag(status);
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        errorOperateView = findViewById(R.id.error_operate);
        emptyLayout = findViewById(R.id.empty_layout);
        errorLoadingView = findViewById(R.id.error_loading_view);
        LinearLayout errorLayout = emptyLayout;
        statusImgAnim = errorLayout.findViewById(R.id.status_img);
        NearCircleProgressBar progressBar = errorLoadingView.findViewById(R.id.error_loading_progress);
        loadingProgressAnim = errorLoadingView.findViewById(R.id.error_loading_progress_anim);
        emptySettingBtn = findViewById(R.id.empty_setting_btn);
        emptySettingBtn.setOnClickListener(new DispatchClickListener(7, this));

        statusImgAnim.setVisibility(VISIBLE);

        // Devices on API M or newer use the animation view and older ones use the progress bar;
        // each path hides the other indicator.
        boolean build32 =  BuildInfo.getSdkVersion()  >= Build.VERSION_CODES.M;

        if (build32) {
            progressBar.setVisibility(GONE);
            loadingProgressAnim.setVisibility(VISIBLE);
            // The night or day loading resource is picked once here, by the dark mode in effect at
            // inflate time.
            boolean isDarkModel = DarkModeUtils.isDarkMode(getContext());
            if (isDarkModel) {
                loadingProgressAnim.setAnimation(R.raw.ac_raw_common_loading_night);
            } else {
                loadingProgressAnim.setAnimation(R.raw.ac_raw_common_loading);
            }
        } else {
            progressBar.setVisibility(VISIBLE);
            loadingProgressAnim.setVisibility(GONE);
        }
        // Marks the view ready, so the first showLoading call goes ahead.
        setFinishTag(true);
    }

    public final void showLoading() {
        // Returns early while a previous showLoading has not been followed by updateStatus, so
        // repeated calls do not restart the loading animation.
        if (!getFinishTag()) {
            return;
        }
        setVisibility(VISIBLE);
        setFinishTag(false);
        setClickable(false);
        emptyLayout.setVisibility(GONE);
        errorLoadingView.setVisibility(VISIBLE);
        boolean build32 = BuildInfo.getSdkVersion() >= Build.VERSION_CODES.M;
        if (build32) {
            loadingProgressAnim.playAnimation();
        }
    }

    public final void updateStatus(int status, boolean isLoading) {
        // With isLoading set, the whole view is hidden and nothing else changes apart from the
        // flag reset at the end.
        if (isLoading) {
            setClickable(false);
            setVisibility(View.GONE);
        } else {
            setBackgroundResource(R.color.ac_color_uws_bg);
            Context context = this.context;

            // Statuses 1 and 3 are rechecked against live connectivity and replaced by 0 or 3. For
            // example, updateStatus(1, false) while connected stores 0 and later picks the
            // no-content animation, while the settings button still becomes visible.
            if (status == 3 || status == 1) {
                // 0: 网络已连接, 3: 无网络连接
                status = NetworkUtils.isNetworkConnected(context)
                        ? 0
                        : 3;
                emptySettingBtn.setText(R.string.ac_string_userinfo_mba_setting);
                emptySettingBtn.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                // Status 2 hides the button; any other value leaves its visibility as it was last
                // set.
                emptySettingBtn.setVisibility(View.GONE);
            }
            netStatus = status;
            String statusTip = "";
            // statusTip is always empty at this point, so the tip always comes from
            // StatusBarUtils, and the no-connection text is used only when that tip is empty.
            if (TextUtils.isEmpty(statusTip)) {
                statusTip = StatusBarUtils.getNetworkStatusTip(getContext(), status);
            }
            if (!TextUtils.isEmpty(statusTip)) {
                errorOperateView.setText(statusTip);
            } else {
                errorOperateView.setText(R.string.ac_string_network_status_tips_no_connect);
            }
            setClickable(true);
            setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorLoadingView.setVisibility(GONE);
            if (BuildInfo.getSdkVersion() >= Build.VERSION_CODES.M) {
                loadingProgressAnim.cancelAnimation();
            }
            // This test sees the rechecked status, so an input of 1 never matches here. Statuses 2
            // and 3 get the no-network animation and every other value gets the no-content one,
            // each chosen by light or dark navigation mode.
            if (status == 3 || status == 1 || status == 2) {
                Logger2.debug("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
                // Stops the current image animation before the new file is loaded into the same
                // view.
                clearAnimation();
                String content = NavigationBarUtils.isLightMode(context) ? "ac_assets_common_anima_no_network_light.json" : "ac_assets_common_anima_no_network_dark.json";
                statusImgAnim.setAnimation(content);
                statusImgAnim.playAnimation();
            } else {
                Logger2.debug("mStatusImgAnim.playAnimation() NO_CONTENT");
                clearAnimation();
                String content = NavigationBarUtils.isLightMode(context) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
                statusImgAnim.setAnimation(content);
                statusImgAnim.playAnimation();
            }
        }
        setFinishTag(true);
    }

    public void setPaddingTop(int padding) {
        // Only the top padding comes from the argument; left, right and bottom are copied from
        // this view's own padding.
        emptyLayout.setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
        errorLoadingView.setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public final void clearAnimation() {
        // Stops only the status image animation, and only while it is running; super is not
        // called, so the view's own animation is left alone.
        if (statusImgAnim.isAnimating()) {
            statusImgAnim.clearAnimation();
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Every listener is wrapped in a ViewClickWrapper before it is registered, so clicks reach
        // it through the wrapper.
        super.setOnClickListener(new ViewClickWrapper(this, listener, 1));
    }

}
