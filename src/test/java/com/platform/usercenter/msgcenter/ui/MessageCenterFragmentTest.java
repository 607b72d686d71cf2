package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.accountsdk.agent.AccountAgentV420;
import com.jalrovik.env.EnvConfig;
import com.platform.account.init.StartApp;
import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.support.widget.UcNetStatusErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Message centre list in its host: offline it shows the no-network state, signed out it shows the empty text without a
 * request, and a signed-in query that nothing answers ends in the error state with the list hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageCenterFragmentTest {

    /** The account app's provider as the SDK agent reads it: one signed-in account with a token, or none. */
    public static class AccountRows extends ContentProvider {
        static String token;
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (token != null) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if ("authToken".equals(projection[i])) values[i] = token;
                    else if ("accountName".equals(projection[i])) values[i] = "ann";
                    else if ("ssoid".equals(projection[i])) values[i] = "SSO-1";
                }
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static class Agent extends AccountAgentV420 {
        String authority() { return ACCOUNT_URI.getAuthority(); }
    }

    public static void signIn(String token) {
        AccountRows.token = token;
        ShadowContentResolver.registerProviderInternal(new Agent().authority(),
                Robolectric.buildContentProvider(AccountRows.class).get());
    }

    static void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The active network reaches the internet (what the service list's network check asks). */
    static void goOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    /** Runs the main looper until the view is gone (the answer of a request that nothing serves), at most 10 s. */
    static void awaitGone(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The message-centre server as the test plays it, on the account server address StartApp sets (localhost:18080).
     * The app runs against it as against a development server, which the old network client reaches over plain http
     * (env type 3); {@link #stop()} restores the release environment.
     */
    static final class MessageServer {
        final List<String> paths = new CopyOnWriteArrayList<>();
        final List<String> bodies = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        MessageServer(String body) throws Exception {
            EnvConfig.setInstance(new EnvConfig() {
                @Override public int getEnvType() { return 3; }
                @Override public boolean isTestEnv() { return true; }
                @Override public boolean isVerboseLog() { return false; }
            });
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
            server.createContext("/", exchange -> {
                paths.add(exchange.getRequestURI().getPath());
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                bodies.add(request);
                // Only the first page holds rows; a later page (asked when the last row binds) is empty.
                byte[] bytes = (request.matches("(?s).*\"pageNo\":\\s*1\\b.*") ? body : EMPTY_PAGE).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }

        void stop() {
            server.stop(0);
            EnvConfig.setInstance(null);
        }
    }

    static final String EMPTY_PAGE = "{\"code\":200,\"success\":true,\"data\":{\"dataList\":[],\"pageInfoRes\":{\"totalPage\":0}}}";

    static final String ONE_SERVICE_PAGE = "{\"code\":200,\"success\":true,\"data\":{\"dataList\":[{\"messageId\":\"m1\","
            + "\"messageType\":0,\"title\":\"Card ready\",\"summary\":\"wallet\",\"content\":\"Your card is ready\","
            + "\"serviceCode\":\"wallet\",\"serviceName\":\"Wallet\",\"unreadCount\":2}],\"pageInfoRes\":{\"totalPage\":1}}}";

    /** Runs the main looper until the list holds count rows, at most 10 s. */
    static void awaitRows(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MessageServer server;

    @After
    public void signOut() {
        AccountRows.token = null;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyText() throws Exception {
        server = new MessageServer(EMPTY_PAGE);
        signIn("TOKEN-3");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View list = activity.findViewById(R.id.recycle_view);
        awaitGone(list);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(server.paths.toString(), server.paths.contains("/v1.0/message-center/message/user/service-list"));
        TextView text = activity.findViewById(R.id.error_loading_view).findViewById(R.id.error_operate);
        assertEquals(activity.getString(R.string.ucvip_msg_center_no_content), text.getText().toString());
    }

    @Test
    public void offlineShowsNoNetworkAndHidesTheList() {
        goOffline();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
    }

    @Test
    public void signedOutShowsTheEmptyTextWithoutARequest() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UcNetStatusErrorView status = activity.findViewById(R.id.error_loading_view);
        assertFalse(status.isFinished());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
        TextView text = status.findViewById(R.id.error_operate);
        assertEquals(activity.getString(R.string.ucvip_msg_center_no_content), text.getText().toString());
    }

    @Test
    public void signedInQueryThatFailsShowsTheErrorAndHidesTheList() throws InterruptedException {
        signIn("TOKEN-1");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View list = activity.findViewById(R.id.recycle_view);
        awaitGone(list);
        assertEquals(View.GONE, list.getVisibility());
        UcNetStatusErrorView status = activity.findViewById(R.id.error_loading_view);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertFalse(status.isFinished());
    }

    @Test
    public void aPageOfServicesIsListedBelowTheFooter() throws Exception {
        server = new MessageServer(ONE_SERVICE_PAGE);
        signIn("TOKEN-4");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        awaitRows(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewById(R.id.tv_msg_title);
        assertEquals("Card ready", title.getText().toString());
        TextView source = list.findViewById(R.id.tv_msg_source);
        assertEquals("Wallet", source.getText().toString());
        // the last row bound asks for the next page; its empty answer leaves the list as it is
        for (int i = 0; i < 200 && server.bodies.stream().noneMatch(b -> b.matches("(?s).*\"pageNo\":\\s*2\\b.*")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.matches("(?s).*\"pageNo\":\\s*2\\b.*")));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
