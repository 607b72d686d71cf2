package com.platform.usercenter.ui.modifyname;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * An action that names neither the nickname nor the full-name graph closes the screen. (The nickname graph itself
 * cannot open yet: its ModifyNickNameFragment is injected through AutoInjector, which no component fills.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyNameActivityTest {

    private ModifyNameActivity open(String action) {
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), ModifyNameActivity.class);
        ModifyNameActivity activity = Robolectric.buildActivity(ModifyNameActivity.class, intent).create().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void unknownActionClosesTheScreen() {
        assertTrue(open("com.example.unknown").isFinishing());
    }
}
