package com.jalrovik.safeverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/** The password step of safe verification: names the account; "verify" is enabled only while a password is typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ValidatePasswordFragmentTest {

    @Test
    public void enablesVerifyOnlyWithAPassword() {
        SafeGetVerificationStatusProtocol.Detail detail = new SafeGetVerificationStatusProtocol.Detail();
        detail.operateType = "validatePassword";
        detail.pageUrl = "validatePassword";
        SafeGetVerificationStatusProtocol.Auth auth = new SafeGetVerificationStatusProtocol.Auth();
        auth.detailList = Collections.singletonList(detail);
        auth.detailSize = 1;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status =
                new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.authList = Collections.singletonList(auth);
        status.processToken = "pt-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeVerificationMainActivity.class)
                .putExtra("intent_extra_safe_status_result", status)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(null, "modifyPwd", "req-1", "app", false));
        SafeVerificationMainActivity activity = Robolectric.buildActivity(SafeVerificationMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ValidatePasswordFragment step = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ValidatePasswordFragment) {
                step = (ValidatePasswordFragment) f;
            }
        }
        assertEquals(activity.getString(R.string.ac_string_diff_safe_verification_validate), step.validateButton.getText().toString());
        assertFalse(step.validateButton.isEnabled());

        step.passwordInput.getEditText().setText("482913");
        assertTrue(step.validateButton.isEnabled());
        step.passwordInput.getEditText().setText("");
        assertFalse(step.validateButton.isEnabled());
    }
}
