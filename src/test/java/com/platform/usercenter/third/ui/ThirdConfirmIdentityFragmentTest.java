package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.login.LoginStatusHolder;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Status 303: the existing account matching the third-party login is shown; "that's me" asks its password, register goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdConfirmIdentityFragmentTest {
    private ThirdActivity activity;
    private View page;

    @Before
    public void open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivityTest.bindThirdInjector();
        LoginStatusHolder.setStatus(303);
        activity = ThirdActivityTest.open(ThirdActivityTest.intent("ThirdConfirmIdentityFragment").putExtra("identityInfo",
                "{\"userName\":\"Ada\",\"accountName\":\"138****0000\",\"createTime\":\"1600000000000\"}"));
        page = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
    }

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
    }

    @Test
    public void showsTheMatchingAccountAndAsksItsPassword() {
        assertEquals("Ada", ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("138****0000", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_reg_time)).getText().toString().startsWith("2020"));
        page.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ThirdCheckPwdFragment);
        assertEquals(304, LoginStatusHolder.getStatus());
    }

    @Test
    public void registerInHalfScreenReturnsToTheCaller() {
        page.findViewById(R.id.btn_register).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("third_need_register", shadowOf(activity).getResultIntent().getStringExtra("key_register_status"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerWithoutSessionInfoOpensTheRegionStep() {
        // As after the process was recreated: the view model holds no session info.
        ViewModelProviders.of(activity, new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class).setSessionState(null);
        page.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ThirdCountryRegionPassFragment);
        assertEquals(305, LoginStatusHolder.getStatus());
    }
}
