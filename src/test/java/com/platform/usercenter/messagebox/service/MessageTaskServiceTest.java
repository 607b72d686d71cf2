package com.platform.usercenter.messagebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrovik.db.MessageBoxDbHelper;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.msgrepository.MessageRepository;
import com.platform.account.init.StartApp;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.utils.NotificationSpHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import android.content.Context;
import android.os.Looper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Message-box task service: the delete-once task removes the once messages and tells Settings that the box changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageTaskServiceTest {

    private Application app;
    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
            EnvConfig.setInstance(null);
        }
    }

    /**
     * The message-box server on the account server address StartApp sets (localhost:18080), reached over plain http
     * as a development server (env type 3).
     */
    private void serve(String body) throws Exception {
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private String storedWhiteList() {
        return app.getSharedPreferences(MsgBoxViewModel.SP_NAME, Context.MODE_PRIVATE)
                .getString(MsgBoxViewModel.KEY_WHITE_LIST, null);
    }

    private static final String WHITE_LIST = "{\"code\":200,\"success\":true,\"data\":{\"maxMessageNum\":5,\"version\":3,"
            + "\"businessConfigList\":[{\"businessPackage\":\"com.example.app\",\"businessType\":\"LOGOUT\"}]}}";

    private static MessageEntity message(String tag, boolean once) {
        MessageEntity entity = new MessageEntity();
        entity.tag = tag;
        entity.packageName = "com.example.app";
        entity.message = tag;
        entity.once = once;
        entity.strategy = once ? "once" : "clickOnce";
        entity.createTime = System.currentTimeMillis();
        return entity;
    }

    @Test
    public void deleteOnceTaskKeepsOnlyTheOtherMessagesAndNotifiesSettings() {
        MessageBoxDbHelper.getInstance(app).insert(message("LOGOUT", true));
        MessageBoxDbHelper.getInstance(app).insert(message("FAMILY_INVITE", false));

        MessageTaskService service = Robolectric.buildService(MessageTaskService.class).create().get();
        service.onHandleIntent(new Intent("messagebox.action.DEL_ONCE_MESSAGE"));

        List<MessageEntity> left = MessageRepository.getInstance(app).getAll();
        assertEquals(1, left.size());
        assertEquals("FAMILY_INVITE", left.get(0).tag);
        boolean notified = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            notified |= "uc.action.messagebox.DATA_CHANGED".equals(sent.getAction())
                    && "com.android.settings".equals(sent.getPackage());
        }
        assertTrue(notified);
    }

    @Test
    public void intentWithoutActionChangesNothing() {
        MessageBoxDbHelper.getInstance(app).insert(message("LOGOUT", true));
        MessageTaskService service = Robolectric.buildService(MessageTaskService.class).create().get();
        service.onHandleIntent(new Intent());
        assertEquals(1, MessageRepository.getInstance(app).getAll().size());
    }

    @Test
    public void whiteListTaskAfterTheStatementWasAgreedKeepsTheServersList() throws Exception {
        serve(WHITE_LIST);
        NotificationSpHelper.setBoolean(app, "cta_startup_tip_nomore", true);
        MessageTaskService service = Robolectric.buildService(MessageTaskService.class).create().get();
        service.onHandleIntent(new Intent("messagebox.action.UPDATE_WHITE_LIST"));
        for (int i = 0; i < 200 && storedWhiteList() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, paths.size());
        assertTrue(storedWhiteList(), storedWhiteList().contains("\"version\":3"));
        assertTrue(storedWhiteList().contains("com.example.app"));
    }

    @Test
    public void whiteListTaskBeforeTheStatementWasAgreedAsksNothing() throws Exception {
        serve(WHITE_LIST);
        MessageTaskService service = Robolectric.buildService(MessageTaskService.class).create().get();
        service.onHandleIntent(new Intent("messagebox.action.UPDATE_WHITE_LIST"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paths.isEmpty());
        assertEquals(null, storedWhiteList());
    }
}
