package com.heytap.cloudsdk.bootguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The setup-time cloud guide: the cards pick what to turn on, "open" returns the choice, back returns a cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudBootGuideActivityTest {

    private static CloudBootGuideResult resultOf(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        return (CloudBootGuideResult) data.getSerializableExtra("extra_result_data");
    }

    @Test
    public void checkingSyncAndOpeningReturnsTheChosenSwitches() throws Exception {
        CloudBootGuideActivity activity = Robolectric.buildActivity(CloudBootGuideActivity.class).setup().get();
        assertEquals(activity.getString(R.string.cloud_switch_guide_open), activity.openButton.getText().toString());
        assertEquals("find-phone app absent: its card is hidden", View.GONE, activity.findCard.getVisibility());

        activity.syncCard.cardLayout.performClick();
        assertEquals(activity.getString(R.string.cloud_boot_guide_agree), activity.openButton.getText().toString());
        activity.openButton.performClick();

        CloudBootGuideResult result = resultOf(activity);
        assertEquals(CloudBootGuideResult.CLICK_TYPE_AGREE, result.clickType);
        JSONObject switches = new JSONObject(result.switchStatusJson);
        assertTrue(switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_SYNC));
        assertEquals(false, switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_BACKUP));
        assertEquals(false, switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_PHONE));
    }

    @Test
    public void backReturnsACancelWithoutSwitches() {
        CloudBootGuideActivity activity = Robolectric.buildActivity(CloudBootGuideActivity.class).setup().get();
        activity.syncCard.cardLayout.performClick();
        activity.onBackPressed();

        CloudBootGuideResult result = resultOf(activity);
        assertEquals(CloudBootGuideResult.CLICK_TYPE_BACK, result.clickType);
        assertNull(result.switchStatusJson);
    }
}
