package com.platform.usercenter.ui.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/**
 * Open notice, added by the half-screen login once the session is verified: with the caller's secondary token it
 * sends the login result to the caller and closes the login; without tokens it closes without a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpenNoticeFragmentTest {

    private Application app;

    @Before
    public void passConsent() {
        app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
    }

    private UserCenterMulChooseLoginActivity verify(UserInfo user) throws InterruptedException {
        ARouter.getInstance().build("/account/login/half_login").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UserCenterMulChooseLoginActivity activity =
                Robolectric.buildActivity(UserCenterMulChooseLoginActivity.class, intent).setup().get();
        idle();
        SessionViewModel session = new ViewModelProvider(activity).get(SessionViewModel.class);
        session.loginRegisterInfo = new LoginRegisterBean("pass_login", user);
        session.verifyStateLiveData.setValue(true);
        idle();
        assertNotNull("the notice is added", activity.getSupportFragmentManager().findFragmentByTag("OpenNoticeFragment"));
        return activity;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int loginResults() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.usercenter.action.receiver.account_login".equals(i.getAction()) && app.getPackageName().equals(i.getPackage())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void signedInUserGetsTheResultSentToTheCaller() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.ssoid = "1001";
        user.userName = "ann_user";
        user.secondaryTokenMap = Collections.singletonMap(app.getPackageName(), "s-token");

        UserCenterMulChooseLoginActivity activity = verify(user);

        assertTrue("the login result is sent to the caller", loginResults() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTokensTheLoginClosesWithoutResult() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.userName = "ann_user";

        UserCenterMulChooseLoginActivity activity = verify(user);

        assertEquals(0, loginResults());
        assertTrue(activity.isFinishing());
    }
}
