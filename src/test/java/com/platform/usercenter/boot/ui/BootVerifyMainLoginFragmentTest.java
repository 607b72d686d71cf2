package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Boot login by phone: a typed number goes to the session and enables login; login without network only says so; skip ends the boot login; an export build asks for phone or email. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootVerifyMainLoginFragmentTest {

    private AppCompatActivity activity;
    private BootVerifyMainLoginFragment page;
    private BootAccountSessionViewModel session;

    @Before
    public void open() {
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new BootVerifyMainLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        session = new ViewModelProvider(activity, page.viewModelFactory).get(BootAccountSessionViewModel.class);
    }

    @After
    public void dropLegacyClient() {
        HtClient.tearDown();
    }

    private EditText typePhone(String number) {
        EditText input = ((AccountUserNameEditText) page.requireView().findViewById(R.id.account_login_username)).getUsernameEdit();
        input.setText(number);
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    @Test
    public void typedPhoneGoesToSessionAndEnablesLogin() {
        EditText input = typePhone("13800138000");
        assertEquals(InputType.TYPE_CLASS_PHONE, input.getInputType());
        assertEquals(activity.getString(R.string.ac_account_boot_register_one_key), input.getHint().toString());
        assertEquals("13800138000", session.countryCode);
        assertTrue(page.requireView().findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void loginWithoutNetworkOnlySaysSo() {
        typePhone("13800138000");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.requireView().findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.ac_account_boot_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipEndsBootLogin() {
        page.requireView().findViewById(R.id.tv_right).performClick();
        assertTrue(session.resultLiveData.getValue().isSkipped());
    }

    @Test
    public void anExportBuildAsksForPhoneOrEmail() {
        ReflectionHelpers.setStaticField(DeviceUtil.class, "sIsExp", true);
        try {
            BootVerifyMainLoginFragment exp = new BootVerifyMainLoginFragment();
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, exp).commitNow();
            EditText input = ((AccountUserNameEditText) exp.requireView().findViewById(R.id.account_login_username)).getUsernameEdit();
            assertEquals(activity.getString(R.string.ac_account_boot_phone_email), input.getHint().toString());
        } finally {
            ReflectionHelpers.setStaticField(DeviceUtil.class, "sIsExp", null);
        }
    }
}
