package com.jalrovik.bootguide2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.init.StartApp;
import com.platform.account.sign.boot.activity.AcBootGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;

/** On a JP region the boot guide opens the unsupported page, which reports the failure to the caller and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnsupportedBootGuideFragmentTest {

    private Object exportAnswer;

    /** DeviceUtil caches its export answer for the JVM: keep the JP region of this test from reaching later tests. */
    @Before
    public void keepExportAnswer() throws Exception {
        exportAnswer = exportField().get(null);
    }

    @After
    public void restoreExportAnswer() throws Exception {
        exportField().set(null, exportAnswer);
    }

    private static Field exportField() throws NoSuchFieldException {
        Field field = DeviceUtil.class.getDeclaredField("sIsExp");
        field.setAccessible(true);
        return field;
    }

    private Activity open(Intent intent) {
        ShadowSystemProperties.override("ro.oppo.regionmark", "JP");
        Activity activity = Robolectric.buildActivity(AcBootGuideActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return activity;
    }

    @Test
    public void withoutActionTheFailureGoesBackAsResult() {
        Activity activity = open(new Intent());
        assertTrue(((AcBootGuideActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(UnsupportedBootGuideFragment.class.getName()) instanceof UnsupportedBootGuideFragment);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getStringExtra("notifyResult").contains("JP not support"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withActionTheFailureIsSentToTheTargetAndThePageCloses() {
        Activity activity = open(new Intent().putExtra("extra_action", "com.caller.BOOT_DONE")
                .putExtra("extra_package_name", "com.caller"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caller.BOOT_DONE", sent.getAction());
        assertEquals("com.caller", sent.getPackage());
        assertEquals(10001, sent.getIntExtra("resultCode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withActionATargetThatIsNotInstalledStillClosesThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = open(new Intent().putExtra("extra_action", "com.caller.BOOT_DONE")
                .putExtra("extra_package_name", "com.caller"));
        assertTrue(activity.isFinishing());
    }
}
