package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Half-screen traffic login: shows the operator's number with its agreement; a third-party result turns it into binding; close counts as cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfTrafficFragmentTest {

    private AppCompatActivity activity;
    private HalfTrafficFragment sheet;
    private OneKeyViewModel oneKey;

    private TextView open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = new HalfTrafficFragment();
        EventRegistry.getInstance().register(sheet);
        oneKey = new ViewModelProvider(activity, sheet.viewModelFactory).get(OneKeyViewModel.class);
        TrafficBean bean = new TrafficBean();
        bean.number = "138****8000";
        bean.operatorName = "Carrier";
        bean.operatorPolicyUrl = "https://example.com/policy";
        oneKey.trafficLiveData.setValue(bean);
        oneKey.checkingState.setValue(false);
        sheet.showNow(activity.getSupportFragmentManager(), "traffic");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.requireDialog().findViewById(R.id.tvLoginTitle);
    }

    @Test
    public void showsTheOperatorNumberWithItsAgreement() {
        open();
        assertEquals("138****8000", ((TextView) sheet.requireDialog().findViewById(R.id.tvPhoneNumber)).getText().toString());
        assertEquals(activity.getString(R.string.account_traffic_privacy1, "Carrier"),
                ((TextView) sheet.requireDialog().findViewById(R.id.tvTraffic)).getText().toString());
        assertNotNull(sheet.getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment"));
    }

    @Test
    public void thirdPartyResultSwitchesToBinding() {
        TextView title = open();
        activity.getSupportFragmentManager().setFragmentResult("third_result", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.third_login_account_binding), title.getText().toString());
    }

    @Test
    public void closeCountsAsCancel() {
        open();
        sheet.requireDialog().findViewById(R.id.iBtnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(oneKey.checkingState.getValue());
    }
}
