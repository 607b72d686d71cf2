package com.jalrovik.signin3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** The login main page: it loads the login config behind a loading layer, then shows the main login method and the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginMethodsFragmentTest {

    @Test
    public void loadsTheConfigAndShowsTheMainLoginMethod() throws InterruptedException {
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        LoginMethodsFragment page = (LoginMethodsFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.getContainerResId());
        // The config is fetched on a background executor and handed back to the main looper.
        for (int i = 0; i < 100 && page.isLoading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(page.isLoading());
        // The default config (no server) puts phone first, validated by password.
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fl_main_content)
                instanceof com.jalrovik.signin.fragment.PwdLoginChildFragment);
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fl_second_content) instanceof SecondLoginFragment);
        TextView others = page.requireView().findViewById(R.id.tv_other_login_or_register_methods);
        assertEquals(page.getString(R.string.ac_string_other_login_methods), others.getText().toString());
    }
}
