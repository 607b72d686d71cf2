// Stand-in for the NearX cloud-config server -- NOT the real config server, which cannot be had. Written from the
// request and response classes of the two config SDKs in the tree:
// - cloudconfig (com.heytap.nearx.cloudconfig.datasource.CheckUpdateRequest, ConfigsUpdateLogic,
//   bean.CheckUpdateConfig*):
//   GET <base>/v2/<productId>/checkUpdate (or <base>/v2/checkUpdate)?body=<url-safe Base64 of the gzipped Wire request>
//   answered with the gzipped Wire response;
// - tangramconfig (com.heytap.nearx.tangramconfig.datasource.CheckUpdateRequestV5, bean.BatchCheckUpdateConfig*):
//   GET <base>?body=<the form "body=<url-safe Base64 of the gzipped Wire batch request>&sdkVersion=..."> answered with
//   the gzipped Wire batch response;
// and both download each config package named in an answer from <base>/file/<productId>/<configCode>/<version>, in the
// layout their NetSourceDownCloudTask reads (header with the config code, version, type and the SHA1withECDSA
// signature, then the gzipped body). Configs (file configs, type 2) are kept in memory per product, as put() stores
// them; packages are signed with a key made at start, whose public half (publicKeyHex) is what the SDKs' test
// environment verifies with (com.heytap.env.TestEnv).
package com.heytap.nearx.cloudconfig.standin;

import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem;
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest;
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse;
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okio.ByteString;

public final class CloudConfigServerStandIn {

    private static final int TYPE_FILE = 2;

    private final HttpServer server;
    private final KeyPair keyPair;
    /** productId -> configCode -> versions in order (version n is element n - 1). */
    private final Map<String, Map<String, List<byte[]>>> products = new ConcurrentHashMap<>();
    /** What was asked for, in order: "<productId> checkUpdate" and "<productId> file <configCode>". */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public CloudConfigServerStandIn() throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL of the server, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Hex of the X.509 encoded public key that verifies the served packages. */
    public String publicKeyHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : keyPair.getPublic().getEncoded()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Stores a new version of a file config of the product; returns that version. */
    public synchronized int put(String productId, String configCode, byte[] content) {
        List<byte[]> versions = products.computeIfAbsent(productId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(configCode, k -> new ArrayList<>());
        versions.add(content.clone());
        return versions.size();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        try {
            if (parts.length >= 3 && "v2".equals(parts[1]) && "checkUpdate".equals(parts[parts.length - 1])) {
                CheckUpdateConfigRequest request = CheckUpdateConfigRequest.ADAPTER.decode(ungzip(
                        Base64.getUrlDecoder().decode(query(exchange.getRequestURI().getRawQuery(), "body"))));
                // <base>/v2/<productId>/checkUpdate names the product in the path, <base>/v2/checkUpdate in the body
                String productId = parts.length == 4 ? parts[2] : request.getProduct_id();
                requests.add(productId + " checkUpdate");
                reply(exchange, 200, gzip(CheckUpdateConfigResponse.ADAPTER.encode(checkUpdate(productId, request))));
            } else if (parts.length <= 1) {
                String form = query(exchange.getRequestURI().getRawQuery(), "body");
                com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest request =
                        com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest.ADAPTER.decode(
                                ungzip(Base64.getUrlDecoder().decode(query(form, "body"))));
                reply(exchange, 200, gzip(com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse.ADAPTER
                        .encode(batchCheckUpdate(request))));
            } else if (parts.length == 5 && "file".equals(parts[1])) {
                requests.add(parts[2] + " file " + parts[3]);
                byte[] content = version(parts[2], parts[3], Integer.parseInt(parts[4]));
                if (content == null) {
                    reply(exchange, 404, new byte[0]);
                } else {
                    reply(exchange, 200, configPackage(parts[3], Integer.parseInt(parts[4]), gzip(content)));
                }
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            reply(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Each asked-for config gets its latest version (the client downloads it when newer than its own), or -2 when the
     * product has no config of that code; product_max_version is the highest version the product holds.
     */
    private synchronized CheckUpdateConfigResponse checkUpdate(String productId, CheckUpdateConfigRequest request) {
        Map<String, List<byte[]>> configs = products.getOrDefault(productId, new ConcurrentHashMap<>());
        List<UpdateConfigItem> items = new ArrayList<>();
        for (CheckUpdateConfigItem asked : request.getItem_list()) {
            String code = asked.getConfig_code();
            List<byte[]> versions = configs.get(code);
            if (versions == null) {
                items.add(new UpdateConfigItem(code, TYPE_FILE, -2, null, 0, ByteString.EMPTY));
            } else {
                int version = versions.size();
                items.add(new UpdateConfigItem(code, TYPE_FILE, version,
                        url() + "/file/" + productId + "/" + code + "/" + version, 0, ByteString.EMPTY));
            }
        }
        return new CheckUpdateConfigResponse(200, items, productId, maxVersion(productId), ByteString.EMPTY);
    }

    /** As checkUpdate, per product of the batch; the version of a config is also its config_version. */
    private com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse batchCheckUpdate(
            com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest request) {
        List<com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse> answers = new ArrayList<>();
        for (com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest product : request.product) {
            requests.add(product.product_id + " checkUpdate");
            List<com.heytap.nearx.tangramconfig.bean.UpdateConfigItem> items = new ArrayList<>();
            for (com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem asked : product.item) {
                CheckUpdateConfigResponse answer = checkUpdate(product.product_id, new CheckUpdateConfigRequest(
                        Collections.singletonList(new CheckUpdateConfigItem(asked.config_code, asked.version,
                                ByteString.EMPTY)), product.product_id, null, Collections.emptyMap(),
                        ByteString.EMPTY));
                UpdateConfigItem item = answer.getItem_list().get(0);
                items.add(new com.heytap.nearx.tangramconfig.bean.UpdateConfigItem.Builder()
                        .config_code(item.getConfig_code()).type(item.getType()).version(item.getVersion())
                        .config_version(item.getVersion()).url(item.getUrl()).build());
            }
            answers.add(new com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse.Builder()
                    .product_id(product.product_id).product_version(maxVersion(product.product_id)).item(items)
                    .build());
        }
        return new com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse.Builder().error_code(200)
                .product(answers).build();
    }

    private synchronized int maxVersion(String productId) {
        int maxVersion = 0;
        for (List<byte[]> versions : products.getOrDefault(productId, new ConcurrentHashMap<>()).values()) {
            maxVersion = Math.max(maxVersion, versions.size());
        }
        return maxVersion;
    }

    private synchronized byte[] version(String productId, String code, int version) {
        List<byte[]> versions = products.getOrDefault(productId, new ConcurrentHashMap<>()).get(code);
        return versions == null || version < 1 || version > versions.size() ? null : versions.get(version - 1);
    }

    /** short, short, int header length, short code length, code, int version, byte type, signature, body. */
    private byte[] configPackage(String code, int version, byte[] body) throws IOException, GeneralSecurityException {
        Signature signer = Signature.getInstance("SHA1withECDSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(body);
        byte[] sign = signer.sign();
        byte[] codeBytes = code.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(2 + codeBytes.length + 4 + 1 + sign.length);
        out.writeShort(codeBytes.length);
        out.write(codeBytes);
        out.writeInt(version);
        out.writeByte(TYPE_FILE);
        out.write(sign);
        out.write(body);
        out.flush();
        return bytes.toByteArray();
    }

    private static String query(String rawQuery, String name) throws IOException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && name.equals(pair.substring(0, eq))) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        throw new IOException("no " + name + " parameter");
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static byte[] ungzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
