package com.jalrovik.account.loginui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/**
 * The token-clone login page (the older sign-in generation) asks the server whose account the carried-over token is, behind a loading
 * state. No server answers that here, so the page must move from "loading" to "load failed" and show no account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TokenCloneLoginFragmentTest {

    @Test
    public void showsLoadingThenTheFailureWhenTheTokensAccountCannotBeLoaded() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        TokenCloneLoginFragment page = new TokenCloneLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        TextView state = page.requireView().findViewById(R.id.tv_load_state);
        View anim = page.requireView().findViewById(R.id.status_anim);
        assertEquals(activity.getString(R.string.ac_string_user_name_is_loading), state.getText().toString());
        assertEquals(View.VISIBLE, anim.getVisibility());

        // The query runs on the network executor and posts its answer to the main looper.
        for (int i = 0; i < 200 && anim.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(activity.getString(R.string.ac_string_user_name_load_failed), state.getText().toString());
        assertEquals(View.GONE, anim.getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.tv_switch_account).getVisibility());
    }
}
