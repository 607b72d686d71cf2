/*
 * Shows a confirmation dialog with an optional title, message and up to two buttons, assembled
 * through the nested Builder. Builder.create packs the non-empty strings into a Bundle under fixed
 * keys and passes the listeners in, but builds no views. When the dialog is created, onCreate
 * inflates the layout and binds the views; initData then shows or hides each view from the Bundle,
 * and initListener wires clicks only for visible buttons that have a listener. switchDarkMode and
 * switchWidth use views bound in onCreate, so call them only after the dialog has been created,
 * for example after show(). Cancelling the dialog clears all three listeners.
 */
package com.customer.feedback.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.R;
import com.customer.feedback.sdk.util.FbUtils;

public class FeedbackDialog extends Dialog {

    /**
     * Dim amount behind the window, applied only by adjustDialogStyle.
     */
    private static final float DIALOG_TRANSPARENCY = 0.4f;
    /**
     * Threshold in dp, compared with the screen width after that width is converted from pixels.
     */
    private static final int LARGE_SCREEN_MIN_WIDTH = 640;
    /**
     * Set by setArguments before onCreate and read only by initData; if it is null, every view
     * keeps the visibility set in the layout.
     */
    private Bundle mData;
    private AlertPositiveListener mAlertPositiveListener;
    private AlertNegativeListener mAlertNegativeListener;
    private AlertBackPressedListener mAlertBackPressedListener;
    private RelativeLayout mContainerBg;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private View mSeparatorLine;
    private Context mContext;

