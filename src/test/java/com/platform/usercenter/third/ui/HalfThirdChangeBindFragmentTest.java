package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.app.AppContext;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The half-screen change-binding sheet: shows both sides from the caller's error data; continuing re-binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfThirdChangeBindFragmentTest {

    @Test
    public void showsBothSidesAndContinuingSendsTheBind() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivity activity = ThirdActivityTest.open(ThirdActivityTest.intent("ThirdChangeBindFragmentForHalf").putExtra("errorData",
                "{\"userName\":\"Ada\",\"thirdPartyName\":\"Gugle\",\"maskMobile\":\"138****0000\",\"countryCallingCode\":\"86\",\"toBindProcessToken\":\"b\"}"));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("halfChangeBindDialog");
        View root = sheet.getDialog().findViewById(R.id.tv_change_bind_hint).getRootView();
        assertEquals("Ada", ((TextView) root.findViewById(R.id.tv_change_bind_head_left)).getText().toString());
        assertEquals("Gugle", ((TextView) root.findViewById(R.id.tv_change_bind_head_right)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tv_change_bind_hint)).getText().toString().contains("+86 138****0000"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
        // Needs the ThirdApiService call-adapter mend; success needs a bind-login answer.
        root.findViewById(R.id.btn_change_bind_next).performClick();
        assertNotNull("the request's failure is shown", ThirdActivityTest.awaitToast());
    }
}
