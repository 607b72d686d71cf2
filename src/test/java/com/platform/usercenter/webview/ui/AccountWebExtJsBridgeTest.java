package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Method;

/**
 * A page in the WebPro account container calls the executors registered at init through its JS bridge
 * ({@code HeytapJsApi.invoke}) and gets the answers through {@code HeytapJsApiCallback}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountWebExtJsBridgeTest {

    private static JSONObject call(WebView web, String method, String args, String id) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("HeytapJsApi");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, method, args, id);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("HeytapJsApiCallback("));
        JSONObject answer = new JSONObject(js.substring("HeytapJsApiCallback(".length(), js.length() - 1));
        assertEquals(id, answer.getString("callbackId"));
        return answer.getJSONObject("response");
    }

    @Test
    public void pageCallsExecutorsThroughTheBridge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebExtActivity.class)
                .putExtra("url", "https://example.invalid/account").putExtra("is_panel", true);
        AccountWebExtActivity activity = Robolectric.buildActivity(AccountWebExtActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AcWebViewWebExtFragment page = WebExtPanelFragmentTest.find(activity.getSupportFragmentManager(),
                AcWebViewWebExtFragment.class);
        WebView web = AcWebViewWebExtFragmentTest.findWebView(page.requireView());

        JSONObject shown = call(web, "vip.showDialog",
                "{\"dialogType\":\"centerDialog\",\"title\":\"Hello\",\"positiveBtnText\":\"OK\"}", "1");
        assertEquals(0, shown.getInt("code"));
        int dialogId = shown.getJSONObject("data").getInt("dialogId");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(dialogId));
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        JSONObject verify = call(web, "vip.launchAccountVerify", "{\"appId\":\"a\"}", "2");
        assertEquals(400, verify.getInt("code"));
        assertEquals("param must not be empty", verify.getString("msg"));

        JSONObject unknown = call(web, "vip.noSuchMethod", "{}", "3");
        assertEquals(1, unknown.getInt("code"));
        assertEquals("unsupported operation!", unknown.getString("msg"));
    }
}
