/*
 * Shows the page after a password change. It plays a success animation chosen for night or light
 * mode, shows a summary line only when the caller asks for it, and finishes when the done button
 * is tapped.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.jalrovik.button.ButtonStateHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import com.jalrovik.theme.DarkModeUtils;

/**
 * 设置密码完成界面
 */
public class AcModifySuccessActivity extends AcBaseBizActivity {

    public ButtonStateHelper adaptHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_title_modify_pwd);
        setContentView(R.layout.ac_layout_activity_userinfo_modify_success);

        Intent intent = getIntent();
        // A missing extra reads as false, so the summary view is hidden unless the caller set
        // KEY_SHOW_MESSAGE to true.
        boolean showMessage = intent.getBooleanExtra("KEY_SHOW_MESSAGE", false);

        findViewById(android.R.id.summary).setVisibility(showMessage ? View.VISIBLE : View.GONE);
        COUIButton doneBtn = findViewById(android.R.id.closeButton);
        doneBtn.setOnClickListener(mOnClickListener);
        // Adapts the done button; it receives every configuration change and is released in
        // onDestroy.
        adaptHelper = new ButtonStateHelper(doneBtn, 0);

        LottieAnimationView animation = findViewById(android.R.id.icon);

        if (DarkModeUtils.isNightMode(this)) {
            animation.setAnimation("ac_assets_userinfo_anima_success_night.json");
        } else {
            animation.setAnimation("ac_assets_userinfo_anima_success_light.json");
        }
        animation.playAnimation();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adaptHelper.release();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adaptHelper.onConfigurationChanged(newConfig);
    }

    /**
     * Field initializers run when the instance is constructed, before onCreate, so this is
     * non-null when attached to the done button. A tap finishes the activity without setting a
     * result.
     */
    private final View.OnClickListener mOnClickListener = (View view) -> {
        finish();
    };
}
