package com.platform.usercenter.ui.login.primary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Third-party primary card: names the login of the current config; a tap without network only says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginThirdPartyFragmentTest {

    private AppCompatActivity activity;

    private AccountLoginThirdPartyFragment openWith(String name) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginThirdPartyFragment card = new AccountLoginThirdPartyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        new ViewModelProvider(activity, card.mFactory).get(ComponentConfigViewModel.class).getCurrentLiveData()
                .setValue(new ComponentConfigData.ConfigMap("THIRD_PARTY", name, Collections.singletonList(name)));
        ShadowLooper.idleMainLooper();
        return card;
    }

    @Test
    public void cardNamesTheCurrentThirdParty() {
        TextView name = openWith("GG").requireView().findViewById(R.id.thirdPartyName_tv);
        assertEquals(activity.getString(R.string.ac_ui_gg_login), name.getText().toString());
    }

    @Test
    public void tapWithoutNetworkOnlySaysSo() {
        AccountLoginThirdPartyFragment card = openWith("FB");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        card.requireView().findViewById(R.id.thirdPartyLogin_nscv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.ac_account_boot_no_network), ShadowToast.getTextOfLatestToast());
    }
}
