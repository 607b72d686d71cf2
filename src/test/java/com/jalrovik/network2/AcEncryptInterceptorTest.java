package com.jalrovik.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.jalrovik.crypto.KeyUtils;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.utils.AcNetRequestSpManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.http.POST;

/** The account request envelope, as a client with the decrypt and encrypt interceptors sends it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcEncryptInterceptorTest {

    interface Config {
        @POST("/config")
        @AcNeedEncrypt
        void config();
    }

    @Test
    public void twoEqualBodiesAreNotEncryptedWithTheSameKeystream() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder hex = new StringBuilder();
        for (byte b : KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded()) {
            hex.append(String.format("%02x", b));
        }
        AcNetRequestSpManager.getInstance(context).editor.putString("key_rsa_pubkey", hex.toString()).commit();
        KeyUtils.rsaKeyLoaded = false;
        List<String> aesParts = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Each body is RSA(key).RSA(iv).AES(data); the server answers under the same key and IV,
            // here with the same data.
            String aes = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\\.")[2];
            aesParts.add(aes);
            byte[] answer = aes.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            AcEncryptInterceptor encrypt = new AcEncryptInterceptor();
            encrypt.context = context;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AcDecryptInterceptor()).addInterceptor(encrypt).build();
            for (int i = 0; i < 2; i++) {
                try (Response response = client.newCall(new Request.Builder()
                        .url("http://localhost:" + server.getAddress().getPort() + "/config")
                        .post(RequestBody.create(MediaType.get("application/json"), "{\"country\":\"CN\"}"))
                        .tag(Invocation.class, Invocation.of(Config.class.getMethod("config"), Collections.emptyList()))
                        .build()).execute()) {
                    assertEquals("{\"country\":\"CN\"}", response.body().string());
                }
            }
        } finally {
            server.stop(0);
        }

        assertEquals(2, aesParts.size());
        assertNotEquals(aesParts.get(0), aesParts.get(1));
    }
}
