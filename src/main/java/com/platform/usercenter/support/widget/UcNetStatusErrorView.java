/*
 * Shows one of two panels over other content: an error or empty panel with a message, an animation
 * and a settings button, or a loading panel with a spinner. Callers pick a panel through
 * updateStatus, hide, showEmptyText or showLoading. The view's tag holds a Boolean that gates
 * clicks. It is true while idle and false while loading. A click sets it false through
 * showLoading, and applyStatus sets it back to true. The child views are found in onFinishInflate,
 * so every other method needs the view to have been inflated from XML first.
 */
package com.platform.usercenter.support.widget;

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
import com.jalrovik.log.Logger2;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.ui.R;

/**
 * 网络提示对应的layout
 *
 * 3种情况对应3种界面：
 * 1、空数据时的布局，适用于没有网络、也没有数据的情况
 * 2、加载时候的布局
 * 3、没有用的可以设置隐藏
 */
public class UcNetStatusErrorView extends RelativeLayout {
	private final Context context;
	private View.OnClickListener clickListener;

	/**
	 * Last status given to applyStatus, after its remap. onSettingClick reads it to choose which
	 * system screen to open.
	 */
	private int status;
	private TextView errorOperateText;
	private LinearLayout emptyLayout;
	private LottieAnimationView statusImgAnim;
	private LinearLayout errorLoadingView;
	private EffectiveAnimationView loadingProgressAnim;
	private TextView emptySettingButton;

	private Runnable addClickRunner = new Runnable() {
		@Override
		public void run() {
			if (UcNetStatusErrorView.this.clickListener != null
				&& UcNetStatusErrorView.this.isClickable()
				&& UcNetStatusErrorView.this.getVisibility() == View.VISIBLE) {
				UcNetStatusErrorView.this.clickListener.onClick(UcNetStatusErrorView.this);
			}
		}
	};

	public UcNetStatusErrorView(Context context) {
		super(context);
		this.context = context;
	}
	public UcNetStatusErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * When hideLoading is true, the status and message are ignored and the view is simply hidden.
	 * Either way the finish tag ends up true, so the next click is accepted again.
	 */
	private void applyStatus(boolean hideLoading, int status, String msg) {
		if (hideLoading) {
			this.setClickable(false);
			this.setVisibility(View.GONE);
		} else {

			this.setBackgroundResource(R.color.usercenter_ui_fafafa_no_night);
			// Status 1 and 3 are both remapped by the current connectivity. Connected gives 0 and
			// disconnected gives 3, so for example a 1 reported while offline is stored and shown
			// as 3.
			if (status == 3 || status == 1) {
				if (SettingsJumper.isNetworkConnected(context)) {
					status = 0;
				} else {
					status = 3;
				}
				emptySettingButton.setText(R.string.no_network_error_set);
				emptySettingButton.setVisibility(View.VISIBLE);
			}  else if (status == 2) {
                emptySettingButton.setText(R.string.network_status_tips_authenticate);
                emptySettingButton.setVisibility(View.VISIBLE);
				// Status 2 opens the authentication screen right away, not just when the button is
				// pressed.
				SettingsJumper.openNetworkAuthentication(context);
			}
			this.status = status;

			showErrorText(status, msg);
		}
		this.setFinishTag(true);
	}

	/**
	 * The message comes from the caller, else from the tip for the status, else from the fixed
	 * no-connection string. updateStatus always passes an empty string, so on that path the text
	 * always comes from the status tip or the fallback.
	 */
	private void showErrorText(int status, String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = SettingsJumper.getStatusTip(getContext(), status);
		}

		if (!TextUtils.isEmpty(msg)) {
			errorOperateText.setText(msg);
		} else {
			errorOperateText.setText(R.string.network_status_tips_no_connect);
		}

