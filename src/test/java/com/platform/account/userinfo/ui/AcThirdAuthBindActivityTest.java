package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.identify.AccountSession;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StandInSignIn;
import com.platform.account.init.StartApp;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;


/**
 * AcThirdAuthBindActivity: the third-party binding route opens the page, which asks the account server for the bound
 * accounts; with no answer (no server runs here) it shows the empty state instead of a list. Signed in against the
 * account server stand-in, it lists a bound and an unbound account, and binding the unbound one starts its
 * identity check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcThirdAuthBindActivityTest {

    private AccountServerStandIn server;

    @After
    public void signOut() throws InterruptedException {
        if (server != null) {
            AcTokenManager.getInstance().deleteOnLogout(null, "test");
            server.stop();
            AccountCore.awaitSignedOut();
        }
    }

    private void signIn(Application app) throws Exception {
        server = StandInSignIn.signIn(app);
    }

    @Test
    public void signedInTheListShowsABoundAndAnUnboundAccountAndBindingStartsTheCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        // as a build whose manifest carries the Google and LINE app ids (this tree's manifest leaves them empty)
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putString("google_app_key", "google-key-1");
        info.metaData.putString("lineChannelId", "1650000002");
        signIn(app);
        server.bindThirdParty("13800000000", "google", "Ada G");

        ARouter.getInstance().build("/user_info/third_auth_bind").withString("key_source", "test").navigation(app);
        AcThirdAuthBindActivity page = Robolectric.buildActivity(AcThirdAuthBindActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AcThirdAuthBindActivity.ThirdAuthBindFragment bind = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcThirdAuthBindActivity.ThirdAuthBindFragment) bind = (AcThirdAuthBindActivity.ThirdAuthBindFragment) f;
        }
        RecyclerView list = bind.getListView();
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2400);

        View google = row(list, page.getString(R.string.ac_string_ui_google));
        assertEquals("Ada G", ((TextView) google.findViewById(android.R.id.summary)).getText().toString());
        assertEquals(View.VISIBLE, google.findViewById(R.id.btn_negative).getVisibility());
        assertEquals(page.getString(R.string.ac_string_third_login_unbind),
                ((TextView) google.findViewById(R.id.btn_negative)).getText().toString());
        View line = row(list, page.getString(R.string.ac_string_ui_line));
        TextView bindButton = line.findViewById(R.id.btn_positive);
        assertEquals(View.VISIBLE, bindButton.getVisibility());
        assertEquals(page.getString(R.string.ac_string_ui_activity_user_profile_bind), bindButton.getText().toString());

        bindButton.performClick();
        Intent check = null;
        for (int i = 0; i < 200 && (check = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("binding opens the identity check", check);
        assertEquals(AccountWebViewActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(String.valueOf(check.getExtras()), String.valueOf(check.getExtras()).contains(AccountSession.getSceneId("bindLine")));
    }

    /** The shown row whose title is the text. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(android.R.id.title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    @Test
    public void routeOpensThePageAndNoAnswerShowsTheEmptyState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        ARouter.getInstance().build("/user_info/third_auth_bind").withString("key_source", "test").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AcThirdAuthBindActivity.class.getName(), opened.getComponent().getClassName());

        AcThirdAuthBindActivity page = Robolectric.buildActivity(AcThirdAuthBindActivity.class, opened).setup().get();
        AcThirdAuthBindActivity.ThirdAuthBindFragment bind = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcThirdAuthBindActivity.ThirdAuthBindFragment) bind = (AcThirdAuthBindActivity.ThirdAuthBindFragment) f;
        }
        TextView title = (TextView) ((ViewGroup) bind.statusView.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(page.getString(R.string.ac_string_userinfo_user_no_comments), title.getText().toString());
        assertEquals(View.GONE, bind.getListView().getVisibility());
    }
}
