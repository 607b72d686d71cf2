package com.jalrovik.login.findphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.LocalSupportLoginTypeMgr;
import com.platform.account.sign.config.bean.AcRemoteLoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The find-phone login page (the older sign-in generation) names the account it signs in to. With no find-phone app on the device and no account
 * name from the server, that is the ssoid the login config requires; the login button waits for a password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPhoneLoginFragmentTest {

    @Test
    public void namesTheRequiredSsoidAndWaitsForAPassword() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        // The main login type as the login config delivers it: find phone, for the account the device is bound to.
        String type = LoginRegisterTypeId.FIND_PHONE.getType();
        LoginRegisterTypeConfig findPhone = new LoginRegisterTypeConfig(new AcRemoteLoginRegisterTypeConfig(type, "300000123", new ArrayList<>()));
        findPhone.setLocalConfig(LocalSupportLoginTypeMgr.getInstance().getLocalSupport(type));
        LoginRegisterViewModel.obtain(activity).mainConfig.setValue(findPhone);
        FindPhoneLoginFragment page = new FindPhoneLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        TextView name = page.requireView().findViewById(R.id.tv_user_name);
        // The lookup runs on the network executor and posts its answer to the main looper.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("300000123", name.getText().toString());

        assertFalse(page.requireView().findViewById(R.id.btn_login).isEnabled());
        ((NoMarginCOUICardSingleInputView) page.requireView().findViewById(R.id.input_password)).getEditText().setText("secret-1");
        assertTrue(page.requireView().findViewById(R.id.btn_login).isEnabled());
    }
}
