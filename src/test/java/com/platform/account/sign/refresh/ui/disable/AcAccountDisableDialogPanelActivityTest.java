package com.platform.account.sign.refresh.ui.disable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The account-disabled panel: its single button signs out, broadcasts the disable action and closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcAccountDisableDialogPanelActivityTest {

    @Test
    public void buttonBroadcastsAccountDisableAndClosesThePage() {
        AcAccountDisableDialogPanelActivity activity =
                Robolectric.buildActivity(AcAccountDisableDialogPanelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AcAccountDisableDialogPanelActivity");
        assertNotNull("panel shown", panel);
        assertTrue(panel.getDialog().isShowing());

        List<String> received = new ArrayList<>();
        String action = com.jalrovik.constant.CloudConstants.ACTION_ACCOUNT_DISABLE;
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) { received.add(i.getAction()); }
        }, new IntentFilter(action));

        View button = panel.getDialog().findViewById(R.id.btn_positive);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertTrue(activity.isFinishing());
    }
}
