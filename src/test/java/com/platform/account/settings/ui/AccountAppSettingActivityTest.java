package com.platform.account.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.init.StartApp;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** AccountAppSettingActivity: the settings route opens the page with logoff and the app version; logoff opens the account web page, offline it only warns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountAppSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AccountAppSettingActivity.AccountSettingFragment open(FragmentActivity[] page) {
        ARouter.getInstance().build("/diff_account/account_setting").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountAppSettingActivity.class.getName(), opened.getComponent().getClassName());
        page[0] = Robolectric.buildActivity(AccountAppSettingActivity.class, opened).setup().get();
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return (AccountAppSettingActivity.AccountSettingFragment) page[0].getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void routeOpensSettingsAndLogoffOpensTheAccountWebPage() throws Exception {
        FragmentActivity[] page = new FragmentActivity[1];
        AccountAppSettingActivity.AccountSettingFragment settings = open(page);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                settings.versionPreference.getSummary().toString());

        settings.logoffPreference.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(AccountUrlManager.getH5StaticUrl()));
    }

    @Test
    public void offlineLogoffOnlyWarns() {
        FragmentActivity[] page = new FragmentActivity[1];
        AccountAppSettingActivity.AccountSettingFragment settings = open(page);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        settings.logoffPreference.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.ac_string_network_status_tips_no_connect), ShadowToast.getTextOfLatestToast());
    }
}
