/*
 * Shows a dialog where the user sets a password to finish a passwordless login or a one-key
 * registration. onCreate picks full-screen or half-screen mode from the host activity. It also
 * gets an activity-scoped SessionViewModel, which holds phone number, country code, session code
 * and ticket, plus login and register view models scoped to this fragment. onCreateDialog builds
 * the dialog and wires the input, the header back button and the next button. Pressing next
 * validates the password locally, picks login or register from the session ticket, and hands the
 * result to resultObserver, which writes the outcome back into the shared session model.
 */
package com.platform.usercenter.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.resource.Resource;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;
import javax.inject.Inject;

/**
 * @Description: 账户设置密码页面
 */
@PageTrack(pid = "AccountSetPasswordFragment")
public class AccountSetPasswordFragment extends BaseInjectDialogFragment {

    /**
     * Read in onCreate to build all three view models, so it must be set before onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private PasswordInputViewAllInOne passwordInputView;

    private AccountLoginHeadView loginHeadView;

    private NearButton nextButton;

    private LoginViewModel loginViewModel;

    private RegisterViewModel registerViewModel;

    private SessionViewModel sessionViewModel;

    /**
     * Set in onCreate from the host activity type. True selects navigation-based cancel and the
     * full-login trace events; false selects the broadcast-and-finish cancel and the half-login
     * trace events.
     */
    private boolean isFullLogin = true;

