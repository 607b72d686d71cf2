package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.heytap.webpro.core.WebProFragment;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.vip.provider.VipProviderImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The VIP web container opened by a VIP route: it hosts the VIP web page for the url and lifts the extras. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcVipWebCompatActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        AppContextHolder.context = app;
    }

    @Test
    public void vipRouteOpensTheVipWebPageForTheUrl() {
        Bundle ext = new Bundle();
        ext.putString("from", "mine");
        new VipProviderImpl().handleVipRoute(app, "https://vip.example.test/page", ext);
        Intent intent = shadowOf(app).getNextStartedActivity();

        UcVipWebCompatActivity activity = Robolectric.buildActivity(UcVipWebCompatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebProFragment page = activity.top();
        assertTrue(String.valueOf(page), page instanceof UcVipWebExtFragment);
        assertEquals("https://vip.example.test/page",
                String.valueOf(page.requireArguments().getParcelable(WebProFragment.EXTRA_URI)));
        assertEquals("mine", activity.getIntent().getStringExtra("from"));
    }
}