    public FeedbackDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * A theme color of 0 counts as unset and falls back to the brand text color, so fully
     * transparent black can never be used as the button color.
     */
    private void initData() {
        Bundle bundle = mData;
        int themeColor = FeedbackHelper.getThemeColor();
        if (themeColor == 0) {
            themeColor = FbUtils.getBrandTextColor(mContext.getResources());
        }
        if (bundle != null) {
            // Keys match the ones Builder.create writes; the "" default means any field not set in
            // the builder hides its view.
            String title = bundle.getString("TITLE", "");
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(title);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }
            String message = bundle.getString("MESSAGE", "");
            if (!TextUtils.isEmpty(message)) {
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(message);
            } else {
                mContentTv.setVisibility(View.GONE);
            }
            String positive = bundle.getString("POSITIVE", "");
            if (!TextUtils.isEmpty(positive)) {
                mPositiveTv.setVisibility(View.VISIBLE);
                mPositiveTv.setText(positive);
                mPositiveTv.setTextColor(themeColor);
            } else {
                mPositiveTv.setVisibility(View.GONE);
            }
            String negative = bundle.getString("NEGATIVE", "");
            if (!TextUtils.isEmpty(negative)) {
                mNegativeTv.setVisibility(View.VISIBLE);
                mNegativeTv.setText(negative);
                mNegativeTv.setTextColor(themeColor);
            } else {
                mNegativeTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after initData because it checks button visibility. A button that is hidden, or has
     * no listener, gets no click handler, so tapping it neither calls back nor dismisses the
     * dialog.
     */
    private void initListener() {
        if (mNegativeTv.getVisibility() == View.VISIBLE && mAlertNegativeListener != null) {
            mNegativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again because onCancel may have cleared the field after this handler
                    // was attached.
                    if (mAlertNegativeListener == null) {
                        return;
                    }
                    mAlertNegativeListener.onClickNegative();
                    // The callback runs before dismiss(). Dismissing does not fire the cancel
                    // listener, so the listener fields stay set.
                    dismiss();
                }
            });
        }
        if (mPositiveTv.getVisibility() == View.VISIBLE && mAlertPositiveListener != null) {
            mPositiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAlertPositiveListener == null) {
                        return;
                    }
                    mAlertPositiveListener.onClickPositive();
                    dismiss();
                }
            });
        }
        if (mAlertBackPressedListener != null) {
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is matched, so one back press triggers one callback, not a
                    // second one on key-up.
                    if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_DOWN == event.getAction()
                        && mAlertBackPressedListener != null) {
                        mAlertBackPressedListener.onBackPressed();
                    }
                    // Returning false keeps the key unconsumed, so the dialog still handles back
                    // itself after the callback. That cancel then reaches the OnCancelListener
                    // below.
                    return false;
                }
            });
        }
        // Registered even when no listeners exist; clearing the fields on cancel is what makes the
        // null checks in the click and key handlers necessary.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAlertBackPressedListener = null;
                mAlertPositiveListener = null;
                mAlertNegativeListener = null;
            }
        });
    }

    /**
     * Called only from Builder.create; this and the two setters below must run before onCreate,
     * because initListener reads the fields only once.
     */
    private void setBackPressedListener(AlertBackPressedListener listener) {
        mAlertBackPressedListener = listener;
    }

    private void setNegativeListener(AlertNegativeListener listener) {
        mAlertNegativeListener = listener;
    }

    private void setPositiveListener(AlertPositiveListener listener) {
        mAlertPositiveListener = listener;
    }

    /**
     * Moves the window up by half the status bar height; for example, a height of 25px gives -25 /
     * 2 = -12, because integer division truncates toward zero. It does nothing when either the
     * activity or the window is null.
     */
    public void adjustDialogStyle(Activity activity) {
        Window window = getWindow();
        if (null != activity && null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = -FbUtils.getStatusBarHeight(activity) / 2;
            window.setAttributes(attributes);
            window.setDimAmount(DIALOG_TRANSPARENCY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.feedback_alert_dialog);
        // A transparent window background lets the drawable on rl_bg set the dialog's visible
        // shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContainerBg = findViewById(R.id.rl_bg);
        mTitleTv = findViewById(R.id.tv_title);
        mContentTv = findViewById(R.id.tv_content);
        mNegativeTv = findViewById(R.id.tv_negative);
        mPositiveTv = findViewById(R.id.tv_positive);
        mSeparatorLine = findViewById(R.id.dialog_separator);
        initData();
        initListener();
    }

    protected void setArguments(Bundle bundle) {
        mData = bundle;
    }

    /**
     * The colors cross over: the light color is used for text on the night background, and the
     * night color for text on the light background. Both backgrounds and separators come from
     * paired night/light resources.
     */
    public void switchDarkMode(boolean switchDarkMode) {
        Resources resources = mContext.getResources();
        int night = resources.getColor(R.color.feedback_dialog_bg_night);
        int light = getContext().getResources().getColor(R.color.background_color);
        if (switchDarkMode) {
            FbUtils.setAndRecycleBackground(
                mContainerBg, resources.getDrawable(R.drawable.fb_dialog_bg_night));
            mTitleTv.setTextColor(light);
            mContentTv.setTextColor(light);
            mSeparatorLine.setBackgroundColor(resources.getColor(
                R.color.feedback_dialog_separator_line_night));
        } else {
            FbUtils.setAndRecycleBackground(
                mContainerBg, resources.getDrawable(R.drawable.fb_dialog_bg_light));
            mTitleTv.setTextColor(night);
            mContentTv.setTextColor(night);
            mSeparatorLine.setBackgroundColor(resources.getColor(
                R.color.feedback_dialog_separator_line_light));
        }
    }

    /**
     * Example: a 1080px display at density 3 gives 360dp, which is below 640, so the container
     * becomes 320dp (960px). The cast assumes rl_bg's parent is a FrameLayout.
     */
    public void switchWidth(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            int screenWidth = FbUtils.px2dp(getContext(), activity.getWindow().getWindowManager().getDefaultDisplay().getWidth());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerBg.getLayoutParams();
            if (screenWidth >= LARGE_SCREEN_MIN_WIDTH) {
                layoutParams.width = FbUtils.dip2px(getContext(), 360f);
            } else {
                layoutParams.width = FbUtils.dip2px(getContext(), 320f);
            }
            mContainerBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each create() call builds a new dialog from the current builder fields, so one builder can
     * produce several dialogs.
     */
    public static class Builder {
        private String title;
        private String msg;
        private String positivBtnText;
        private AlertPositiveListener positiveListener;
        private String negativeBtnText;
        private AlertNegativeListener negativeListener;
        private AlertBackPressedListener backPressedListener;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Null or empty strings are left out of the Bundle, which is how their views end up hidden
         * by initData.
         */
        public FeedbackDialog create() {
            final FeedbackDialog dialog = new FeedbackDialog(mContext);
            /* 添加属性数据 */
            Bundle data = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                data.putString("TITLE", title);
            }
            if (!TextUtils.isEmpty(msg)) {
                data.putString("MESSAGE", msg);
            }
            if (!TextUtils.isEmpty(positivBtnText)) {
                data.putString("POSITIVE", positivBtnText);
            }
            if (!TextUtils.isEmpty(negativeBtnText)) {
                data.putString("NEGATIVE", negativeBtnText);
            }
            dialog.setArguments(data);

            /* 添加监听事件 */
            if (null != negativeListener) {
                dialog.setNegativeListener(negativeListener);
            }
            if (null != positiveListener) {
                dialog.setPositiveListener(positiveListener);
            }
            if (null != backPressedListener) {
                dialog.setBackPressedListener(backPressedListener);
            }
            return dialog;
        }

        public Builder setBackPressedListener(AlertBackPressedListener backPressedListener) {
            this.backPressedListener = backPressedListener;
            return this;
        }

        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Resource-id overloads resolve the string right away with the builder's context, not when
         * the dialog is created.
         */
        public Builder setMessage(int resId) {
            this.msg = mContext.getString(resId);
            return this;
        }

        public Builder setNegativeBtnText(int resId) {
            this.negativeBtnText = mContext.getString(resId);
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setNegativeListener(AlertNegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveBtnText(int resId) {
            this.positivBtnText = mContext.getString(resId);
            return this;
        }

        public Builder setPositiveBtnText(String positivBtnText) {
            this.positivBtnText = positivBtnText;
            return this;
        }

        public Builder setPositiveListener(AlertPositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = mContext.getString(resId);
            return this;
        }
    }

    /**
     * Called on back key-down before the dialog's own back handling, which still runs afterwards.
     */
    public interface AlertBackPressedListener {
        /**
         * 返回键的回调方法
         */
        void onBackPressed();
    }

    /**
     * Called before the dialog dismisses itself after a negative-button tap.
     */
    public interface AlertNegativeListener {
        /**
         * 取消按钮回调方法
         */
        void onClickNegative();
    }

    /**
     * Called before the dialog dismisses itself after a positive-button tap.
     */
    public interface AlertPositiveListener {
        /**
         * 确认按钮回调方法
         */
        void onClickPositive();
    }
}
