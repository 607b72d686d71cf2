package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import com.jalrovik.env.EnvConfig;
import com.jalrovik.msgrepository.MessageRepository;
import com.platform.account.init.StartApp;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.utils.NotificationSpHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Message box provider: messages put in through it are answered to a client, shown, deleted and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MsgBoxProviderImpTest {

    private Context context;
    private MsgBoxProviderImp provider;

    private HttpServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        provider = new MsgBoxProviderImp();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
            EnvConfig.setInstance(null);
        }
    }

    private String insert(String type, String title, String content, String strategy) throws Exception {
        JSONObject json = new JSONObject();
        json.put("businessType", type);
        json.put("businessPackage", context.getPackageName());
        json.put("title", title);
        json.put("content", content);
        json.put("strategy", strategy);
        json.put("linkedUrl", "https://example.com/m");
        return provider.insertMessage(context, json);
    }

    private Message ask(int what) {
        List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        };
        Message request = Message.obtain(null, what);
        request.replyTo = new Messenger(handler);
        provider.handleMsgBoxMessage(request, context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private int notificationCount() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).size();
    }

    @Test
    public void answersTheClientWithTheLatestMessageAndShowsIt() throws Exception {
        assertTrue(insert("LOGOUT", "Signed out", "Sign in again", "once").contains("\"code\":0"));
        Message reply = ask(7);
        assertEquals(7, reply.what);
        assertEquals(1, reply.getData().getInt("msg_count"));
        assertEquals("Sign in again", reply.getData().getString("msg_title"));
        assertEquals(1, notificationCount());
    }

    @Test
    public void emptyBoxAnswersZeroWithoutTitle() {
        Message reply = ask(3);
        assertEquals(0, reply.getData().getInt("msg_count"));
        assertFalse(reply.getData().containsKey("msg_title"));
        assertEquals(0, notificationCount());
    }

    @Test
    public void unknownStrategyIsStoredAsOnce() throws Exception {
        insert("FAMILY_INVITE", "Family", "Join the family", "sometimes");
        MessageEntity stored = MessageRepository.getInstance(context).getLatest();
        assertEquals("once", stored.strategy);
        assertTrue(stored.once);
        assertEquals("https://example.com/m", stored.pOperate);
    }

    @Test
    public void showMsgBoxDeletesTheMessageOfThatTagAndPackage() throws Exception {
        insert("LOGOUT", "Signed out", "Sign in again", "clickOnce");
        insert("FAMILY_INVITE", "Family", "Join the family", "clickOnce");
        provider.showMsgBox(context, "LOGOUT", context.getPackageName());
        List<MessageEntity> left = MessageRepository.getInstance(context).getAll();
        assertEquals(1, left.size());
        assertEquals("FAMILY_INVITE", left.get(0).tag);
    }

    @Test
    public void deleteWithoutInputAnswersBlank() {
        assertEquals("", provider.deleteMsgBoxData(context, null));
    }

    @Test
    public void clearingAnEmptyBoxRemovesTheNotification() throws Exception {
        insert("LOGOUT", "Signed out", "Sign in again", "once");
        ask(1);
        assertEquals(1, notificationCount());
        provider.showMsgBox(context, "LOGOUT", context.getPackageName());
        provider.clearMsgBox(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notificationCount());
        assertNull(MessageRepository.getInstance(context).getLatest());
    }

    @Test
    public void refreshArmsTheLoginReminderThirtyDaysAhead() {
        long before = System.currentTimeMillis();
        provider.refreshMsgBox(context);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 2592000000L);
        assertEquals("com.usercenter.action.receiver.login_remind_receiver",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void showingTheBoxAfterTheStatementWasAgreedPullsTheWhiteList() throws Exception {
        // The message-box server on StartApp's account server address, reached over http as a development server.
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
        byte[] body = "{\"code\":200,\"success\":true,\"data\":{\"maxMessageNum\":5,\"version\":4}}".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        NotificationSpHelper.setBoolean(context, "cta_startup_tip_nomore", true);

        provider.setMsgBoxVisible(context, true);
        String stored = null;
        for (int i = 0; i < 200 && stored == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = context.getSharedPreferences(MsgBoxViewModel.SP_NAME, Context.MODE_PRIVATE)
                    .getString(MsgBoxViewModel.KEY_WHITE_LIST, null);
        }
        assertTrue(String.valueOf(stored), stored != null && stored.contains("\"version\":4"));
    }
}
