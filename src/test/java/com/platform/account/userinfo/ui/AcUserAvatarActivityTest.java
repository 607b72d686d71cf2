package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The avatar page reads the stored user info; with nobody signed in it shows the error state and offers no picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserAvatarActivityTest {

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void withoutStoredUserInfoTheErrorIsShownAndThePickerStaysClosed() throws Exception {
        AcUserAvatarActivity activity = Robolectric.buildActivity(AcUserAvatarActivity.class).setup().get();
        String error = activity.getString(R.string.ac_string_network_status_tips_no_connect);
        for (int i = 0; i < 50 && !showsText(activity.pageStatusView, error); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(showsText(activity.pageStatusView, error));
        assertNull(activity.userInfo);

        COUINavigationView nav = activity.findViewById(R.id.navigation_tool);
        nav.getMenu().performIdentifierAction(nav.getMenu().getItem(0).getItemId(), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
