package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Guide screen ahead of login: titles itself from the current login config; back closes the login, and a caller
 * from an outside app is first sent the cancel result (30001004).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginGuildFragmentTest {

    private AccountLoginGuildFragment page;

    private AppCompatActivity open(boolean fromOutApp) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new AccountLoginGuildFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.mAccountProvider.putExtra(new AccountExtra.Builder().fromOutApp(fromOutApp).build());
        new ViewModelProvider(activity, page.mFactory).get(ComponentConfigViewModel.class).refreshConfig();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @After
    public void resetExtra() {
        if (page != null) page.mAccountProvider.putExtra(new AccountExtra.Builder().build());
    }

    private int cancelResults(AppCompatActivity activity) {
        int n = 0;
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (i.hasExtra("extra_broadcast_action_userentity_key")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void titlesTheLoginAndBackCloses() {
        AppCompatActivity activity = open(false);
        AccountLoginHeadView head = page.requireView().findViewById(R.id.account_login_head_view);
        assertEquals(activity.getString(R.string.ac_account_boot_login_account), String.valueOf(head.getAppBarTitle().getTitle()));

        head.getBackView().performClick();

        assertTrue(activity.isFinishing());
        assertEquals(0, cancelResults(activity));
    }

    @Test
    public void backFromAnOutsideAppSendsTheCancelResult() {
        AppCompatActivity activity = open(true);

        ((AccountLoginHeadView) page.requireView().findViewById(R.id.account_login_head_view)).getBackView().performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, cancelResults(activity));
    }
}
