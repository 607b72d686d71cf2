package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** AcErrorTipsActivity: a certificate-time error offers the date settings; other errors show no-network only. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcErrorTipsActivityTest {

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static AcErrorTipsActivity open(String errorCase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcErrorTipsActivity.class)
                .putExtra("errorCase", errorCase);
        return Robolectric.buildActivity(AcErrorTipsActivity.class, intent).setup().get();
    }

    private static View shownWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void certificateTimeErrorOpensTheDateSettings() {
        AcErrorTipsActivity activity = open("java.security.cert.CertificateExpiredException: NotAfter");
        View settings = shownWithText(activity.mEmptyView, activity.getString(R.string.ac_string_userinfo_mba_setting));
        assertNotNull("the settings button", settings);
        settings.performClick();
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherErrorsOfferNoSettings() {
        AcErrorTipsActivity activity = open("java.net.UnknownHostException");
        assertNull(shownWithText(activity.mEmptyView, activity.getString(R.string.ac_string_userinfo_mba_setting)));
    }
}
