package com.heytap.cloudsdk.netrequest.proxy;

import static org.junit.Assert.assertEquals;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** Cloud boot guide net proxy: executeRequest turns a cloud-app backend call (local one-answer server) into one response. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudAppNetReqProxyTest {

    /** A caller's backend interface, as the boot guide would declare it. */
    interface GuideApi {
        @GET("/guide/config")
        Call<CloudAppBaseResponse<String>> config();
    }

    private ServerSocket server;

    @After
    public void close() throws Exception {
        if (server != null) server.close();
    }

    private CloudAppBaseResponse<String> call(String status, String body) throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                while (!in.readLine().isEmpty()) { }
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(b);
                out.flush();
            } catch (Exception ignored) { }
        }).start();
        return CloudAppNetReqProxy.executeRequest(api(server.getLocalPort()).config());
    }

    private static GuideApi api(int port) {
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(GuideApi.class);
    }

    @Test
    public void successfulAnswerIsReturnedAsIs() throws Exception {
        CloudAppBaseResponse<String> rsp = call("200 OK", "{\"code\":200,\"errmsg\":\"ok\",\"data\":\"guide-on\"}");
        assertEquals(200, rsp.code);
        assertEquals("guide-on", rsp.data);
        assertEquals("ok", rsp.errmsg);
    }

    @Test
    public void serverErrorKeepsItsDataWithAMarkedMessage() throws Exception {
        CloudAppBaseResponse<String> rsp = call("200 OK", "{\"code\":429,\"errmsg\":\"busy\",\"data\":\"d\"}");
        assertEquals(429, rsp.code);
        assertEquals("d", rsp.data);
        assertEquals("CloudAppNetReqProxy ServerError code:429, msg busy", rsp.errmsg);
    }

    @Test
    public void httpErrorStatusBecomesTheCode() throws Exception {
        assertEquals(502, call("502 Bad Gateway", "{}").code);
    }

    @Test
    public void emptyBodyIsReportedAsNull() throws Exception {
        assertEquals(CloudAppNetReqProxy.CloudProxyRspError.RSP_NULL.getError(), call("200 OK", "null").code);
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        assertEquals(CloudAppNetReqProxy.CloudProxyRspError.NETWORK_ERROR.getError(),
                CloudAppNetReqProxy.executeRequest(api(port).config()).code);
    }
}
