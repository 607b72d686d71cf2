package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.io.DeviceTypeUtils;
import com.platform.account.base.BizAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** No usable biometric: the page says what is missing, its button opens the lock-screen settings, back closes the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserLockScreenFragmentTest {

    private AppCompatActivity activity;
    private View page;

    @Before
    public void open() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserLockScreenFragment fragment = UserLockScreenFragment.newInstance(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit(); // plain back would only pop this page
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        page = fragment.requireView();
    }

    @Test
    public void explainsAndOpensLockScreenSettings() {
        int expected = DeviceTypeUtils.isNoFingerprintDevice(activity)
                ? R.string.ac_userinfo_user_no_tips_content_no_face_finger : R.string.ac_userinfo_user_no_tips_content_no_face;
        assertEquals(activity.getString(expected), ((TextView) page.findViewById(R.id.tvContent)).getText().toString());
        page.findViewById(R.id.tvLockScreen).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertNotNull(settings.getAction());
    }

    @Test
    public void backClosesTheHost() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
