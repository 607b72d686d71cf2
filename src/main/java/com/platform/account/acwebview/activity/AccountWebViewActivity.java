package com.platform.account.acwebview.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.platform.account.acwebview.fragment.AccountWebViewFragment;
import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;

/**
 * The account module's web container: a full page holding AccountWebViewFragment, or, when
 * started with "is_panel", a panel holding AccountWebViewPanelFragment.
 */
@Keep
public class AccountWebViewActivity extends BaseWebViewActivity<AccountWebViewFragment> {
    private static final String TAG = "AccountWebViewActivity";
    public static final int DEFAULT_VALUE = 0;
    private static final String PANEL_TAG = "account_web_panel";
    /** Screens narrower than this (dp) show the panel in portrait only. */
    private static final int PANEL_MIN_WIDTH_DP = 480;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page's account.onFinishAllWebView (or closeWebContainerPullLogin) posts "onFinishAll".
        EventDispatcher.Holder.INSTANCE.channel("onFinishAll").observe(this, new ResultDispatcher2(6, this));
    }

    @Override
    public AccountWebViewFragment getWebViewFragment() {
        return new AccountWebViewFragment();
    }

    @Override
    public void showPanelFragment(@NonNull FragmentManager supportFragmentManager, @Nullable Bundle extras) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        if (widthDp < PANEL_MIN_WIDTH_DP) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (supportFragmentManager.findFragmentByTag(PANEL_TAG) != null) {
            return;
        }
        AccountWebViewPanelFragment panelFragment = new AccountWebViewPanelFragment();
        panelFragment.setArguments(extras != null ? extras : new Bundle());
        // A panel page lives in a bottom sheet: it reads its drag view and content from the sheet.
        COUIBottomSheetDialogFragment sheet = new COUIBottomSheetDialogFragment();
        sheet.setMainPanelFragment(panelFragment);
        sheet.show(supportFragmentManager, PANEL_TAG);
    }

    @Override
    public void applyThemeOverlays() {
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
    }
}
