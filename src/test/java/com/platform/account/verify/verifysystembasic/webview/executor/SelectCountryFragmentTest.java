package com.platform.account.verify.verifysystembasic.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.context.AppContextHolder;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.Country;
import com.platform.account.country.ui.CountryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** SelectCountryFragment always answers its parent under COUNTRY_CALLBACK_KEY: by area, or from the country list page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectCountryFragmentTest {

    private FragmentActivity host;
    private final Bundle[] answer = new Bundle[1];

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().setFragmentResultListener("COUNTRY_CALLBACK_KEY", host, (k, b) -> answer[0] = b);
    }

    private void open(Bundle args) {
        SelectCountryFragment fragment = new SelectCountryFragment(AppInfoUtil.getDefaultSourceInfo());
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(fragment, "country").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noAreaAnswersTheDefaultCountry() {
        Bundle args = new Bundle();
        args.putBoolean("getCountryByArea", true);
        open(args);
        assertNotNull(answer[0]);
        Country country = answer[0].getParcelable("COUNTRY_CALLBACK_KEY");
        assertEquals(AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix, country.mobilePrefix);
        assertEquals(0, answer[0].getInt("code"));
    }

    private ShadowActivity.IntentForResult openList() {
        Bundle args = new Bundle();
        args.putBoolean("openCountryListPage", true);
        open(args);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CountryActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void countryPickedInTheListIsAnswered() {
        ShadowActivity.IntentForResult started = openList();
        CountryActivity list = Robolectric.buildActivity(CountryActivity.class, started.intent).get();
        CountryActivity.finishWithCountry(list, new Country("Germany", "de", "+49"));
        shadowOf(host).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the picked country reaches the parent", answer[0]);
        assertEquals("+49", ((Country) answer[0].getParcelable("COUNTRY_CALLBACK_KEY")).mobilePrefix);
    }

    @Test
    public void cancelledListAnswersAnEmptyCountry() {
        ShadowActivity.IntentForResult started = openList();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, answer[0].getInt("code"));
        assertEquals(null, ((Country) answer[0].getParcelable("COUNTRY_CALLBACK_KEY")).mobilePrefix);
    }

    @Test
    public void attachedFragmentIsRestoredWhenTheActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new SelectCountryFragment(AppInfoUtil.getDefaultSourceInfo()), "country").commitNow();
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("country"));
    }
}
