package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Half-screen SIM choice: picking card 2 selects index 1, takes its calling code and reports it to the host; back reports "not chosen". */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfLoginSimsFragmentTest {

    private AppCompatActivity activity;
    private HalfLoginSimsFragment sims;
    private OneKeyViewModel oneKey;
    private final Bundle[] reported = new Bundle[1];

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentResultListener("select_result", activity, (k, b) -> reported[0] = b);
        sims = new HalfLoginSimsFragment();
        sims.showNow(activity.getSupportFragmentManager(), "sims");
        oneKey = new ViewModelProvider(activity, sims.viewModelFactory).get(OneKeyViewModel.class);
        for (String code : new String[] {"+86", "+852"}) {
            SimCardInfoBean sim = new SimCardInfoBean();
            sim.mCountryCallingCode = code;
            oneKey.simCards.add(sim);
        }
    }

    @Test
    public void secondCardIsSelectedAndReported() {
        ListView list = ((AlertDialog) sims.requireDialog()).getListView();
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, oneKey.selectedSimIndex);
        assertEquals("+852", new ViewModelProvider(activity, sims.viewModelFactory).get(SessionViewModel.class).sessionCode);
        assertEquals(1, reported[0].getInt("select_result"));
    }

    @Test
    public void backClosesAsNotChosen() {
        sims.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(oneKey.checkingState.getValue());
        assertEquals(-1, oneKey.selectedSimIndex);
    }
}
