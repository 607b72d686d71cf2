package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Security Center (fragment_login_security of nav_setting_guild, reached from the settings page of the old home):
 * it shows the scan card at full score, and its back button returns to the settings page, or closes the home when
 * the page must refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityCenterFragmentTest {

    private UserSettingGuideActivity activity;
    private NavController nav;

    @Before
    public void openSecurityCenter() throws InterruptedException {
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        activity = Robolectric.buildActivity(UserSettingGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingGuideActivity.class)).setup().get();
        idle();
        nav = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main)).getNavController();
        nav.navigate(R.id.action_fragment_setting_guild_to_fragment_login_security);
        idle();
        assertEquals(R.id.fragment_login_security, nav.getCurrentDestination().getId());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheScanCardAndBackReturnsToSettings() throws InterruptedException {
        TextView score = activity.findViewById(R.id.score_text);
        assertEquals("100", score.getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        idle();

        assertEquals(R.id.fragment_setting_guild, nav.getCurrentDestination().getId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheHomeWhenItMustRefresh() throws InterruptedException {
        new ViewModelProvider(activity).get(SettingGuildViewModel.class).shouldRefresh = true;

        activity.findViewById(R.id.iv_back).performClick();
        idle();

        assertTrue(activity.isFinishing());
    }
}
