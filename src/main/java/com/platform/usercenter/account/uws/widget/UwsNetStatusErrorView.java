/*
 * A full-screen overlay that switches between a loading state and an error or empty state, and
 * tracks which one is current through its view tag: true means finished, false means loading.
 * startLoading sets the tag false and shows the loading layout. Each endLoading variant sets the
 * tag true and either hides the whole view or shows the error layout with a message and a status
 * animation. For network and authentication errors it also shows a button whose action follows the
 * stored mErrorCode. Child views are bound in onFinishInflate, so the view must be inflated from a
 * layout with those ids before other methods run.
 */
package com.platform.usercenter.account.uws.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsVersionUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;

/**
 * @Desc 空页面～无网页面提示框
 */
public class UwsNetStatusErrorView extends RelativeLayout {

    /**
     * 网络已连接成功
     */
    public static final int NETWORK_CONNECT_OK_STR = -1;

    /**
     * 飞行模式开启（无网络状态）
     */
    public static final int AIRPLANE_MODE_ON_STR = 0;

    /**
     * 移动数据和WLAN均未连接
     */
    public static final int MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR = 1;

    /**
     * 当前接入的是Wlan需要认证
     */
    public static final int WLAN_NEED_LOGIN_STR = 2;

    /**
     * 无网络连接
     */
    public static final int NO_NETWORK_CONNECT_STR = 3;

    /**
     * 日期无效导致SSl错误
     */
    public static final int MOBILE_SSL_DATE_INVALID = 4;

    /**
     * 服务器出现错误
     */
    public static final int SERVER_ERROR_STR = 5;
    private static final String TAG = "UwsNetStatusErrorView";
    private TextView mErrorOperate;
    private LinearLayout mErrorLayout;
    private LinearLayout mLoadingLayout;
    private LottieAnimationView mStatusImg;
    private EffectiveAnimationView mLoadingImgAnim;
    private TextView mSettingBtn;
    private final Context mContext;
    private OnClickListener mOnClickListener;
    /**
     * The last error type shown by endLoading; the settings button reads it at tap time to choose
     * between login and network settings.
     */
    private int mErrorCode;
    /**
     * Replays a click on this view only while it is clickable and visible; in this class only
     * endLoadingInner sets clickable to true.
     */
    private final Runnable mNetChangeTask = new Runnable() {
        @Override
        public void run() {
            if (mOnClickListener != null && isClickable() && getVisibility() ==
                    View.VISIBLE) {
                mOnClickListener.onClick(UwsNetStatusErrorView.this);
            }
        }
    };

    public UwsNetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public UwsNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void clearAnimation() {
        // Resets mStatusImg only when it is animating; the show methods call this before loading a
        // new animation file.
        if (mStatusImg.isAnimating()) {
            mStatusImg.clearAnimation();
        }
    }

    /**
     * Hides the overlay, using code -1 (NETWORK_CONNECT_OK_STR).
     */
    public void endLoading() {
        endLoading(true, -1);
    }

    /**
     * Shows the error layout with failingUrl as the message and code -1, so neither button branch
     * runs and the no-content image is shown.
     */
    public void endLoading(String failingUrl) {
        endLoading(false, -1, failingUrl);
    }

    public void endLoading(boolean remove, int errorCode) {
        endLoading(remove, errorCode, "");
    }

    /**
     * Both paths end by setting the finish tag, so isLoading becomes false even when the view is
     * only hidden.
     */
    private void endLoading(boolean remove, int errorCode, String failingUrl) {
        if (remove) {
            setClickable(false);
            setVisibility(View.GONE);
        } else {
            setBackgroundResource(R.color.uws_fafafa_no_night);
            // Both network codes are narrowed by the current device state: airplane mode gives
            // AIRPLANE_MODE_ON_STR, otherwise NO_NETWORK_CONNECT_STR.
            // MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR is therefore never stored in mErrorCode.
            if (errorCode == NO_NETWORK_CONNECT_STR || errorCode == MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR) {
                if (UwsNoNetworkUtil.isAirplaneMode(mContext)) {
                    errorCode = AIRPLANE_MODE_ON_STR;
                } else {
                    errorCode = NO_NETWORK_CONNECT_STR;
                }
                // 显示设置网络按钮
                mSettingBtn.setText(R.string.no_network_error_set);
                mSettingBtn.setVisibility(View.VISIBLE);
            } else if (errorCode == WLAN_NEED_LOGIN_STR) {
                // 显示登录按钮
                mSettingBtn.setText(R.string.network_status_tips_authenticate);
                mSettingBtn.setVisibility(View.VISIBLE);
                // Besides showing the button, this case calls onClickLoginBtn at once, without
                // waiting for a tap.
                UwsNoNetworkUtil.onClickLoginBtn(mContext);
            }
            // For other codes, such as SERVER_ERROR_STR or MOBILE_SSL_DATE_INVALID, the button's
            // text and visibility stay as any earlier call left them.
            mErrorCode = errorCode;
            endLoadingInner(errorCode, failingUrl);
        }
        setFinishTag(true);
    }

