/*
 * Hosts the third-party account screens: onCreate reads the launch intent, then initData obtains
 * the ThirdAccountViewModel and, on a fresh start, stores the process token and opens the screen
 * named by the "FIRST_FRAGMENT" extra. createFragment maps that name to a fragment, seeds the view
 * model from intent extras and sets the ThirdFlowRecorder flow code, which onSaveInstanceState
 * saves, initData restores and onDestroy clears. Bind screens go into a bottom sheet panel
 * (isPanelMode true), the half-screen change-bind screen is a dialog fragment, and other screens
 * replace R.id.container; switchFragment and showFragmentOrFinish route on isPanelMode. One
 * loading dialog follows the view model's progress LiveData, a second is driven by the public
 * showLoading and hideLoading methods.
 */
package com.platform.usercenter.third.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.account.BindAccountInfo;
import com.jalrovik.account.LoginInfo;
import com.jalrovik.core.ComponentProvider;
import com.jalrovik.device.DeviceTypeUtils;
import com.jalrovik.flow.ThirdFlowRecorder;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.yn.LoginTraceInfo;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.storage.SpHelper;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.account.userinfo.data.ErrorData;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.utils.AcScreenUtils;

import java.util.List;

/**
 * 第三方帐号入口
 */
@PageTrack(pid = "ThirdActivity")
@Route(name = "三方登录对外暴露界面", path = "/third_login/third_login_page")
public class ThirdActivity extends BaseAccountActivity {

    /**
     * Spinner dialog created on the first showLoading call and reused afterwards; dismissed by
     * hideLoading, hideLoadingDialog and onDestroy.
     */
    private Dialog dialog;
    private ThirdAccountViewModel viewModel;
    /**
     * Built on the first progress update using that update's tip and cancel flag; later updates
     * only show or dismiss it and never change its title.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set by showFirstFragment; when true, panelFragment and bottomSheetFragment are assigned and
     * every later fragment switch and back press goes through them.
     */
    public boolean isPanelMode;
    private ThirdPanelFragment panelFragment;
    private NearBottomSheetDialogFragment bottomSheetFragment;
    /**
     * The bundle given to onCreate, kept so updateLoading can read the switch_mode flag written by
     * onSaveInstanceState.
     */
    private Bundle savedState;
    /**
     * Stays false unless the intent carries key_isHalfLogin; copied into the view model by
     * initData.
     */
    private boolean isHalfLogin;

