/*
 * Builds a toolbar-less account boot-guide screen. Before the base onCreate, it requests activity
 * transitions and, overseas for non-minors, sets a page background. Afterwards it uses an older
 * theme below API R and adjusts the system bars according to whether gesture navigation is on. It
 * then picks one of three guide fragments from the region mark and the overseas flag, and records
 * the referring app as the source info.
 */
package com.platform.account.sign.boot.activity;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalrovik.accountflow.BootGuideUtils;
import com.jalrovik.accountflow.ImmersiveActivityCallbacks;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.bootguide2.BootGuideFragment;
import com.jalrovik.bootguide2.BootGuideFragment2;
import com.jalrovik.bootguide2.UnsupportedBootGuideFragment;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

public class AcBootGuideActivity extends AcBaseBizActivity {
    /**
     * Referring package, filled in onCreate and reused right away for the version lookup; it holds
     * null until onCreate runs.
     */
    public String appPackage;

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this request sits ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // 海外打开此对应即可
        if (BuildInfo.isOverseas() && !AgeUtils.isMinor()) {
            getWindow().setBackgroundDrawableResource(R.drawable.bootreg_page_background_color);
        }
        super.onCreate(savedInstanceState);
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.R) {
            setTheme(R.style.AcAppBaseTheme_os13);
        }


        // 根据是否开启手势模式，来决定是否要设置全屏的 Flag
        if (NavigationBarUtils.isFullScreenGestureEnabled(this)) {
            // With gesture navigation on, immersive handling is handed to lifecycle callbacks
            // registered on the Application, which needs both a window and an application to
            // exist.
            if (getWindow() != null && getApplication() != null) {
                //注册生命周期管理类
                Application app = getApplication();
                ImmersiveActivityCallbacks callbacks = new ImmersiveActivityCallbacks(this, app);
                app.registerActivityLifecycleCallbacks(callbacks);
            }
        } else if (BootGuideUtils.needHideNavigationBar()) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                // The exact value is compared, so any other set flag triggers the rewrite, and the
                // rewrite drops those flags. For example, LIGHT_STATUS_BAR alone becomes
                // LIGHT_STATUS_BAR|HIDE_NAVIGATION.
                if (uiOptions != (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }

        String mark = AgeUtils.getRegionMark();
        Logger2.info("AcBootGuideActivity", "current region mark = " + mark);
        appPackage = ActivityStackManager.getReferrerPackage(this);

        // JP is tested first, so a JP mark gets the unsupported fragment even when overseas. With
        // the literal as the receiver, a null mark simply fails the test.
        if ("JP".equalsIgnoreCase(mark)) {
            setFragment(UnsupportedBootGuideFragment.class.getName());
        } else if (BuildInfo.isOverseas()) {
            setFragment(BootGuideFragment.class.getName());
        } else {
            setFragment(BootGuideFragment2.class.getName());
        }
        // The source info carries the referrer package and its version name, looked up with "0"
        // passed in; the other three fields are empty.
        setSourceInfo(new AcSourceInfo(new BizAppInfo(appPackage, AppInfoUtil2.getVersionName(this, appPackage, "0"), "", "", "")));
    }


}
