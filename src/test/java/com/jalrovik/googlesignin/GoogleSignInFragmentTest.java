package com.jalrovik.googlesignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Google sign-in without a usable Google client (no Play services, no client id): the caller is told it failed and the
 * headless fragment removes itself. (The sign-in itself needs Google Play services and is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GoogleSignInFragmentTest {

    @Test
    public void withoutGoogleClientTheCallerGetsAnError() {
        List<ThirdOauthResponse<AuthorizedBean>> results = new ArrayList<>();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GoogleSignInFragment fragment = new GoogleSignInFragment();
        fragment.authCallback = results::add;
        host.getSupportFragmentManager().beginTransaction().add(fragment, "gg").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(-2050001, results.get(0).getCode());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("gg"));
    }
}
