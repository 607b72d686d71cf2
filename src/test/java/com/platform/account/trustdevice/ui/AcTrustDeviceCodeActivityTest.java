package com.platform.account.trustdevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The trust-device code page: the pushed data opens the allow / not-allow dialog; a dismiss broadcast closes it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcTrustDeviceCodeActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static Intent push() {
        return new Intent(RuntimeEnvironment.getApplication(), AcTrustDeviceCodeActivity.class)
                .putExtra("requestId", "r1").putExtra("validateCode", "4821")
                .putExtra("operateTip", "Sign-in on Pixel 8").putExtra("showCodeTip", "code");
    }

    @Test
    public void pushedCodeShowsTheConfirmDialog() {
        AcTrustDeviceCodeActivity activity = Robolectric.buildActivity(AcTrustDeviceCodeActivity.class, push()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = activity.trustDeviceCodeFragment.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("Sign-in on Pixel 8", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("confirm", activity.trustDeviceCodeFragment.dialogType);
    }

    @Test
    public void invalidDataShowsNoDialog() {
        Intent intent = push().putExtra("validateCode", "");
        AcTrustDeviceCodeActivity activity = Robolectric.buildActivity(AcTrustDeviceCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.trustDeviceCodeFragment.dialog);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void finishBroadcastClosesThePage() {
        Activity activity = Robolectric.buildActivity(AcTrustDeviceCodeActivity.class, push()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.usercenter.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY").putExtra("isDialogDismiss", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