    /**
     * When true, initView replaces the tip text under the input with the format hint string.
     */
    boolean showSetPwdTip;

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        passwordInputView.getInputText().requestFocus();
        KeyboardUtil.showKeyboard(passwordInputView.getInputText());
    }

    /**
     * Full mode pops the back stack to the login destination and keeps that destination, since
     * inclusive is false. Half mode sends the requesting package a login-fail broadcast with a
     * cancel result, removes that package's record for this task and finishes the activity. The
     * skip trace is reported in both modes.
     */
    private void handleCancel() {
        if (isFullLogin) {
            findNavController().popBackStack(R.id.fragment_login, false);
        } else {
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                    GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004, "cancel");
            TraceReporter.instance.report(TechnologyTrace.switchRequestCallback("half_login_close"));
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(requireActivity().getTaskId());
            requireActivity().finish();
        }
        TraceReporter.instance.report(LoginFullTrace.setPasswordSkipBtn("login"));
    }

    /**
     * Called from onCreateDialog with the dialog's own view, so every lookup uses that view. The
     * enabled state set below is replaced by updateNextButtonState at the end, so the button
     * starts disabled whenever the input is empty.
     */
    private void initView(final View view, Bundle savedInstanceState) {
        loginHeadView = view.findViewById(R.id.account_login_head_view);
        passwordInputView = view.findViewById(R.id.input_password_layout_1);
        nextButton = view.findViewById(R.id.fragment_register_nextstep_btn);
        if (showSetPwdTip) {
            TextView tip = view.findViewById(R.id.fragment_quick_reg_setpwd_tip);
            tip.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPassword();
            }
        });
        // Recomputes the button state after every edit, so the button stays disabled while the
        // field is empty.
        passwordInputView.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState(nextButton);
            }
        });
        // Posted with a 300 ms delay on the input view, so focus and the keyboard are requested
        // after dialog setup returns rather than during it.
        passwordInputView.postDelayed(() -> showSoftInput(), 300);
        loginHeadView.getBackView().setOnClickListener(v -> handleCancel());

        nextButton.setText(getString(R.string.ac_ui_uc_next));
        updateNextButtonState(nextButton);
    }

    /***
     * 提交密码校验
     */
    private void submitPassword() {
        // Validation and submission read getInputContentNoTrim, while the button state reads
        // getInputContent.
        String password = passwordInputView.getInputContentNoTrim();

        int text_id = 0;
        boolean isReport = false;
        // checkPswIsLegal returns a code: 1, 2 and 3 map to the empty, length and format messages
        // below, and any other value passes. For example, a result of 2 shows the length-error
        // toast and returns without hiding the keyboard or sending a request.
        int pwdResult = StringUtil.checkPswIsLegal(password);
        if (pwdResult == 1) {
            text_id = R.string.ac_ui_quick_register_set_psw_empty;
            isReport = true;
        } else if (pwdResult == 2) {
            text_id = R.string.ac_ui_quick_register_set_psw_length_error;
            isReport = true;
        } else if (pwdResult == 3) {
            text_id = R.string.ac_ui_quick_register_set_psw_error;
            isReport = true;
        }
        // check error
        if (isReport) {
            ToastUtil.showToast(requireActivity(), text_id);
            return;
        }
        KeyboardUtil.hideKeyboard(passwordInputView);

        String countryCode = sessionViewModel.countryCode;
        String ticket = sessionViewModel.ticket;
        // The ticket in the shared session chooses the request. The two login tickets call
        // loginByAccount with the session code. The one-key ticket calls registerByAccount with
        // empty strings in the fourth and fifth positions. Any other ticket sends no request. Both
        // calls report to resultObserver, which is bound to this fragment's lifecycle.
        if (TextUtils.equals(ticket, "free_pass_normal_register") || TextUtils.equals(ticket, "no_pass_login")) {
            // 免密登录 - 密码登录逻辑
            loginViewModel.loginByAccount(sessionViewModel.phoneNumber, sessionViewModel.sessionCode, countryCode, password)
                    .observe(this, resultObserver);
        } else if (TextUtils.equals(ticket, "free_pass_one_key_register")) {
            // 免密登录 - 一键注册逻辑
            registerViewModel.registerByAccount(sessionViewModel.countryCode, sessionViewModel.sessionCode, password, "", "",
                    sessionViewModel.phoneNumber).observe(this, resultObserver);
        }
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextButtonState(NearButton nextButton) {
        // Enabled only when getInputContent is non-empty; TextUtils.isEmpty also treats null as
        // empty.
        nextButton.setEnabled(!TextUtils.isEmpty(passwordInputView.getInputContent()));
    }

    /**
     * On success with non-null data, stores a LoginRegisterBean tagged no_pass_login, whichever
     * ticket was used, and sets verifyStateLiveData to true so observers of the activity-scoped
     * session can continue. On error, shows the server message and traces the code joined directly
     * to the message, e.g. code 1001 and message bad give 1001bad. Loading is only traced. Success
     * with null data matches no branch and does nothing.
     */
    private final Observer<Resource<UserInfo>> resultObserver = result -> {
        if (Resource.isSuccess(result.status) && result.data != null) {
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("no_pass_login", result.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
            TraceReporter.instance.report(isFullLogin ? LoginFullTrace.setPasswordNextBtn("success", "login") :
                    LoginHalfTrace.setPasswordNextBtn("success", "login"));
        } else if (Resource.isError(result.status)) {
            ToastUtil.showToast(requireActivity(), result.message);
            TraceReporter.instance.report(isFullLogin ? LoginFullTrace.setPasswordNextBtn(result.code + result.message, "login") :
                    LoginHalfTrace.setPasswordNextBtn(result.code + result.message, "login"));
        } else if (Resource.isLoading(result.status)) {
            TraceReporter.instance.report(isFullLogin ? LoginFullTrace.setPasswordNextBtn("loading", "login") :
                    LoginHalfTrace.setPasswordNextBtn("loading", "login"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountSetPasswordFragment", getArguments());

        // Decided before super.onCreate so the half-screen window setup below runs first;
        // onCreateDialog, which runs after onCreate, also relies on this flag.
        isFullLogin = requireActivity() instanceof AccountLoginActivity;

        if (!isFullLogin) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so it carries phone, codes and ticket from
        // earlier screens and exposes its verify state to the host. The login and register models
        // live only as long as this fragment.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);

        if (!isFullLogin) {
            getLifecycle().addObserver(new HomeDispatchObserver(this));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder();
        // Views are bound from the builder's inflated layout rather than in onViewCreated, so they
        // exist as soon as the dialog is created.
        Dialog dialog = builder.createDialog(requireContext(), R.layout.fragment_register_set_password);
        builder.setCancelable(false);

        View view = builder.getView();
        initView(view, savedInstanceState);
        return dialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountSetPasswordFragment");
        super.onPause();
        WindowFlagUtil.releaseFlags(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountSetPasswordFragment");
        super.onResume();
        // Flags are applied on every resume and released on every pause, so they take effect only
        // while this page is in the foreground.
        WindowFlagUtil.applyFlags(requireActivity());
        // A page trace is sent on every resume, not only the first.
        TraceReporter.instance.report(isFullLogin ? LoginFullTrace.setPassword("login") :
                LoginHalfTrace.setPassword("login"));
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountSetPasswordFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountSetPasswordFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountSetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountSetPasswordFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountSetPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountSetPasswordFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountSetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}
