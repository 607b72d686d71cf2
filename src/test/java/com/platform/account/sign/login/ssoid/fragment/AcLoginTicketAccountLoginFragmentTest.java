package com.platform.account.sign.login.ssoid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The ticket (SSOID) login page shows the user the ticket resolved to, and offers login once a password is typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginTicketAccountLoginFragmentTest {

    private AcLoginTicketAccountLoginFragment open(String ssoid, String userName) {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        runTasks();
        // The user info the ticket lookup publishes into the activity's config view model.
        ((MutableLiveData<LoginUserInfoResponse>) LoginRegisterConfigViewModel.createByLogin(activity)
                .getLoginUserInfoResponseLiveData()).setValue(newInfo(ssoid, userName));
        AcLoginTicketAccountLoginFragment page = new AcLoginTicketAccountLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        runTasks();
        return page;
    }

    private static LoginUserInfoResponse newInfo(String ssoid, String userName) {
        LoginUserInfoResponse info = new LoginUserInfoResponse();
        info.ssoid = ssoid;
        info.userName = userName;
        return info;
    }

    private static void runTasks() {
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void showsTheTicketUserAndEnablesLoginWithAPassword() {
        AcLoginTicketAccountLoginFragment page = open("1234567", "Alice");
        assertEquals("Alice", ((TextView) page.requireView().findViewById(R.id.tv_user_name)).getText().toString());
        TextView button = page.requireView().findViewById(R.id.btn_login);
        assertFalse(button.isEnabled());
        ((NoMarginCOUICardSingleInputView) page.requireView().findViewById(R.id.input_password))
                .getEditText().setText("secret-1");
        assertTrue(button.isEnabled());
    }

    @Test
    public void aTicketUserWithoutSsoidShowsNoName() {
        AcLoginTicketAccountLoginFragment page = open("", "Alice");
        assertEquals("", ((TextView) page.requireView().findViewById(R.id.tv_user_name)).getText().toString());
    }
}
