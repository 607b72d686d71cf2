package com.platform.usercenter.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register step with birthday, region and password: names the account masked, refuses a bad password before any request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSetBirthdayAreaPassFragmentTest {

    private AppCompatActivity activity;
    private View page;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the earlier register steps leave the account in the activity's session
        AccountLoginSecondaryFragment probe = new AccountLoginSecondaryFragment();
        EventRegistry.getInstance().register(probe);
        new ViewModelProvider(activity, probe.getMFactory()).get(SessionViewModel.class).countryCode = "13812345678";
        AccountSetBirthdayAreaPassFragment step = new AccountSetBirthdayAreaPassFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        ShadowLooper.idleMainLooper();
        page = step.requireView();
    }

    private String submit(String password) {
        ((PasswordInputViewAllInOne) page.findViewById(R.id.input_password_layout_1)).getInputText().setText(password);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(R.id.fu_btn_bind).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void namesTheAccountAndRefusesAShortPassword() {
        assertTrue(((TextView) page.findViewById(R.id.set_info_tips_tv)).getText().toString().contains("138****5678"));
        ((NearCheckBox) page.findViewById(R.id.cb_check)).setChecked(true);
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_length_error), submit("ab1"));
    }

    @Test
    public void lettersOnlyIsRefused() {
        ((NearCheckBox) page.findViewById(R.id.cb_check)).setChecked(true);
        assertEquals(activity.getString(R.string.ac_ui_quick_register_set_psw_error), submit("abcdefghij"));
    }
}
