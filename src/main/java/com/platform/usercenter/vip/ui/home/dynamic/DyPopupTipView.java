/*
 * Shows a small tip bubble next to an anchor view, holding text, an image or both, and removes it
 * on tap, after a timeout or through lifecycle calls. show fills the views and, 500 ms later,
 * drops the window below the anchor, while alarmDismiss schedules its removal. The host forwards
 * its pause and resume here: pause hides the content, and resume reveals it again only while the
 * anchor is on screen. Both dismiss the popup outright once a timed dismissal came due while the
 * content was hidden, which the shared TAG_DISMISS flag records.
 */
package com.platform.usercenter.vip.ui.home.dynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;

import java.lang.ref.WeakReference;

/**
 * PopupWindow弹窗
 */
@Keep
public class DyPopupTipView extends PopupWindow {
    /**
     * The context is held weakly; the constructor and show read it through get().
     */
    private WeakReference<Context> mContext;
    private View mContentView;
    /**
     * 是否需要消失
     */
    private boolean TAG_DISMISS = false;

    /**
     * Recorded only when the delayed show has run, so a resume before then leaves visibility
     * unchanged.
     */
    private View mAnchor = null;

    public DyPopupTipView(Context context) {
        super(context);
        mContext = new WeakReference<>(context);
        mContentView = ((LayoutInflater) mContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.ucvip_portal_pop_tip_layout, null);
        // Tapping the root of the inflated layout closes the popup.
        mContentView.findViewById(R.id.ucvip_portal_pop_tip_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mContentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体不获取焦点
        this.setFocusable(false);
        // With focus and outside touches both off, the popup ends only by tap, timeout or
        // lifecycle calls, never by touches elsewhere.
        this.setOutsideTouchable(false);
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        this.setBackgroundDrawable(dw);
    }

    // 核心代码（根据不同时长消除）
    public void alarmDismiss(int second, int defaultSecond) {
        // Seconds become milliseconds below: second 0 with default 3 gives a 3000 ms delay.
        int dismissTime = second;
        // 提示时长，未设置时使用默认时长
        if (second <= 0) {
            dismissTime = defaultSecond;
        }
        mContentView.postDelayed(() -> {
            // 消失提示框（确保提示框显示的时候才消失，没展示就提前消失的延迟到显示的时候才消失）
            if (mContentView != null && mContentView.isShown()) {
                DyPopupTipView.this.dismiss();
            } else {
                TAG_DISMISS = true;
            }
        }, dismissTime * 1000);
    }

    @Override
    public View getContentView() {
        // Returns the inner content area rather than the inflated root, so callers reach the
        // bubble's content.
        return mContentView != null ? mContentView.findViewById(R.id.ucvip_portal_pop_tip_layout_content) : null;
    }

    public int getOffsetX(View anchor) {
        // Measured with UNSPECIFIED specs so the popup's natural width is known before it has ever
        // been shown.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        anchor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = mContentView.getMeasuredWidth();
        int lbWidth = anchor.getWidth();
        // Half the width difference, made non-negative: popup 200 px over anchor 100 gives 50;
        // popup 100 under anchor 300 gives -100, returned as 100. The anchor's laid-out width is
        // used.
        int offsetX = (popupWidth - lbWidth) / 2;
        if (offsetX < 0) {
            offsetX = -offsetX;
        }
        return offsetX;
    }

    public void pause() {
        if (mContentView != null) {
            if (TAG_DISMISS) {
                dismiss();
            } else {
                // INVISIBLE keeps the window and its layout in place, so resume can reveal it
                // without showing it again.
                mContentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void resume() {
        if (mContentView != null) {
            if (TAG_DISMISS) {
                dismiss();
            } else {
                // Stays hidden while the anchor is off screen or not yet recorded.
                if (mAnchor != null && mAnchor.isShown()) {
                    mContentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void show(View anchor, String content, String imgUrl, int txtColor, int x, int y) {
        // With neither text nor image, nothing is filled and the popup is never shown.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            TextView textView = mContentView.findViewById(R.id.ucvip_portal_pop_tip_layout_txt);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
            textView.setTextColor(txtColor);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageView imageView = mContentView.findViewById(R.id.ucvip_portal_pop_tip_layout_img);
            imageView.setVisibility(View.VISIBLE);
            GlideManager.getInstance().loadView(mContext.get(), imgUrl, imageView);
        }
        anchor.postDelayed(() -> {
            // Skipped when the hosting Activity is finishing by the time the delay runs; the
            // anchor's context is cast to Activity, so it must be one.
            if (anchor == null || anchor.getContext() == null || ((Activity) anchor.getContext()).isFinishing()) {
                return;
            }
            DyPopupTipView.this.showAsDropDown(anchor, x, y, Gravity.END);
            // A popup placed under a hidden anchor starts out hidden and waits for resume.
            if (!anchor.isShown()) {
                pause();
            }
            DyPopupTipView.this.mAnchor = anchor;
        }, 500);
    }
}
