// Stand-in for the account server -- NOT the real account/login server, which cannot be had. It serves, on this
// machine, the endpoints that the password sign-in and the user-info query of the app call (LoginRegisterNetService,
// AcTokenApiService, AcUserInfoApiService, AcNetBaseService), with the reply envelope that AcNetResponse parses. It
// keeps its accounts, sign-in processes and issued tokens in memory. The app reaches it through its own server-address
// setting (AccountUrlManager, see src/test/.../StartApp), never through a fixed address.
// What it cannot check: the device token of /identity/v1/authn/check is a verdict signed by the phone maker's
// attestation service with a key that is not here, so it is accepted without checking.
package com.platform.account.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AccountServerStandIn {

    /** Reply code of a served call that went through. */
    public static final int CODE_OK = 0;
    /** The domain configuration is the one reply whose success code the client checks as 200. */
    public static final int CODE_DOMAIN_CONFIG_OK = 200;
    /** Identity validation failed (the app's CodeConstant.LOGIN_VALIDATE_FAIL): a wrong password. */
    public static final int CODE_VALIDATE_FAIL = 200006;
    /** The token sent is not one this server issued or it was revoked (the app's CodeConstant ILLEGAL_TOKEN). */
    public static final int CODE_ILLEGAL_TOKEN = 4040;
    /** The request lacks a field, or names a sign-in process or ticket that this server does not hold. */
    public static final int CODE_BAD_REQUEST = 400;
    /** A path that this stand-in does not serve. */
    public static final int CODE_NOT_SERVED = 404;

    private static final String PASSWORD = "password";
    private static final long DOMAIN_REFRESH_MILLIS = 24L * 60 * 60 * 1000;

    /** An account of the stand-in. */
    public static final class Account {
        public final String accountId;
        public final String ssoid;
        final String password;
        public final String userName;
        public final String countryCode;

        Account(String accountId, String ssoid, String password, String userName, String countryCode) {
            this.accountId = accountId;
            this.ssoid = ssoid;
            this.password = password;
            this.userName = userName;
            this.countryCode = countryCode;
        }
    }

    /** A sign-in process, from the check to the exchange of its ticket for tokens. */
    private static final class Process {
        final String accountId;
        String ticket;
        boolean redeemed;

        Process(String accountId) {
            this.accountId = accountId;
        }
    }

    /** The tokens issued at one sign-in. */
    public static final class Session {
        public final String ssoid;
        public final String primaryToken;
        public final String idToken;
        public final String accessToken;
        public final String refreshToken;
        public final String refreshTicket;
        public final String deviceId;

        Session(String ssoid, String primaryToken, String idToken, String accessToken, String refreshToken,
                String refreshTicket, String deviceId) {
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            this.idToken = idToken;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.refreshTicket = refreshTicket;
            this.deviceId = deviceId;
        }
    }

    private final int port;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, Account> accountsById = new ConcurrentHashMap<>();
    private final Map<String, Process> processes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessionsByAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Session> lastSessionBySsoid = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public AccountServerStandIn(int port) {
        this.port = port;
    }

    /** Binds to the loopback address on the port given and starts answering. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Registers an account (a phone number or e-mail address) with its password; answers its new ssoid. */
    public String addAccount(String accountId, String password, String userName, String countryCode) {
        String ssoid = String.valueOf(1_000_000_000L + (random.nextLong() & 0x7fffffffL));
        accountsById.put(accountId, new Account(accountId, ssoid, password, userName, countryCode));
        return ssoid;
    }

    /** The tokens issued at the last sign-in of the account, or null when it never signed in. */
    public Session lastSession(String accountId) {
        Account account = accountsById.get(accountId);
        return account == null ? null : lastSessionBySsoid.get(account.ssoid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JsonObject body = readBody(exchange);
            String path = exchange.getRequestURI().getPath();
            switch (path) {
                case "/config/domain-config":
                    reply = domainConfig(exchange);
                    break;
                case "/identity/v1/authn/check":
                    reply = check(body);
                    break;
                case "/identity/v1/authn/validate":
                    reply = validate(exchange, body);
                    break;
                case "/completion/v1/redirect-judge":
                    reply = redirectJudge(body);
                    break;
                case "/identity/v1/authn/login":
                    reply = login(exchange, body);
                    break;
                case "/uc/v1/user-info/query-detail":
                    reply = queryUserInfo(exchange);
                    break;
                default:
                    reply = error(CODE_NOT_SERVED, "not served by the account server stand-in: " + path);
                    break;
            }
        } catch (RuntimeException e) {
            reply = error(CODE_BAD_REQUEST, "bad request: " + e.getMessage());
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The domain of every region is this server itself. */
    private String domainConfig(HttpExchange exchange) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, String> hostUrlMap = new LinkedHashMap<>();
        hostUrlMap.put("default", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        data.put("hostUrlMap", hostUrlMap);
        data.put("refreshInterval", DOMAIN_REFRESH_MILLIS);
        return envelope(CODE_DOMAIN_CONFIG_OK, data);
    }

    /** Opens a sign-in process for the account named; whether it exists is told by the validation. */
    private String check(JsonObject body) {
        String accountId = text(body, "accountId");
        if (accountId.isEmpty()) {
            return error(CODE_BAD_REQUEST, "accountId missing");
        }
        String processToken = newToken();
        processes.put(processToken, new Process(accountId));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("processToken", processToken);
        Account account = accountsById.get(accountId);
        if (account != null && account.countryCode != null) {
            data.put("countryCode", account.countryCode);
        }
        return envelope(CODE_OK, data);
    }

    /** Checks the password sent for the process's account; a right one earns the process a ticket. */
    private String validate(HttpExchange exchange, JsonObject body) {
        Process process = processes.get(text(body, "processToken"));
        if (process == null) {
            return error(CODE_BAD_REQUEST, "unknown processToken");
        }
        String validType = exchange.getRequestHeaders().getFirst("X-Validation-Type");
        if (!PASSWORD.equals(validType)) {
            return error(CODE_NOT_SERVED, "validation type not served by the stand-in: " + validType);
        }
        Account account = accountsById.get(process.accountId);
        Map<String, Object> data = new LinkedHashMap<>();
        if (account == null) {
            data.put("registered", false);
            data.put("accountName", process.accountId);
            return envelope(CODE_OK, data);
        }
        JsonObject param = body.has("validateParam") && body.get("validateParam").isJsonObject()
                ? body.getAsJsonObject("validateParam") : new JsonObject();
        if (!account.password.equals(text(param, PASSWORD))) {
            return error(CODE_VALIDATE_FAIL, "wrong account or password");
        }
        synchronized (process) {
            process.ticket = newToken();
            data.put("registered", true);
            data.put("accountName", account.accountId);
            data.put("accountStatus", "OK");
            data.put("ticket", process.ticket);
        }
        return envelope(CODE_OK, data);
    }

    /** No completion page is needed once the ticket is the one the validation issued. */
    private String redirectJudge(JsonObject body) {
        Process process = processes.get(text(body, "processToken"));
        if (process == null || process.ticket == null || !process.ticket.equals(text(body, "ticket"))) {
            return error(CODE_BAD_REQUEST, "unknown process or ticket");
        }
        return envelope(CODE_OK, new LinkedHashMap<>());
    }

    /** Exchanges the validated ticket, once, for a new set of tokens of the account. */
    private String login(HttpExchange exchange, JsonObject body) {
        Process process = processes.get(text(body, "processToken"));
        if (process == null) {
            return error(CODE_BAD_REQUEST, "unknown processToken");
        }
        Account account = accountsById.get(process.accountId);
        synchronized (process) {
            if (account == null || process.ticket == null || process.redeemed
                    || !process.ticket.equals(text(body, "ticket"))) {
                return error(CODE_BAD_REQUEST, "ticket not valid for this process");
            }
            process.redeemed = true;
        }
        processes.remove(text(body, "processToken"));
        String deviceId = exchange.getRequestHeaders().getFirst("X-Sys-DUID");
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = newToken();
        }
        Session session = new Session(account.ssoid, newToken(), newToken(), newToken(), newToken(), newToken(),
                deviceId);
        sessionsByAccessToken.put(session.accessToken, session);
        lastSessionBySsoid.put(account.ssoid, session);

        Map<String, String> secondaryTokenMap = new LinkedHashMap<>();
        if (body.has("packages") && body.get("packages").isJsonArray()) {
            for (JsonElement pkg : body.getAsJsonArray("packages")) {
                if (pkg.isJsonPrimitive()) {
                    secondaryTokenMap.put(pkg.getAsString(), newToken());
                }
            }
        }
        Map<String, Object> accountToken = new LinkedHashMap<>();
        accountToken.put("ssoid", session.ssoid);
        accountToken.put("idToken", session.idToken);
        accountToken.put("accessToken", session.accessToken);
        accountToken.put("refreshToken", session.refreshToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ssoid", session.ssoid);
        data.put("primaryToken", session.primaryToken);
        data.put("secondaryTokenMap", secondaryTokenMap);
        data.put("needBind", false);
        data.put("countryCode", account.countryCode);
        data.put("userName", account.userName);
        data.put("accountName", account.accountId);
        data.put("nameModified", false);
        data.put("accountToken", accountToken);
        data.put("refreshTicket", session.refreshTicket);
        data.put("deviceId", session.deviceId);
        return envelope(CODE_OK, data);
    }

    /** The user info of the account whose access token is sent as X-Token. */
    private String queryUserInfo(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        Session session = token == null ? null : sessionsByAccessToken.get(token);
        Account account = null;
        if (session != null) {
            for (Account candidate : accountsById.values()) {
                if (candidate.ssoid.equals(session.ssoid)) {
                    account = candidate;
                }
            }
        }
        if (account == null) {
            return error(CODE_ILLEGAL_TOKEN, "token not valid");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ssoid", account.ssoid);
        data.put("userName", account.userName);
        data.put("accountName", account.accountId);
        data.put("country", account.countryCode);
        data.put("status", "OK");
        // Always sent (the client reads it unguarded); empty while the account has set none.
        data.put("sex", "");
        data.put("deviceId", session.deviceId);
        if (account.accountId.contains("@")) {
            data.put("maskedEmail", mask(account.accountId));
        } else {
            data.put("maskedMobile", mask(account.accountId));
        }
        return envelope(CODE_OK, data);
    }

    private static String mask(String value) {
        if (value.length() <= 4) {
            return value;
        }
        int keep = Math.min(3, value.length() / 3);
        StringBuilder masked = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < value.length() - keep; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - keep)).toString();
    }

    private String envelope(int code, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("success", true);
        reply.put("data", data);
        return gson.toJson(reply);
    }

    private String error(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("success", false);
        reply.put("error", error);
        return gson.toJson(reply);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(text);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
