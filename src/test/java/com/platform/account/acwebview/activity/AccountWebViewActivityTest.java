package com.platform.account.acwebview.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.heytap.usercenter.R;
import com.platform.account.acwebview.fragment.AccountWebViewFragment;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Method;

/** The account web container closes when its page calls account.onFinishAllWebView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountWebViewActivityTest {

    @Test
    public void pageFinishingAllWebViewsClosesTheContainer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebViewActivity.class)
                .putExtra("url", "https://example.invalid/account");
        AccountWebViewActivity activity = Robolectric.buildActivity(AccountWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AccountWebViewFragment page = (AccountWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        assertFalse(activity.isFinishing());

        Object bridge = shadowOf(page.getWebView(WebView.class)).getJavascriptInterface("HeytapJsApi");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "account.onFinishAllWebView", "{}", "1");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
