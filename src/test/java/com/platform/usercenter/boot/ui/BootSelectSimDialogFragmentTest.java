package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** The boot SIM dialog lists the device's SIM numbers, masked with their country code, and hides the second row for one SIM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootSelectSimDialogFragmentTest {

    @After
    public void dropSimCache() {
        PhoneNumberUtil.clear();
    }

    private static SubscriptionInfo sim(int slot, String number) {
        return SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot)
                .setMcc("460").setNumber(number).buildSubscriptionInfo();
    }

    private View open(SubscriptionInfo... sims) {
        PhoneNumberUtil.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfos(sims);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BootSelectSimDialogFragment dialog = new BootSelectSimDialogFragment();
        dialog.showNow(activity.getSupportFragmentManager(), "sim");
        return dialog.requireDialog().getWindow().getDecorView();
    }

    @Test
    public void oneSimShowsItsMaskedNumberOnly() {
        View root = open(sim(0, "13800138000"));
        assertEquals(AccountUtil.rtlString("+86  " + MaskUtil.maskMobile("13800138000")),
                ((TextView) root.findViewById(R.id.first_sim_phone_tv)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.second_sim_phone_card).getVisibility());
    }

    @Test
    public void twoSimsShowBothRows() {
        View root = open(sim(0, "13800138000"), sim(1, "13900139000"));
        assertEquals(AccountUtil.rtlString("+86  " + MaskUtil.maskMobile("13900139000")),
                ((TextView) root.findViewById(R.id.second_sim_phone_tv)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.second_sim_phone_card).getVisibility());
    }

    @Test
    public void clearingTheSimCacheKeepsTheListTheDialogHolds() {
        open(sim(0, "13800138000"));
        // The dialog was handed this cached list; clear() must not empty it under the dialog.
        List<LocalSimCardBean> shown = PhoneNumberUtil.getSimInfo(RuntimeEnvironment.getApplication());
        PhoneNumberUtil.clear();
        assertEquals(1, shown.size());
    }
}
