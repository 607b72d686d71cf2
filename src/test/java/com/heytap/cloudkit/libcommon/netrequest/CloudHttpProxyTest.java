package com.heytap.cloudkit.libcommon.netrequest;

import static org.junit.Assert.assertEquals;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.jalrovik.account4.AccountUtils;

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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Cloud HTTP proxy: CloudHttpProxy.execute turns a cloud service call (here against a local one-answer server) into one response. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudHttpProxyTest {

    private ServerSocket server;

    @After
    public void close() throws Exception {
        if (server != null) server.close();
    }

    private CloudBaseResponse<?> call(String status, String body) throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                while (!in.readLine().isEmpty()) { }
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + b.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(b);
                out.flush();
            } catch (Exception ignored) { }
        }).start();
        return CloudHttpProxy.execute(service(server.getLocalPort()).getFunctionScope());
    }

    private static CloudCommonService service(int port) {
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(CloudCommonService.class);
    }

    @Test
    public void successfulAnswerIsReturnedAndItsMgcKept() throws Exception {
        CloudBaseResponse<?> rsp = call("200 OK", "{\"code\":200,\"errmsg\":\"ok\",\"mgc\":\"mgc-42\"}");
        assertEquals(200, rsp.code);
        assertEquals("ok", rsp.errmsg);
        assertEquals("mgc-42", AccountUtils.lastValue);
    }

    @Test
    public void serverErrorKeepsItsCodeWithAMarkedMessage() throws Exception {
        CloudBaseResponse<?> rsp = call("200 OK", "{\"code\":4001,\"errmsg\":\"bad sign\"}");
        assertEquals(4001, rsp.code);
        assertEquals("ServerError code:4001, msg bad sign", rsp.errmsg);
    }

    @Test
    public void httpErrorStatusBecomesTheCode() throws Exception {
        CloudBaseResponse<?> rsp = call("503 Service Unavailable", "{}");
        assertEquals(503, rsp.code);
        assertEquals("HTTP_STATUS code:503, msg Service Unavailable", rsp.errmsg);
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        CloudBaseResponse<?> rsp = CloudHttpProxy.execute(service(port).getFunctionScope());
        assertEquals(CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError(), rsp.code);
    }
}
