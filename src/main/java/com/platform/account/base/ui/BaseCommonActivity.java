package com.platform.account.base.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.platform.account.base.dialog.DialogCreator;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * Account screen with the common window look: a subclass may set statusBarColor (a color
 * resource) and useTransparentBar before super.onCreate, and gets a shared loading dialog and
 * a home key listener (homeKeyHelper) that ends the screen.
 */
public class BaseCommonActivity extends AcBaseBizActivity implements AcHomeKeyDispacherHelper.HomeKeyListener {
    /** Color resource of the status bar; 0 keeps the theme's color. */
    public int statusBarColor;
    /** Lays the content out behind a transparent status bar. */
    public boolean useTransparentBar;
    /** Home key listener of screens that end themselves when the user leaves with home. */
    public AcHomeKeyDispacherHelper homeKeyHelper;

    private AlertDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar();
    }

    private void applyStatusBar() {
        Window window = getWindow();
        if (useTransparentBar) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (statusBarColor != 0) {
            window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    /** Shows the loading dialog; cancelable lets the user close it with back. */
    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogCreator.createProgessingDialog(this, cancelable ? dialog -> mLoadingDialog = null : null);
        }
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Leaving with the home key ends the screen; screens that must stay override this. */
    @Override
    public void onHomeKeyPressed() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
