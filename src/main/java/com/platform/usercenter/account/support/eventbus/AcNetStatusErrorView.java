/*
 * Shows either a loading indicator or an error/empty message over a screen, switching between two
 * child layouts found in onFinishInflate. Whether loading has finished is kept as a Boolean in the
 * view's own tag: startLoading clears it, and every endLoading path sets it again. Clicks go
 * through a wrapper that starts loading before calling the caller's listener. While attached, the
 * view listens on EventBus for network changes and replays that wrapped click when the connection
 * returns, so the error state retries on its own.
 */
package com.platform.usercenter.account.support.eventbus;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.theme.RomUtil;
import com.jalrovik.theme.ThemeUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络错误或无内容状态布局
 */

public class AcNetStatusErrorView extends RelativeLayout {

    private TextView mErrorOperate;
    /**
     * Holds the wrapper built in setOnClickListener, not the caller's listener; onNetworkChanged
     * and mNetChangeTask treat null as "no retry possible".
     */
    private View.OnClickListener mOnClickListener;
    private ImageView mStatusImg;
    private Button mSettingBtn;
    private LinearLayout mLoadingLayout;
    private LinearLayout mErrorLayout;
    private Context mContext;
    /**
     * Used only when ThemeUtil.isNewStyle() is true; otherwise mStatusImg and the progress bar are
     * shown instead.
     */
    private EffectiveAnimationView mStatusImgAnim;
    private EffectiveAnimationView mLoadingImgAnim;


    public AcNetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public AcNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void endLoading() {
        // Treats the request as successful with no status, so the whole view is hidden.
        endLoading(true, -1);
    }

    /**
     * desc: 网络请求结束后布局展示
     * isSuccess 是否网络请求成功
     * netStatus 网络状态
     */
    public void endLoading(boolean isSuccess, int netStatus) {
        // An empty message makes the private overload look the text up from netStatus.
        endLoading(isSuccess, netStatus, "");
    }

    /**
     * desc: 网络请求结束后布局展示
     * isSuccess 是否网络请求成功
     * netStatus 网络状态
     * netStatusMessage 网络状态描述
     */
    private void endLoading(boolean isSuccess, int netStatus, String netStatusMessage) {
        // Success hides the view and makes it unclickable, which also stops onNetworkChanged from
        // auto-retrying.
        if (isSuccess) {
            setClickable(false);
            setVisibility(View.GONE);
            setFinishTag(true);
        } else {
            // Status 3 becomes 0 in airplane mode, so the message and image lookups can tell the
            // two cases apart; for example 3 with airplane mode on becomes 0, which endLoadingExt
            // still maps to the no-connection image.
            if (netStatus == 3) {
                if (NoNetworkUtil.isAirplaneMode(mContext)) {
                    netStatus = 0;
                } else {
                    netStatus = 3;
                }
            }
            //检测到需要进行认证
            mSettingBtn.setVisibility(View.GONE);
            // Status 2 is the only one that shows the settings button, with the authenticate
            // label; the line above hides it for all other cases left over from earlier calls.
            if (netStatus == 2) {
                mSettingBtn.setText(R.string.ac_cord_network_status_tips_authenticate);
                mSettingBtn.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(netStatusMessage)) {
                netStatusMessage = NoNetworkUtil.getNetStatusMessage(getContext(), netStatus);
            }
            // Default text, replaced only if a message was passed in or NoNetworkUtil returned
            // one.
            mErrorOperate.setText(R.string.ac_network_status_tips_no_connect);
            if (!TextUtils.isEmpty(netStatusMessage)) {
                mErrorOperate.setText(netStatusMessage);
            }
            // Clickable and visible are what onNetworkChanged and mNetChangeTask check before
            // retrying, so this error state is the one that can auto-retry.
            setClickable(true);
            setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            if (ThemeUtil.isNewStyle()) {
                mLoadingImgAnim.cancelAnimation();
            }
            // A null drawable is passed; only the ColorOS branch of endLoadingExt replaces it.
            endLoadingExt(netStatus, null);
            setFinishTag(true);
        }
    }

