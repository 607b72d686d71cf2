package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The lock-screen password screen: a call without a business code ends it with code -1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BindScreenPassActivityTest {

    private BindScreenPassActivity open(String businessCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindScreenPassActivity.class);
        if (businessCode != null) {
            intent.putExtra("businessCode", businessCode);
        }
        return Robolectric.buildActivity(BindScreenPassActivity.class, intent).setup().get();
    }

    @Test
    public void missingBusinessCodeEndsWithCodeMinusOne() {
        BindScreenPassActivity activity = open(null);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("code", 0));
    }
}
