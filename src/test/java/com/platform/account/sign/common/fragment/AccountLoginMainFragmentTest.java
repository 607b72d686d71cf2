package com.platform.account.sign.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** The login main page loads the login config behind a loading layer, then shows the main login page and the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginMainFragmentTest {

    @Test
    public void loadsTheConfigAndShowsTheMainLoginPage() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountLoginMainFragment page = new AccountLoginMainFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        View layer = page.requireView().findViewById(R.id.view_layer);
        // The config is fetched on a background executor and handed back to the main looper.
        for (int i = 0; i < 100 && layer.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, layer.getVisibility());
        // The main page is the one the loaded config's main login type names for its first valid type.
        LoginRegisterConfigViewModel config = LoginRegisterConfigViewModel.createByLogin(activity);
        assertNotNull(config.getShowMainLoginRegisterType());
        assertEquals(config.getShowMainLoginRegisterType().getMainLoginFragment(config.getShowLoginRegisterValidType()),
                page.getChildFragmentManager().findFragmentById(R.id.fl_main_content).getClass());
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fl_second_content) instanceof AccountSecondLoginFragment);
        TextView others = page.requireView().findViewById(R.id.tv_other_login_or_register_methods);
        assertEquals(page.getString(R.string.ac_string_other_login_methods), others.getText().toString());
    }
}
