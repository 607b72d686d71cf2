package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** Boot one-key login: one SIM shows its masked number and fills the session; with two, tapping the second moves the session to it; skip ends boot login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootOneKeyFragmentTest {

    private BootAccountSessionViewModel session;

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
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfos(sims);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BootOneKeyFragment page = new BootOneKeyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        session = new ViewModelProvider(activity, page.viewModelFactory).get(BootAccountSessionViewModel.class);
        return page.requireView();
    }

    @Test
    public void oneSimIsShownMaskedAndFillsTheSession() {
        View page = open(sim(0, "13800138000"));
        assertEquals(AccountUtil.rtlString(MaskUtil.maskMobile("13800138000")), ((TextView) page.findViewById(R.id.single_sim)).getText().toString());
        assertEquals("+86", session.countryCode);
        assertEquals("13800138000", session.userName);
    }

    @Test
    public void oneSimOffersNoSecondCard() {
        View page = open(sim(0, "13800138000"));
        assertFalse(page.findViewById(R.id.second_sim).isShown());
        assertTrue(page.findViewById(R.id.single_sim).isShown());
    }

    @Test
    public void tappingTheSecondSimMovesTheSessionToIt() {
        View page = open(sim(0, "13800138000"), sim(1, "13900139000"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.group_double_sim).getVisibility());
        assertEquals("13800138000", session.userName);
        page.findViewById(R.id.second_sim).performClick();
        assertEquals("13900139000", session.userName);
        assertTrue(page.findViewById(R.id.second_mobile).isEnabled());
    }

    @Test
    public void skipEndsBootLogin() {
        open(sim(0, "13800138000")).findViewById(R.id.tv_right).performClick();
        assertTrue(session.resultLiveData.getValue().isSkipped());
    }
}