    /**
     * Returns null for a null or unknown name, which makes showFragmentOrFinish finish the
     * activity. The first four names are matched ignoring case, the last two exactly. The view
     * model must already exist because most branches write into it before the fragment is built.
     */
    private BaseThirdFragment createFragment(String entranceName) {
        BaseThirdFragment fragment = null;
        //国家码
        if ("ThirdCountryRegionFragment".equalsIgnoreCase(entranceName)) {
            ThirdFlowRecorder.setFlow(100);
            fragment = new ThirdCountryRegionPassFragment();
        }
        //绑定
        else if ("ThirdAccountBindFragment".equalsIgnoreCase(entranceName)) {
            ThirdFlowRecorder.setFlow(200);
            fragment = new ThirdAccountBindFragment();
        }
        //改绑
        else if ("ThirdChangeBindFragment".equalsIgnoreCase(entranceName)) {
            ThirdFlowRecorder.setFlow(300);
            // The extra is optional; without it the view model's error data is left as it was.
            ErrorData errorData = (ErrorData) getIntent().getSerializableExtra("change_bind_error_data");
            if (errorData != null) {
                viewModel.setErrorData(errorData);
            }
            fragment = new ThirdChangeBindFragment();
        }
        //账号列表
        else if ("ThirdAccountListFragment".equalsIgnoreCase(entranceName)) {
            ThirdFlowRecorder.setFlow(400);
            String stringArray = getIntent().getStringExtra("bind_account_info");
            // The JSON in bind_account_info is parsed into an array of BindAccountInfo and handed
            // to the view model unchanged.
            List list = JsonUtils.stringToArray(stringArray, BindAccountInfo[].class);

            viewModel.setAccountList(list);
            fragment = new ThirdAccountListFragment();
        }
        //输入验证码
        else if ("ThirdInputCodeFragment".equalsIgnoreCase(entranceName)) {
            ThirdFlowRecorder.setFlow(300);

            // initData has already read getExtras() without a check, so the bundle is non-null by
            // the time these branches run.
            Bundle bundle = getIntent().getExtras();
            String account = bundle.getString("mobile");
            String countryCode = bundle.getString("phoneCountryCode");
            String processToken = bundle.getString("processToken");

            LoginInfo loginInfo = new LoginInfo(LoginInfo.LOGIN_MODEL_MOBILE);
            loginInfo.account = account;
            loginInfo.countryCode = countryCode;
            viewModel.setSessionState(loginInfo);
            viewModel.saveProcessToken(processToken);
            fragment = new ThirdInputCodeFragment();
        }
        //设置密码
        else if ("ThirdSetPassFragment".equals(entranceName)) {
            ThirdFlowRecorder.setFlow(301);
            Bundle bundle = getIntent().getExtras();
            String processToken = bundle.getString("processToken");
            String mobile = bundle.getString("mobile");
            String countryCode = bundle.getString("phoneCountryCode");

            LoginInfo loginInfo = new LoginInfo(LoginInfo.LOGIN_MODEL_MOBILE);
            loginInfo.account = mobile;
            loginInfo.countryCode = countryCode;
            viewModel.saveProcessToken(processToken);
            viewModel.setSessionState(loginInfo);

            fragment = new ThirdSetPassFragment();
        }
        //信息确认
        else if ("ThirdConfirmIdentityFragment".equals(entranceName)) {
            ThirdFlowRecorder.setFlow(303);
            Bundle bundle = getIntent().getExtras();
            String processToken = bundle.getString("processToken");
            // The identityInfo extra holds JSON for the validate-code error data that the confirm
            // screen reads from the view model.
            CheckValidateCodeAndUserstatusBean.ErrorData errorData = JsonUtils.stringToClass(bundle.getString("identityInfo"),
                    CheckValidateCodeAndUserstatusBean.ErrorData.class);
            viewModel.setValidateCodeError(errorData);
            viewModel.saveProcessToken(processToken);

            // 设置获取验证码的账号信息和国家码
            String mobile = bundle.getString("mobile");
            String countryCode = bundle.getString("phoneCountryCode");

            LoginInfo loginInfo = new LoginInfo(LoginInfo.LOGIN_MODEL_MOBILE);
            loginInfo.account = mobile;
            loginInfo.countryCode = countryCode;
            // Only this entry marks the session as half screen; the other mobile-login branches
            // leave screenMode unset.
            loginInfo.screenMode = "HALF_SCREEN";
            viewModel.setSessionState(loginInfo);

            fragment = new ThirdConfirmIdentityFragment();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putString("from_event_id", "register");
            fragment.setArguments(fragmentBundle);
        }
        return fragment;
    }

    private void initData(Bundle savedInstanceState) {
        // The view model is scoped to this activity, so it survives recreation and is shared with
        // the hosted fragments that read the state set here.
        viewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        viewModel.isFullScreen = getIntent().getExtras().getBoolean("FULL_SCREEN", false);
        viewModel.isHalfLogin = isHalfLogin;
        // Only a fresh start stores the token and builds the first screen; on recreation the
        // fragment manager restores the fragments and just the flow code is read back, falling
        // back to the current value if the key is absent.
        if (savedInstanceState == null) {
            saveProcessToken();
            showFirstFragment();
        } else {
            ThirdFlowRecorder.setFlow(
                    savedInstanceState.getInt("KEY_FLOW", ThirdFlowRecorder.getFlow()));
        }
        // Observed in both branches so the progress dialog also tracks loading after recreation.
        observeViewModel();
    }

    /**
     * 保存 process token
     */
    private void saveProcessToken() {
        // A missing key stores an empty string, overwriting any earlier value under
        // "processToken".
        String processToken = getIntent().getExtras().getString("process_token_key", "");
        SpHelper.setString(getApplicationContext(), "processToken", processToken);
        //保存流程标识
        ThirdFlowRecorder.saveFlow(this);
    }

    private void showFirstFragment() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // The name is read first as a plain string extra, then from the extras bundle; any
        // exception is logged and leaves clazzName null, so createFragment returns null and the
        // activity finishes.
        String clazzName = null;
        Bundle extras = null;
        try {
            extras = intent.getExtras();
            clazzName = intent.getStringExtra("FIRST_FRAGMENT");
            if (TextUtils.isEmpty(clazzName)) {
                clazzName = extras.getString("FIRST_FRAGMENT");
            }
        } catch (Exception e) {
            Logger2.error("ThirdActivity", e);
        }

