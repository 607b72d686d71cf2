package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.ThirdInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Set-password step: the next button follows the input, and the password rule is checked before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdSetPassFragmentTest {
    private ThirdActivity activity;
    private View page;

    @Before
    public void open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivityTest.bindThirdInjector();
        activity = ThirdActivityTest.open("ThirdSetPassFragment");
        page = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
    }

    private void typeAndSubmit(String password) {
        PasswordInputViewV3 input = page.findViewById(R.id.input_password_layout_1);
        View next = page.findViewById(R.id.fu_btn_bind);
        input.getInputText().setText(password);
        assertTrue(next.isEnabled());
        // The click guard ignores clicks within 600 ms of boot time; a device has been up longer than that.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tooShortPasswordIsRefusedWithTheLengthMessage() {
        typeAndSubmit("ab1");
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_length_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordWithoutDigitIsRefusedWithTheFormatMessage() {
        typeAndSubmit("abcdefgh");
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalPasswordIsSentAndTheFailureShown() {
        // Needs the ThirdApiService call-adapter mend (ThirdLoginRepository.api()); success needs a set-password answer.
        typeAndSubmit("abcd1234");
        String shown = ThirdActivityTest.awaitToast();
        assertNotNull("the request's failure is shown", shown);
        assertNotEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_error), shown);
    }
}
