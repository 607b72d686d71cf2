// Stand-in for the account server -- NOT the real account/login server, which cannot be had. It serves, on this
// machine, the endpoints that the app calls for the password and SMS-code sign-in, the registration of a new number,
// the token refresh, the user-info query (LoginRegisterNetService, AcTokenApiService, AcUserInfoApiService,
// AcNetBaseService), the third-party bind list (ThirdAuthApi), the logout, family sharing, passkey options and the
// business auth of other apps (see their blocks below), with the reply envelope that AcNetResponse parses. It keeps
// its accounts, sign-in processes, issued verification codes (no SMS is sent: a test reads them with issuedCode) and
// issued tokens in memory. The app reaches it through its own server-address setting (AccountUrlManager, see
// src/test/.../StartApp), never through a fixed address.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
    private static final String VERIFICATION_CODE = "verificationCode";
    private static final int CODE_LENGTH = 6;
    /** The token refresh is the other reply whose success code the client checks as 200 (AcTokenExpiredInterceptor). */
    public static final int CODE_REFRESH_OK = 200;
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
    /** The verification code last sent to each number (or address), until it is used. */
    private final Map<String, String> codesByAccountId = new ConcurrentHashMap<>();
    private final Map<String, Session> sessionsByAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Session> lastSessionBySsoid = new ConcurrentHashMap<>();
    private final Map<String, String> bizAccessTokens = new ConcurrentHashMap<>();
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
        String ssoid = newSsoid();
        accountsById.put(accountId, new Account(accountId, ssoid, password, userName, countryCode));
        return ssoid;
    }

    private String newSsoid() {
        return String.valueOf(1_000_000_000L + (random.nextLong() & 0x7fffffffL));
    }

    /** The account of the id, or null when it is not registered. */
    public Account account(String accountId) {
        return accountsById.get(accountId);
    }

    /** The verification code last sent to the number and not used yet (by SMS on a real server), or null. */
    public String issuedCode(String accountId) {
        return codesByAccountId.get(accountId);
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
                case "/uc/v1/third-party/bind-list":
                    reply = bindList(exchange);
                    break;
                // Logout, family sharing and passkey sign-in (see the block "Logout, family sharing" below).
                case LOGOUT: case REMIND_CONFIG: case GUARDIAN_STATUS: case MEMBER_LIST: case INVITE_LIST: case SEND_INVITE:
                case PASSKEY_AUTHN_INFO:
                    reply = logoutAndFamily(exchange, body, path);
                    break;
                case "/identity/v1/authn/send-verification-code":
                    reply = sendVerificationCode(body);
                    break;
                case "/authorization/v1/token/refresh":
                    reply = refresh(exchange, body);
                    break;
                case "/authorization/v1/token/authorize":
                    reply = authorize(exchange);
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
        if (VERIFICATION_CODE.equals(validType)) {
            return validateCode(process, body);
        }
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
        if (!text(param, PASSWORD).equals(account.password)) {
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

    /** Issues a code to the process's number; a real server sends it by SMS, here a test reads it (issuedCode). */
    private String sendVerificationCode(JsonObject body) {
        Process process = processes.get(text(body, "processToken"));
        if (process == null) {
            return error(CODE_BAD_REQUEST, "unknown processToken");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(random.nextInt(10));
        }
        codesByAccountId.put(process.accountId, code.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("codeLength", CODE_LENGTH);
        return envelope(CODE_OK, data);
    }

    /**
     * Checks the code last sent to the process's number, once; a right one earns the process a ticket, for a sign-in
     * or, for a number not registered, for its registration (the account is made when the ticket is exchanged).
     */
    private String validateCode(Process process, JsonObject body) {
        JsonObject param = body.has("validateParam") && body.get("validateParam").isJsonObject()
                ? body.getAsJsonObject("validateParam") : new JsonObject();
        Account account = accountsById.get(process.accountId);
        Map<String, Object> data = new LinkedHashMap<>();
        if (!codesByAccountId.remove(process.accountId, text(param, VERIFICATION_CODE))) {
            return error(CODE_VALIDATE_FAIL, "wrong verification code");
        }
        synchronized (process) {
            process.ticket = newToken();
            data.put("registered", account != null);
            data.put("accountName", process.accountId);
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
        Account account;
        synchronized (process) {
            if (process.ticket == null || process.redeemed || !process.ticket.equals(text(body, "ticket"))) {
                return error(CODE_BAD_REQUEST, "ticket not valid for this process");
            }
            process.redeemed = true;
            // A ticket of a number not registered (validated by its code) registers it, with no password yet.
            accountsById.computeIfAbsent(process.accountId, id -> new Account(id, newSsoid(), null, id, null));
            account = accountsById.get(process.accountId);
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

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ssoid", session.ssoid);
        data.put("primaryToken", session.primaryToken);
        data.put("secondaryTokenMap", secondaryTokens(body));
        data.put("needBind", false);
        data.put("countryCode", account.countryCode);
        data.put("userName", account.userName);
        data.put("accountName", account.accountId);
        data.put("nameModified", false);
        data.put("accountToken", accountToken(session));
        data.put("refreshTicket", session.refreshTicket);
        data.put("deviceId", session.deviceId);
        return envelope(CODE_OK, data);
    }

    /**
     * Refreshes the tokens of the account named by ssoid for the sign-in it last made: the request carries that
     * sign-in's refresh token (X-AcRefreshToken) or comes from the device it was issued to (X-App-DeviceId, the
     * deviceId of the sign-in's answer; the app's refresh request sends no token header). Answers new id and access
     * tokens.
     */
    private String refresh(HttpExchange exchange, JsonObject body) {
        Session old = lastSessionBySsoid.get(text(body, "ssoid"));
        if (old == null || !(old.refreshToken.equals(exchange.getRequestHeaders().getFirst("X-AcRefreshToken"))
                || old.deviceId.equals(exchange.getRequestHeaders().getFirst("X-App-DeviceId")))) {
            return error(CODE_ILLEGAL_TOKEN, "token not valid");
        }
        Session session = new Session(old.ssoid, old.primaryToken, newToken(), newToken(), old.refreshToken,
                old.refreshTicket, old.deviceId);
        sessionsByAccessToken.remove(old.accessToken);
        sessionsByAccessToken.put(session.accessToken, session);
        lastSessionBySsoid.put(session.ssoid, session);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("v3TokenResp", accountToken(session));
        data.put("secondaryTokenMap", secondaryTokens(body));
        data.put("deviceId", session.deviceId);
        return envelope(CODE_REFRESH_OK, data);
    }

    /** A new secondary token for each package the request names. */
    private Map<String, String> secondaryTokens(JsonObject body) {
        Map<String, String> secondaryTokenMap = new LinkedHashMap<>();
        if (body.has("packages") && body.get("packages").isJsonArray()) {
            for (JsonElement pkg : body.getAsJsonArray("packages")) {
                if (pkg.isJsonPrimitive()) {
                    secondaryTokenMap.put(pkg.getAsString(), newToken());
                }
            }
        }
        return secondaryTokenMap;
    }

    private static Map<String, Object> accountToken(Session session) {
        Map<String, Object> accountToken = new LinkedHashMap<>();
        accountToken.put("ssoid", session.ssoid);
        accountToken.put("idToken", session.idToken);
        accountToken.put("accessToken", session.accessToken);
        accountToken.put("refreshToken", session.refreshToken);
        return accountToken;
    }

    /** The user info of the account whose access token is sent as X-Token. */
    private String queryUserInfo(HttpExchange exchange) {
        Session session = sessionOf(exchange);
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

    // ---- the third-party bind list of the user-info page (self-contained: its types, bindings and handler) ----

    /** The third-party types that the stand-in offers for binding (as the app names them), in this order. */
    private static final String[] THIRD_PARTY_TYPES = {"wechat", "koukou", "google", "line", "wauth"};
    /** Bound third-party accounts: ssoid to third-party type to the third-party nickname. */
    private final Map<String, Map<String, String>> bindingsBySsoid = new ConcurrentHashMap<>();

    /** Binds a third-party account of the type (e.g. "google") with its nickname to the account. */
    public void bindThirdParty(String accountId, String type, String nickname) {
        bindingsBySsoid.computeIfAbsent(accountsById.get(accountId).ssoid, ssoid -> new ConcurrentHashMap<>())
                .put(type, nickname);
    }

    /** The third-party accounts bound to the account of the X-Token, and the offered types it has not bound. */
    private String bindList(HttpExchange exchange) {
        Session session = sessionOf(exchange);
        if (session == null) {
            return error(CODE_ILLEGAL_TOKEN, "token not valid");
        }
        Map<String, String> bound = bindingsBySsoid.getOrDefault(session.ssoid, new LinkedHashMap<>());
        List<Map<String, Object>> bindList = new ArrayList<>();
        List<Map<String, Object>> unboundList = new ArrayList<>();
        for (String type : THIRD_PARTY_TYPES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("thirdPartyType", type);
            if (bound.containsKey(type)) {
                item.put("thirdPartyName", bound.get(type));
                item.put("userId", session.ssoid);
                bindList.add(item);
            } else {
                unboundList.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userBindList", bindList);
        data.put("userUnboundList", unboundList);
        return envelope(CODE_OK, data);
    }

    /**
     * The business auth of another app (its package in X-Biz-Package) for the account last signed in on the device
     * (X-App-DeviceId; the request names no token of the account): a new set of that app's tokens, kept per account
     * and package (see {@link #bizAccessToken}).
     */
    private String authorize(HttpExchange exchange) {
        String deviceId = exchange.getRequestHeaders().getFirst("X-App-DeviceId");
        Session session = null;
        for (Session candidate : lastSessionBySsoid.values()) {
            if (candidate.deviceId.equals(deviceId)) {
                session = candidate;
            }
        }
        if (session == null) {
            return error(CODE_ILLEGAL_TOKEN, "no account signed in on this device");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> bizToken = new LinkedHashMap<>();
        bizToken.put("idToken", newToken());
        bizToken.put("accessToken", newToken());
        bizToken.put("refreshToken", newToken());
        bizToken.put("accessTokenExp", now + DOMAIN_REFRESH_MILLIS);
        bizToken.put("refreshTokenExp", now + 30 * DOMAIN_REFRESH_MILLIS);
        bizAccessTokens.put(session.ssoid + "/" + exchange.getRequestHeaders().getFirst("X-Biz-Package"),
                (String) bizToken.get("accessToken"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("v3BizTokenResp", bizToken);
        data.put("deviceId", session.deviceId);
        return envelope(CODE_OK, data);
    }

    /** The access token last issued to the app of the package for the account, or null when none was. */
    public String bizAccessToken(String accountId, String packageName) {
        Account account = accountsById.get(accountId);
        return account == null ? null : bizAccessTokens.get(account.ssoid + "/" + packageName);
    }

    /** The session whose access token is sent as X-Token, or null. */
    private Session sessionOf(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        return token == null ? null : sessionsByAccessToken.get(token);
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

    // ---------------------------------------------------------------------------------------------
    // Logout, family sharing and passkey sign-in: the logout page's remind configuration, the
    // device-guardian status and the logout itself (the logout chain of AcLogoutMainActivity,
    // AccountStore and ProtectApi); the family pages' member list, received invitations and sending
    // of an invitation (FamilyShareApi); the WebAuthn options that start a passkey sign-in
    // (AcPasskeyApi: a fresh challenge for this server's relying party; no passkey is registered
    // here, so no assertion is ever verified). The account is the one whose access token comes as
    // X-Token.

    private static final String LOGOUT = "/identity/v1/authn/logout";
    private static final String REMIND_CONFIG = "/uc/v1/logout/remind/config";
    private static final String GUARDIAN_STATUS = "/uc/v1/family-guardian/query-device-guardian-status";
    private static final String MEMBER_LIST = "/uc/v1/family-share/member-list";
    private static final String INVITE_LIST = "/uc/v1/family-share/invite-list";
    private static final String SEND_INVITE = "/uc/v1/family-share/send-invite";
    private static final String PASSKEY_AUTHN_INFO = "/identity/v1/authn/passkey/authn-info";
    /** The server refused a logout of the account (see {@link #refuseLogouts}). */
    public static final int CODE_LOGOUT_REFUSED = 403;
    /** The invited mobile number (1110801) or e-mail address (1110802) has no account here. */
    public static final int CODE_INVITEE_NOT_REGISTERED = 1110801;
    public static final int CODE_INVITEE_EMAIL_NOT_REGISTERED = 1110802;

    /** A family: its manager first, then the other members, by account. */
    private final Map<Long, java.util.List<Account>> families = new ConcurrentHashMap<>();
    /** Invitations sent: the invited account id to the accounts that invited it, in order. */
    private final Map<String, java.util.List<Account>> invitations = new ConcurrentHashMap<>();
    /** Accounts whose logouts the server refuses, with the message it answers. */
    private final Map<String, String> logoutRefusals = new ConcurrentHashMap<>();

    /** The server refuses the account's logouts with this message (as for an account under review). */
    public void refuseLogouts(String accountId, String message) {
        logoutRefusals.put(accountId, message);
    }

    /** Whether the session of these tokens is still signed in here (a logout ends it). */
    public boolean isSignedIn(Session session) {
        return sessionsByAccessToken.containsKey(session.accessToken);
    }

    /** Makes a family of the accounts given, the first its manager; answers its id. */
    public long addFamily(String managerAccountId, String... memberAccountIds) {
        java.util.List<Account> members = new java.util.ArrayList<>();
        members.add(accountsById.get(managerAccountId));
        for (String memberId : memberAccountIds) {
            members.add(accountsById.get(memberId));
        }
        long familyId = 1 + families.size();
        families.put(familyId, members);
        return familyId;
    }

    /** The account ids that sent an invitation to the account given, in order. */
    public java.util.List<String> invitersOf(String accountId) {
        java.util.List<String> inviters = new java.util.ArrayList<>();
        for (Account inviter : invitations.getOrDefault(accountId, new java.util.ArrayList<>())) {
            inviters.add(inviter.accountId);
        }
        return inviters;
    }

    private String logoutAndFamily(HttpExchange exchange, JsonObject body, String path) {
        if (REMIND_CONFIG.equals(path)) {
            // No business of this server asks to be reminded of before a logout.
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("remindInfoList", new java.util.ArrayList<>());
            data.put("useNewDialog", false);
            data.put("queryWallet", false);
            return envelope(CODE_OK, data);
        }
        if (GUARDIAN_STATUS.equals(path)) {
            // No device is under a guardian here.
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("freeze", false);
            data.put("inApplyQuitGuardianProcess", false);
            return envelope(CODE_OK, data);
        }
        if (PASSKEY_AUTHN_INFO.equals(path)) {
            byte[] challenge = new byte[32];
            random.nextBytes(challenge);
            Map<String, Object> options = new LinkedHashMap<>();
            options.put("challenge", java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(challenge));
            options.put("rpId", exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", ""));
            options.put("timeout", 60000);
            options.put("userVerification", "required");
            Map<String, Object> webAuthnRequest = new LinkedHashMap<>();
            webAuthnRequest.put("options", options);
            webAuthnRequest.put("serverData", newToken());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("webAuthnRequest", webAuthnRequest);
            return envelope(CODE_OK, data);
        }
        Session session = sessionOf(exchange);
        Account account = session == null ? null : accountOf(session.ssoid);
        if (account == null) {
            return error(CODE_ILLEGAL_TOKEN, "token not valid");
        }
        switch (path) {
            case LOGOUT:
                return logout(session, account, body);
            case MEMBER_LIST:
                return memberList(account);
            case INVITE_LIST:
                return inviteList(account);
            default:
                return sendInvite(account, body);
        }
    }

    /** Ends the session of the token; a logout that must show a verification ticket is refused (none is issued here). */
    private String logout(Session session, Account account, JsonObject body) {
        String refusal = logoutRefusals.get(account.accountId);
        if (refusal != null) {
            return error(CODE_LOGOUT_REFUSED, refusal);
        }
        if (body.has("needValidateTicket") && body.get("needValidateTicket").getAsBoolean()) {
            return error(CODE_VALIDATE_FAIL, "verification ticket not valid");
        }
        sessionsByAccessToken.remove(session.accessToken);
        return envelope(CODE_OK, new LinkedHashMap<>());
    }

    private String memberList(Account account) {
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (Map.Entry<Long, java.util.List<Account>> family : families.entrySet()) {
            if (!family.getValue().contains(account)) {
                continue;
            }
            for (Account member : family.getValue()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("accountName", member.accountId);
                row.put("realName", member.userName);
                row.put("familyId", family.getKey());
                row.put("memberSsoid", member.ssoid);
                row.put("role", "GROWNUP");
                row.put("myself", member == account);
                row.put("status", true);
                row.put("manager", member == family.getValue().get(0));
                list.add(row);
            }
        }
        return envelope(CODE_OK, list);
    }

    private String inviteList(Account account) {
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (Account inviter : invitations.getOrDefault(account.accountId, new java.util.ArrayList<>())) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("invitorAccountName", inviter.accountId);
            row.put("invitorNickName", inviter.userName);
            row.put("invitorSsoid", inviter.ssoid);
            row.put("messageId", inviter.ssoid + "-" + account.ssoid);
            list.add(row);
        }
        return envelope(CODE_OK, list);
    }

    /** Records an invitation to the account of the mobile number or e-mail address sent. */
    private String sendInvite(Account inviter, JsonObject body) {
        String email = text(body, "email");
        Account invitee = accountsById.get(email.isEmpty() ? text(body, "mobile") : email);
        if (invitee == null) {
            return error(email.isEmpty() ? CODE_INVITEE_NOT_REGISTERED : CODE_INVITEE_EMAIL_NOT_REGISTERED,
                    "no account of this number or address");
        }
        invitations.computeIfAbsent(invitee.accountId, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(inviter);
        return envelope(CODE_OK, "");
    }

    private Account accountOf(String ssoid) {
        for (Account candidate : accountsById.values()) {
            if (candidate.ssoid.equals(ssoid)) {
                return candidate;
            }
        }
        return null;
    }
}
