package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** ErrorTipsActivity: a certificate/TLS error offers the date settings; any other error shows only the no-network state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ErrorTipsActivityTest {

    private static ErrorTipsActivity open(String errorCase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorTipsActivity.class)
                .putExtra("errorCase", errorCase);
        return Robolectric.buildActivity(ErrorTipsActivity.class, intent).setup().get();
    }

    @Test
    public void handshakeErrorOffersTheDateSettings() {
        ErrorTipsActivity page = open("javax.net.ssl.SSLHandshakeException: chain validation failed");

        TextView title = (TextView) page.emptyView.getChildAt(1);
        assertEquals(page.getString(R.string.ac_cord_network_status_ssl_date_invalid), title.getText().toString());
        TextView action = (TextView) page.emptyView.getChildAt(3);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherErrorShowsNoSettingsButton() {
        ErrorTipsActivity page = open("java.net.SocketTimeoutException");

        assertEquals(View.GONE, page.emptyView.getChildAt(3).getVisibility());
        assertEquals("", ((TextView) page.emptyView.getChildAt(1)).getText().toString());
    }
}
