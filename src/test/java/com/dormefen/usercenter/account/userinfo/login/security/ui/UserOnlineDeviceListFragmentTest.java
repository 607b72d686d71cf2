package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Online devices from LoginSecurityActivity: with no device answer the list hides and the error view shows; back closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserOnlineDeviceListFragmentTest {

    @Test
    public void noDeviceAnswerShowsTheErrorViewAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSecurityActivity.class)
                .putExtra("dl_name", "/user_info/device_online");
        ActivityController<LoginSecurityActivity> controller = Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup();
        LoginSecurityActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof UserOnlineDeviceListFragment);
        View page = fragment.requireView();
        assertEquals(activity.getString(R.string.ac_userinfo_user_login_status_manager_device_title),
                ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        View error = page.findViewById(R.id.uc_online_device_error_loading_view);
        for (int i = 0; i < 200 && error.findViewById(R.id.empty_layout).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, error.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rv_uc_online_device).getVisibility());
        assertFalse(((TextView) error.findViewById(R.id.error_operate)).getText().toString().isEmpty());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
