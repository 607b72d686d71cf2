/*
 * Tests that GrayEnvInterceptImpl adds the gray scope set on it as an X-Env request header, and
 * adds nothing when the scope is unset or blank. send runs a real OkHttp call whose second
 * interceptor captures the request as the first one changed it and answers it directly, so no
 * network is used.
 */
package com.platform.usercenter.account.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GrayEnvInterceptImplTest {

    private static Request send(GrayEnvInterceptImpl interceptor) throws Exception {
        AtomicReference<Request> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> {
                    seen.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        // execute runs synchronously, and closing the response releases its body.
        client.newCall(new Request.Builder().url("https://example.com/api").build()).execute().close();
        return seen.get();
    }

    @Test
    public void grayScopeIsSentAsEnvHeader() throws Exception {
        GrayEnvInterceptImpl interceptor = new GrayEnvInterceptImpl();
        interceptor.setGrayScope("gray-01");
        assertEquals("gray-01", send(interceptor).header("X-Env"));
    }

    @Test
    public void blankOrMissingScopeAddsNoHeader() throws Exception {
        GrayEnvInterceptImpl interceptor = new GrayEnvInterceptImpl();
        assertNull(send(interceptor).header("X-Env"));
        // A whitespace-only scope is handled the same as one never set.
        interceptor.setGrayScope("  ");
        assertNull(send(interceptor).header("X-Env"));
    }
}
