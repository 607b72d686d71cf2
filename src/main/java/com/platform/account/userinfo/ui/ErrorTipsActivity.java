/*
 * Shows an error page as a full-screen empty-state view, picking its animation and text from the
 * errorCase string in the launching intent. Certificate-validity errors and SSL handshake failures
 * get a clock animation, a network-status tip and a button that opens the system date settings.
 * Any other error, or no errorCase at all, gets only the no-network animation. The action bar is
 * hidden while the activity is embedded and shown otherwise, both at creation and on each
 * configuration change.
 */
package com.platform.account.userinfo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalrovik.ui3.WindowUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.AcBaseActivity;

import com.jalrovik.theme.DarkModeUtils;

import com.jalrovik.ui3.StatusBarUtils;

import javax.net.ssl.SSLHandshakeException;

/**
 * @Description 错误页
 **/
@Route(path = "/user_info/bind_error_tips", name = "错误提示")
public class ErrorTipsActivity extends AcBaseActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * The default is replaced in onCreate by the intent extra, which may be null.
     */
    public String errorCase = "CertificateExpiredException";
    public COUIEmptyStateView emptyView;

    @Override
    public final boolean isSupportToolbar() {
        return true;
    }


    /**
     * If isActivityEmbedded throws, the page is treated as not embedded.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        boolean splitMode = false;
        try {
            splitMode = WindowUtils.isActivityEmbedded(this);
        } catch (Exception ex) {
            // ignore
        }
        if (getSupportActionBar() != null){
            if (splitMode) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }
        // The action bar is updated before the superclass handles the new configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and the TextUtils.isEmpty check
        // below treats null and empty alike.
        errorCase = getIntent().getStringExtra("errorCase");
        emptyView = new COUIEmptyStateView(this);
        setContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setTitle("");
        androidx.appcompat.app.ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // A close icon replaces the default up arrow.
            mActionBar.setHomeAsUpIndicator(R.drawable.bottom_close);
            boolean splitMode = false;
            try {
                splitMode = WindowUtils.isActivityEmbedded(this);
            } catch (Exception ex) {
                // ignore
            }
            if (getSupportActionBar() != null){
                if (splitMode) {
                    getSupportActionBar().hide();
                } else {
                    getSupportActionBar().show();
                }
            }
        }
        // An empty value gives code 3. A value containing CertificateExpiredException,
        // CertificateNotYetValidException or javax.net.ssl.SSLHandshakeException gives code 4, so
        // "javax.net.ssl.SSLHandshakeException: handshake failed" gives 4. Anything else gives 3.
        if (TextUtils.isEmpty(errorCase)) {
            showEmptyState(3);
        } else if (errorCase.contains("CertificateExpiredException")
                || errorCase.contains("CertificateNotYetValidException")
                || errorCase.contains(SSLHandshakeException.class.getName())) {
            showEmptyState(4);
        } else {
            showEmptyState(3);
        }

    }

    /**
     * Only code 4 is handled specially; every other value gets the no-network animation with no
     * title or button. Any running animation is cancelled and the size reset before the new file
     * is set and played.
     */
    public final void showEmptyState(final int errorCode) {
        if (null == emptyView) {
            return;
        }
        emptyView.cancelAnimation();
        emptyView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        emptyView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
        if (4 == errorCode) {
            // The animation file follows night mode as it is when this method runs.
            if (DarkModeUtils.isNightMode(this)) {
                emptyView.setAnimFileName("ac_assets_common_anima_world_clocks_dark.json");
            } else {
                emptyView.setAnimFileName("ac_assets_common_anima_world_clocks_light.json");
            }
            // The tip text comes from the same code passed into this method.
            emptyView.setTitleText(StatusBarUtils.getNetworkStatusTip(this, errorCode));
            emptyView.setActionText(getString(R.string.ac_string_userinfo_mba_setting));
            emptyView.setOnButtonClickListener(v -> {
                // Opens the system date settings and closes this page, so returning does not show
                // the same error again.
                startActivity(new android.content.Intent("android.settings.DATE_SETTINGS"));
                finish();
            });

        } else {
            if (DarkModeUtils.isNightMode(this)) {
                emptyView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
            } else {
                emptyView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
            }
        }
        emptyView.playAnimation();
    }

}
