package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.platform.account.init.StartApp;
import com.platform.usercenter.credits.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

/**
 * Sign-in gift detail: opened without a gift id it closes; with one, the gift that the credits server (played on
 * localhost, see {@link SignRuleActivityTest.CreditsServer}) answers is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignGiftDetailActivityTest {

    private SignRuleActivityTest.CreditsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void withoutGiftIdThePageCloses() {
        SignGiftDetailActivity activity = Robolectric.buildActivity(SignGiftDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGiftFromTheServerIsShown() throws Exception {
        server = new SignRuleActivityTest.CreditsServer(Map.of("/query/v2/sign-gift-detail",
                "{\"code\":200,\"success\":true,\"data\":{\"giftName\":\"Coffee coupon\",\"giftDesc\":\"<p>One cup</p>\","
                        + "\"grantTime\":0,\"couponCode\":\"CUP-42\"}}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignGiftDetailActivity.class)
                .putExtra("KEY_GIFT_ID", "g-1");
        SignGiftDetailActivity activity = Robolectric.buildActivity(SignGiftDetailActivity.class, open).setup().get();
        TextView title = activity.findViewById(R.id.title);
        SignRuleActivityTest.await(() -> title.getText().length() > 0);
        assertTrue(server.bodies.toString(), server.bodies.get(0).contains("\"giftId\":\"g-1\""));
        assertEquals("Coffee coupon", title.getText().toString());
        assertEquals(activity.getString(R.string.exchange_code, "CUP-42"),
                ((TextView) activity.findViewById(R.id.exchange_code)).getText().toString());
    }
}
