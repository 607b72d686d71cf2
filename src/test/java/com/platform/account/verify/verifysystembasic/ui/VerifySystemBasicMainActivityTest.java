package com.platform.account.verify.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

/** The verify main page shows the environment-check dialog while its steps report progress, updates its tip, and hides it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifySystemBasicMainActivityTest {

    @Test
    public void progressShowsUpdatesAndHidesTheCheckDialog() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        VerifySystemBasicMainActivity activity = Robolectric.buildActivity(VerifySystemBasicMainActivity.class).setup().get();

        activity.getViewModel().getProgressData().setValue(
                VerifySysProgressBean.Companion.createShowBean(R.string.verify_sys_check_env_str, true));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment check = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("e");
        assertTrue(check instanceof VerifySysCheckEnvFragment);
        assertTrue(check.getDialog().isShowing());

        activity.getViewModel().getProgressData().setValue(
                VerifySysProgressBean.Companion.createShowBean(R.string.verify_sys_check_env_high_risk_str, true));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> tip = new ArrayList<>();
        check.requireView().findViewsWithText(tip, activity.getString(R.string.verify_sys_check_env_high_risk_str),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());

        activity.getViewModel().getProgressData().setValue(
                VerifySysProgressBean.Companion.createShowBean(R.string.verify_sys_check_env_str, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("e"));
    }
}
