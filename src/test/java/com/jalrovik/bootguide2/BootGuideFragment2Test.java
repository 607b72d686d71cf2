package com.jalrovik.bootguide2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.init.StartApp;
import com.platform.account.sign.boot.activity.AcBootGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The domestic boot-guide page (opened by AcBootGuideActivity): titled with the brand, login opens the guide login, skip ends the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootGuideFragment2Test {

    private AcBootGuideActivity activity;

    @Before
    public void openDomesticBootGuide() {
        ReflectionHelpers.setStaticField(DeviceUtil.class, "sIsExp", null);
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        activity = Robolectric.buildActivity(AcBootGuideActivity.class, new Intent()).setup().get();
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void loginButtonOpensTheGuideLogin() {
        TextView title = activity.findViewById(R.id.tv_large_title);
        assertFalse(title.getText().toString().isEmpty());
        activity.findViewById(R.id.btn_login).performClick();
        idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.usercenter.action.activity.open.guide.login", login.getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipEndsTheGuideWithAResult() {
        activity.findViewById(R.id.tv_right).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("notifyResult"));
    }
}
