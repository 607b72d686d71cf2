/*
 * Hosts the account login-security screens, picking one of them from the "dl_name" intent extra.
 * It can show the online-device list, a navigation graph for login records (optionally jumping
 * straight to one record found by deviceInfo), the logged-device fetch-code screen, or a biometric
 * check; any other value finishes the activity. The biometric path chooses between a biometric
 * fragment and a lock-screen fragment based on whether the keyguard is secure, and re-checks in
 * onResume while the lock is still missing. Fragments share its activity-scoped view models, and
 * it observes LoginSecurityViewModel.progressData to show or dismiss one loading dialog.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.app.KeyguardManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.component.LoginSecurityComponent;
import com.jalrovik.log.Logger2;
import com.jalrovik.provider.ComponentProvider;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.os.OsVersionUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectActivity;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserLockScreenFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.ManageLoginInfoModel;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.tracker.inject.ActivityInjector;

import javax.inject.Inject;

@Route(path = "/login_security/home")
public class LoginSecurityActivity extends BaseLoginSecurityInjectActivity {
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private ManageLoginInfoModel manageLoginInfoModel;

    private LoginSecurityComponent injectComponent;
    /**
     * Set while the lock-screen fragment is shown because no secure lock exists; onResume calls
     * showVerifyFragment again until the biometric fragment replaces it.
     */
    private boolean isBiometricPending = false;

    private LoginSecurityViewModel loginSecurityViewModel;
    private AlertDialog loadingDialog;

    /**
     * Returns true only when the SDK is below Android O and the activity is finishing; otherwise
     * it sets the theme, shows a fragment and returns false.
     */
    private boolean showVerifyFragment() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.log("UserLockScreenFragment", "Android OS Version < O");
            finish();
            return true;
        }
        isBiometricPending = true;
        // Example: an OsVersionUtil value of 10 selects the Material theme, 14 selects
        // AppBaseTheme, and 16 or more leaves the current theme.
        if (OsVersionUtil.getOsVersion() < 12) {
            setTheme(R.style.Theme_MaterialComponents);
        } else if (OsVersionUtil.getOsVersion() < 16) {
            setTheme(R.style.AppBaseTheme);
        }
        // Both fragments receive the intent extras; only the secure-lock branch clears the pending
        // flag.
        if (isDeviceLockSecure()) {
            UserBiometricFragment userBiometricFragment = UserBiometricFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, userBiometricFragment)
                    .commitAllowingStateLoss();
            isBiometricPending = false;
        } else {
            // Reuses an added lock-screen fragment found by tag, so repeated onResume calls do not
            // replace it again.
            UserLockScreenFragment userLockScreenFragment = (UserLockScreenFragment) getSupportFragmentManager()
                    .findFragmentByTag("UserLockScreenFragment");
            if (userLockScreenFragment == null || !userLockScreenFragment.isAdded()) {
                userLockScreenFragment = UserLockScreenFragment.newInstance(getIntent().getExtras());
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, userLockScreenFragment, "UserLockScreenFragment")
                        .commitAllowingStateLoss();
            }
        }
        // Reported on every call, including each retry from onResume.
        TraceReporter.INSTANCE.report(LoginSecurityPageTrace.securityVerifyTab(getString(R.string.ac_userinfo_user_biometric_verify_title)));
        return false;
    }

    private void observeProgress() {
        loginSecurityViewModel.progressData.observe(this, progressBean -> showProgress(progressBean));
    }

    /**
     * The dialog is built once, from the first bean's tip and cancel flag, and the builder shows
     * it at once; later beans only toggle visibility, and a first bean with isShow false ends up
     * dismissed in the same call.
     */
    private void showProgress(ProgressBean progressBean) {
        if (loadingDialog == null) {
            loadingDialog = new NearAlertDialogBuilder(LoginSecurityActivity.this, R.style.NearAlertDialog_Rotating)
                    .setTitle(progressBean.getTip())
                    .setCancelable(progressBean.isCancel())
                    .show();
        }
        if (progressBean.isShow()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * True only when the device has a secure lock such as a PIN, pattern or password.
     */
    private boolean isDeviceLockSecure() {
        final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * Fetches one record by deviceInfo and, on success with data, opens its detail with the push
     * enter type; loading and error results are ignored.
     */
    private void navigateToLoginRecordDetail(final NavHostFragment navHostFragment, String deviceInfo) {
        manageLoginInfoModel.getLoginRecord(deviceInfo).observe(this, new Observer<Resource<LoginRecordEntity>>() {
            @Override
            public void onChanged(Resource<LoginRecordEntity> resource) {
                if (Resource.isSuccess(resource.status) && resource.data != null) {
                    LoginRecodeListFragmentDirections.ActionFragmentLoginInfoDetail actionToLoginInfoDetail = LoginRecodeListFragmentDirections.actionToLoginInfoDetail(resource.data, LoginInfoDetailFragment.ENTER_TYPE_PUSH);
                    navHostFragment.getNavController().navigate(actionToLoginInfoDetail);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component is created and inject is called before super.onCreate.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Security", "LoginSecurityActivity", getIntent().getExtras());
        injectComponent = ComponentProvider.getInstance().getAppComponent().loginSecurityFactory().create();
        injectComponent.inject(ComponentProvider.getInstance());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_security);

        View content = getWindow().getDecorView();
        UcNavigationUtils.scrollPageNeedStatusBarPadding(this, content, findViewById(R.id.fragment_container));
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));

        // Scoped to this activity, so fragments calling ViewModelProviders.of(requireActivity(),
        // …) get these same instances.
        loginSecurityViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginSecurityViewModel.class);
        manageLoginInfoModel = ViewModelProviders.of(this, viewModelFactory).get(ManageLoginInfoModel.class);
        // Selects which screen this activity shows; any unmatched or missing value reaches the
        // finish branch.
        String dlName = getIntent().getStringExtra("dl_name");

        if ("/user_info/device_online".equals(dlName)) {
            // 在线设备控制
            UserOnlineDeviceListFragment fragment = new UserOnlineDeviceListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        } else if ("/user_info/login_record".equals(dlName)) {
            // 授权登录记录
            loginSecurityViewModel.shouldRetry = getIntent().getBooleanExtra("isNeedSetPwd", false);
            // Made the primary navigation fragment so its NavController handles back navigation
            // within the login-record graph.
            final NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_login_recode);
            final String deviceInfo = getIntent().getStringExtra("deviceInfo");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, navHostFragment)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commitAllowingStateLoss();
            TraceReporter.INSTANCE.report(LoginSecurityPageTrace.securityVerifyTab(
                    getString(R.string.ac_userinfo_user_login_status_manager_label)));
            // A non-empty deviceInfo opens that record's detail on top of the list once the fetch
            // succeeds.
            if (!TextUtils.isEmpty(deviceInfo)) {
                navigateToLoginRecordDetail(navHostFragment, deviceInfo);
            }
        } else if ("/user_info/logged_device_fetch_code".equals(dlName)) {
            LoggedDeviceFetchCodeFragment loggedDeviceFetchCodeFragment = new LoggedDeviceFetchCodeFragment();
            loggedDeviceFetchCodeFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, loggedDeviceFetchCodeFragment)
                    .commitAllowingStateLoss();
            TraceReporter.INSTANCE.report(LoginSecurityPageTrace.securityVerifyTab(getString(R.string.ac_userinfo_uc_validate_online_device_verify)));
        } else if ("biometric".equals(dlName)) {
            // Returns early only when showVerifyFragment has finished the activity, which skips
            // observeProgress.
            if (showVerifyFragment()) {
                return;
            }
        } else {
            // The unknown-route branch finishes, but observeProgress below still registers.
            finish();
        }
        observeProgress();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Security", "LoginSecurityActivity");
        super.onResume();
        // Re-runs the check while verification is pending, so a screen lock set while the activity
        // was in the background is found on return.
        if (isBiometricPending) {
            Logger2.log("UserLockScreenFragment", "isBiometricIn");
            showVerifyFragment();
        }
    }

    /**
     * Each lifecycle override reports to ActivityInjector with the same labels before calling
     * super.
     */
    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoginSecurityActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Security", "LoginSecurityActivity");
        super.onPause();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Security", "LoginSecurityActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Security", "LoginSecurityActivity");
        super.onStop();
    }
}
