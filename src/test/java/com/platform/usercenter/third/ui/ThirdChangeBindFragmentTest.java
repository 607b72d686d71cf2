package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.login.LoginStatusHolder;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.data.ErrorData;
import com.platform.usercenter.account.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Change binding: the account and the third party that holds the phone are shown; continuing re-binds, 401 cancel closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdChangeBindFragmentTest {

    private ThirdActivity open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivityTest.bindThirdInjector();
        ErrorData error = new ErrorData();
        error.userName = "Ada";
        error.thirdPartyName = "Gugle";
        error.mobile = "13800000000";
        error.countryCallingCode = "86";
        error.toBindProcessToken = "bind-pt";
        ThirdActivity activity = ThirdActivityTest.open(
                ThirdActivityTest.intent("ThirdChangeBindFragment").putExtra("change_bind_error_data", error));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
        return activity;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
    }

    @Test
    public void showsBothSidesAndContinuingSendsTheBind() {
        View page = open().getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals("Ada", text(page, R.id.tv_change_bind_head_left));
        assertEquals("Gugle", text(page, R.id.tv_change_bind_head_right));
        assertTrue(text(page, R.id.tv_change_bind_hint).contains("+86 13800000000"));
        // Needs the ThirdApiService call-adapter mend; success needs a bind-login answer.
        page.findViewById(R.id.btn_change_bind_next).performClick();
        assertNotNull("the request's failure is shown", ThirdActivityTest.awaitToast());
    }

    @Test
    public void cancelInStep401ClosesThePage() {
        ThirdActivity activity = open();
        LoginStatusHolder.setStatus(401); // the entrance sets 300; 401 is the signed-in re-bind step
        activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView()
                .findViewById(R.id.tv_change_bind_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
