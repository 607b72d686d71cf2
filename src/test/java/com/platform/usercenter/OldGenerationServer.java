package com.platform.usercenter;

import android.app.Application;

import com.jalrovik.env.EnvConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The account server as the older generation's job tests play it on localhost:18141: a test EnvConfig (so the old
 * network client talks plain http), a server there with the test's answers, and AccountUrlManager's account.server_url
 * pointed at it and re-read; {@link #stop} undoes that and points the setting back at StartApp's address.
 */
public final class OldGenerationServer {

    private static final String THIS_PORT = "http://localhost:18141/";
    private static final String START_APP_SERVER = "http://localhost:18080/";

    private OldGenerationServer() {
    }

    /** Starts the server with the handler answering every path, and points the account server setting at it. */
    public static HttpServer start(HttpHandler handler) throws IOException {
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18141), 0);
        server.createContext("/", handler);
        server.start();
        pointServerAt(THIS_PORT);
        return server;
    }

    /** Stops the server, forgets the test EnvConfig and points the account server setting back at StartApp's. */
    public static void stop(HttpServer server) {
        server.stop(0);
        EnvConfig.setInstance(null);
        pointServerAt(START_APP_SERVER);
    }

    /**
     * The code login of the known phone accounts (number, ssoid, name): the register check and the code sending hand
     * out process tokens of the number, and the code login takes the code 246810 on the number's token, answering the
     * account with a secondary token for the package; another code gets "wrong code". Each path asked is added to
     * paths.
     */
    public static HttpHandler codeLogin(String[][] accounts, String tokenPackage, List<String> paths) {
        return exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            paths.add(path);
            String[] user = Arrays.stream(accounts).filter(a -> body.contains(a[0])).findFirst().orElse(null);
            String data = "{}";
            if (path.endsWith("/api/register/v8.24/check-register")) {
                data = "{\"registered\":true,\"nextProcessToken\":\"pt-check-" + user[0] + "\"}";
            } else if (path.endsWith("/api/login/v8.2/send-login-validate-code")) {
                data = "{\"codeLength\":6,\"nextProcessToken\":\"pt-code-" + user[0] + "\"}";
            } else if (path.endsWith("/api/login/v8.2/verify-login-validate-code")) {
                boolean right = body.contains("\"processToken\":\"pt-code-" + user[0])
                        && body.contains("\"validateCode\":\"246810\"");
                data = right ? "{\"ssoid\":\"" + user[1] + "\",\"primaryToken\":\"tk-" + user[1] + "\",\"userName\":\""
                        + user[2] + "\",\"accountName\":\"" + user[0] + "\",\"secondaryTokenMap\":{\""
                        + tokenPackage + "\":\"st-" + user[1] + "\"}}" : null;
            }
            String wrong = "{\"code\":200,\"success\":false,\"error\":{\"code\":1100,\"message\":\"wrong code\"}}";
            answer(exchange, data == null ? wrong : "{\"code\":200,\"success\":true,\"data\":" + data + "}");
        };
    }

    /** Answers the exchange with the JSON (200, application/json). */
    public static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] answer = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Runs the main looper every 50 ms until the condition holds, for at most 200 rounds (10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 200);
    }

    /** Runs the main looper every 50 ms until the condition holds, for at most the rounds. */
    public static void await(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void pointServerAt(String url) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AccountUrlManager.PREFS_NAME, 0).edit()
                .putString(AccountUrlManager.KEY_SERVER_URL, url).commit();
        AccountUrlManager.init(app, AccountUrlManager.isOfficialPackage());
    }
}