    private void endLoadingInner(int errorCode, String failingUrl) {
        // The message is the explicit failingUrl if given, then the utility's message for the
        // code, then the generic no-connection string.
        if (TextUtils.isEmpty(failingUrl)) {
            failingUrl = UwsNoNetworkUtil.getNetStatusMessage(getContext(), errorCode);
        }
        if (!TextUtils.isEmpty(failingUrl)) {
            mErrorOperate.setText(failingUrl);
        } else {
            mErrorOperate.setText(R.string.network_status_tips_no_connect);
        }
        // Setting clickable to true here lets a tap on the error page retry through the wrapped
        // listener installed by setOnClickListener.
        setClickable(true);
        setVisibility(View.VISIBLE);

        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        // 低版本不使用加载动画
        if (isAboveOs12()) {
            // The animated loader is in use only where isAboveOs12 holds; below that, the plain
            // progress bar is shown and there is nothing to cancel.
            mLoadingImgAnim.cancelAnimation();
        }
        showErrorImg(errorCode);
    }

    /**
     * 根据错误类型加载图片
     * @param errorCode 错误码
     */
    private void showErrorImg(int errorCode) {
        //无网络状态
        if (errorCode == NO_NETWORK_CONNECT_STR
                || errorCode == MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR
                || errorCode == AIRPLANE_MODE_ON_STR) {
            // The three network codes get the no-network animation; every other code, -1 included,
            // gets the no-content animation. Each uses a light or dark file according to
            // DimenUtil.isLightMode.
            showNetErrorImg();
        } else {
            //其它状态
            Logger2.log("mStatusImgAnim.playAnimation() NO_CONTENT");
            clearAnimation();
            String noContentLocalIcon = DimenUtil.isLightMode(mContext) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            mStatusImg.setAnimation(noContentLocalIcon);
            mStatusImg.playAnimation();
        }

    }

