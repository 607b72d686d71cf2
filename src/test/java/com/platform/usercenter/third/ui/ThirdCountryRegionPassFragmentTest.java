package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.prefs.PreferenceUtils;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.R;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Binding a new account to a third-party login (task 100): the page shows the third party's e-mail, checks the password, then asks for the agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdCountryRegionPassFragmentTest {
    private ThirdActivity activity;
    private View page;

    @Before
    public void open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivityTest.bindThirdInjector();
        LoginStatusHolder.setStatus(100);
        AuthorizedBean authorized = new AuthorizedBean();
        authorized.setEmail("ada@example.com");
        ThirdLoginViewModel.setAuthorizedBean(authorized);
        activity = ThirdActivityTest.open("ThirdCountryRegionFragment");
        page = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
    }

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
        ThirdLoginViewModel.setAuthorizedBean(null);
    }

    private void submit(String password) {
        ((PasswordInputViewV3) page.findViewById(R.id.input_password_layout_1)).setInputText(password);
        page.findViewById(R.id.fu_btn_bind).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheMaskedEmailAndRefusesAShortPassword() {
        assertEquals("ad***@example.com", ((TextView) page.findViewById(R.id.tv_email)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_email).getVisibility());
        assertEquals(activity.getString(R.string.facebook_setting_pwd_title1),
                ((TextView) page.findViewById(R.id.set_info_tips_tv)).getText().toString());
        submit("a1");
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_length_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordWithoutDigitIsRefused() {
        submit("abcdefghij");
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validPasswordAsksForTheAgreementFirst() {
        submit("abcd1234");
        assertNull(ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("agreement asked", dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("agreeing ticks the box", ((CompoundButton) page.findViewById(R.id.cb_check)).isChecked());
    }

    @Test
    public void aFailedSetPasswordRequestHidesTheLoading() throws InterruptedException {
        ((CompoundButton) page.findViewById(R.id.cb_check)).setChecked(true);
        submit("abcd1234");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("loading shown", loading.isShowing());
        for (int i = 0; i < 200 && loading.isShowing(); i++) { // no server answers: the request fails
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse("loading hidden after the failure", loading.isShowing());
    }

    @Test
    public void thirdLoginKeepsOneAccessTokenInThePreferences() {
        ThirdLoginViewModel model = ViewModelProviders.of(activity, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        AuthorizedBean first = new AuthorizedBean();
        first.setAccessToken("token-1");
        model.loginWithThirdAccount(first);
        AuthorizedBean second = new AuthorizedBean();
        second.setAccessToken("token-2");
        model.loginWithThirdAccount(second);
        java.util.Map<String, ?> stored = PreferenceUtils.getPrefs(activity).getAll();
        assertTrue(stored.containsValue("token-2"));
        assertFalse("the earlier token is replaced", stored.containsValue("token-1"));
    }
}
