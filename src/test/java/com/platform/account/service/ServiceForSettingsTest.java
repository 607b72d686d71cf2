package com.platform.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.heytap.usercenter.R;
import com.jalrovik.account.id.AgeUtils;
import com.platform.account.init.StartApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** ServiceForSettings: the Settings app asks over a Messenger for the account header; with nobody signed in it answers "not logged in" and the sign-in tip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceForSettingsTest {

    private Message ask(ServiceForSettings service, int what) throws Exception {
        Messenger settings = new Messenger(service.onBind(new Intent()));
        Message[] reply = new Message[1];
        Message request = Message.obtain(null, what);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> { reply[0] = Message.obtain(m); return true; }));
        settings.send(request);
        for (int i = 0; i < 60 && reply[0] == null; i++) {   // answered on the service's work looper
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    @Test
    public void profileRequestWithoutAccountAnswersNotLoggedIn() throws Exception {
        ServiceForSettings service = Robolectric.buildService(ServiceForSettings.class).create().get();
        Message reply = ask(service, 2);
        assertNotNull("the service answered", reply);
        assertEquals(2, reply.what);
        Bundle data = reply.getData();
        assertFalse(data.getBoolean("EXTRA_HAS_ACCOUNT_LOGIN", true));
        assertEquals(service.getString(AgeUtils.isExpVersion() ? R.string.ac_string_userinfo_usercenter_unloign_exp_tips
                : R.string.ac_string_userinfo_usercenter_unloign_tips), data.getString("KEY_USER_SETTING_DESCRIBE"));
    }

    @Test
    public void theServicesOtherAppsBindAreOpenToThem() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // settings, the security centre and the backup app bind them by component
        for (String service : new String[] {ServiceForSettings.class.getName(),
                "com.platform.usercenter.service.UserInfoService", "com.platform.account.move.home.AcAccountBRPluginService"}) {
            ResolveInfo info = pm.resolveService(new Intent().setClassName(pkg, service), 0);
            assertTrue(service, info != null && info.serviceInfo.exported);
        }
    }

    @Test
    public void avatarCacheOnScopedStorageIsAFileInTheCacheDir() {
        File avatar = new File(ServiceForSettings.getAvatarCachePath(RuntimeEnvironment.getApplication(),
                "https://example.com/a/avatar.png"));
        assertEquals("avatar.png", avatar.getName());
        assertEquals("cache", avatar.getParentFile().getName());
        assertFalse(avatar.isDirectory());
    }

    @Test
    public void otherRequestCodesGetNoAnswer() throws Exception {
        ServiceForSettings service = Robolectric.buildService(ServiceForSettings.class).create().get();
        assertNull(ask(service, 7));
    }
}
