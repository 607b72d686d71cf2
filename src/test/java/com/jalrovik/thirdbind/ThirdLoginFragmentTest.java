package com.jalrovik.thirdbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.jalrovik.loginconfig2.LoginConfigRepo;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.thirdlogin.ThirdOauthProvider;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.bean.AcRemoteLoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

/** The third-party login page labels its button with the main login type's third party, e.g. Google. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdLoginFragmentTest {

    @Test
    public void buttonNamesTheThirdPartyOfTheMainLoginType() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        // The main login type as the login config delivers it: Google, with the app's local Google config.
        LoginRegisterTypeConfig google = new LoginRegisterTypeConfig(new AcRemoteLoginRegisterTypeConfig("google", "", new ArrayList<>()));
        google.setLocalConfig(new LoginConfigRepo().getLocalConfig("google"));
        LoginRegisterViewModel.obtain(activity).mainConfig.setValue(google);
        ThirdLoginFragment page = new ThirdLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TextView button = page.loginButton;
        int label = ((ThirdOauthProvider) new LoginConfigRepo().getLocalConfig("google")).getLabelRes();
        assertEquals(activity.getString(label), button.getText().toString());
        assertNotNull("the Google icon", button.getCompoundDrawables()[0]);
    }
}
