package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.al.NetworkConfig;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.Country;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The H5 country picker host: it opens the country list and hands the picked country back as a fragment result. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectCountryH5ContainerFragmentTest {

    @Test
    public void opensTheCountryListAndReturnsThePickedCountry() {
        String server = "http://127.0.0.1:9/"; // as a host app would init the SDK; nothing is requested here
        VerifySystemAppInject.Companion.init(RuntimeEnvironment.getApplication(), new VerifySysNetworkModule(
                new NetworkConfig.Builder(server),
                new VerifyClientConfig.Builder(RuntimeEnvironment.getApplication()).serverUrl(server).staticUrl(server).create()));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle[] delivered = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("COUNTRY_CALLBACK_KEY", activity, (key, result) -> delivered[0] = result);
        SelectCountryH5ContainerFragment fragment = new SelectCountryH5ContainerFragment();
        Bundle args = new Bundle();
        args.putBoolean("openCountryListPage", true);
        args.putBoolean("isLauncherPageInModal", true);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "country").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CountryActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("EXTRA_OPEN_IN_MODAL", false));

        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, new Intent()
                .putExtra(CountryActivity.COUNTRY_NAME, "France").putExtra(CountryActivity.COUNTRY_LANGUAGE, "FR")
                .putExtra(CountryActivity.COUNTRY_CODE, "+33"));
        shadowOf(Looper.getMainLooper()).idle();
        Country country = delivered[0].getParcelable("COUNTRY_CALLBACK_KEY");
        assertEquals("France", country.name);
        assertEquals("+33", country.mobilePrefix);
        assertEquals(0, delivered[0].getInt("code"));
    }
}
