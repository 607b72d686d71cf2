package com.platform.account.sign.login.phoneonekey.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.time.Duration;

/** The SIM one-key login page shows the masked number of the device's SIM card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountPhoneOneKeyLoginFragmentTest {

    /** The SIM list is cached for the JVM: drop this test's card for the next tests. */
    @After
    public void forgetSimCards() {
        PhoneAndEmailUtils.clear();
    }

    @Test
    public void showsTheMaskedNumberOfTheSimCard() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setNumber("+8613812345678").setMcc("460").setMnc("00").buildSubscriptionInfo());
        PhoneAndEmailUtils.clear();
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountPhoneOneKeyLoginFragment page = new AccountPhoneOneKeyLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        TextView phone = page.requireView().findViewById(R.id.tv_phone);
        // The SIM cards are read on a background thread and handed back to the main looper.
        for (int i = 0; i < 60 && phone.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The country code is dropped and the middle digits are masked.
        assertEquals("138******78", phone.getText().toString());
    }

    @Test
    public void dropsTheCountryCodeOfAUgandanSimCard() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setNumber("+256772123456").setMcc("641").setMnc("01").buildSubscriptionInfo());
        PhoneAndEmailUtils.clear();
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountPhoneOneKeyLoginFragment page = new AccountPhoneOneKeyLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        TextView phone = page.requireView().findViewById(R.id.tv_phone);
        for (int i = 0; i < 60 && phone.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // MCC 641 is Uganda, whose calling code +256 is dropped before masking.
        assertEquals("772****56", phone.getText().toString());
    }

    @Test
    public void dropsTheCountryCodeOfAnEritreanSimCard() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setNumber("+2917123456").setMcc("657").setMnc("01").buildSubscriptionInfo());
        PhoneAndEmailUtils.clear();
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountPhoneOneKeyLoginFragment page = new AccountPhoneOneKeyLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        TextView phone = page.requireView().findViewById(R.id.tv_phone);
        for (int i = 0; i < 60 && phone.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // MCC 657 is Eritrea, whose calling code +291 is dropped before masking.
        assertEquals("712**56", phone.getText().toString());
    }
}
