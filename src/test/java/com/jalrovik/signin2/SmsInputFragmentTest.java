package com.jalrovik.signin2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;

import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The SMS code page of the older sign-in generation names the masked SIM number the code goes to; login opens once the code is typed. */
@RunWith(SmsInputFragmentTest.Runner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SmsInputFragmentTest {

    /**
     * The page asks AcPermissionsManager, which reads every public field of Manifest.permission as a String; under
     * Robolectric that class carries an extra instrumentation field, so it is loaded as on a device, uninstrumented.
     * (Sandboxes are shared by an equality that ignores the classes left uninstrumented; the class named not to be
     * acquired, which does not exist, only keeps this sandbox apart.)
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentClass("android.Manifest$permission")
                    .doNotAcquireClass("com.jalrovik.signin2.SmsInputFragmentTest$UninstrumentedPermissions").build();
        }
    }

    @Test
    public void namesTheSimNumberAndWaitsForTheCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        SmsInputFragment page = new SmsInputFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_sim_card", new PhoneSimCardBean(new LocalSimCardBean(0, "+8613812345678", "86")));
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        String desc = ((TextView) page.requireView().findViewById(R.id.tv_phone_desc)).getText().toString();
        assertTrue(desc, desc.contains("+86 138******78"));
        // The code was sent to this number by the page before, so a typed code opens login.
        assertFalse(page.requireView().findViewById(R.id.btn_login).isEnabled());
        ((VerificationCodeCardSingleInputView) page.requireView().findViewById(R.id.input_verification_code))
                .getEditText().setText("123456");
        assertTrue(page.requireView().findViewById(R.id.btn_login).isEnabled());
    }
}
