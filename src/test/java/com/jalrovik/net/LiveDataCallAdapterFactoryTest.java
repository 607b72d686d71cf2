package com.jalrovik.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.platform.account.support.net.bean.AcApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** LiveDataCallAdapterFactory: a service method returning LiveData of AcApiResponse gets the parsed envelope. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveDataCallAdapterFactoryTest {

    static final class User {
        String name;
    }

    interface Api {
        @GET("user")
        LiveData<AcApiResponse<User>> user();
    }

    @Test
    public void responseArrivesAsTheEnvelope() throws Exception {
        String json = "{\"success\":true,\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"Ann\"}}";
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> new okhttp3.Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), json)).build())
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();

        LiveData<AcApiResponse<User>> live = retrofit.create(Api.class).user();
        live.observeForever(value -> { });
        for (int i = 0; i < 100 && live.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(live.getValue().isSuccess());
        assertEquals("Ann", live.getValue().data.name);
    }
}
