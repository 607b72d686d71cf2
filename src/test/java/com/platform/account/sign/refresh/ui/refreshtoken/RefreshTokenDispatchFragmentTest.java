package com.platform.account.sign.refresh.ui.refreshtoken;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Token refresh for a calling app with nobody signed in: the caller is answered at once by broadcast, and the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RefreshTokenDispatchFragmentTest {

    /** Runs the refresh page and returns the result the caller was sent. */
    private static String refresh(Intent intent) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(new RefreshTokenDispatchFragment(), "refresh").commitNow();
        for (int i = 0; i < 60 && !host.isFinishing(); i++) {   // the restore check runs off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(host.isFinishing());
        Intent answer = null;   // work left over from earlier tests may broadcast too: take the page's answer
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (answer == null && sent.hasExtra("extra_broadcast_action_userentity_key")) {
                answer = sent;
            }
        }
        assertTrue(answer.getBooleanExtra("extra_broadcast_action_userentity_key_need_callback", false));
        return new String(Base64.decode(answer.getStringExtra("extra_broadcast_action_userentity_key"), Base64.DEFAULT));
    }

    @Test
    public void signedOutWithoutLoginPageAnswersNotShown() throws Exception {
        String result = refresh(new Intent().putExtra("is_show_login_page", false));
        assertTrue(result, result.contains("\"result\":30003046"));
    }

    @Test
    public void signedOutAutoLoginAnswersNoAccount() throws Exception {
        String result = refresh(new Intent().putExtra("extra_action_auto_login_key", true));
        assertTrue(result, result.contains("\"result\":30003042"));
    }
}
