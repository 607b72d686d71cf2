package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrovik.env.EnvConfig;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.debug.AcDebugAgent;
import com.platform.account.init.StartApp;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.usercenter.credits.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;

/**
 * Sign-in rules (opened from the daily sign page): the rule HTML that the credits server answers is shown, and a
 * failed answer shows the error view. The credits server is played on localhost:18080, reached the way the code
 * offers for it: a debug agent that builds the network module for this address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignRuleActivityTest {

    /** Plays the debug tool: every network module is built as usual, but for the local server; nothing else changes. */
    static final class LocalAgent implements AcDebugAgent.IAcDebugAgent {
        @Override public Object initHttpClient(Object context) { return null; }
        @Override public Object getNetworkBuilder(String baseUrl, Interceptor interceptor, boolean isDebug) {
            return UCNetworkManager.getInstance().getNetworkBuilderInternal("http://localhost:18080/", isDebug);
        }
        @Override public boolean disableEncrypt() { return false; }
        @Override public String disableH5Encrypt() { return null; }
        @Override public boolean isH5White() { return false; }
    }

    /** The credits server as the test plays it: each path answers its JSON body (HTTP 200), others 404. */
    static final class CreditsServer {
        final List<String> paths = new CopyOnWriteArrayList<>();
        final List<String> bodies = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        CreditsServer(Map<String, String> answers) throws Exception {
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                paths.add(path);
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String answer = answers.get(path);
                byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
                exchange.close();
            });
            server.start();
            // reached over plain http, as a development server (env type 3)
            EnvConfig.setInstance(new EnvConfig() {
                @Override public int getEnvType() { return 3; }
                @Override public boolean isTestEnv() { return true; }
                @Override public boolean isVerboseLog() { return false; }
            });
            AcDebugAgent.getInstance().setIAcDebugAgent(new LocalAgent());
        }

        long count(String path) {
            return paths.stream().filter(path::equals).count();
        }

        void stop() {
            server.stop(0);
            AcDebugAgent.getInstance().setIAcDebugAgent(null);
            EnvConfig.setInstance(null);
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CreditsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static SignRuleActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        Intent open = new Intent(app, SignRuleActivity.class);
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        assertEquals(SignRuleActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        return Robolectric.buildActivity(SignRuleActivity.class, open).setup().get();
    }

    @Test
    public void theRuleFromTheServerIsShown() throws Exception {
        server = new CreditsServer(Map.of("/query/v2/sign-rule",
                "{\"code\":200,\"success\":true,\"data\":\"<p>Sign in <b>daily</b> for 5 credits</p>\"}"));
        SignRuleActivity activity = open();
        TextView rule = activity.findViewById(R.id.rule);
        await(() -> rule.getText().length() > 0);
        assertTrue(server.paths.toString(), server.paths.contains("/query/v2/sign-rule"));
        assertEquals("Sign in daily for 5 credits", rule.getText().toString().trim());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void aFailedAnswerShowsTheErrorView() throws Exception {
        server = new CreditsServer(Map.of("/query/v2/sign-rule",
                "{\"code\":3001,\"success\":false,\"message\":\"rules unavailable\",\"error\":{\"code\":3001,\"message\":\"rules unavailable\"}}"));
        SignRuleActivity activity = open();
        View error = activity.findViewById(R.id.error_view);
        await(error::isClickable);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue("the error page is up", error.isClickable());
        assertEquals("rules unavailable", ShadowToast.getTextOfLatestToast());
        // tapping the error page asks again
        error.performClick();
        await(() -> server.count("/query/v2/sign-rule") == 2);
        assertEquals(2, server.count("/query/v2/sign-rule"));
        assertEquals("", ((TextView) activity.findViewById(R.id.rule)).getText().toString());
    }
}
