/*
 * Shows an in-app recovery prompt inside a Material Snackbar: show builds the snackbar, and
 * getSnackView inflates the custom card and wires its buttons. The card replaces the snackbar's
 * own styling. The install button keeps its state in its view tag (0 ready, 1 installing, 2
 * installed). Each install click registers a RecoveryResultCallback with RecoveryManager, which
 * moves the tag and label as install progress arrives, while the caller's IResultCallback hears
 * close clicks and clicks made after install.
 */
package com.platform.account.mbaforceenabled.recovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.button.COUIButton;
import com.google.android.material.snackbar.Snackbar;
import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.R;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoveryPkgInfo;

/**
 * description: 弹出内恢复框
 */
public class RecoverySnackBar {
    private static final String TAG = "RecoverySnackBar";

    /**
     * Returns null without showing anything when context or param is null; otherwise it returns
     * the snackbar already shown, so the caller can dismiss it. param.view anchors the snackbar
     * and param.snackBarDuration sets how long it stays.
     */
    public static Snackbar show(Context context, RecoverParam param, RecoveryPkgInfo info, IResultCallback callback){
        if (context == null || param == null) {
            return null;
        }

        Snackbar snackbar = Snackbar.make(param.view, "", param.snackBarDuration);
        View snackView = getSnackView(context, snackbar, param, info, callback);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Padding and background are cleared and the built-in text is hidden, so only the custom
        // card added at index 0 shows; INVISIBLE still keeps the text view's space in the layout.
        snackbarLayout.setPadding(0, 0, 0, 0);

        TextView snackText = snackbarLayout.findViewById(R.id.snackbar_text);
        snackText.setVisibility(View.INVISIBLE);

        int colorId = R.color.mba_transparent;
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, colorId));
        snackbar.setBackgroundTint(ContextCompat.getColor(context, colorId));
        snackbarLayout.addView(snackView, 0);
        snackbar.show();

        return snackbar;
    }

    /**
     * Walks up from view through its parents and returns the first CoordinatorLayout; failing
     * that, the activity content FrameLayout; failing that, the last other FrameLayout passed on
     * the way up, or null if there is none. For example, TextView → LinearLayout → FrameLayout →
     * content FrameLayout returns the content frame.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a
                    // CoL in
                    // the hierarchy, so use it.
                    return (ViewGroup) view;
                }

                // It's not the content view but we'll use it as our fallback
                fallback = (ViewGroup) view;
            }

            View nextView;
            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try
                // to find a parent
                final ViewParent parent = view.getParent();
                nextView = (parent instanceof View) ? (View) parent : null;
            } else{
                nextView = null;
            }

            view = nextView;
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view
        // so we'll fallback
        return fallback;
    }


    /**
     * Returns null before wiring anything when no CoordinatorLayout or FrameLayout sits above
     * param.view; otherwise it returns the inflated card with its title, and the logo when info
     * has one.
     */
    private static View getSnackView(Context context, Snackbar snackbar, RecoverParam param, RecoveryPkgInfo info, IResultCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.ac_layout_snack_bar_mba_recovery, null);

        View contentView = param.view;
        ViewGroup parent = findSuitableParent(contentView);
        if (parent == null){
            return null;
        }

        ImageView ivLogo = view.findViewById(R.id.iv_recovery_logo);
        ImageView ivClose = view.findViewById(R.id.iv_recovery_close);
        TextView tvTitle = view.findViewById(R.id.tv_recovery_title);
        TextView tvContent = view.findViewById(R.id.tv_recovery_content);
        COUIButton tvBtn = view.findViewById(R.id.btn_recovery);

        // Tag 0 means ready to install; clicks while the tag is 1 do nothing, and once it is 2
        // they only report code 5501 through the caller's onLoading.
        tvBtn.setTag(0);
        tvBtn.setOnClickListener(v -> {
            int tag = (int) tvBtn.getTag();
            if (tag == 1) {
                return;
            }

            // 启动
            if (tag == 2) {
                if (callback != null){
                    callback.onLoading(5501, "");
                }
                return;
            }

            // A fresh result callback, tied to this snackbar and button, is registered on every
            // install click before installApk starts.
            RecoveryResultCallback recoverResult = new RecoveryResultCallback(snackbar, tvBtn);
            RecoveryManager.getInstance().addRecoverCallback(recoverResult);
            RecoveryManager.getInstance().installApk(context, param, false, callback);

        });

        // Closing dismisses the snackbar first, then reports code 5500 with message "close"
        // through onFail.
        ivClose.setOnClickListener(v -> {
            snackbar.dismiss();
            if (callback != null){
                callback.onFail(5500, "close");
            }
        });

        tvTitle.setText(info.appName);
        if (info.bitmap != null) {
            ivLogo.setImageBitmap(info.bitmap);
        }

        return view;
    }

    /**
     * Passes install progress back to the button: code 1001 on onLoading marks it installing,
     * onSuccess marks it installed, and onFail resets it to ready and dismisses the snackbar.
     * Other onLoading codes leave the button unchanged.
     */
    private static class RecoveryResultCallback implements IResultCallback {
        Snackbar snackbar;
        COUIButton btn;
        public RecoveryResultCallback(Snackbar snackbar, COUIButton btn){
            this.snackbar = snackbar;
            this.btn = btn;
        }

        @Override
        public void onLoading(int code, String msg) {
            if (code == 1001){
                btn.setText(R.string.ac_string_mba_recovery_installing);
                btn.setTag(1);
            }
        }

        @Override
        public void onSuccess() {
            btn.setText(R.string.ac_string_mba_recovery_install_open);
            btn.setTag(2);

        }

        @Override
        public void onFail(int code, String message) {
            btn.setText(R.string.ac_string_mba_recovery_install);
            btn.setTag(0);

            snackbar.dismiss();
        }
    }

}
