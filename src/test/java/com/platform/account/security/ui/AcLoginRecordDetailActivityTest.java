package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.base.BizAgent;
import com.platform.account.init.StartApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The login record detail: shows the passed record's area, mode and device; with no extras it backs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginRecordDetailActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The record reads its default device name through HtClient, which the legacy start initialises.
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
    }

    @Test
    public void showsThePassedRecord() {
        LoginRecordEntity record = new LoginRecordEntity();
        record.area = "Berlin";
        record.ip = "10.0.0.8";
        record.loginMode = "Password";
        record.deviceName = "Pixel 8";
        record.loginTime = 1_700_000_000_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcLoginRecordDetailActivity.class)
                .putExtra("KEY_LOGIN_RECORD", record);
        AcLoginRecordDetailActivity activity = Robolectric.buildActivity(AcLoginRecordDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AcLoginRecordDetailActivity.AcLoginRecordDetailFragment detail = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcLoginRecordDetailActivity.AcLoginRecordDetailFragment) {
                detail = (AcLoginRecordDetailActivity.AcLoginRecordDetailFragment) f;
            }
        }
        assertNotNull("the detail list is on the page", detail);
        assertEquals("Berlin(10.0.0.8)", summaryOf(detail, R.string.ac_string_userinfo_preference_login_info_detail_login_area_title));
        assertEquals("Password", summaryOf(detail, R.string.ac_string_userinfo_preference_login_info_detail_login_mode_title));
        assertEquals("Pixel 8", summaryOf(detail, R.string.ac_string_userinfo_preference_login_info_detail_login_device_title));
    }

    @Test
    public void noExtrasBacksOut() {
        AcLoginRecordDetailActivity activity = Robolectric.buildActivity(AcLoginRecordDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    private static String summaryOf(AcLoginRecordDetailActivity.AcLoginRecordDetailFragment detail, int titleRes) {
        Preference row = find(detail.getPreferenceScreen(), detail.getString(titleRes));
        return String.valueOf(row.getSummary());
    }

    private static Preference find(androidx.preference.PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (title.contentEquals(String.valueOf(p.getTitle()))) {
                return p;
            }
            if (p instanceof androidx.preference.PreferenceGroup) {
                Preference found = find((androidx.preference.PreferenceGroup) p, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
