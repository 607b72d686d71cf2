package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Secondary login entry of the login container (hosted alone: AccountContainerFragment injects the old IAccountProvider,
 * not reachable yet): names the entry the config picked; a tap switches the primary page to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginSecondaryFragmentTest {

    @Test
    public void showsThePickedEntryAndATapSwitchesToIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginSecondaryFragment secondary = new AccountLoginSecondaryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, secondary).commitNow();
        ComponentConfigViewModel config = new ViewModelProvider(activity).get(ComponentConfigViewModel.class);
        View page = secondary.requireView();
        config.refreshConfig(); // as the container does once the config answer (here the built-in one) is in
        ShadowLooper.idleMainLooper();
        assertEquals("VERIFY_CODE", config.getPrimaryName());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_nscv).getVisibility());
        assertEquals(name(activity, config, "PD"), ((TextView) page.findViewById(R.id.loginName_tv)).getText().toString());

        page.findViewById(R.id.login_nscv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PD", config.getPrimaryName());
        assertEquals(name(activity, config, "VERIFY_CODE"), ((TextView) page.findViewById(R.id.loginName_tv)).getText().toString());
    }

    private static String name(AppCompatActivity activity, ComponentConfigViewModel config, String entry) {
        return activity.getString(config.getComponentVos().get(entry).getTitleResId());
    }
}
