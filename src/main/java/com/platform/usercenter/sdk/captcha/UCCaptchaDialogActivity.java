/*
 * Shows a captcha inside a dialog-style activity that the class marks deprecated. initView sets
 * the layout, sizes the dialog through initData, wires the cancel button and adds the captcha
 * view. This activity acts as the captcha listener, so verify success and failure are forwarded to
 * the superclass result methods. The converted dialog size is kept across instance state saving.
 */
package com.platform.usercenter.sdk.captcha;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.platform.account.captcha.CaptchaPageResponse;

@Deprecated
public class UCCaptchaDialogActivity extends UCCaptchaVerifyActivity implements UCVerifyCaptcha.UCCaptchaVerifyLisenter {

    private static final String KEY_SAVEINSTANCE_DIALOGSIZE = "SAVEINSTANCE_DIALOGSIZE";

    private CaptchaPageResponse.DialogSize mDialogSize;

    /**
     * Reads the requested size from the intent, and a missing extra becomes a fresh DialogSize.
     * Zero or negative values then fall back to defaults, while positive values are scaled by
     * screen density.
     */
    private void initData() {
        mDialogSize = this.getIntent().getParcelableExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_DIALOG_SIZE);
        if (mDialogSize == null) {
            mDialogSize = new CaptchaPageResponse.DialogSize();
        }
        if (mDialogSize.dialogHeight <= 0) {
            mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.captcha_dialog_height_default);
        } else {
            // For example, a height of 300 at density 2.0 becomes 600 pixels.
            mDialogSize.dialogHeight *= getResources().getDisplayMetrics().density;
        }
        if (mDialogSize.dialogWidth <= 0) {
            // A non-positive width falls back to the full screen width in pixels.
            mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            mDialogSize.dialogWidth *= getResources().getDisplayMetrics().density;
        }
    }

    @Override
    protected void initView(String verifyHtml, int height) {
        setContentView(R.layout.widget_uc_captcha_dialog_layout);
        // Must run before getCaptchaView, which receives mDialogSize.dialogHeight.
        initData();
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelResult();
            }
        });
        RelativeLayout container = findViewById(R.id.web_container);
        View captchaView = UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(this, verifyHtml, mDialogSize.dialogHeight, this);
        container.addView(captchaView);
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Takes the already-scaled size saved by onSaveInstanceState, and it is not scaled
            // again here.
            mDialogSize = savedInstanceState.getParcelable(KEY_SAVEINSTANCE_DIALOGSIZE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            outState.putParcelable(KEY_SAVEINSTANCE_DIALOGSIZE, mDialogSize);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onVerifyFail() {
        sendFailResult();
    }

    @Override
    public void onVerifySuccess(String ticket) {
        sendSuccessResult(ticket);
    }

}
