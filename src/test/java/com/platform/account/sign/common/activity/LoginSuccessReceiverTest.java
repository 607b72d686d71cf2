package com.platform.account.sign.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A sign-in page registers a receiver for the login-success broadcast and closes itself when another page of its task logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSuccessReceiverTest {

    private static AccountSignInBaseActivity openLoginPage() {
        AccountSignInBaseActivity page = Robolectric.buildActivity(AccountLoginMainActivity.class).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return page;
    }

    private static void broadcast(AccountSignInBaseActivity page, Intent intent) {
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(intent);
    }

    @Test
    public void loginSuccessOfAnotherPageInTheSameTaskFinishesThePage() {
        AccountSignInBaseActivity page = openLoginPage();
        broadcast(page, new Intent("LOGIN_SUCCESS_BROADCAST_ACTION")
                .putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", page.getTaskId())
                .putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", page.hashCode() + 1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginSuccessOfAnotherPageFinishesThePageWhileItIsStopped() {
        ActivityController<AccountLoginMainActivity> controller = Robolectric.buildActivity(AccountLoginMainActivity.class).setup();
        AccountSignInBaseActivity page = controller.get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        controller.pause().stop();
        broadcast(page, new Intent("LOGIN_SUCCESS_BROADCAST_ACTION")
                .putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", page.getTaskId())
                .putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", page.hashCode() + 1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginSuccessOfThePageItselfLeavesItOpen() {
        AccountSignInBaseActivity page = openLoginPage();
        broadcast(page, new Intent("LOGIN_SUCCESS_BROADCAST_ACTION")
                .putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", page.getTaskId())
                .putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", page.hashCode()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void broadcastWithoutTaskIdIsIgnored() {
        AccountSignInBaseActivity page = openLoginPage();
        broadcast(page, new Intent("LOGIN_SUCCESS_BROADCAST_ACTION").putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", 7));
        assertFalse(page.isFinishing());
    }
}
