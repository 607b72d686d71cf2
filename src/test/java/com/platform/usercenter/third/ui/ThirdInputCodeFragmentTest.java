package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalrovik.app.AppContext;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The third-party flow's code page, opened by ThirdActivity from the caller's phone extras: it says where the SMS code goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdInputCodeFragmentTest {

    @Test
    public void tipNamesThePhoneTheSmsCodeGoesTo() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ThirdActivity activity = ThirdActivityTest.open(ThirdActivityTest.intent("ThirdInputCodeFragment")
                .putExtra("mobile", "13900000000").putExtra("phoneCountryCode", "+44"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ThirdInputCodeFragment);

        TextView tips = activity.findViewById(R.id.tv_input_code_tips);
        String expected = activity.getString(R.string.ac_ui_sms_send_tip, AccountUtil.joinMobileCountryCallingCode("13900000000", "+44"));
        assertEquals(expected, tips.getText().toString());
        assertTrue(expected.contains("+44"));
    }
}
