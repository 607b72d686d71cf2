package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Detail of one login record, opened as LoginSecurityActivity opens it from a push (enter_type "push"; the activity's
 * nav graph cannot start now, its list layout names a missing class): the nested list shows the record, the button
 * starts the native password change, back closes the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginInfoDetailFragmentTest {

    @Test
    public void showsTheRecordAndLeadsToThePasswordChange() {
        LoginRecordEntity record = new LoginRecordEntity();
        record.area = "Shenzhen";
        record.ip = "10.1.2.3";
        record.loginMode = "SMS code";
        record.deviceName = "Phone X";
        record.loginSource = "Browser";
        Bundle args = LoginRecodeListFragmentDirections.actionToLoginInfoDetail(record, LoginInfoDetailFragment.ENTER_TYPE_PUSH).getArguments();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginInfoDetailFragment fragment = new LoginInfoDetailFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment.requireView();
        assertEquals("Browser", ((TextView) page.findViewById(R.id.activity_login_info_detail_app_name)).getText().toString());
        String modify = activity.getString(R.string.ac_userinfo_activity_manage_password_modify_login_pwd);
        Button button = page.findViewById(R.id.activity_login_info_detail_find_psw_btn);
        assertEquals(modify, button.getText().toString());

        PreferenceFragmentCompat details = (PreferenceFragmentCompat) fragment.getChildFragmentManager().findFragmentById(R.id.content_layout);
        assertEquals("Shenzhen (10.1.2.3)", summary(details, activity.getString(R.string.ac_userinfo_login_preference_login_info_detail_login_area)));
        assertEquals("SMS code", summary(details, activity.getString(R.string.ac_userinfo_login_preference_login_info_detail_login_mode)));
        assertEquals("Phone X", summary(details, activity.getString(R.string.ac_userinfo_login_preference_login_info_detail_login_device)));
        assertEquals(String.format(activity.getString(R.string.ac_userinfo_user_login_status_detail_tip), modify),
                summary(details, "preference_login_info_detail_login_warning"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen lock: the native password change opens", started);
        assertEquals(com.platform.usercenter.ui.modifypwd.ModifyPwdActivity.class.getName(), started.getComponent().getClassName());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static String summary(PreferenceFragmentCompat list, String key) {
        return String.valueOf(list.findPreference(key).getSummary());
    }
}
