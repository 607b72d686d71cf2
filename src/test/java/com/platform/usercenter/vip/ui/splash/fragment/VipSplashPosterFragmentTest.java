package com.platform.usercenter.vip.ui.splash.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** Full-screen splash poster: the skip button counts down from 3 while the poster shows, and reads 1 when the time is up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipSplashPosterFragmentTest {

    @Test
    public void skipButtonCountsDown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipSplashPosterFragment poster = VipSplashPosterFragment.newInstance("{\"style\":\"FULL\"}");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, poster).commitNow();
        TextView skip = poster.requireView().findViewById(R.id.ucvip_portal_vip_splash_poster_fragment_skip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.ucvip_portal_vip_splash_skip_counter, 3), skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.ucvip_portal_vip_splash_skip_counter, 2), skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(activity.getString(R.string.ucvip_portal_vip_splash_skip_counter, 1), skip.getText().toString());
    }
}
