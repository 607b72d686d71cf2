package com.jalrovik.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.R;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.account.base.data.BizAppInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The traffic (carrier) login page of the older sign-in generation starts the login chain from its button: the agreement dialog, then the carrier's
 * number fetch. This device has no SIM and no carrier SDK, so the fetch fails and the page must say the login failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTrafficFragmentTest {

    @Test
    public void loginWithoutACarrierNumberEndsInLoginFailed() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        String type = LoginRegisterTypeId.TRAFFIC.getType();
        LoginRegisterTypeConfig traffic = new LoginRegisterTypeConfig(new AcRemoteLoginRegisterTypeConfig(type, "", new ArrayList<>()));
        traffic.setLocalConfig(LocalSupportLoginTypeMgr.getInstance().getLocalSupport(type));
        LoginRegisterViewModel.obtain(activity).mainConfig.setValue(traffic);
        LoginTrafficFragment page = new LoginTrafficFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the double-tap guard

        assertTrue(page.requireView().findViewById(R.id.btn_login).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the agreement dialog comes first", agreement.isShowing());
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = activity.getString(R.string.ac_string_activity_login_fail);
        // The number fetch runs on the network executor and posts its answer to the main looper.
        for (int i = 0; i < 200 && !failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
