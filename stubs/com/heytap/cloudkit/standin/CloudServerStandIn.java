// Stand-in for the cloud kit's server -- NOT the real cloud server, which cannot be had. Written from the requests of
// the cloud kit (CloudCommonService, CloudHostService), it serves on this machine: the region state, the SDK init,
// the metadata backup, recovery, count and reports, and the file transfer's prepare, small-file upload, file metadata
// and download. It keeps the records and files it is sent in memory, per user (the CLOUD-KIT-UHASH header) and
// container, data type and zone. Encrypted request bodies ("key.iv.data", the RSA-sealed AES key and IV and the
// AES/CTR data) are opened with this stand-in's own RSA key pair: a body sealed with another key gets the code 222 and
// this key, as the kit expects of its server, and the reply to an encrypted request is encrypted with the client's
// AES key. The kit reaches it through its own environment setting (CloudConfig setEnv TEST1/TEST3/DEV, enableHttp).
// Not served: files over the small-file threshold it grants (4 MB), which the kit sends and fetches in slices
// (initupload, slice upload, complete, ranged download), and the other paths of the services, which get the code 404.
package com.heytap.cloudkit.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CloudServerStandIn {

    /** Success code of the kit's reply envelope (CloudBaseResponse). */
    public static final int CODE_OK = 200;
    /** The body was sealed with another RSA key: the reply carries this server's key (Code222Interceptor). */
    public static final int CODE_NEW_RSA_KEY = 222;
    /** A request that lacks what it needs, or names a space or file that this server does not hold. */
    public static final int CODE_BAD_REQUEST = 400;
    /** A private request without the account token or the init token (CLOUD-KIT-SCHR) that this server issued. */
    public static final int CODE_NOT_INITIALISED = 428;
    /** A path that this stand-in does not serve. */
    public static final int CODE_NOT_SERVED = 404;

    /** Records per recovery page. */
    private static final int PAGE_SIZE = 100;
    /** Files up to this size go as one small-file upload. */
    private static final long SMALL_FILE_THRESHOLD = 4L * 1024 * 1024;

    private final int port;
    private final KeyPair rsaKeys;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> issuedSchr = ConcurrentHashMap.newKeySet();
    /** Records by store (user, container, data type, zone), then by record id. */
    private final Map<String, TreeMap<String, JsonObject>> stores = new ConcurrentHashMap<>();
    private final Map<String, Long> storeVersions = new ConcurrentHashMap<>();
    /** Granted upload spaces: apply id to the md5 and size the file must have. */
    private final Map<String, JsonObject> spaces = new ConcurrentHashMap<>();
    /** Stored files by their cloud id, and their md5. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileMd5s = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public CloudServerStandIn(int port) throws GeneralSecurityException {
        this.port = port;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsaKeys = generator.generateKeyPair();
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

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/oos/download/")) {
                download(exchange, path.substring("/oos/download/".length()));
                return;
            }
            byte[][] aes = null;
            JsonObject request = null;
            String text = new String(body, StandardCharsets.UTF_8);
            String[] sealed = text.split("\\.");
            // A small-file upload's body is the file itself.
            boolean fileBody = path.endsWith("/upload");
            if (!fileBody && sealed.length == 3 && !text.startsWith("{")) {
                try {
                    aes = new byte[][]{rsa(sealed[0]), rsa(sealed[1])};
                } catch (GeneralSecurityException e) {
                    reply(exchange, CODE_NEW_RSA_KEY,
                            Base64.getEncoder().encode(rsaKeys.getPublic().getEncoded()));
                    return;
                }
                text = new String(aesCtr(Cipher.DECRYPT_MODE, aes, Base64.getDecoder().decode(sealed[2])),
                        StandardCharsets.UTF_8);
            }
            if (!fileBody && text.startsWith("{")) {
                request = JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject envelope = answer(exchange, path, request, body);
            byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
            if (aes != null) {
                out = Base64.getEncoder().encode(aesCtr(Cipher.ENCRYPT_MODE, aes, out));
            }
            reply(exchange, 200, out);
        } catch (GeneralSecurityException | RuntimeException e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(HttpExchange exchange, String path, JsonObject request, byte[] body) {
        if (path.equals("/basic/unicorn/global/v2/state")) {
            JsonObject scope = new JsonObject();
            scope.addProperty("cloudEnabled", true);
            scope.addProperty("ocloudRegionState", "enabled");
            scope.addProperty("accountRegion", exchange.getRequestHeaders().getFirst("CLOUD-KIT-REGION"));
            return envelope(CODE_OK, "", scope);
        }
        if (path.equals("/basic/unicorn/sdk/v1/init")) {
            String schr = token();
            issuedSchr.add(schr);
            return envelope(CODE_OK, "", new JsonPrimitive(schr));
        }
        String[] segments = path.split("/");
        // /{service}/{container}/{version}/{dataType}/{action...}
        if (segments.length < 6) {
            return envelope(CODE_NOT_SERVED, "not served: " + path, null);
        }
        String token = exchange.getRequestHeaders().getFirst("CLOUD-KIT-TOKEN");
        String uhash = exchange.getRequestHeaders().getFirst("CLOUD-KIT-UHASH");
        if (isEmpty(token) || isEmpty(uhash)
                || !issuedSchr.contains(exchange.getRequestHeaders().getFirst("CLOUD-KIT-SCHR"))) {
            return envelope(CODE_NOT_INITIALISED, "not signed in or not initialised", null);
        }
        String container = segments[2];
        String dataType = segments[4];
        String action = path.substring(path.indexOf(segments[4]) + segments[4].length() + 1);
        if (request == null && !action.equals("upload")) {
            return envelope(CODE_BAD_REQUEST, "no body", null);
        }
        switch (action) {
            case "records/operator":
                return backup(storeKey(uhash, container, dataType, str(request, "zone")), request);
            case "records/fetch":
                return recover(storeKey(uhash, container, dataType, str(request, "zone")), request);
            case "records/count":
                return count(storeKey(uhash, container, dataType, str(request, "zone")));
            case "records/reportVersion":
                return envelope(CODE_OK, "", new JsonPrimitive(""));
            case "records/reportEnd":
                return envelope(CODE_OK, "", new JsonObject());
            case "prepareUpload":
                return prepareUpload(exchange, request);
            case "upload":
                return uploadSmallFile(exchange, body);
            case "filesMetadata":
                return fileMetadata(exchange, request);
            default:
                return envelope(CODE_NOT_SERVED, "not served: " + path, null);
        }
    }

    /**
     * Stores each record under its id with the next version of the store; a delete is kept as its record (operator
     * type "delete"), which recovery hands back to the other devices and the count leaves out.
     */
    private synchronized JsonObject backup(String storeKey, JsonObject request) {
        TreeMap<String, JsonObject> store = stores.computeIfAbsent(storeKey, k -> new TreeMap<>());
        JsonArray succeeded = new JsonArray();
        JsonArray failed = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement element : request.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            String id = str(record, "sysRecordId");
            String operator = str(record, "operatorType");
            if (isEmpty(id) || isEmpty(operator)) {
                JsonObject error = new JsonObject();
                error.addProperty("sysRecordId", id);
                error.addProperty("errorCode", CODE_BAD_REQUEST);
                error.addProperty("errorMsg", "sysRecordId and operatorType are needed");
                failed.add(error);
                continue;
            }
            long version = storeVersions.merge(storeKey, 1L, Long::sum);
            JsonObject held = store.get(id);
            record.addProperty("sysVersion", version);
            record.addProperty("sysCreateTime", held == null ? now : held.get("sysCreateTime").getAsLong());
            record.addProperty("sysUpdateTime", now);
            store.put(id, record);
            JsonObject ok = new JsonObject();
            ok.addProperty("sysRecordId", id);
            ok.addProperty("sysVersion", version);
            ok.addProperty("operatorType", operator);
            ok.addProperty("sysCreateTime", record.get("sysCreateTime").getAsLong());
            ok.addProperty("sysUpdateTime", now);
            succeeded.add(ok);
        }
        JsonObject data = new JsonObject();
        data.add("successRecords", succeeded);
        data.add("errorRecords", failed);
        data.addProperty("transparent", str(request, "transparent"));
        return envelope(CODE_OK, "", data);
    }

    /** The live records of the store: a kept delete is not counted. */
    private synchronized JsonObject count(String storeKey) {
        long live = stores.getOrDefault(storeKey, new TreeMap<>()).values().stream()
                .filter(record -> !"delete".equals(str(record, "operatorType"))).count();
        return envelope(CODE_OK, "", new JsonPrimitive(live));
    }

    /** The records changed after the client's version, oldest first, a page at a time. */
    private synchronized JsonObject recover(String storeKey, JsonObject request) {
        long since = request.has("sysVersion") ? request.get("sysVersion").getAsLong() : 0L;
        TreeMap<String, JsonObject> store = stores.getOrDefault(storeKey, new TreeMap<>());
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject record : store.values()) {
            if (record.get("sysVersion").getAsLong() > since) {
                newer.add(record);
            }
        }
        newer.sort((a, b) -> Long.compare(a.get("sysVersion").getAsLong(), b.get("sysVersion").getAsLong()));
        JsonArray page = new JsonArray();
        long version = since;
        for (JsonObject record : newer.subList(0, Math.min(PAGE_SIZE, newer.size()))) {
            page.add(record);
            version = record.get("sysVersion").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.add("records", page);
        data.addProperty("sysVersion", version);
        data.addProperty("hasMore", newer.size() > PAGE_SIZE);
        data.addProperty("totalCount", store.size());
        data.addProperty("remainderCount", Math.max(0, newer.size() - PAGE_SIZE));
        data.addProperty("transparent", str(request, "transparent"));
        return envelope(CODE_OK, "", data);
    }

    /** A file already held (same md5 and size) is named; otherwise a space is granted for it. */
    private JsonObject prepareUpload(HttpExchange exchange, JsonObject request) {
        String md5 = str(request, "fileMd5");
        long size = request.has("fileSize") ? request.get("fileSize").getAsLong() : -1L;
        if (isEmpty(md5) || size < 0) {
            return envelope(CODE_BAD_REQUEST, "fileMd5 and fileSize are needed", null);
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> held : fileMd5s.entrySet()) {
            if (held.getValue().equalsIgnoreCase(md5) && files.get(held.getKey()).length == size) {
                JsonObject existing = new JsonObject();
                existing.addProperty("oosId", held.getKey());
                existing.addProperty("size", size);
                existing.addProperty("checkPayload", md5);
                data.add("existingFile", existing);
                return envelope(CODE_OK, "", data);
            }
        }
        String applyId = token();
        JsonObject wanted = new JsonObject();
        wanted.addProperty("md5", md5);
        wanted.addProperty("size", size);
        spaces.put(applyId, wanted);
        JsonObject space = new JsonObject();
        space.addProperty("applyResult", true);
        space.addProperty("applyId", applyId);
        data.add("spaceApply", space);
        JsonObject rule = new JsonObject();
        rule.addProperty("ruleId", "standin-" + SMALL_FILE_THRESHOLD);
        rule.addProperty("smallFileThreshold", SMALL_FILE_THRESHOLD);
        rule.add("largeFileRules", new JsonArray());
        data.add("sliceRule", rule);
        data.addProperty("transparent", applyId);
        JsonObject route = new JsonObject();
        JsonArray address = new JsonArray();
        address.add(baseUrl(exchange));
        route.add("address", address);
        data.add("userRoute", route);
        return envelope(CODE_OK, "", data);
    }

    /**
     * The body is the whole file followed by the md5 of what was sent (32 hex digits); the file must match that md5
     * and the md5 and size that its space was granted for.
     */
    private JsonObject uploadSmallFile(HttpExchange exchange, byte[] sent) {
        JsonObject wanted = spaces.get(String.valueOf(exchange.getRequestHeaders().getFirst("CLOUD-KIT-SPACE-APPLYID")));
        if (wanted == null || sent.length < 32) {
            return envelope(CODE_BAD_REQUEST, "no such space, or no md5 after the file", null);
        }
        byte[] body = Arrays.copyOf(sent, sent.length - 32);
        String md5 = md5Hex(body);
        String trailer = new String(sent, body.length, 32, StandardCharsets.US_ASCII);
        if (!md5.equalsIgnoreCase(trailer) || !md5.equalsIgnoreCase(str(wanted, "md5"))
                || body.length != wanted.get("size").getAsLong()) {
            return envelope(CODE_BAD_REQUEST, "the file does not match its md5 or size", null);
        }
        String cloudId = token();
        files.put(cloudId, body);
        fileMd5s.put(cloudId, str(wanted, "md5"));
        JsonObject result = new JsonObject();
        result.addProperty("hash", md5);
        result.addProperty("ocloudId", cloudId);
        result.addProperty("fsize", body.length);
        result.addProperty("checkPayload", md5);
        JsonObject data = new JsonObject();
        data.add("bizResult", result);
        return envelope(CODE_OK, "", data);
    }

    private JsonObject fileMetadata(HttpExchange exchange, JsonObject request) {
        String cloudId = str(request, "oosId");
        byte[] file = cloudId == null ? null : files.get(cloudId);
        if (file == null) {
            return envelope(CODE_BAD_REQUEST, "no such file", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("oosId", cloudId);
        data.addProperty("size", file.length);
        data.addProperty("md5", fileMd5s.get(cloudId));
        data.addProperty("downloadUrl", baseUrl(exchange) + "/oos/download/" + cloudId);
        data.addProperty("isSmallFile", file.length <= SMALL_FILE_THRESHOLD);
        data.addProperty("sliceSize", 0);
        return envelope(CODE_OK, "", data);
    }

    /** The file's bytes, with its md5 in the CLOUD-KIT-OOS-DOWNLOAD header (Base64 of a reply envelope). */
    private void download(HttpExchange exchange, String cloudId) throws IOException {
        byte[] file = files.get(cloudId);
        if (file == null) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("fileMd5", fileMd5s.get(cloudId));
        JsonObject data = new JsonObject();
        data.add("bizResult", result);
        exchange.getResponseHeaders().add("CLOUD-KIT-OOS-DOWNLOAD", Base64.getEncoder().encodeToString(
                envelope(CODE_OK, "", data).toString().getBytes(StandardCharsets.UTF_8)));
        reply(exchange, 200, file);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("errmsg", message);
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private byte[] rsa(String sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaKeys.getPrivate());
        return cipher.doFinal(Base64.getDecoder().decode(sealed));
    }

    private static byte[] aesCtr(int mode, byte[][] keyAndIv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyAndIv[0], "AES"), new IvParameterSpec(keyAndIv[1]));
        return cipher.doFinal(data);
    }

    private String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private String token() {
        return new BigInteger(128, random).toString(16);
    }

    private static String storeKey(String uhash, String container, String dataType, String zone) {
        return uhash + "/" + container + "/" + dataType + "/" + zone;
    }

    private static String md5Hex(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
