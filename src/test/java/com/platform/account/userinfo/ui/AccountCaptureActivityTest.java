package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrovik.event.EventDispatcher;
import com.jalrovik.passkey3.ConfirmDialog;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** AccountCaptureActivity: shows the scan-permission confirm dialog and closes when the web page says it is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountCaptureActivityTest {

    @Test
    public void showsTheConfirmDialogAndClosesOnThePageFinish() {
        AccountCaptureActivity activity = Robolectric.buildActivity(AccountCaptureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment") instanceof ConfirmDialog);
        assertFalse(activity.isFinishing());

        EventDispatcher.Holder.INSTANCE.with("type_JsFinish").post(new JSFinishEvent(true, null));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
