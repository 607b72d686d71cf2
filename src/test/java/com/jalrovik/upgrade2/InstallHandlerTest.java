package com.jalrovik.upgrade2;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The split install's result handler takes each result an install task posts on the main thread. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InstallHandlerTest {

    @Test
    public void takesTheInstallResultsWithoutCrashingItsThread() {
        InstallHandler handler = new InstallHandler(Looper.getMainLooper());
        handler.sendEmptyMessage(0);    // success
        handler.sendEmptyMessage(-1);   // wrong md5
        handler.sendMessage(Message.obtain(handler, -2, new Intent()));   // waiting for the user
        handler.sendEmptyMessage(-3);   // failed in the installer

        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(handler.hasMessages(0) || handler.hasMessages(-1) || handler.hasMessages(-2) || handler.hasMessages(-3));
    }
}
