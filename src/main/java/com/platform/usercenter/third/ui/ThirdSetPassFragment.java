/*
 * Lets the user set a password during a third-party login and then binds the login. submitPassword
 * checks the trimmed input locally, calls setPassword on the login view model and shows loading.
 * resultObserver hides loading and, on success, saves the returned process token through the
 * account view model and calls bindWithProcessToken, which reads a token stored under
 * "processToken" in preferences and starts bindLogin. handleBindResult either returns the login
 * result to the host activity or, when the account is already bound, records the error data and
 * moves to the change-bind page. Tracking events are uploaded when the page opens and at each
 * outcome.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.yn.LoginTraceInfo;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.track.PageTrack;
import com.jalrovik.prefs.PrefUtil;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.uiutil.ClickUtil;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.account.util.NetErrorUtil;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.widget.AccountLoginHeadView;

@PageTrack(pid = "ThirdSetPassFragment")
public class ThirdSetPassFragment extends BaseThirdFragment {

    private AccountLoginHeadView headView;

    private NearButton nextButton;

    private PasswordInputViewV3 passwordInput;

    private ThirdAccountViewModel accountViewModel;

    private ThirdLoginViewModel loginViewModel;

    /**
     * Only success and error are acted on; any other status changes nothing, so the loading shown
     * by submitPassword stays until one of them arrives.
     */
    private final Observer<Resource<SetPasswordBean.Response>> resultObserver = result -> {
        if (Resource.isSuccess(result.status)) {
            // 设置密码成功进行绑定
            hostActivity.hideLoading();
            accountViewModel.saveProcessToken(result.data.processToken);
            bindWithProcessToken();
        } else if (Resource.isError(result.status)) {
            hostActivity.hideLoading();
            toast(result.message);
            // The error trace carries the code and message from the result.
            TraceReporter.TrackerHelper.upload(LoginFullTrace.setPasswordNextBtn("bind", LoginTraceInfo.buildErrorInfo(result.code, result.message)));
        }
    };

    private void initViews() {
        headView = rootView.findViewById(R.id.third_head_view);
        nextButton = rootView.findViewById(R.id.fu_btn_bind);
        passwordInput = rootView.findViewById(R.id.input_password_layout_1);
        headView.getBackView().setOnClickListener(v -> hostActivity.onBackPressed());
        nextButton.setText(R.string.ac_ui_uc_next);
        // The button is enabled exactly when the trimmed input is non-empty; for example "   "
        // trims to "" and keeps it disabled.
        passwordInput.addTextWatcher(new TextWatcherAdapter() {
            @Override public void afterTextChanged(Editable s) {
                String content = content();
                nextButton.setEnabled(!TextUtils.isEmpty(content));
            }
        });
        ClickUtil.setListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPassword();
            }
        }, nextButton);
        passwordInput.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = content();
                nextButton.setEnabled(!TextUtils.isEmpty(content));
            }
        });
        // Focus and keyboard are requested 300 ms later, after initContent has returned.
        passwordInput.postDelayed(() -> showSoftInput(), 300);
    }

    private void handleBindResult(Resource<ThirdBindLoginResp> result) {
        // Success is taken only when data is present.
        if (Resource.isSuccess(result.status) && result.data != null) {
            hostActivity.hideLoading();
            ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));
            accountViewModel.returnLoginResult(hostActivity, (LoginResult) result.data);
            TraceReporter.TrackerHelper.upload(SetPasswordTrace.nextBtn("success", ThirdPartyConfig.currentType));
        } else if (Resource.isError(result.status)) {
            hostActivity.hideLoading();
            // Code and message are joined with no separator; code 500 and message "x" give "500x".
            String resultMsg = result.code + result.message;
            TraceReporter.TrackerHelper.upload(SetPasswordTrace.nextBtn(resultMsg, ThirdPartyConfig.currentType));
            // The already-bound case sets the status holder and stores the error data on the
            // shared view model before navigating.
            if (result.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                LoginStatusHolder.setStatus(302);
                accountViewModel.setErrorData(result.data.errorData);
                navigateTo(new ThirdChangeBindFragment());
            } else {
                // Every other error code is shown as a toast through NetErrorUtil.
                NetErrorUtil.showErrorToast(AppContext.context, result.code, result.message);
            }
        }
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Both view models are scoped to the activity, so other pages in the same activity get the
        // same instances.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        // 初始化登录model
        loginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        // The page-open trace depends on which login page the flow started from.
        if ("login_half".equals(LoginTraceInfo.pageSource)) {
            TraceReporter.TrackerHelper.upload(LoginHalfTrace.setPassword("login"));
        } else {
            TraceReporter.TrackerHelper.upload(LoginFullTrace.setPassword("", "login"));
        }
        initViews();
        passwordInput.requestFocus();
        passwordInput.setPwdVisibility(false);
    }

    private void submitPassword() {
        // Codes 1, 2 and 3 show a toast and stop; 0 and any other value, such as 5, go on to
        // submit.
        int checkPwdResult = StringUtil.checkPswIsLegal(content());
        switch (checkPwdResult) {
            case 0:
                break;
            case 1:
                ToastUtil.showToast(AppContext.context, R.string.ac_ui_quick_register_set_psw_empty);
                return;
            case 2:
                ToastUtil.showToast(AppContext.context, R.string.ac_ui_quick_register_set_psw_length_error);
                return;
            case 3:
                ToastUtil.showToast(AppContext.context, R.string.ac_ui_quick_register_set_psw_error);
                return;
            default:
                break;
        }
        KeyboardUtil.hideSoftInput(passwordInput);
        // Each submission gets a new LiveData from setPassword, observed through the view
        // lifecycle so the observer is removed when the view is destroyed. Both the check and the
        // request use the trimmed text.
        loginViewModel.setPassword(content()).observe(this.getViewLifecycleOwner(), resultObserver);
        // Loading is hidden again by resultObserver on success or error.
        hostActivity.showLoading();
    }

    /**
     * Leading and trailing spaces are dropped, so "  abc " is validated and sent as "abc".
     */
    private String content() {
        return passwordInput.getInputContent().trim();
    }

    private void showSoftInput() {
        passwordInput.getInputText().requestFocus();
        KeyboardUtil.showSoftInput(passwordInput.getInputText());
    }

    private void bindWithProcessToken() {
        String processToken = PrefUtil.getString(AppContext.context, "processToken");
        BindLoginParam param = new BindLoginParam(processToken, false);
        // Observed with the fragment, not its view, as owner, so the result is still delivered
        // while the view is gone but the fragment lives.
        loginViewModel.bindLogin(param).observe(this, result -> handleBindResult(result));
    }

    /**
     * Like the other lifecycle overrides here, this reports the callback to FragmentInjector with
     * this class name before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdSetPassFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdSetPassFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdSetPassFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdSetPassFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdSetPassFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdSetPassFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdSetPassFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdSetPassFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdSetPassFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdSetPassFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
