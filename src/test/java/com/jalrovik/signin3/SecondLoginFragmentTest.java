package com.jalrovik.signin3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.heytap.usercenter.R;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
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
import java.util.List;

/** The second-login strip under the login main page lists the other login methods of the loaded config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecondLoginFragmentTest {

    @Test
    public void listsTheOtherLoginMethodsOfTheConfig() throws InterruptedException {
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        LoginMethodsFragment main = (LoginMethodsFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.getContainerResId());
        // The config is fetched on a background executor and handed back to the main looper.
        for (int i = 0; i < 100 && main.isLoading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        SecondLoginFragment page = (SecondLoginFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_second_content);
        List<LoginRegisterTypeConfig> others = com.jalrovik.loginregister2.LoginRegisterViewModel.obtain(activity).secondConfigs.getValue();
        assertFalse(others.isEmpty());
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        assertEquals(others.size(), page.adapter.getItemCount());
    }
}
