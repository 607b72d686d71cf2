package com.platform.account.ipc.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.jalrovik.executor2.ExecutorFactory;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StandInSignIn;
import com.platform.account.init.StartApp;
import com.platform.account.ipc.beans.ProfileStaticsEvent;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;


/**
 * IPC profile request (-1002), as the IPC layer runs it through ExecutorFactory: with no account signed in the caller
 * gets -319003; signed in (password sign-in against the account server stand-in) it gets the stored profile. Every
 * call is counted per caller and the counts stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileExecutorTest {

    private AccountServerStandIn server;

    @After
    public void clearCountersAndSignOut() throws InterruptedException {
        ProfileExecutor.StaticsMapHolder.getBizMap().clear();
        if (server != null) {
            AcTokenManager.getInstance().deleteOnLogout(null, "test");
            server.stop();
            AccountCore.awaitSignedOut();
        }
    }

    private final int[] code = {0};
    private final Bundle[] result = {null};

    private void requestProfile(Application app) {
        AcBasicInfoBean caller = new AcBasicInfoBean("com.caller.app", "1", "2.0");
        caller.setBizAppId("biz1");
        caller.setBizAppKey("key1");
        new ExecutorFactory().getExecutor(-1002).execute(app, caller, "getProfile", "1", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                code[0] = resultCode;
                result[0] = data;
            }
        });
    }

    private void signIn(Application app) throws Exception {
        server = StandInSignIn.signIn(app);
    }

    @Test
    public void signedInProfileRequestAnswersTheStoredProfileAndCountsTheSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        requestProfile(app);
        assertEquals(ResponseEnum.SUCCESS.getCode(), code[0]);
        String profile = result[0].getString(ResultHelper.KEY_RESULT);
        assertTrue(profile, profile.contains(server.lastSession("13800000000").ssoid));
        ProfileStaticsEvent counted = ProfileExecutor.StaticsMapHolder.getBizMap().get("biz1com.caller.app");
        assertEquals(1, counted.enterCount);
        assertEquals(1, counted.successCount);
    }

    @Test
    public void profileRequestWithoutAccountAnswersErrorAndCountsTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        requestProfile(app);
        assertEquals(-319003, code[0]);
        assertEquals(-319003, result[0].getInt(ResultHelper.KEY_CODE));
        ProfileStaticsEvent counted = ProfileExecutor.StaticsMapHolder.getBizMap().get("biz1com.caller.app");
        assertEquals(1, counted.enterCount);
        assertEquals(0, counted.successCount);
        String stored = app.getSharedPreferences("account_sp", 0).getString("USERINFO_PROFILE_STATICS_KEY", "");
        assertTrue(stored, stored.contains("\"enterCount\":1"));
    }
}
