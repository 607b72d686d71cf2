package com.jalrovik.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.jalrovik.cloud2.CloudHttpClientFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Invocation;
import retrofit2.http.POST;

/** The cloud kit's encrypted POSTs, as a client of CloudHttpClientFactory with its body codecs sends them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudRequestEncryptInterceptorTest {

    interface Report {
        @POST("/report")
        @CloudNeedEncrypt
        void report();
    }

    @Test
    public void twoEqualBodiesAreNotEncryptedWithTheSameKeystream() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = CloudHttpClientFactory.create(null, Collections.emptyList(), true, false);
            for (int i = 0; i < 2; i++) {
                client.newCall(new Request.Builder()
                        .url("http://localhost:" + server.getAddress().getPort() + "/report")
                        .post(RequestBody.create(MediaType.get("application/json"), "{\"event\":\"open\"}"))
                        .tag(Invocation.class, Invocation.of(Report.class.getMethod("report"), Collections.emptyList()))
                        .build()).execute().close();
            }
        } finally {
            server.stop(0);
        }

        // Each body is RSA(key).RSA(iv).AES(data).
        assertEquals(2, bodies.size());
        assertNotEquals(bodies.get(0).split("\\.")[2], bodies.get(1).split("\\.")[2]);
    }
}
