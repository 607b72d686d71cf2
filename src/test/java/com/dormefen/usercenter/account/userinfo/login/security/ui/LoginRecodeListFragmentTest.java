package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Login records from LoginSecurityActivity's nav graph: with no record answer the list hides behind the error view; a tap retries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginRecodeListFragmentTest {

    @Test
    public void noRecordAnswerShowsTheErrorViewAndATapAsksAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSecurityActivity.class)
                .putExtra("dl_name", "/user_info/login_record");
        LoginSecurityActivity activity = Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof LoginRecodeListFragment);
        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        View error = page.findViewById(R.id.error_loading_view);
        waitForError(error);
        assertEquals(View.GONE, page.findViewById(R.id.list).getVisibility());

        error.performClick();
        assertEquals(View.GONE, error.findViewById(R.id.empty_layout).getVisibility()); // loading again
        waitForError(error);
        assertEquals(View.GONE, page.findViewById(R.id.list).getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void waitForError(View error) throws InterruptedException {
        for (int i = 0; i < 200 && error.findViewById(R.id.empty_layout).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, error.findViewById(R.id.empty_layout).getVisibility());
    }
}