    /**
     * 端上展示无网络图片
     */
    private void showNetErrorImg() {
        Logger2.log("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
        clearAnimation();
        String noNetworkLocalIcon = DimenUtil.isLightMode(mContext) ? "nx_no_network_light.json" : "nx_no_network_dark.json";
        mStatusImg.setAnimation(noNetworkLocalIcon);
        mStatusImg.playAnimation();
    }

    /**
     * 是否大于os12
     */
    private boolean isAboveOs12() {
        // Compares OsVersionUtil's reported version with 23. The same check chooses between the
        // animated loader and the plain progress bar in onFinishInflate, startLoading,
        // endLoadingInner and showEmptyLayout.
        return OsVersionUtil.getOsVersion() >= 23;
    }

    /**
     * Hides the overlay first; showEmptyLayout then makes it visible with the text when failingUrl
     * is non-empty, and an empty failingUrl leaves it hidden.
     */
    public void endLoadingWithShowEmpty(String failingUrl) {
        endLoading(true, -1);
        showEmptyLayout(failingUrl);
    }

    public void endLoadingWithShowEmpty(int errors) {
        endLoading(true, -1);
        // errors is a string resource id; only values above zero are looked up, so 0 leaves the
        // view hidden.
        if (errors > 0) {
            showEmptyLayout(mContext.getString(errors));
        }
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public boolean isLoading() {
        // Loading is the inverse of the finish tag. onFinishInflate sets the tag to true, so a
        // freshly inflated view is not loading.
        return !getFinishTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDestroy() {
        mOnClickListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops the wrapped listener that mNetChangeTask calls; the listener already
        // passed to super stays on the view.
        onDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * 初始化子视图，并设置设置按钮的点击事件
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 加载中或数据获取失败下的文案
        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        // 加载中view
        mLoadingLayout = ViewUtil.findChildView(this, R.id.error_loading_view);
        // 加载中或者错误下的图片
        mStatusImg = ViewUtil.findView(mErrorLayout, R.id.status_img);
        NearCircleProgressBar mLoadingImg = ViewUtil.findView(mLoadingLayout,
                R.id.error_loading_progress);
        mLoadingImgAnim = ViewUtil.findView(mLoadingLayout, R.id.error_loading_progress_anim);
        mSettingBtn = findViewById(R.id.empty_setting_btn);
        // The action depends on mErrorCode at tap time: login for WLAN_NEED_LOGIN_STR, network
        // settings for the three network codes, nothing otherwise.
        mSettingBtn.setOnClickListener(v -> {
            switch (mErrorCode) {
                case UwsNetStatusErrorView.WLAN_NEED_LOGIN_STR:
                    UwsNoNetworkUtil.onClickLoginBtn(mContext);
                    break;
                case UwsNetStatusErrorView.NO_NETWORK_CONNECT_STR:
                case UwsNetStatusErrorView.AIRPLANE_MODE_ON_STR:
                case UwsNetStatusErrorView.MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR:
                    UwsNoNetworkUtil.onNetworkingSetClickBtn(mContext);
                    break;
                default:
                    break;
            }
        });
        mStatusImg.setVisibility(View.VISIBLE);
        // 低版本不使用加载动画
        if (isAboveOs12()) {
            mLoadingImg.setVisibility(View.GONE);
            mLoadingImgAnim.setVisibility(View.VISIBLE);
            if (NearDarkModeUtil.isNightMode(getContext())) {
                mLoadingImgAnim.setAnimation(R.raw.nx_loading_night);
            } else {
                mLoadingImgAnim.setAnimation(R.raw.nx_loading);
            }
        } else {
            mLoadingImg.setVisibility(View.VISIBLE);
            mLoadingImgAnim.setVisibility(View.GONE);
        }
        // Starts in the finished state so that the first startLoading is not ignored as a repeat.
        setFinishTag(true);
    }

    public void setErrorContent(String loadingText) {
        // Empty text is ignored, so the previous message stays.
        if (!TextUtils.isEmpty(loadingText)) {
            mErrorOperate.setText(loadingText);
        }
    }

    public void setErrorOperate(int content) {
        mErrorOperate.setText(content);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // Wraps l so that a tap while loading is ignored. Otherwise the tap first calls
        // startLoading and then l, so a retry always shows the loader. super.setOnClickListener
        // also makes the view clickable.
        this.mOnClickListener = null;
        OnClickListener listener = v -> {
            if (l != null && !UwsNetStatusErrorView.this.isLoading()) {
                UwsNetStatusErrorView.this.startLoading();
                l.onClick(v);
            }
        };
        this.mOnClickListener = listener;
        super.setOnClickListener(listener);
    }

    /**
     * 设置错误页和加载页的顶部间距
     */
    public void setPaddingTop(int paddingTop) {
        // Both child layouts keep the overlay's own left, right and bottom padding and take only
        // the new top.
        mErrorLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    /**
     * <pre>
     * 开始加载，隐藏mErrorLayout 等..
     * </pre>
     */
    public void startLoading() {
        // A call while already loading returns here, so the animation is not restarted and the
        // state is left alone.
        if (isLoading()) {
            return;
        }
        setVisibility(View.VISIBLE);
        setFinishTag(false);
        // Unclickable while loading, so taps cannot fire the retry listener until endLoading shows
        // an error again.
        setClickable(false);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        // 低版本不使用加载动画
        if (isAboveOs12()) {
            mLoadingImgAnim.playAnimation();
        }
    }

    private void setFinishTag(Boolean tag) {
        setTag(tag);
    }

    private void showEmptyLayout(String failingUrl) {
        // Empty text leaves the view unchanged; otherwise it shows the no-content animation with
        // the settings button hidden.
        if (!TextUtils.isEmpty(failingUrl)) {
            mErrorOperate.setText(failingUrl);
            setVisibility(View.VISIBLE);
            mSettingBtn.setVisibility(GONE);
            mLoadingLayout.setVisibility(View.GONE);
            if (isAboveOs12()) {
                mLoadingImgAnim.cancelAnimation();
            }
            mErrorLayout.setVisibility(View.VISIBLE);
            Logger2.log("mStatusImgAnim.playAnimation() showEmptyLayout");
            clearAnimation();
            String noContentLocalIcon = DimenUtil.isLightMode(mContext) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            mStatusImg.setAnimation(noContentLocalIcon);
            mStatusImg.playAnimation();
        }
    }

}
