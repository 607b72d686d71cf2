package com.platform.usercenter.vip.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.usercenter.webview.ui.AccountLinkInfoActivity;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.net.entity.push.MessageEntity;
import com.platform.usercenter.vip.service.UCPushMsgACKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Push click dispatcher: a click carrying push parameters is handed, as a message whose rule is those parameters, to
 * the push ACK service as a user click, and the dispatcher closes; the service then opens the link of the rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OPushDispatcherActivityTest {

    private static final String RULE = "{\"linkType\":\"WEBVIEW\",\"linkUrl\":\"https://example.invalid/member/event\"}";

    @Test
    public void aClickIsAnsweredByTheAckServiceWhichOpensTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent(app, OPushDispatcherActivity.class).putExtra("EXTRA_PUSH_PARAMS", RULE);
        OPushDispatcherActivity activity = Robolectric.buildActivity(OPushDispatcherActivity.class, click).setup().get();
        assertTrue(activity.isFinishing());

        Intent ack = shadowOf(app).getNextStartedService();
        assertNotNull("the ACK service is started", ack);
        assertEquals(UCPushMsgACKService.class.getName(), ack.getComponent().getClassName());
        assertEquals(UCPushMsgACKService.OP_TYPE_CLICK, ack.getIntExtra(UCPushMsgACKService.EXTRA_USER_OP_TYPE, -1));
        MessageEntity entity = ack.getParcelableExtra(UCPushMsgACKService.EXTRA_MESSAGE_ENTITY);
        assertEquals(RULE, entity.getRule());
        assertEquals("DONTSTAT", entity.getGlobalId());

        UCPushMsgACKService service = Robolectric.buildService(UCPushMsgACKService.class, ack).create().get();
        service.onStartCommand(ack, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link of the rule is opened", opened);
        assertEquals(AccountLinkInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.invalid/member/event", opened.getStringExtra("extra_key_param"));
    }

    @Test
    public void aClickWithoutPushParametersOnlyCloses() {
        Application app = RuntimeEnvironment.getApplication();
        OPushDispatcherActivity activity = Robolectric.buildActivity(OPushDispatcherActivity.class,
                new Intent(app, OPushDispatcherActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
