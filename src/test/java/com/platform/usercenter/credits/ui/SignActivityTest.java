package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.msgcenter.ui.MessageCenterFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Daily sign-in (action com.usercenter.action.activity.credits.sign): past the consent and signed out, it asks for
 * sign-in and closes; signed in, the sign-page info of the credits server (played on localhost, see
 * {@link SignRuleActivityTest.CreditsServer}) shows in the page head, also in a page restored after its process ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignActivityTest {

    @Test
    public void signedOutItAsksForSignInAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        Intent open = new Intent("com.usercenter.action.activity.credits.sign").setPackage(app.getPackageName());
        assertEquals(SignActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        SignActivity activity = Robolectric.buildActivity(SignActivity.class, open).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("a sign-in screen is opened", next);
        assertEquals(AccountLoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private SignRuleActivityTest.CreditsServer server;
    private ActivityController<SignActivity> page;

    @After
    public void signOut() throws InterruptedException {
        if (server != null) {
            // closes the page, so that its later answers toast nothing in the next case
            page.pause().stop().destroy();
            server.stop();
            MessageCenterFragmentTest.signIn(null);
            AccountCore.awaitSignedOut();
        }
    }

    /** Opens the daily sign page signed in, past the consent, with the credits server answering the sign-page info. */
    private SignActivity openSignedIn(String signInfoAnswer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
        server = new SignRuleActivityTest.CreditsServer(Map.of("/api/813/sign-page/sign-info", signInfoAnswer));
        MessageCenterFragmentTest.signIn("TOKEN-7");
        Intent open = new Intent("com.usercenter.action.activity.credits.sign").setPackage(app.getPackageName());
        page = Robolectric.buildActivity(SignActivity.class, open).setup();
        return page.get();
    }

    @Test
    public void signedInTheHeadShowsTheSignPageInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignActivity activity = openSignedIn("{\"code\":200,\"success\":true,\"data\":{\"amount\":120,"
                + "\"continuousTimes\":3,\"todaySignStatus\":false,\"processToken\":\"pt-1\",\"timeLine\":["
                + "{\"time\":\"2026-01-04\",\"credit\":5},{\"time\":\"2026-01-05\",\"credit\":5},"
                + "{\"time\":\"2026-01-06\",\"credit\":10}]}}");
        SignRuleActivityTest.await(() -> {
            TextView credit = activity.findViewById(R.id.tv_my_credit);
            return credit != null && "120".contentEquals(credit.getText());
        });
        assertTrue(server.paths.toString(), server.paths.contains("/api/813/sign-page/sign-info"));
        Fragment head = activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SIGN")
                .getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_SIGN_HEAD");
        assertTrue(head instanceof SignHeadFragment);
        View view = head.getView();
        assertEquals("120", ((TextView) view.findViewById(R.id.tv_my_credit)).getText().toString());
        assertEquals(app.getString(R.string.sign_in_for_x_consecutive_days, "3"),
                ((TextView) view.findViewById(R.id.tv_sign_days)).getText().toString());
        assertEquals(app.getString(R.string.sign_in), ((TextView) view.findViewById(R.id.tv_sign)).getText().toString());
        // a streak before today: the first cell is yesterday, the second today, then the coming days; unused cells hide
        View yesterday = view.findViewById(R.id.day1);
        assertEquals("01/04", ((TextView) yesterday.findViewById(R.id.day)).getText().toString());
        assertEquals(app.getString(R.string.sign_get_credit, 5),
                ((TextView) yesterday.findViewById(R.id.can_earn_point)).getText().toString());
        assertEquals(app.getString(R.string.today),
                ((TextView) view.findViewById(R.id.day2).findViewById(R.id.day)).getText().toString());
        assertEquals(app.getString(R.string.sign_get_credit, 10),
                ((TextView) view.findViewById(R.id.day3).findViewById(R.id.can_earn_point)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.day4).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInAFailedSignPageInfoShowsTheErrorPage() throws Exception {
        SignActivity activity = openSignedIn("{\"code\":5001,\"success\":false,\"message\":\"busy\"}");
        View error = activity.findViewById(R.id.error_view);
        SignRuleActivityTest.await(() -> server.paths.contains("/api/813/sign-page/sign-info") && error.isClickable());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue("the error page is up", error.isClickable());
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SIGN")
                .getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_SIGN_HEAD"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPageRestoredAfterItsProcessEndedShowsItsHeadAgain() throws Exception {
        SignActivity activity = openSignedIn("{\"code\":200,\"success\":true,\"data\":{\"amount\":120,"
                + "\"continuousTimes\":3,\"todaySignStatus\":false,\"processToken\":\"pt-1\",\"timeLine\":["
                + "{\"time\":\"2026-01-04\",\"credit\":5},{\"time\":\"2026-01-05\",\"credit\":5},"
                + "{\"time\":\"2026-01-06\",\"credit\":10}]}}");
        SignRuleActivityTest.await(() -> {
            TextView credit = activity.findViewById(R.id.tv_my_credit);
            return credit != null && "120".contentEquals(credit.getText());
        });
        Bundle saved = new Bundle();
        page.pause().stop().saveInstanceState(saved);
        // a new activity from the saved state, with no view models kept: as after the process ended
        ActivityController<SignActivity> restored = Robolectric.buildActivity(SignActivity.class, activity.getIntent()).setup(saved);
        page.destroy();
        page = restored;
        SignRuleActivityTest.await(() -> {
            TextView credit = restored.get().findViewById(R.id.tv_my_credit);
            return credit != null && "120".contentEquals(credit.getText());
        });
        assertEquals("120", ((TextView) restored.get().findViewById(R.id.tv_my_credit)).getText().toString());
    }
}
