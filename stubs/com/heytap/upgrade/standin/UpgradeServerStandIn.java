// Stand-in for the maker's upgrade server -- NOT the real one, which cannot be had, and whose check request is not in
// the tree. Written from what the app reads of a check's answer (UpgradeInfo: upgradeFlag, versionCode, versionName,
// upgradeComment, downUrl, apkFileSize, apkFileMD5) and from the download code (UpgradeHttpClient), it serves on this
// machine the check and the download of the versions offered per package, which it keeps in memory (version code and
// name, comment and the APK's bytes; size and md5 are computed from the bytes).
// The check, GET /upgrade/check?packageName=<package>&versionCode=<installed version code>, answers the offer as an
// optional upgrade (flag 0) with the URL of its download when its version code is above the installed one, and else
// the no-upgrade flag (1) alone. The download, GET /upgrade/download/<package>/<version code>, sends the APK, from the
// offset of a Range "bytes=<from>-" when one is asked for. The UpgradeSDK stand-in reaches it through the address
// setting upgrade.server.url (UpgradeSDK.SERVER_URL_PROPERTY).
// Not served: forced upgrades (flag 2), patches and split files, which no offer here carries; other paths get 404.
package com.heytap.upgrade.standin;

import com.google.gson.JsonObject;
import com.jalrovik.digest.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpgradeServerStandIn {

    /** upgradeFlag of an offer newer than the installed version: the user may upgrade. */
    public static final int FLAG_OPTIONAL = 0;
    /** upgradeFlag when nothing newer than the installed version is offered. */
    public static final int FLAG_NO_UPGRADE = 1;

    private static final String CHECK = "/upgrade/check";
    private static final String DOWNLOAD = "/upgrade/download/";

    /** A version offered for a package. */
    private static final class Offer {
        final int versionCode;
        final String versionName;
        final String comment;
        final byte[] apk;
        final String md5;

        Offer(int versionCode, String versionName, String comment, byte[] apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.comment = comment;
            this.apk = apk;
            this.md5 = md5Hex(apk);
        }
    }

    private final int port;
    private final Map<String, Offer> offers = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public UpgradeServerStandIn(int port) {
        this.port = port;
    }

    /** Binds to the loopback address on the port given and starts answering. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(2);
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

    /** Offers this version of the package, in place of an earlier offer; its APK is the bytes given. */
    public void offer(String packageName, int versionCode, String versionName, String comment, byte[] apk) {
        offers.put(packageName, new Offer(versionCode, versionName, comment, apk.clone()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (CHECK.equals(path)) {
                check(exchange);
            } else if (path.startsWith(DOWNLOAD)) {
                download(exchange, path.substring(DOWNLOAD.length()));
            } else {
                send(exchange, 404, "text/plain", "not served".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String packageName = query.get("packageName");
        long installed;
        try {
            installed = Long.parseLong(query.get("versionCode"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "packageName and versionCode are needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Offer offer = packageName == null ? null : offers.get(packageName);
        JsonObject info = new JsonObject();
        if (offer == null || offer.versionCode <= installed) {
            info.addProperty("upgradeFlag", FLAG_NO_UPGRADE);
        } else {
            info.addProperty("upgradeFlag", FLAG_OPTIONAL);
            info.addProperty("versionCode", offer.versionCode);
            info.addProperty("versionName", offer.versionName);
            info.addProperty("upgradeComment", offer.comment);
            info.addProperty("downUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + DOWNLOAD
                    + packageName + "/" + offer.versionCode);
            info.addProperty("apkFileSize", offer.apk.length);
            info.addProperty("apkFileMD5", offer.md5);
        }
        send(exchange, 200, "application/json", info.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the APK of the offer named by "<package>/<version code>", from the offset of a Range header. */
    private void download(HttpExchange exchange, String name) throws IOException {
        int slash = name.lastIndexOf('/');
        Offer offer = slash < 0 ? null : offers.get(name.substring(0, slash));
        if (offer == null || !name.substring(slash + 1).equals(String.valueOf(offer.versionCode))) {
            send(exchange, 404, "text/plain", "no such download".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(Integer.parseInt(range.substring("bytes=".length(), range.length() - 1)), offer.apk.length);
        }
        byte[] body = Arrays.copyOfRange(offer.apk, from, offer.apk.length);
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (offer.apk.length - 1) + "/" + offer.apk.length);
        }
        send(exchange, from > 0 ? 206 : 200, "application/vnd.android.package-archive", body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static String md5Hex(byte[] bytes) {
        try {
            return Md5Util.toHexString(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
