package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.login.LoginStatusHolder;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Password check before binding, reached from the confirm-identity page: names the account, checks the rule, sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdCheckPwdFragmentTest {
    private ThirdActivity activity;
    private View page;

    @Before
    public void open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivityTest.bindThirdInjector();
        LoginStatusHolder.setStatus(303);
        activity = ThirdActivityTest.open(ThirdActivityTest.intent("ThirdConfirmIdentityFragment").putExtra("identityInfo",
                "{\"userName\":\"Ada\",\"accountName\":\"138****0000\",\"createTime\":\"1600000000000\"}"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
        activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
    }

    private String submit(String password) {
        ((PasswordInputViewV3) page.findViewById(R.id.input_password_layout_1)).getInputText().setText(password);
        page.findViewById(R.id.fragment_register_nextstep_btn).performClick();
        return ThirdActivityTest.awaitToast();
    }

    @Test
    public void namesTheAccountAndSendsALegalPassword() {
        assertTrue(((TextView) page.findViewById(R.id.tvTitle)).getText().toString().contains("13800000000"));
        // Needs the ThirdApiService call-adapter mend; success needs a check-password answer.
        String shown = submit("abcd1234");
        assertNotNull("the request's failure is shown", shown);
        assertNotEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_error), shown);
    }

    @Test
    public void tooShortPasswordIsRefusedBeforeSending() {
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_length_error), submit("ab1"));
    }
}
