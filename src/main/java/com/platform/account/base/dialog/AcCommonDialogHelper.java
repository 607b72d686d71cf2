/*
 * Factories for the app's dialog builders; all of them except the loading one return a private
 * COUIAlertDialogBuilder subclass. That subclass records the listeners passed to its overridden
 * button and item setters. When show() runs with auto-dismiss off, it rebinds those listeners
 * directly onto the shown dialog's views, so a click no longer closes the dialog and dismissal is
 * left to the listener. Each show also plays a progress animation when the layout holds one,
 * running only while the window is attached.
 */
package com.platform.account.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.res.R;

/**
 * 1> 统一App和业务的弹窗样式
 * 2> 弹窗点击后 是否消失
 *
 */
public class AcCommonDialogHelper {

    public static LoadingDialogBuilder loadingDialogBuilder(Context context, String message) {
        return new LoadingDialogBuilder(context, message);
    }

    /**
     * 无按钮点击事件、单选对话框 : 点击 后 弹 窗消失
     */
    public static COUIAlertDialogBuilder optionDialogBuilder(Context context) {
        // Auto-dismiss stays at its default of true, so the dialog's stock click handling applies.
        return new AcAlertDialogBuilder(context);
    }

    /**
     * 带按钮的 对话框 ：点击后 弹窗消失
     */
    public static COUIAlertDialogBuilder warningDialogBuilder(Context context) {
        // Builds the same builder as optionDialogBuilder(Context); the two differ in name only.
        return new AcAlertDialogBuilder(context);
    }

    /**
     * 单选对话框： 自定义点击 否 control 弹窗消失
     */
    public static COUIAlertDialogBuilder optionDialogBuilder(Context context, Boolean autoDismiss) {
        // Unlike the other factories, this one uses the bottom dialog style.
        AcAlertDialogBuilder builder = new AcAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
        // autoDismiss must be non-null, because it is unboxed to boolean here.
        builder.setAutoDismiss(autoDismiss);
        return builder;
    }

    /**
     * 带按钮的 对话框 ：控制点击后 弹窗 是否消失
     */
    public static COUIAlertDialogBuilder warningDialogBuilder(Context context, Boolean autoDismiss) {
        AcAlertDialogBuilder builder = new AcAlertDialogBuilder(context);
        builder.setAutoDismiss(autoDismiss);
        return builder;
    }

    /**
     * 自定义{@link COUIAlertDialogBuilder},可以自行控制 是否消失
     */
    private static class AcAlertDialogBuilder extends COUIAlertDialogBuilder {

        /**
         * Listeners captured from the setter overrides below, so show can rebind them when
         * auto-dismiss is off.
         */
        private DialogInterface.OnClickListener mItemClickListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private DialogInterface.OnClickListener mNeutralButtonListener;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        /**
         * The default true leaves the dialog's own button and item handling in place.
         */
        private boolean mIsAutoDismiss = true;

        public AcAlertDialogBuilder(@NonNull Context context) {
            super(context);

        }

        /**
         * 重写 button 的点击事件
         *
         */
        private void overrideButtonListener(AlertDialog alertDialog) {
            // Standard AlertDialog button ids: button1 is positive, button2 negative, button3
            // neutral.
            Button btnChoiseOne = (Button) alertDialog.findViewById(android.R.id.button1);
            Button btnChoiseTwo = (Button) alertDialog.findViewById(android.R.id.button2);
            Button btnChoiseThree = (Button) alertDialog.findViewById(android.R.id.button3);
            ListView mListView = alertDialog.getListView();
            // Each replacement calls the captured listener directly with the matching BUTTON_
            // constant, which bypasses the dialog's own button handling and the dismiss it
            // performs; any absent view or listener is skipped.
            if (btnChoiseOne != null && mPositiveButtonListener != null) {
                btnChoiseOne.setOnClickListener(v -> {
                    mPositiveButtonListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                });

            }
            if (btnChoiseTwo != null && mNegativeButtonListener != null) {
                btnChoiseTwo.setOnClickListener(v -> {
                    mNegativeButtonListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                });
            }
            if (btnChoiseThree != null && mNeutralButtonListener != null) {
                btnChoiseThree.setOnClickListener(v -> {
                    mNeutralButtonListener.onClick(alertDialog, DialogInterface.BUTTON_NEUTRAL);
                });
            }
            if (mListView != null && mItemClickListener != null) {
                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    // List taps pass the row position as which, the form setItems listeners
                    // expect.
                    mItemClickListener.onClick(alertDialog, position);
                });
            }

        }


        /**
         * 播放动画
         *
         */
        private void playProgressAnimation(Window dialogWindow) {
            // Returns quietly when there is no window or no progress view, so dialogs without a
            // spinner are unaffected.
            if (dialogWindow == null) {
                return;
            }
            View rootView = dialogWindow.getDecorView();
            EffectiveAnimationView effectiveAnimationView = rootView.findViewById(R.id.progress);
            if (effectiveAnimationView == null) {
                return;
            }
            // Ties playback to window attachment: the animation starts when the decor view
            // attaches and pauses on detach, so it doesn't run while the dialog is off screen.
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            ViewTreeObserver.OnWindowAttachListener onWindowAttachListener = new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                    effectiveAnimationView.playAnimation();
                }

                @Override
                public void onWindowDetached() {
                    effectiveAnimationView.pauseAnimation();
                }
            };
            observer.addOnWindowAttachListener(onWindowAttachListener);
        }

        public boolean isAutoDismiss() {
            return mIsAutoDismiss;
        }

        /**
         * auto dismiss
         */
        public void setAutoDismiss(boolean autoDismiss) {
            mIsAutoDismiss = autoDismiss;
        }

        @Override
        public AlertDialog show() {
            // Rebinding must follow super.show(), because the buttons and list view are only found
            // once the dialog has been shown.
            AlertDialog  alertDialog = super.show();
            if (!mIsAutoDismiss) {
                overrideButtonListener(alertDialog);
            }
            // Runs whatever the auto-dismiss setting.
            playProgressAnimation(alertDialog.getWindow());
            return alertDialog;
        }

        public AcAlertDialogBuilder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        public AcAlertDialogBuilder(@NonNull Context context, int themeResId, int index) {
            // index is passed unchanged to the base builder.
            super(context, themeResId, index);
        }


        @Override
        public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            // Each setter override records its listener before delegating, so show can rebind it
            // later; setting a listener again replaces the earlier one.
            mItemClickListener = listener;
            return super.setItems(itemsId, listener);
        }


        @Override
        public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            return super.setNegativeButton(textId, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            mNeutralButtonListener = listener;
            return super.setNeutralButton(textId, listener);
        }

        @Override
        public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return super.setPositiveButton(textId, listener);
        }


        @Override
        public COUIAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItemClickListener = listener;
            return super.setItems(items, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            return super.setNegativeButton(text, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralButtonListener = listener;
            return super.setNeutralButton(text, listener);
        }

        @Override
        public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return super.setPositiveButton(text, listener);
        }

        @Override
        public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener, int[] initialSelection) {
            // The initialSelection variant records its listener the same way.
            mItemClickListener = listener;
            return super.setItems(itemsId, listener, initialSelection);
        }
    }


}
