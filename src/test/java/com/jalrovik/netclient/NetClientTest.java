package com.jalrovik.netclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.platform.account.init.StartApp;
import com.platform.usercenter.old.net.toolbox.NetRequest;
import com.platform.usercenter.old.net.toolbox.NetworkResponse;
import com.platform.usercenter.old.net.toolbox.PerformError;
import com.platform.usercenter.old.net.toolbox.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The old shared request client: a POST whose body cannot be built ends in the request's error callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetClientTest {

    @Test
    public void postWithoutBodyGetsAnErrorCallback() {
        List<PerformError> errors = new ArrayList<>();
        NetRequest<String> request = new NetRequest<String>("http://localhost:18141/api/none", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(PerformError performError) {
                errors.add(performError);
            }
        }) {
            @Override
            public HashMap getHeaders() {
                return new HashMap();
            }

            @Override
            public byte[] buildBody() {
                return null;
            }

            @Override
            public Response parseResponse(Response response) {
                return response;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success("");
            }
        };

        NetClient.getInstance().send(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getCause() instanceof IOException);
    }
}
