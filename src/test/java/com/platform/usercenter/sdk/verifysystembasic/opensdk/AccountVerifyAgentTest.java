package com.platform.usercenter.sdk.verifysystembasic.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Verification SDK for callers: with no verify APK on the device the complete/verify call falls back to the in-process
 * verify page; the teenage verification opens its own page with the caller's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountVerifyAgentTest {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Test
    public void withoutVerifyApkTheCompleteCheckRunsInTheInProcessVerifyPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder().appId("app-7").businessId("biz-7")
                .operateType("VERIFY_TYPE").create();
        AccountVerifyAgent.startCompleteForResult(caller, param, handler);

        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(VerifySystemBasicMainActivity.class.getName(), page.getComponent().getClassName());
        VerifyBusinessParamConfig sent = page.getParcelableExtra("key_verify_param");
        assertEquals("COMPLETE_TYPE", sent.getOperateType());
        assertEquals("biz-7", sent.getBusinessId());
        assertNotNull(page.getParcelableExtra("key_messenger"));
    }

    @Test
    public void teenageVerificationOpensItsPageInANewTaskFromTheAppContext() {
        Application app = RuntimeEnvironment.getApplication();
        VerifyAgent.startTeenageVerifyForResult(app, "com.caller", "scene-1", handler);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity", page.getComponent().getClassName());
        assertEquals("com.caller", page.getStringExtra("KEY_PACKAGE_PARAM"));
        assertEquals("scene-1", page.getStringExtra("KEY_SCENE_PARAM"));
        assertEquals("", page.getStringExtra("KEY_PROCESS_TOKEN_PARAM"));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
