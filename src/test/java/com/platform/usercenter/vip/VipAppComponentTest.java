package com.platform.usercenter.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalrovik.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The VIP init provider at content://com.platform.usercenter.vip: call(sync_data_method) answers that nothing is received. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipAppComponentTest {

    @Test
    public void syncCallAnswersNotReceived() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        VipAppComponent provider = Robolectric.setupContentProvider(VipAppComponent.class, "com.platform.usercenter.vip");

        // the framework's form of the call (authority first); Robolectric's resolver only reaches the 3-argument one
        Bundle answer = provider.call("com.platform.usercenter.vip", "sync_data_method", null, null);
        assertNotNull(answer);
        assertTrue(answer.containsKey("is_receive"));
        assertFalse(answer.getBoolean("is_receive", true));
    }
}
