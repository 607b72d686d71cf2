package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.api.bean.AcBindResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * AcThirdAccountChangeActivity: explains which of the user's accounts the third-party account is already bound to
 * (phone with calling code, or email); without that data the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcThirdAccountChangeActivityTest {

    private static AcThirdAccountChangeActivity open(AcBindResponse.AcBindErrorData data) {
        AppContext.context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcThirdAccountChangeActivity.class);
        if (data != null) {
            intent.putExtra("key_third_account", data);
        }
        return Robolectric.buildActivity(AcThirdAccountChangeActivity.class, intent).setup().get();
    }

    private static AcBindResponse.AcBindErrorData bound(String mobile, String callingCode, String email) {
        AcBindResponse.AcBindErrorData data = new AcBindResponse.AcBindErrorData();
        data.userName = "Ann";
        data.thirdPartyName = "Ann on Line";
        data.thirdPartyType = "LINE";
        data.mobile = mobile;
        data.countryCallingCode = callingCode;
        data.email = email;
        return data;
    }

    @Test
    public void phoneBindingNamesCallingCodeNumberAndPlatform() {
        AcThirdAccountChangeActivity page = open(bound("138****0000", "86", "a***@example.com"));

        assertFalse(page.isFinishing());
        assertEquals("Ann", page.usernameView.getText().toString());
        assertEquals("Ann on Line", page.thirdNameView.getText().toString());
        assertEquals(page.getString(R.string.ac_string_third_login_replace_binding_phone_title, "86", "138****0000", "Ann on Line"),
                page.summaryView.getText().toString());
    }

    @Test
    public void withoutCallingCodeTheEmailIsNamed() {
        AcThirdAccountChangeActivity page = open(bound("138****0000", "", "a***@example.com"));

        assertEquals(page.getString(R.string.ac_string_third_login_replace_binding_email_title, "a***@example.com", "Ann on Line"),
                page.summaryView.getText().toString());
    }

    @Test
    public void withoutBindingDataThePageCloses() {
        assertTrue(open(null).isFinishing());
    }
}
