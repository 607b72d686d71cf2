/*
 * Shows a full-screen empty-state page for a failure named by the "errorCase" intent extra.
 * onCreate builds the view and picks state 4 when that text mentions an expired or not-yet-valid
 * certificate or an SSL handshake exception, and state 3 otherwise. updateEmptyState sets the
 * title from the network tip for the code. It then shows either a clock picture with a settings
 * button (state 4) or a no-network animation (other states), picking dark or light assets by night
 * mode. The action bar is hidden while the activity is embedded, checked both at creation and on
 * every configuration change.
 */
package com.platform.account.userinfo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalrovik.ui3.WindowUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.launch.LaunchTimeHolder;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.ui3.StatusBarUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.AcBaseActivity;

import javax.net.ssl.SSLHandshakeException;

/**
 * 错误提示界面
 */
@Route(name = "\u9519\u8bef\u63d0\u793a", path = "/user_info/bind_error_tips")
public class AcErrorTipsActivity extends AcBaseActivity {

    public static final int DEFAULT_CODE = 0;
    public COUIEmptyStateView mEmptyView;
    /**
     * This default never survives creation, because onCreate overwrites it with the extra, which
     * may be null.
     */
    public String errorCase = "CertificateExpiredException";

    @Override
    public final boolean isSupportToolbar() {
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // If the embedding check throws, the page is treated as not embedded and the bar is shown.
        boolean isInMultiWindowMode = false;
        try {
            isInMultiWindowMode = WindowUtils.isActivityEmbedded(this);
        } catch (Exception unused) {

        }

        if (getSupportActionBar() != null) {
            if (isInMultiWindowMode) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null here; the check below treats it like an unrecognised error.
        errorCase = getIntent().getStringExtra("errorCase");
        mEmptyView = new COUIEmptyStateView(this);
        setContentView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.bottom_close);
            boolean isInMultiWindowMode = false;
            try {
                isInMultiWindowMode = WindowUtils.isActivityEmbedded(this);
            } catch (Exception unused) {

            }

            if (getSupportActionBar() != null) {
                if (isInMultiWindowMode) {
                    getSupportActionBar().hide();
                } else {
                    getSupportActionBar().show();
                }
            }
        }
        // Matching is by substring, so a full message such as
        // "javax.net.ssl.SSLHandshakeException: ..." contains the class name and selects state 4.
        if (TextUtils.isEmpty(errorCase)) {
            updateEmptyState(3);
        } else if (errorCase.contains("CertificateExpiredException")
                || errorCase.contains("CertificateNotYetValidException")
                || errorCase.contains(SSLHandshakeException.class.getName())) {
            //证书时间异常或SSL握手异常，提示修改时间
            updateEmptyState(4);
        } else {
            updateEmptyState(3);
        }
    }

    public final void updateEmptyState(int code) {
        // Nothing is shown if called before onCreate has created the view.
        if (mEmptyView == null) {
            return;
        }
        // The running animation is stopped before the assets and sizes change, so a re-applied
        // state starts cleanly.
        mEmptyView.cancelAnimation();
        mEmptyView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        mEmptyView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
        mEmptyView.setTitleText(StatusBarUtils.getNetworkStatusTip(this, code));

        // State 4 uses a static image and an action button instead of an animation file.
        if (4 == code) {
            if (DarkModeUtils.isNightMode(this)) {
                mEmptyView.setImageRes(R.drawable.ac_world_clocks_night);
            } else {
                mEmptyView.setImageRes(R.drawable.ac_world_clocks);
            }
            mEmptyView.setActionText(getString(R.string.ac_string_userinfo_mba_setting));
            mEmptyView.setOnButtonClickListener(new ActionClickListener(5, this));
        } else {
            if (DarkModeUtils.isNightMode(this)) {
                mEmptyView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
            } else {
                mEmptyView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
            }

        }
        // Runs for both branches; in state 4 no animation file is set by this method.
        mEmptyView.playAnimation();
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Records the moment the page is destroyed in the shared LaunchTimeHolder timestamp.
        LaunchTimeHolder.timestamp.set(System.currentTimeMillis());
    }

}
