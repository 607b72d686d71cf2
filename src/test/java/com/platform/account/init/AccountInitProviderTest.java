package com.platform.account.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.app.CredentialCallback;
import com.jalrovik.executor.AcExecutors;
import com.platform.account.interfaces.IAcPush;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * AccountInitProvider: started with the host's push helper, it takes the push messages the host hands on, accepting
 * a notification push and refusing a type no handler serves. (Showing the notification is not checked: on the JVM,
 * Gson cannot read NotificationBean's Bundle field without --add-opens java.base/java.lang.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountInitProviderTest {

    private static final class HostPush implements IAcPush {
        @Override
        public void statisticEvent(Context context, String eventId, String value) {
        }

        @Override
        public String getPushId() {
            return "push-1";
        }
    }

    private static String push(String type, JSONObject content) throws Exception {
        JSONObject body = new JSONObject().put("pushType", type).put("content", content.toString());
        return new JSONObject().put("notifyID", 77).put("content", body.toString()).toString();
    }

    @Test
    public void notificationPushIsTakenUnknownTypeIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ARouter.getInstance().build("/account_init/account_init").navigation() instanceof AccountInitProvider);
        AppContext.context = null; // as before the start; initialize is what must set it
        AccountInitProvider provider = new AccountInitProvider();
        HostPush hostPush = new HostPush();
        provider.initialize(app, new CredentialCallback(null, hostPush, null, null, null));
        provider.registerReceivers();
        AcExecutors.Holder.INSTANCE.queueExecutor.submit(() -> { }).get();
        assertSame(hostPush, provider.getPushHelper());

        assertTrue(provider.handlePushMessage(push("NOTIFY", new JSONObject().put("title", "Hi").put("content", "Body"))));
        assertFalse(provider.handlePushMessage(push("NO_SUCH_TYPE", new JSONObject().put("title", "x"))));
    }
}
