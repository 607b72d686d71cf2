/*
 * Shows the details of a single login record. The activity exits at once when its intent has no
 * extras; otherwise it sets the page layout, wires the modify-password button to user-info
 * updates, and creates the LoginRecordViewModel. Both the activity and the nested fragment ask the
 * activity's ViewModelProvider for that class, so they share one instance. The fragment picks its
 * data source from the intent: a parcelled LoginRecordEntity under "KEY_LOGIN_RECORD", otherwise a
 * "deviceInfo" string handed to a DeviceInfoRequest whose LiveData it observes, otherwise nothing.
 * showLoginRecord then appends the app row, the detail rows and a footer to the preference screen.
 */
package com.platform.account.security.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.aboutpage.COUIAppInfoPreference;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.userinfo.UserInfoHelper;
import com.platform.account.security.LoginStatus.LoginInfoAppIconHelper;
import com.platform.account.security.LoginStatus.LoginInfoAppIconHelper.LocalPackageInfo;
import com.jalrovik.fragment.BasePreferenceFragment;
import com.jalrovik.usercenter2.BackClickListener;
import com.jalrovik.log.AcLogger;
import com.jalrovik.observers.ModifyButtonObserver;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.record.DeviceInfoRequest;
import com.jalrovik.time.TimeFormatHelper;
import com.jalrovik.viewmodel.LoginRecordViewModel;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The list screen's onPreferenceClick navigates to this path and passes the clicked preference's
 * extras, which become this activity's intent extras.
 */
@Route(path = "/login_security/login_record_detail")
public class AcLoginRecordDetailActivity extends AcBaseBizActivity {

