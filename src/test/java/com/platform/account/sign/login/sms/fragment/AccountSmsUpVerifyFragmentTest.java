package com.platform.account.sign.login.sms.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
 * The upward-SMS page fetches the code to send and the number to send it to, behind a loading view. That is a server
 * answer no server gives here, so the page must end on its "load failed" view with a retry, the content hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSmsUpVerifyFragmentTest {

    @Test
    public void withoutTheCodeFromTheServerShowsTheLoadFailedViewWithARetry() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountSmsUpVerifyFragment page = new AccountSmsUpVerifyFragment();
        Bundle args = new Bundle();
        args.putString(AccountSmsUpVerifyFragment.EXTRA_CALLING_CODE_KEY, "+86");
        args.putString(AccountSmsUpVerifyFragment.EXTRA_PHONE_NUMBER_KEY, "13800000000");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        ViewGroup state = page.requireView().findViewById(R.id.empty_state_view);
        TextView title = (TextView) state.getChildAt(1);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.content_page).getVisibility());

        // The fetch runs on the network executor and posts its answer to the main looper.
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(activity.getString(R.string.ac_string_page_load_failed), title.getText().toString());
        TextView retry = (TextView) state.getChildAt(3);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(activity.getString(R.string.ac_string_diff_remind_retry), retry.getText().toString());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.content_page).getVisibility());
    }
}
