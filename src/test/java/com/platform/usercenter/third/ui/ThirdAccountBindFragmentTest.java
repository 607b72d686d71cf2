package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.ThirdInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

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

/** Bind a mobile to the third-party login, in the bottom panel: the number is checked, then its registration asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdAccountBindFragmentTest {
    private ThirdActivity activity;
    private View page;

    /** The bind page as ThirdActivity shows it: in the panel of its bottom sheet. */
    static Fragment panelPage(ThirdActivity activity) {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("ThirdActivity");
        Fragment panel = sheet.getChildFragmentManager().getFragments().get(0);
        return panel.getChildFragmentManager().getFragments().get(0);
    }

    @Before
    public void open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivityTest.bindThirdInjector();
        activity = ThirdActivityTest.open("ThirdAccountBindFragment");
        page = panelPage(activity).requireView();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
    }

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
    }

    private String submit(String mobile) {
        ((EditText) page.findViewById(R.id.etInviteAccount1)).setText(mobile);
        page.findViewById(R.id.btn_account_bind_next).performClick();
        return ThirdActivityTest.awaitToast();
    }

    @Test
    public void validMobileIsCheckedWithTheServer() {
        // Needs the ThirdApiService call-adapter mend; success needs a check-register answer.
        String shown = submit("13800000000");
        assertNotNull("the request's failure is shown", shown);
        assertNotEquals(activity.getString(R.string.ac_ui_error_tips_fmt_error_mobile), shown);
    }

    @Test
    public void malformedMobileIsRefusedBeforeSending() {
        assertEquals(activity.getString(R.string.ac_ui_error_tips_fmt_error_mobile), submit("12"));
    }
}
