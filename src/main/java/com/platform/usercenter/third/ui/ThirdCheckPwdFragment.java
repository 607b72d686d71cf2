/*
 * Shows a password screen for the current session account and, once the password passes a local
 * format check and server validation, stores the returned process token and runs a bind-login
 * request. A tap on the next button calls submitPassword, which starts validatePassword;
 * passwordObserver then calls bindLoginWithToken, and handleBindLoginResult either returns the
 * login result, moves to ThirdChangeBindFragment, or shows a toast. Both view models are taken
 * from the host activity, so session state, tokens and error data are shared with the other
 * fragments in the flow. initPage must find the views before setListeners and initData run, since
 * both use those views directly.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.AccountInfo;
import com.jalrovik.app.AppContext;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.storage.SpHelper;
import com.jalrovik.resource.Resource;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ClickUtil;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.widget.AccountLoginHeadView;

/**
 * Verifies the account password before binding the third-party login.
 */
public class ThirdCheckPwdFragment extends BaseThirdFragment {
    /**
     * Bound in initViews and filled by setAccountTipText with a coloured account prompt.
     */
    private TextView titleView;
    private Button nextButton;
    private PasswordInputViewV3 passwordInput;
    private AccountLoginHeadView headView;
    /**
     * Activity-scoped and assigned in initPage, so it is null before initPage runs and shared with
     * sibling fragments afterwards.
     */
    private ThirdAccountViewModel accountViewModel;
    private ThirdLoginViewModel loginViewModel;

