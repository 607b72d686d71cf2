package com.platform.oms.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.platform.account.init.StartApp;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** OAuthPageActivity: the page's finish call with an authorization code answers the caller with that code; back cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OAuthPageActivityTest {

    private final List<OMSOAuthResponse> answers = new ArrayList<>();

    static Intent authIntent(Class<? extends Activity> page, List<OMSOAuthResponse> answers) {
        OMSOAuthRequest request = new OMSOAuthRequest();
        request.appId = "app-1";
        request.scope = "profile";
        request.responseType = "code";
        request.display = "page";
        request.requestTag = "tag-9";
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            answers.add(msg.getData().getParcelable(OMSOAuthResponse.KEY_OAUTH_RESULT_DATA));
            return true;
        }));
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("extra_url", "about:blank")
                .putExtra("EXTRA_AUTH_REQUET_ENTITY", request)
                .putExtra("EXYRA_THIRDPART_HANDLER", caller);
    }

    /** The page calls the bridge through a JS prompt, as the authorization page does when it is done. */
    static void pageCalls(Activity activity, String bridgeUri) throws Exception {
        pageCalls(activity.getWindow().getDecorView(), bridgeUri);
    }

    static void pageCalls(android.app.Dialog dialog, String bridgeUri) throws Exception {
        pageCalls(dialog.getWindow().getDecorView(), bridgeUri);
    }

    private static void pageCalls(View root, String bridgeUri) throws Exception {
        WebView web = findWebView(root);
        Object receiver = Proxy.newProxyInstance(JsResult.class.getClassLoader(),
                new Class<?>[] {Class.forName("android.webkit.JsResult$ResultReceiver")}, (p, m, a) -> null);
        JsPromptResult result = JsPromptResult.class
                .getConstructor(Class.forName("android.webkit.JsResult$ResultReceiver")).newInstance(receiver);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "about:blank", bridgeUri, "", result);
        ShadowLooper.idleMainLooper();
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static final String FINISH_WITH_CODE = "rainbow://JSCommondMethod:1/onFinish?{\"operate\":{\"operateType\":"
            + "\"authentication\",\"operateSuccess\":true,\"operateResult\":\"{\\\"code\\\":\\\"c-123\\\"}\"}}";

    @Test
    public void finishedPageAnswersTheCallerWithTheCode() throws Exception {
        Activity page = Robolectric.buildActivity(OAuthPageActivity.class, authIntent(OAuthPageActivity.class, answers))
                .setup().get();
        ShadowLooper.idleMainLooper();

        pageCalls(page, FINISH_WITH_CODE);

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).success);
        assertEquals("tag-9", answers.get(0).reuquestTag);
        assertEquals("c-123", ((OMSOAuthResponse.OMSAuthCodeResult) answers.get(0).authResult).code);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backCancelsTheAuthorization() {
        Activity page = Robolectric.buildActivity(OAuthPageActivity.class, authIntent(OAuthPageActivity.class, answers))
                .setup().get();
        page.onBackPressed();
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).success);
        assertEquals("1001", answers.get(0).errorCode);
        assertTrue(page.isFinishing());
    }
}
