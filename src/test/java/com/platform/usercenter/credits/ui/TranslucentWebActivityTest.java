package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The translucent web page (route /Webview/translucentWeb): hosts the credits web page for extra_url; no url closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TranslucentWebActivityTest {

    @Test
    public void routeOpensTheWebPageForTheUrl() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/Webview/translucentWeb").withString("extra_url", "https://credits.example.test/a")
                .navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts an activity", intent);
        assertEquals(TranslucentWebActivity.class.getName(), intent.getComponent().getClassName());

        TranslucentWebActivity activity = Robolectric.buildActivity(TranslucentWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        assertTrue(String.valueOf(page), page instanceof CreditWebExtFragment);
        assertEquals("https://credits.example.test/a", page.requireArguments().getString("url"));
    }

    @Test
    public void withoutUrlThePageCloses() {
        TranslucentWebActivity activity = Robolectric.buildActivity(TranslucentWebActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
