package com.platform.account.sign.third.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.third.ThirdLoginHelper;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The third-party auth page, added headless as ThirdLoginHelper adds it: it runs the third-party chain -- the
 * agreement dialog, then the party's own sign-in (LINE here, whose SDK is a stand-in) -- and leaves when the chain ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountThirdAuthFragmentTest {

    /** ThirdOauthManager keeps the entry point it built for the JVM's life: leave none built from this test's meta-data. */
    @After
    public void dropTheEntryPoint() {
        ThirdOauthManager.getInstance(RuntimeEnvironment.getApplication()).remove(ThirdOauthType.LN);
    }

    private AccountLoginMainActivity open() {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        return Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
    }

    private static void idle() {
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void agreeingStartsTheThirdPartySignInAndACancelEndsThePage() {
        Bundle meta = new Bundle();
        meta.putString("lineChannelId", "1650000002");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        AccountLoginMainActivity activity = open();
        AccountThirdAuthFragment page = AccountThirdAuthFragment.newInstance(
                new ThirdPreAuthBean("1650000002", LoginRegisterTypeId.LINE.getType(), ThirdOauthType.LN));
        activity.getSupportFragmentManager().beginTransaction().add(page, "third").commitNow();
        idle();

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the agreement dialog comes first", agreement.isShowing());
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("LINE sign-in opened", started);
        assertEquals("1650000002", started.getData().getQueryParameter("client_id"));

        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        idle();
        assertNull("the page leaves when the chain ends", activity.getSupportFragmentManager().findFragmentByTag("third"));
    }

    @Test
    public void aBindCheckWithoutExtendInfoOpensNoBindPage() {
        AccountLoginMainActivity activity = open();
        // the server's check reply left out the extend info
        new ThirdLoginHelper().jumpToBindAccount(activity, LoginRegisterTypeId.LINE.getType(), new ThirdBindCheckData());
        idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(activity.getContainerResId())
                instanceof AccountThirdBindFragment);
    }

    @Test
    public void withoutThePreAuthArgumentsThePageLeavesAtOnce() {
        AccountLoginMainActivity activity = open();
        activity.getSupportFragmentManager().beginTransaction().add(new AccountThirdAuthFragment(), "third").commitNow();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("third"));
        assertNull("no sign-in started", shadowOf(activity).getNextStartedActivity());
    }
}
