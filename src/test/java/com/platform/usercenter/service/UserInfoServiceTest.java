package com.platform.usercenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The security-center score service, bound as a Messenger: a request (what 1) is answered to its replyTo; with no
 * account signed in the answer is code 1 with an empty score and status; signed in, the score is asked of the server
 * (the stand-in does not serve it) and its error goes back as code 1 with the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoServiceTest {

    @Before
    public void freshRouter() {
        AccountCore.restartRouter();
    }

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AccountCore.awaitSignedOut();
    }

    private static Message requestScore() throws Exception {
        UserInfoService service = Robolectric.buildService(UserInfoService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent(RuntimeEnvironment.getApplication(), UserInfoService.class)));
        Message[] reply = {null};
        Message request = Message.obtain(null, 1);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            reply[0] = Message.obtain(m);
            return true;
        }));
        messenger.send(request);
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the service answered", reply[0]);
        assertEquals(1, reply[0].what);
        return reply[0];
    }

    @Test
    public void signedInScoreRequestPassesTheServersErrorOn() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        for (int i = 0; i < 200 && !core.checkHasAccount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Message reply = requestScore();
        assertEquals(1, reply.getData().getInt("code"));
        assertNotNull(reply.getData().getString("message"));
        assertEquals("", reply.getData().getString("score"));
    }

    @Test
    public void scoreRequestWithoutAccountAnswersCodeOneAndNoScore() throws Exception {
        Message reply = requestScore();
        assertNull(reply.getData().getString("message"));
        assertEquals(1, reply.getData().getInt("code"));
        assertEquals("", reply.getData().getString("score"));
        assertEquals("", reply.getData().getString("status"));
    }
}
