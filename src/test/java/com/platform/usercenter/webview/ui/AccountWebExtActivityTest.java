package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.jalrovik.event.EventDispatcher;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The account web container (panel form; the full-page form waits on a layout fix, see resource requests): it closes
 * when the web pages' "finish all" event arrives, and on a dark-mode switch; other events leave it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountWebExtActivityTest {

    private AccountWebExtActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebExtActivity.class)
                .putExtra("url", "https://example.invalid/p").putExtra("is_panel", true);
        AccountWebExtActivity activity = Robolectric.buildActivity(AccountWebExtActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void finishAllEventClosesTheContainer() {
        AccountWebExtActivity activity = open();
        EventDispatcher.Holder.INSTANCE.channel("onFinishAll").post("other");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        EventDispatcher.Holder.INSTANCE.channel("onFinishAll").post("onFinishAll");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uiModeChangeClosesTheContainer() {
        AccountWebExtActivity activity = open();
        Configuration same = new Configuration(activity.getResources().getConfiguration());
        activity.onConfigurationChanged(same);
        assertFalse(activity.isFinishing());

        Configuration dark = new Configuration(same);
        dark.uiMode = (same.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        activity.onConfigurationChanged(dark);
        assertTrue(activity.isFinishing());
    }
}