    /**
     * The next button goes through ClickUtil's no-double-click wrapper, so rapid repeated taps are
     * filtered before submitPassword is reached.
     */
    private void setListeners() {
        ClickUtil.setNoDoubleClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPassword();
            }
        }, nextButton);

        // After every edit, the button is enabled only while the input is non-empty; nothing here
        // sets its state before the first edit.
        passwordInput.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputContent = passwordInput.getInputContent();
                nextButton.setEnabled(!TextUtils.isEmpty(inputContent));
            }
        });
    }

    private void initViews() {
        TextView tvPwdTips = rootView.findViewById(R.id.tv_pwd_tips);
        titleView = rootView.findViewById(R.id.tvTitle);
        nextButton = rootView.findViewById(R.id.fragment_register_nextstep_btn);
        passwordInput = rootView.findViewById(R.id.input_password_layout_1);
        headView = rootView.findViewById(R.id.third_head_view);
    }

    /**
     * Resources that are neither success nor error, such as a loading state, fall through
     * untouched and leave the loading indicator showing, and so does a success that carries null
     * data.
     */
    private void handleBindLoginResult(Resource<?> resource) {
        if (Resource.isSuccess(resource.status) && null != resource.data) {
            hostActivity.hideLoading();
            accountViewModel.returnLoginResult(hostActivity, (LoginResult) resource.data);
            TraceReporter.tracker.report(SetPasswordTrace.nextBtn("success", FoldUtils.getTraceId()));
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            // Code and message are joined with no separator for the trace, e.g. code 500 and
            // message "busy" give "500busy".
            String sp = resource.code + resource.message;
            TraceReporter.tracker.report(SetPasswordTrace.nextBtn(sp, FoldUtils.getTraceId()));
            // repeat binding
            if (null != resource.data && resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                ThirdBindLoginResp thirdBindLoginResp = (ThirdBindLoginResp) resource.data;
                LoginStatusHolder.setStatus(302);
                accountViewModel.setErrorData(thirdBindLoginResp.errorData);
                replaceFragment(new ThirdChangeBindFragment());
            } else {
                toast(resource.message);
            }
        }
    }

    private void onBackClicked(View view) {
        hostActivity.onBackPressed();
    }

    /**
     * Wires the header's back button, sets the header title and builds the account prompt from the
     * session account.
     */
    private void initData() {
        headView.getBackView().setOnClickListener(this::onBackClicked);
        headView.setTitle(getString(R.string.ac_ui_regs_password_verify));

        // getSessionState() must be non-null here, since its account field is dereferenced
        // straight away.
        String accountName = accountViewModel.getSessionState().account;
        final AccountInfo accountInfo = accountViewModel.getSessionState();

        String hasAlias = getString(R.string.ac_ui_regs_account_tel);
        String noAlias = getString(R.string.ac_ui_regs_account_tel);
        setAccountTipText(accountInfo, hasAlias, noAlias);
    }

    /**
     * Kept as a field so every submit registers the same observer instance; submitPassword ties it
     * to the view lifecycle, so it is detached when the view is destroyed.
     */
    private final Observer<Resource<ValidatePasswordBean.Response>> passwordObserver = resource -> {
        if (Resource.isSuccess(resource.status) && null != resource.data) {
            hostActivity.hideLoading();
            TraceReporter.tracker.report(BindAccountTrace.nextBtn("success", FoldUtils.getTraceId()));
            // The token is saved before bindLoginWithToken runs, because that method reads a
            // stored token rather than taking this response as an argument.
            accountViewModel.saveProcessToken(resource.data.processToken);
            //secondary binding
            bindLoginWithToken();
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            String sp = resource.code + resource.message;
            toast(resource.message);
            TraceReporter.tracker.report(BindAccountTrace.nextBtn(sp, FoldUtils.getTraceId()));
        }
    };

    /**
     * Reopens the loading indicator that passwordObserver just closed, and observes with the
     * fragment itself as lifecycle owner rather than its view.
     */
    private void bindLoginWithToken() {
        hostActivity.showLoading();
        // The value sent is whatever SpHelper holds under the "processToken" key at this moment.
        String processToken = SpHelper.getString(AppContext.context, "processToken");
        BindLoginParam param = new BindLoginParam(processToken, false);
        loginViewModel.bindLogin(param).observe(this, this::handleBindLoginResult);
    }

    /**
     * Formats the template with the nickname and account, finds each value with lastIndexOf and
     * colours it. For example, a template "%1$s (%2$s)" with nickname "Ann" and account "ann@x"
     * gives "Ann (ann@x)", so the spans cover 0..3 and 5..10. Both values must appear in the
     * formatted text, because a -1 from lastIndexOf would make setSpan throw.
     */
    private void setAccountTipText(AccountInfo accountInfo, String hasAlias, String noAlias) {
        String accountName = accountInfo.getAccount();

        if (accountInfo.hasNickName()) {
            String nickName = accountInfo.nickName;
            String finalText = String.format(hasAlias, nickName, accountName);

            int nickIndex = finalText.lastIndexOf(nickName);
            int accountIndex = finalText.lastIndexOf(accountName);

            int nickLength = nickName.length();
            int accountLength = accountName.length();

            SpannableString builder = new SpannableString(finalText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.nx_color_primary_color));

            builder.setSpan(foregroundColorSpan, nickIndex, nickIndex + nickLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The account gets its own span object. On a Spannable, setting a span object that is
            // already attached moves it, so reusing the first one would drop the nickname colour.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                            R.color.nx_color_primary_color)), accountIndex, accountIndex + accountLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        } else {
            // Without a nickname, an empty string fills the first format argument, so only the
            // account is located and coloured.
            String finalText = String.format(noAlias, "", accountName);
            int accountIndex = finalText.lastIndexOf(accountName);
            int accountLength = accountName.length();
            SpannableString builder = new SpannableString(finalText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.nx_color_primary_color));
            builder.setSpan(foregroundColorSpan, accountIndex, accountIndex + accountLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        }
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_check_pwd;
    }

    /**
     * The page trace is reported before any view or view model is touched. Views are bound first
     * because setListeners and initData dereference them.
     */
    @Override
    protected void initPage() {
        super.initPage();
        TraceReporter.tracker.report(SetPasswordTrace.page(FoldUtils.getTraceId()));
        initViews();

        // requireActivity() as the scope means these instances outlive this fragment and are
        // shared with the others hosted by the same activity.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        loginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        setListeners();
        initData();
    }

    /**
     * Reads the untrimmed input and checks it locally first: checkPswIsLegal results 1, 2 and 3
     * each show their own toast and stop, and any other value goes on to server validation. Each
     * call observes a new LiveData from validatePassword with the view lifecycle as owner.
     */
    public void submitPassword() {
        String password = passwordInput.getInputContentNoTrim();
        int loginFlag = StringUtil.checkPswIsLegal(password);
        boolean hasError = false;
        if (loginFlag == 1) {
            hasError = true;
            ToastUtil.showToast(AppContext.context, R.string.ac_ui_quick_register_set_psw_empty);
        } else if (loginFlag == 2) {
            hasError = true;
            ToastUtil.showToast(AppContext.context, R.string.ac_ui_quick_register_set_psw_length_error);
        } else if (loginFlag == 3) {
            hasError = true;
            ToastUtil.showToast(AppContext.context, R.string.ac_ui_quick_register_set_psw_error);
        }
        if (hasError) {
            return;
        }
        // The keyboard is hidden before the loading indicator appears; passwordObserver hides the
        // loading indicator on both success and error.
        KeyboardUtil.hide(passwordInput);
        hostActivity.showLoading();
        loginViewModel.validatePassword(password).observe(getViewLifecycleOwner(), passwordObserver);
    }

    /**
     * Every lifecycle override here reports to FragmentInjector with the same module, page and
     * class labels, then delegates to super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdCheckPwdFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdCheckPwdFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdCheckPwdFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdCheckPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdCheckPwdFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdCheckPwdFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdCheckPwdFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdCheckPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdCheckPwdFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdCheckPwdFragment");
        super.onViewCreated(view, bundle);
    }

}