        // The half-screen change-bind entry bypasses createFragment and the container and is shown
        // as a tagged dialog fragment.
        if ("ThirdChangeBindFragmentForHalf".equals(clazzName)) {
            isPanelMode = false;
            ThirdFlowRecorder.setFlow(302);
            String errorDataJson = extras.getString("errorData");

            // A missing errorData extra makes Gson return null, so the view model keeps its
            // current error data.
            ErrorData errorData = new Gson().fromJson(errorDataJson, ErrorData.class);
            if (errorData != null) {
                viewModel.setErrorData(errorData);
            }
            // Reuses a fragment already registered under the tag instead of creating a second
            // instance.
            DialogFragment halfDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("halfChangeBindDialog");
            if (halfDialog == null) {
                halfDialog = new HalfThirdChangeBindFragment();
            }
            halfDialog.show(getSupportFragmentManager(), "halfChangeBindDialog");
        } else {
            BaseThirdFragment fragment = createFragment(clazzName);
            // Only the bind fragment is hosted in the panel; every other result, including null,
            // goes to showFragmentOrFinish.
            if (fragment instanceof ThirdAccountBindFragment) {
                // 绑定相关 fragment 由 panel fragment 管理
                isPanelMode = true;
                // The bottom sheet below cannot be cancelled, dragged or closed by an outside
                // touch, so onBackPressed is the path that dismisses it.
                panelFragment = new ThirdPanelFragment(fragment, extras);
                // Replaces the global background set in onCreate so only the sheet is visible.
                getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
                bottomSheetFragment = new NearBottomSheetDialogFragment();
                bottomSheetFragment.setCancelable(false);
                bottomSheetFragment.setIsCanceledOnTouchOutSide(false);
                bottomSheetFragment.setDraggable(false);
                bottomSheetFragment.setMainPanelFragment(panelFragment);
                bottomSheetFragment.show(getSupportFragmentManager(), "ThirdActivity");
                // Called after show so the height applies to the sheet that was just displayed.
                AcScreenUtils.setPanelHeight(this, bottomSheetFragment);
            } else {
                isPanelMode = false;
                showFragmentOrFinish(fragment, extras);
            }
        }
    }

    /**
     * 不为空显示 fragment 否则 finish
     */
    public void showFragmentOrFinish(Fragment fragment, Bundle bundle) {
        if (fragment == null) {
            finish();
        } else if (isPanelMode) {
            // Panel mode always replaces the panel's content with fixed arguments, ignoring the
            // container id and animation settings.
            panelFragment.replaceFragment(0, fragment, false, true, bundle);
        } else {
            switchFragment(0, fragment, false, true, bundle);
        }
    }

    /**
     * In panel mode the call is delegated before the null check, with fixed arguments whatever
     * containId, backAnim and addBackStack were passed.
     */
    public void switchFragment(int containId, Fragment fragment, boolean backAnim, boolean addBackStack, Bundle bundle) {
        if (isPanelMode) {
            panelFragment.replaceFragment(0, fragment, false, true, bundle);
            return;
        }
        if (fragment == null) {
            return;
        }
        // A null bundle keeps any arguments the fragment already has.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
            if (backAnim) {
                // Enter and exit animations slide in from the right; the pop animations reverse
                // the direction.
                transaction.setCustomAnimations(
                        R.anim.push_left_in,
                        R.anim.push_left_out,
                        R.anim.push_right_in,
                        R.anim.push_right_out);
            }

            // 0 stands for the activity's default container, so callers can pass 0 instead of
            // R.id.container.
            if (containId == 0) {
                containId = R.id.container;
            }
            if (addBackStack) {
                // Entries added here are popped only from code, because onBackPressed finishes the
                // activity without calling super.
                transaction.replace(containId, fragment).addToBackStack(null);
            } else {
                transaction.replace(containId, fragment);
            }
            // Allows the commit after state has been saved instead of throwing; such a transaction
            // may be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Failures are only logged, so the caller is not told that the fragment was not shown.
            Logger2.exception(e);
        }
    }

    private void observeViewModel() {
        viewModel.progress.observe(this, this::updateLoading);
    }

    private void updateLoading(ProgressBean progress) {
        if (mAlertDialog == null) {
            NearAlertDialogBuilder mBuilder = new NearAlertDialogBuilder(this, R.style.AcNearAlertDialog_Rotating);
            // show() displays the dialog at once; if this first update has isShow false, the else
            // branch below dismisses it straight away.
            mAlertDialog = mBuilder.setTitle(progress.getTip()).setCancelable(progress.isCancel()).show();
        }
        if (progress.isShow()) {
            // After a recreation the first showing update returns early and clears the flag, so
            // only that one update is skipped and later ones behave normally.
            if (savedState != null && savedState.getBoolean("switch_mode", false)) {
                //配置档位切换时 加载动画不销毁加载标志
                savedState.putBoolean("switch_mode", false);//恢复标志位
                return;
            }
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        } else {
            mAlertDialog.dismiss();
        }
    }

    public void traceThirdActivity() {
        // Uploads a trace built from the current third-party type in ThirdPartyConfig.
        TraceReporter.INSTANCE.upload(ThirdOldTrace.thirdActivity(ThirdPartyConfig.currentType));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before onCreate: the third-party component first injects the ThirdInjector
        // singleton, which then injects this activity, so injected members are ready in onCreate.
        ComponentProvider.getInstance().getAppComponent().thirdComponent().create().inject(ThirdInjector.getInstance());
        ThirdInjector.getInstance().inject(this);
    }


    public void showLoading() {
        // Uses the default loading title and no cancel listener.
        showLoading(R.string.NXcolor_loading_view_access_string, null);
    }

    /**
     * 默认显示无网络 toast
     */
    public boolean showNetErrorToast() {
        // Returns true only when a toast was shown, i.e. the activity is not finishing and no
        // network is available, so a caller can skip its request.
        if (isFinishing()) {
            return false;
        } else if (NetworkUtils2.isNetworkAvailable(this)) {
            return false;
        }
        ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
        return true;
    }

    public void showLoading(int titleResId, DialogInterface.OnCancelListener cancelListener) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = new NearRotatingSpinnerDialog(this);
            }
            // A zero or negative id keeps the title from an earlier call.
            if (titleResId > 0) {
                dialog.setTitle(getString(titleResId));
            }
            // The listener is replaced on every call; passing null removes a previous one.
            dialog.setOnCancelListener(cancelListener);
            if (!dialog.isShowing() && !isFinishing()) {
                // show may throw if the window can no longer be attached, so the error is logged
                // rather than propagated.
                try {
                    dialog.show();
                } catch (Exception e) {
                    Logger2.exception(e);
                }
            }
        }
    }

    /**
     * Unlike hideLoadingDialog, exceptions from dismiss are not caught here.
     */
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger2.exception(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle override reports to ActivityInjector before calling super.
        ActivityInjector.INSTANCE.injectOnActivityResult("Account", "Login", "ThirdActivity", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("onActivityResult==================");
    }

    @Override
    public void onBackPressed() {
        // In panel mode the sheet is dismissed and traced; otherwise the trace depends on which
        // fragment occupies the container.
        if (isPanelMode) {
            bottomSheetFragment.dismiss();
            traceThirdActivity();
        } else {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
            if (f instanceof ThirdAccountBindFragment) {
                traceThirdActivity();
            }
            if (f instanceof ThirdChangeBindFragment) {
                // The change bind trace is picked by the login type held in LoginTraceInfo.
                TraceReporter.INSTANCE.upload(LoginTraceInfo.pageSource.equals("login_half")
                        ? LoginHalfTrace.changeBindReturnBtn()
                        : LoginFullTrace.changeBindReturnBtn());
            }
        }
        // Every back press ends here with result code 10001 and finishes the activity, whatever
        // fragment is showing.
        setResult(10001);
        finish();
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdActivity");
        super.onDestroy();
        // Clears the flow code so it does not carry over to the next third-party flow.
        ThirdFlowRecorder.clear();
        // Both loading dialogs are dismissed so no dialog window outlives the activity.
        hideLoadingDialog();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //标识配置档位切换中，不销毁加载标志
        outState.putBoolean("switch_mode", true);
        // 保存流程标识
        outState.putInt("KEY_FLOW", ThirdFlowRecorder.getFlow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdActivity", getIntent().getExtras());
        // Kept before super.onCreate so the flag is available once observers start delivering
        // progress.
        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        // Large screens follow the sensor; other devices keep a fixed orientation.
        if (DeviceTypeUtils.isLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key_isHalfLogin")) {
            isHalfLogin = intent.getBooleanExtra("key_isHalfLogin", false);
        }
        // Default background; the panel path in showFirstFragment later replaces it with a
        // transparent one.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        // Runs last because initData copies isHalfLogin into the view model and needs the content
        // view that holds the fragment container.
        initData(savedInstanceState);
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdActivity");
        super.onStop();
    }
}