    public static final int STATE_DEFAULT = 0;
    /**
     * This is the same instance the fragment obtains, because both use the activity as the
     * ViewModelStore owner and the same class key.
     */
    public LoginRecordViewModel detailViewModel;
    public ButtonStateHelper modifyButtonHelper;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The base class handles the change first, then the button helper receives the new
        // configuration.
        super.onConfigurationChanged(newConfig);
        modifyButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_login_status_detail_label);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras there is nothing to show, so the activity leaves before setContentView.
        // The view model and button helper then stay null, which onDestroy guards against.
        if (bundle == null) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.ac_layout_activity_userinfo_login_record_detail);
        detailViewModel = new ViewModelProvider(this).get(LoginRecordViewModel.class);
        COUIButton modifyButton = findViewById(R.id.btn_modify_password);
        modifyButtonHelper = new ButtonStateHelper(modifyButton, 0);
        getSourceInfo();
        // The observer is bound to this activity's lifecycle, so it only receives user-info
        // updates while the activity is active, and the same button is handed to it.
        UserInfoHelper.queryUserInfoLiveData()
                .observe(this, new ModifyButtonObserver(modifyButton));
        modifyButton.setOnClickListener(new BackClickListener(6, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onCreate may have returned before the helper was created
        if (modifyButtonHelper != null) {
            modifyButtonHelper.release();
        }
    }

    /**
     * Builds its rows in code rather than from XML, appending them to the preference screen in
     * showLoginRecord.
     */
    public static class AcLoginRecordDetailFragment extends BasePreferenceFragment {

        public LoginRecordViewModel detailViewModel;

        @Override
        public final RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container,
                                                       Bundle savedInstanceState) {

            RecyclerView view = super.onCreateRecyclerView(inflater, container, savedInstanceState);
            // Turns off nested scrolling for the preference list so it does not take part in
            // nested scrolling with an enclosing scrolling parent.
            view.setNestedScrollingEnabled(false);
            return view;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Scoping to requireActivity() rather than this fragment makes the instance the one
            // the activity created.
            detailViewModel = new ViewModelProvider(requireActivity()).get(LoginRecordViewModel.class);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            Intent intent = requireActivity().getIntent();
            // A missing extras bundle is replaced by an empty one so the key checks below cannot
            // throw. That case then falls through to showLoginRecord(null). The later
            // intent.getExtras() calls run only after containsKey succeeded, so extras are present
            // there.
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            // A full record takes priority; the deviceInfo path is used only when no record was
            // passed.
            if (extras.containsKey("KEY_LOGIN_RECORD")) {
                LoginRecordEntity loginRecord = intent.getExtras().getParcelable("KEY_LOGIN_RECORD");
                showLoginRecord(loginRecord);
            } else if (extras.containsKey("deviceInfo")) {
                String deviceInfo = intent.getExtras().getString("deviceInfo");
                CallbackDispatcher recordObserver = new CallbackDispatcher(13, this);
                LoginRecordViewModel viewModel = detailViewModel;
                AcSourceInfo sourceInfo = getSourceInfo();
                // Observing with the view lifecycle owner detaches the observer when the
                // fragment's view is destroyed, even if the fragment itself survives.
                new DeviceInfoRequest(viewModel, deviceInfo, sourceInfo).getLiveData()
                        .observe(getViewLifecycleOwner(), recordObserver);
            } else {
                // Neither key present: the page still renders its titles and footer, with empty
                // summaries.
                showLoginRecord(null);
            }
        }

        /**
         * Each call adds new preferences without removing earlier ones, so calling it twice
         * duplicates every row.
         */
        public final void showLoginRecord(LoginRecordEntity loginRecord) {
            if (loginRecord == null) {
                // A null record is logged but not treated as fatal; every block below checks for
                // null and leaves its summary unset.
                AcLogger.error("AcLoginRecordDetailActivity", "loginRecord is null");
            }
            COUIAppInfoPreference appInfoPreference = new COUIAppInfoPreference(requireContext(), null);
            if (loginRecord != null) {
                LocalPackageInfo display = LoginInfoAppIconHelper.getAppIcon(loginRecord.loginPackage,
                        loginRecord.deviceType, loginRecord.loginSource, true);
                appInfoPreference.appName = display.showName;
                appInfoPreference.appIcon = display.appIcon;
            }
            getPreferenceScreen().addPreference(appInfoPreference);

            COUIPreferenceCategory category = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(category);

            COUIPreference loginTime = new COUIPreference(requireContext(), null);
            loginTime.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_time_title);
            if (loginRecord != null) {
                Context context = requireContext();
                TimeFormatHelper helper = new TimeFormatHelper();
                helper.context = context;
                // loginTime is read as milliseconds since the epoch, as the Date constructor
                // requires.
                Date date = new Date(loginRecord.loginTime);
                String ymdPattern = getString(R.string.ac_string_common_ymd);
                // This initial value is always replaced by one of the two branches below.
                DateFormat dateFormat = new SimpleDateFormat("dd MMMM, yyyy");
                if (helper.useRegionalFormat()) {
                    dateFormat = new SimpleDateFormat(ymdPattern);
                } else {
                    String locale = context.getResources().getConfiguration().locale.toString();
                    // Uighur (China) uses its own date order. Every other locale outside the
                    // regional format gets day, full month name and year.
                    dateFormat = locale != null && locale.equalsIgnoreCase("ug_CN")
                            ? new SimpleDateFormat("yyyy ,dd-MMMM")
                            : new SimpleDateFormat("dd MMMM, yyyy");
                }
                String dateText = dateFormat.format(date);
                DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                // Only the exact system value "24" selects the 24-hour clock; an unset (null)
                // setting falls to 12-hour. For 14:05:09, "h:mm:ss a" gives "2:05:09 PM", while
                // the regional "ah:mm:ss " puts the marker first and ends with a trailing space.
                timeFormat = "24".equals(Settings.System.getString(context.getContentResolver(), "time_12_24"))
                        ? new SimpleDateFormat("HH:mm:ss")
                        : !helper.useRegionalFormat() ? new SimpleDateFormat("h:mm:ss a")
                        : new SimpleDateFormat("ah:mm:ss ");
                String timeText = timeFormat.format(date);
                // The summary is the date text and the time text joined by one space.
                loginTime.setSummary(String.format(Locale.getDefault(), "%s %s", dateText, timeText));
            }
            loginTime.setSelectable(false);
            category.addPreference(loginTime);

            COUIPreference loginArea = new COUIPreference(requireContext(), null);
            loginArea.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_area_title);
            if (loginRecord != null) {
                // Shown as area followed by the IP in parentheses. A null field is printed by
                // String.format as the text "null".
                loginArea.setSummary(String.format(Locale.getDefault(),
                        "%s(%s)", loginRecord.area, loginRecord.ip));
            }
            loginArea.setSelectable(false);
            category.addPreference(loginArea);

            COUIPreference loginMode = new COUIPreference(requireContext(), null);
            loginMode.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_mode_title);
            loginMode.setSummary(loginRecord != null ? loginRecord.loginMode : null);
            loginMode.setSelectable(false);
            category.addPreference(loginMode);

            COUIPreference loginDevice = new COUIPreference(requireContext(), null);
            loginDevice.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_device_title);
            loginDevice.setSummary(loginRecord != null ? loginRecord.deviceName : null);
            loginDevice.setSelectable(false);
            category.addPreference(loginDevice);

            COUIPagerFooterPreference footerPreference = new COUIPagerFooterPreference(requireContext(), null);
            // The tip string is a format that takes the set-login-password title as its argument.
            footerPreference.setSummary(String.format(getString(R.string.ac_string_userinfo_user_login_status_detail_tip),
                    getString(R.string.ac_string_userinfo_activity_set_loginpwd_title)));
            getPreferenceScreen().addPreference(footerPreference);
        }
    }
}
