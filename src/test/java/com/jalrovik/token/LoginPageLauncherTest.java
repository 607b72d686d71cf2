package com.jalrovik.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrovik.account.constants.IntentKeys;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.data.AcSourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** LoginPageLauncher: opens the account interface page for a calling app, marked as a new sign-in when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginPageLauncherTest {

    @Test
    public void opensTheInterfacePageForTheCallingApp() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        LoginPageLauncher.launchLoginPage(app, new AcSourceInfo("com.example.caller", "3", "biz-id", "biz-key", "trace-1"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.usercenter.action.activity.open.interface", started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());
        // no core provider answers that an account is signed in
        assertEquals(48059, started.getIntExtra("extra_request_type_key", 0));
        assertTrue(started.getBooleanExtra("is_show_login_page", false));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        JsonObject appInfo = JsonParser.parseString(started.getStringExtra(IntentKeys.APP_INFO)).getAsJsonObject();
        assertEquals("com.example.caller", appInfo.get("packageName").getAsString());
        assertEquals("biz-id", appInfo.get("bizAppId").getAsString());
    }
}