		this.setClickable(true);
		this.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		errorLoadingView.setVisibility(View.GONE);
		// The loading animation view is only set up and shown on M and above (see
		// onFinishInflate), so it is only stopped there.
		if (isSdkAtLeastM()) {
			loadingProgressAnim.cancelAnimation();
		}
		playStatusAnim(status);
	}

	private boolean isSdkAtLeastM() {
		return VersionUtil.getSdkInt() >= Build.VERSION_CODES.M;
	}

	/**
	 * Statuses 0, 1 and 3 open network settings, and 2 opens authentication. Any other value, such
	 * as the -1 used by hide, makes the button do nothing.
	 */
	private void onSettingClick(View v) {
		if (status == 3
			|| status == 1
			|| status == 0) {
			// 设置网络
			SettingsJumper.openNetworkSettings(context);
		} else if (status == 2) {
			// 跳转到认证页面
			SettingsJumper.openNetworkAuthentication(context);
		}
	}

    public void hide() {
        this.updateStatus(true, -1);
    }

	@Override
	public void clearAnimation() {
		if (statusImgAnim.isAnimating()) {
			statusImgAnim.clearAnimation();
		}
	}

	public void updateStatus(boolean hideLoading, int status) {
		this.applyStatus(hideLoading, status, "");
	}

	public void showEmptyText(int resId) {
		// Hiding first resets the click state and finish tag. The empty layout then makes the view
		// visible again but leaves it unclickable. A resId of 0 or less leaves the view hidden.
		updateStatus(true, -1);
		if (resId > 0) {
			showEmptyLayout(context.getString(resId));
		}
	}

	/**
	 * 空数据
	 */
	private void showEmptyLayout(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			errorOperateText.setText(msg);
			this.setVisibility(View.VISIBLE);
			emptySettingButton.setVisibility(View.GONE);
			errorLoadingView.setVisibility(View.GONE);
			if (isSdkAtLeastM()) {
				loadingProgressAnim.cancelAnimation();
			}
			emptyLayout.setVisibility(View.VISIBLE);
			Logger2.log("mStatusImgAnim.playAnimation() showEmptyLayout");
			clearAnimation();
			String fileName = DimenUtil.isLightMode(context)
				? "nx_no_content_light.json" : "nx_no_content_dark.json";
			statusImgAnim.setAnimation(fileName);
			statusImgAnim.playAnimation();
		}
	}

	/**
	 * 播放状态动画
	 *
	 * @param status
	 */
	private void playStatusAnim(int status) {
		// After applyStatus has remapped the status, only 3 reaches here as a no-network case.
		// Status 0, 2 and any other value get the no-content animation.
		if (status == 3 || status == 1) {
			playNoNetworkAnim();
		} else {
			Logger2.log("mStatusImgAnim.playAnimation() NO_CONTENT");
			clearAnimation();
			String fileName = DimenUtil.isLightMode(context)
				? "nx_no_content_light.json" : "nx_no_content_dark.json";
			statusImgAnim.setAnimation(fileName);
			statusImgAnim.playAnimation();
		}
	}

	private void playNoNetworkAnim() {
		Logger2.log("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
		clearAnimation();
		String fileName = DimenUtil.isLightMode(context)
			? "nx_no_network_light.json" : "nx_no_network_dark.json";
		statusImgAnim.setAnimation(fileName);
		statusImgAnim.playAnimation();
	}

	/**
	 * The tag is unboxed by isFinished and showLoading, so the view must have gone through
	 * onFinishInflate, which sets it, or a null tag would fail there.
	 */
	public Boolean getFinishTag() {
		return (Boolean) getTag();
	}

	/**
	 * Returns true while the tag is false, that is while loading is in progress.
	 */
	public boolean isFinished() {
		return !getFinishTag();
	}

	public void clearClickListener() {
		this.clickListener = null;
	}

	public void showLoading() {
		// Returns without effect while loading is already shown. This makes repeated clicks during
		// a load harmless.
		if (this.isFinished()) {
			return;
		}
		this.setVisibility(View.VISIBLE);
		this.setFinishTag(false);
		this.setClickable(false);
		emptyLayout.setVisibility(View.GONE);
		errorLoadingView.setVisibility(View.VISIBLE);
		if (isSdkAtLeastM()) {
			loadingProgressAnim.playAnimation();
		}
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the field stops addClickRunner from firing a listener after the view has left
		// the window.
		this.clearClickListener();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		errorOperateText = findViewById(R.id.error_operate);
		emptyLayout = findViewById(R.id.empty_layout);
		errorLoadingView = ViewUtil.findChildView(this, R.id.error_loading_view);
		statusImgAnim = ViewUtil.findView(emptyLayout, R.id.status_img);
		NearCircleProgressBar errorLoadingProgress = ViewUtil.findView(errorLoadingView, R.id.error_loading_progress);
		loadingProgressAnim = ViewUtil.findView(errorLoadingView, R.id.error_loading_progress_anim);
		emptySettingButton = findViewById(R.id.empty_setting_btn);
		emptySettingButton.setOnClickListener(v -> onSettingClick(v));

		statusImgAnim.setVisibility(View.VISIBLE);
		// On M and above the animated loader replaces the progress bar, with a night or day
		// animation picked once at inflate time. Older versions keep the plain progress bar.
		if (isSdkAtLeastM()) {
			errorLoadingProgress.setVisibility(View.GONE);
			loadingProgressAnim.setVisibility(View.VISIBLE);
			if (NearDarkModeUtil.isNightMode(getContext())) {
				loadingProgressAnim.setAnimation(R.raw.nx_loading_night);
			} else {
				loadingProgressAnim.setAnimation(R.raw.nx_loading);
			}
		} else {
			errorLoadingProgress.setVisibility(View.VISIBLE);
			loadingProgressAnim.setVisibility(View.GONE);
		}
		// Starts idle, so the first click is accepted.
		this.setFinishTag(true);
	}

	private void setFinishTag(Boolean finishTag) {
		this.setTag(finishTag);
	}

	public void setErrorContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			this.errorOperateText.setText(content);
		}
	}

	public void setErrorOperate(int resId) {
		this.errorOperateText.setText(resId);
	}


	@Override
	public void setOnClickListener(final OnClickListener listener) {
		this.clickListener = null;

		// The wrapper, not the caller's listener, is what gets registered. It is also kept in
		// clickListener for addClickRunner.
		super.setOnClickListener(
			this.clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores the click while loading, so the caller's listener runs at most once
					// per load cycle until applyStatus or hide resets the tag.
					if (listener == null || UcNetStatusErrorView.this.isFinished()) {
						return;
					}
					// Loading is shown before the listener runs, so any status the listener sets
					// synchronously replaces the loading panel.
					showLoading();
					listener.onClick(v);
				}
			});
	}

	/**
	 * Only the top padding comes from the argument. Left, right and bottom are copied from this
	 * view's own padding onto both panels.
	 */
	public void setPaddingTop(int paddingTop) {
		emptyLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
		errorLoadingView.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
	}
}
