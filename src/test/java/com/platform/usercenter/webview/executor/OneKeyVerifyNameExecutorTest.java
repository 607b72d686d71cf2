package com.platform.usercenter.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** WalletRealName: the page starts the wallet's real-name screen, and the wallet's result broadcast answers the page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneKeyVerifyNameExecutorTest {

    private final List<String> answers = new ArrayList<>();

    private FragmentActivity startWalletRealName() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebProFragment page = new WebProFragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        new OneKeyVerifyNameExecutor().execute(page, new JsApiObject(new JSONObject("{\"type\":\"wallet_real_name_start\"}")),
                new IJsApiCallback() {
                    public void invoke(Object code, String message, JSONObject obj) { answers.add(code + " " + obj); }
                    public void success(JSONObject obj) { }
                    public void fail(Object code, String message) { }
                });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.usercenter.action.activity.START_WALLET_REAL_NAME", started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra("verify_name_package"));
        return activity;
    }

    @Test
    public void walletResultIsHandedToThePage() throws Exception {
        FragmentActivity activity = startWalletRealName();
        activity.sendBroadcast(new Intent("RESULT_FOR_START_WALLET_REAL_NAME")
                .putExtra("WALLET_EXTRA_JSON", "{\"realName\":true}"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("0 {\"realName\":true}"), answers);
    }

    @Test
    public void unreadableWalletResultIsAFailure() throws Exception {
        FragmentActivity activity = startWalletRealName();
        activity.sendBroadcast(new Intent("RESULT_FOR_START_WALLET_REAL_NAME").putExtra("WALLET_EXTRA_JSON", "<html>"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("5999 null"), answers);
    }

    @Test
    public void walletStartOnAClosedPageIsAFailure() throws Exception {
        new OneKeyVerifyNameExecutor().execute(new WebProFragment(), new JsApiObject(new JSONObject("{\"type\":\"wallet_real_name_start\"}")),
                new IJsApiCallback() {
                    public void invoke(Object code, String message, JSONObject obj) { answers.add(code + " " + obj); }
                    public void success(JSONObject obj) { }
                    public void fail(Object code, String message) { }
                });
        assertEquals(List.of("5999 null"), answers);
    }

    @Test
    public void missingTypeIsAFailure() throws Exception {
        new OneKeyVerifyNameExecutor().execute(new WebProFragment(), new JsApiObject(new JSONObject("{}")),
                new IJsApiCallback() {
                    public void invoke(Object code, String message, JSONObject obj) { answers.add(code + " " + obj); }
                    public void success(JSONObject obj) { }
                    public void fail(Object code, String message) { }
                });
        assertEquals(List.of("5999 null"), answers);
    }
}