    /**
     * endLoading 第二种方式,不知道是网络原因还是 没有内容，使用错误内容提示
     */
    public void endLoading(String netStatusMessage) {
        //区别与下,不带message参数的接口
        //带上原始的message
        //此处只是显示,不进行网络情况判断，走正常显示的分支即可
        endLoading(false, -1, netStatusMessage);
    }

    /**
     * endLoading 第二种方式 ,没有内容，需要设置文案提示
     */
    public void endLoadingWithShowEmpty(String empty) {
        // Hides the view and sets the finished tag first; showEmptyLayout then shows it again.
        // Because clickable stays false, the empty state is neither tapped nor auto-retried on
        // network changes.
        endLoading(true, -1);
        showEmptyLayout(empty);
    }

    public void endLoadingWithShowEmpty(int emptyResId) {
        endLoading(true, -1);
        // A zero or negative id leaves the view hidden as a plain success.
        if (emptyResId > 0) {
            showEmptyLayout(mContext.getString(emptyResId));
        }
    }

    private void showEmptyLayout(String empty) {
        // An empty text leaves the view hidden, as set by the preceding endLoading(true, -1).
        if (!TextUtils.isEmpty(empty)) {
            mErrorOperate.setText(empty);
            setVisibility(View.VISIBLE);
            mSettingBtn.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            if (ThemeUtil.isNewStyle()) {
                mLoadingImgAnim.cancelAnimation();
            }
            if (ThemeUtil.isNewStyle()) {
                // Unlike endLoadingExt, the empty layout picks its image from
                // NetworkUtils2.isNoContent rather than from a status code.
                boolean isNoContent = NetworkUtils2.isNoContent(getContext());
                if (DimenUtil.isLightMode(mContext)) {
                    mStatusImgAnim.setAnimation(isNoContent ? R.raw.ac_cord_no_content : R.raw.ac_cord_no_connection);
                } else {
                    mStatusImgAnim.setAnimation(isNoContent ? R.raw.ac_cord_no_content_dark : R.raw.ac_cord_no_connection_dark);
                }
                mStatusImgAnim.playAnimation();
            } else if (RomUtil.isColorOs()) {
                // The no-content vector is started as an animation once it is shown.
                AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_content);
                mStatusImg.setImageDrawable(drawable);
                if (drawable != null) {
                    drawable.start();
                }
            } else {
                mStatusImg.setImageResource(R.drawable.ac_cord_icon_empty);
            }
        }
    }

    private void endLoadingExt(int netStatus, AnimatedVectorDrawable drawable) {
        // Statuses 3, 1, 0 (airplane mode) and -1001 get the no-connection image; all others get
        // the no-content image.
        final boolean isLogRetrieve = (netStatus == 3
                || netStatus == 1
                || netStatus == 0
                || netStatus == -1001);
        if (ThemeUtil.isNewStyle()) {
            if (DimenUtil.isLightMode(mContext)) {
                mStatusImgAnim.setAnimation(isLogRetrieve ? R.raw.ac_cord_no_connection : R.raw.ac_cord_no_content);
            } else {
                mStatusImgAnim.setAnimation(isLogRetrieve ? R.raw.ac_cord_no_connection_dark : R.raw.ac_cord_no_content_dark);
            }
            mStatusImgAnim.playAnimation();
        } else if (RomUtil.isColorOs()) {
            // On ColorOS the no-connection vector is used whatever the status, and it is started
            // below.
            drawable = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_connection);
        } else {
            mStatusImg.setImageResource(isLogRetrieve ? R.drawable.vector_no_connection : R.drawable.vector_no_content);
        }
        // Only reached with a non-null drawable from the ColorOS branch, since the caller passes
        // null.
        if (drawable != null) {
            mStatusImg.setImageDrawable(drawable);
            drawable.start();
        }
    }

    /**
     * desc: 开始加载动画
     */
    public void startLoading() {
        // Repeated calls while loading do nothing, so the animation is not restarted.
        if (isLoading()) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Clearing the tag makes isLoading return true, which blocks the click wrapper until an
        // endLoading call sets it again.
        setFinishTag(false);
        setClickable(false);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (ThemeUtil.isNewStyle()) {
            mLoadingImgAnim.playAnimation();
        }
    }

    public Boolean getFinishTag() {
        // Relies on onFinishInflate having stored a Boolean in the tag; another setTag on this
        // view would replace this state.
        return (Boolean) getTag();
    }

    private void setFinishTag(Boolean finishTag) {
        setTag(finishTag);
    }

    public boolean isLoading() {
        return !getFinishTag();
    }


    /**
     * desc: 根据情况设置相关显示文字
     */
    public void setErrorOperate(int resId) {
        mErrorOperate.setText(resId);
    }

    public void setErrorContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mErrorOperate.setText(content);
        }
    }

    /**
     * 重新设置点击的触发事件，加载中不响应
     */
    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        this.mOnClickListener = null;
        // Wraps the caller's listener so that a click during loading is ignored, and a click
        // otherwise switches to the loading layout before the caller runs its request.
        super.setOnClickListener(mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null && !isLoading()) {
                    startLoading();
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void onDestroy() {
        // Checking first keeps this safe when detach runs without a matching attach.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the wrapper makes any mNetChangeTask still posted do nothing when it runs.
        mOnClickListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceStatusDispatcher.getInstance(getContext());
        // EventBus throws if the same subscriber is registered twice, so re-attaching checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching unsubscribes and drops the wrapper, so after a re-attach setOnClickListener
        // must be called again to get auto-retry back.
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        mLoadingLayout = ViewUtil.findChildView(this, R.id.error_loading_view);
        mStatusImg = ViewUtil.findChildView(mErrorLayout, R.id.status_img);
        ProgressBar mProgressBar = (NearCircleProgressBar) ViewUtil.findChildView(mLoadingLayout, R.id.error_loading_progress);
        mStatusImgAnim = ViewUtil.findChildView(mErrorLayout, R.id.status_img_anim);
        mLoadingImgAnim = ViewUtil.findChildView(mLoadingLayout, R.id.error_loading_progress_anim);
        // The new style swaps the static image and progress bar for animation views; in night mode
        // the status animation is drawn at half opacity and a night loading animation is used.
        if (ThemeUtil.isNewStyle()) {
            mStatusImg.setVisibility(View.GONE);
            mStatusImgAnim.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mLoadingImgAnim.setVisibility(View.VISIBLE);
            if (NearDarkModeUtil.isNightMode(getContext())) {
                mStatusImgAnim.setAlpha(0.5f);
                mLoadingImgAnim.setAnimation(R.raw.ac_loading_night);
            } else {
                mStatusImgAnim.setAlpha(1.0f);
                mLoadingImgAnim.setAnimation(R.raw.ac_loading);
            }
        } else {
            mStatusImg.setVisibility(View.VISIBLE);
            mStatusImgAnim.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mLoadingImgAnim.setVisibility(View.GONE);
        }
        mSettingBtn = findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authenticate button shown for status 2 hands off to NoNetworkUtil with this
                // view's context.
                NoNetworkUtil.onClickLoginBtn(mContext);
            }
        });
        // Starts as finished, so isLoading is false and the first click is accepted.
        setFinishTag(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetStateChangeEvent event) {
        // Only events reporting some network act; losing the network does nothing here.
        if (event != null && !event.isNoneNet()) {
            if (mOnClickListener != null
                    && isClickable()
                    && getVisibility() == View.VISIBLE) {
                // Removing the pending task first folds a burst of events within 100 ms into one
                // retry.
                removeCallbacks(mNetChangeTask);
                postDelayed(mNetChangeTask, 100);
            }
        }
    }

    private final Runnable mNetChangeTask = new Runnable() {
        @Override
        public void run() {
            // Checks again at run time, because endLoading, startLoading or detach may have
            // changed the state during the delay.
            if (mOnClickListener != null
                    && isClickable()
                    && getVisibility() == View.VISIBLE) {
                // Goes through the wrapper, so a retry shows the loading layout and then calls the
                // caller's listener, just like a tap.
                mOnClickListener.onClick(AcNetStatusErrorView.this);
            }
        }
    };

    /**
     * desc: 该控件是否设置paddingtop
     */
    public void setPaddingTop(int paddingTop) {
        // Reuses this view's own left, right and bottom padding and changes only the top of both
        // child layouts, not of this view.
        mErrorLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

}
