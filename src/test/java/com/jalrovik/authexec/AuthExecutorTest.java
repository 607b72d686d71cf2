package com.jalrovik.authexec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;

import com.jalrovik.util.JsonUtils;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StandInSignIn;
import com.platform.account.init.StartApp;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IAmsBinder;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBinder;


/**
 * Another app's silent sign-in (IPC auth -1001, no page): it asks the account provider for the AMS binder, as the SDK
 * does, and sends the request through it; signed in, it gets the tokens that the account server issued to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthExecutorTest {

    private static final int CALLER_UID = 10_321;

    private AccountServerStandIn server;

    @Before
    public void freshRouter() {
        AccountCore.restartRouter();
    }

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
    public void signedInSilentAuthThroughTheProviderBinderAnswersTheServersTokens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        Bundle binderAnswer = app.getContentResolver()
                .call("com.platform.usercenter.account.ams.provider", "BINDER_REQUEST", null, null);
        IAmsBinder binder = IAmsBinder.Stub.asInterface(binderAnswer.getBinder("KEY_GET_BINDER"));
        // The calling app's binder calls come from its own uid, which the system knows as its package's.
        shadowOf(app.getPackageManager()).setPackagesForUid(CALLER_UID, "com.caller.app");
        ShadowBinder.setCallingUid(CALLER_UID);

        AcBasicInfoBean caller = new AcBasicInfoBean("com.caller.app", "1", "2.0");
        caller.setBizAppId("biz1");
        caller.setBizAppKey("key1");
        String params = "{\"appId\":\"biz1\",\"appKey\":\"key1\",\"isForeground\":true,\"isShowPage\":false}";
        int[] code = {0};
        Bundle[] result = {null};
        binder.execute(new IpcRequest(-1001, JsonUtils.toJson(caller), "trace-1", params), new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                code[0] = resultCode;
                result[0] = data;
            }
        });
        ShadowBinder.setCallingUid(Process.myUid());

        assertEquals(ResponseEnum.SUCCESS.getCode(), code[0]);
        String answer = result[0].getString(ResultHelper.KEY_RESULT);
        String issued = server.bizAccessToken("13800000000", "com.caller.app");
        assertNotNull(answer, issued);
        assertTrue(answer, answer.contains(issued));
    }
}
