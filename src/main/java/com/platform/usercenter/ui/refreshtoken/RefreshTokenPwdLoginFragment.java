/*
 * Shows a non-cancelable password dialog that lets the user sign in again when a token has
 * expired, working with other screens through view models scoped to the activity. Token details
 * arrive on refreshTokenViewModel.queryTokenLiveData and set the title, the click handlers and two
 * view tags: the next-process token on the login button and the account type on the container.
 * Submitting encrypts the trimmed password, asynchronously on the oversea path and synchronously
 * otherwise, then sends it to the view model's login LiveData, which loginResultObserver watches.
 * Some error codes open a captcha dialog or a web verification page, and their results call
 * submitLogin again with a captcha token or a ticket number. onCreate must run before
 * onCreateDialog, because initViews uses the view model that onCreate fetches.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.strings.StringCipher;
import com.jalrovik.dialog.DefaultDialogBuilder;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.base.PasswordLoginWindowTrace;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

public class RefreshTokenPwdLoginFragment extends BaseDiffInjectDialogFragment {

    /**
     * Activity-scoped; carries the shared progress indicator events plus the forgot-password URL
     * trigger and its result.
     */
    private DiffViewModel diffViewModel;
    /**
     * Its tag holds the account type from getAccountType, which submitLogin reads back; it is
     * hidden while a login request is loading.
     */
    private ConstraintLayout containerLayout;
    /**
     * Activity-scoped, so token query results and the close and reset signals are shared with
     * other screens of the same activity.
     */
    private RefreshTokenViewModel refreshTokenViewModel;
    private TextView errorMessageView;
    /**
     * Its tag holds the next-process token, which the captcha and web-verification retries read
     * back because they have no response object.
     */
    private NearButton loginButton;
    private PasswordInputViewV3 passwordInput;

    /**
     * Read from the fragment arguments in onCreate and attached to each statistics event this
     * screen uploads.
     */
    private String fromLogTag;

    private VerifyWebObserver verifyWebObserver;
    private VerifyCaptchaObserver verifyCaptchaObserver;
    /**
     * When true, submitLogin takes the asynchronous oversea encryption path.
     */
    boolean isOversea;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Created anew on each oversea submit and null before one, so the error handler checks it
     * before asking it to intercept a code.
     */
    private OverseaOPPdStrategy overseaStrategy;

    /**
     * Called from onCreateDialog with the dialog's own view, so the views and listeners are bound
     * before the fragment's view callbacks run.
     */
    private void initViews(View view) {
        containerLayout = view.findViewById(R.id.constraintLayout);

        TextView tvLoginTitle = view.findViewById(R.id.tvLoginTitle);

        errorMessageView = view.findViewById(R.id.tvErrorMessage);
        passwordInput = view.findViewById(R.id.edtPassword);

        loginButton = view.findViewById(R.id.btnLogin);

        NearButton tvAnotherLoginWay = view.findViewById(R.id.tvLoginWithVerifyCode);

        // Token updates are observed with the parent fragment's view lifecycle; with no parent
        // fragment the title, the login click handler and both tags stay unset.
        if (getParentFragment() != null) {
            refreshTokenViewModel.queryTokenLiveData.observe(getParentFragment().getViewLifecycleOwner(),
                    response -> updateTokenView(tvLoginTitle, tvAnotherLoginWay, response));
        }

        // Each edit clears the last server error and enables login only when the trimmed password
        // is non-empty, so input such as three spaces keeps the button disabled.
        passwordInput.addTextChangedWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                errorMessageView.setText("");
                String password = passwordInput.getInputContent().trim();
                loginButton.setEnabled(!TextUtils.isEmpty(password));
            }
        });
        view.findViewById(R.id.tvLoginTvForgetPwd).setOnClickListener(this::onForgetPasswordClick);
        view.findViewById(R.id.iBtnClose).setOnClickListener(this::onCloseClick);
    }

    /**
     * Mobile wins over email: a response with both boundMobile and boundEmail gives "MOBILE", and
     * one with neither gives "NAME".
     */
    private String getAccountType(QueryUserinfoTokenBean.Response response) {
        String accountType = "NAME";
        if (!TextUtils.isEmpty(response.boundMobile)) {
            accountType = "MOBILE";
        } else if (!TextUtils.isEmpty(response.boundEmail)) {
            accountType = "EMAIL";
        }
        return accountType;
    }

    /**
     * Uses the token from the response captured when updateTokenView set this listener, with an
     * empty captcha token and an empty ticket.
     */
    private void onPasswordLoginClick(QueryUserinfoTokenBean.Response response, View view) {
        String nexProcessToken = response.nextProcessToken;
        String password = passwordInput.getInputContent().trim();
        submitLogin(nexProcessToken, password, "", "");
    }

    /**
     * Pops this dialog first, then opens the verification-code screen for mobile if bound, else
     * for email; with neither it opens nothing, and updateTokenView hides the button in that case.
     */
    private void onVerifyLoginClick(QueryUserinfoTokenBean.Response response, View view) {
        //按钮统计，跳转切换登陆
        uploadStatistics(PasswordLoginWindowTrace.verifyLoginBtn(fromLogTag));
        findNavController().popBackStack();
        if (!TextUtils.isEmpty(response.boundMobile)) {
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "MOBILE"));
        } else if (!TextUtils.isEmpty(response.boundEmail)) {
            findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(false, "EMAIL"));
        }
    }

    /**
     * Runs on each queryTokenLiveData emission and rebinds both click listeners, so they always
     * capture the latest response.
     */
    private void updateTokenView(TextView tvLoginTitle, NearButton tvAnotherLoginWay,
            QueryUserinfoTokenBean.Response response) {
        loginButton.setTag(response.nextProcessToken);
        loginButton.setOnClickListener(v -> onPasswordLoginClick(response, v));

        // A server-supplied expiredCause replaces the default title, which is otherwise formatted
        // with the account name.
        tvLoginTitle.setText(TextUtils.isEmpty(response.expiredCause) ? getString(R.string.ac_com_refresh_token_title, response.accountName) : response.expiredCause);
        containerLayout.setTag(getAccountType(response));
        if (TextUtils.isEmpty(response.boundEmail) && TextUtils.isEmpty(response.boundMobile)) {
            tvAnotherLoginWay.setVisibility(View.GONE);
        } else {
            tvAnotherLoginWay.setVisibility(View.VISIBLE);
        }

        tvAnotherLoginWay.setOnClickListener(view -> onVerifyLoginClick(response, view));
    }

    private void onForgetPasswordClick(View view) {
        //点击忘记密码统计
        uploadStatistics(PasswordLoginWindowTrace.forgetScreetBtn(fromLogTag));
        // Progress shows between onStartReq and onFinishReq, and network failures go through
        // clientFailStatus.
        SafeSecurityJumpHelper.requestSecurityUrl(requireActivity(), false, new SafeSecurityJumpHelper.SecurityJumpCallback() {
            @Override
            public void onDealOthers(String url, String message) {
                // A server message is shown together with the URL; without one it falls back to
                // clientFailStatus with status 6, which takes the non-2 branch and gets its text
                // from NoNetworkUtil.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(requireActivity(), getString(R.string.error_tips_from_server, message, url));
                } else {
                    clientFailStatus(6);
                }
            }

            @Override
            public void onFinishReq() {
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.loading, false));
            }

            @Override
            public void onNetFail(int status) {
                clientFailStatus(status);
            }

            @Override
            public void onStartReq() {
                //去做网络请求
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.loading, true));
            }
        }, null, "unLoginFindPassword", false, 652, false, true);
    }

    /**
     * Setting diffLoginLiveData to true signals the close to observers of the shared view model.
     */
    private void onCloseClick(View view) {
        refreshTokenViewModel.diffLoginLiveData.setValue(true);
    }

    /**
     * Target of the web verification callback; a null event or a null ticket resubmits nothing.
     */
    private void handleVerityEvent(UserLoginVerityEvent userLoginVerityEvent) {
        // 校验鉴权的结果处理
        if (userLoginVerityEvent != null && userLoginVerityEvent.ticketNo != null) {
            String password = passwordInput.getInputContent().trim();
            submitLogin((String) loginButton.getTag(), password, "", userLoginVerityEvent.ticketNo);
        }
    }

    /**
     * Listens for the "captcha_result" fragment result; the value "captcha_fail" ends without
     * resubmitting, and any other value is passed on as the captcha token.
     */
    private void onCaptchaResult(String key, Bundle result) {
        String toke = result.getString("captcha_result");
        if ("captcha_fail".equals(toke)) {
            return;
        }
        String password = passwordInput.getInputContent().trim();
        submitLogin((String) loginButton.getTag(), password, toke, "");
    }

    /**
     * On loading it hides the form, shows progress and returns early; every other state reaches
     * the end, which shows the form again and clears progress.
     */
    private final Observer<Resource<UserInfo>> loginResultObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            containerLayout.setVisibility(View.INVISIBLE);
            TraceReporter.TrackerHelper.upload(PasswordLoginWindowTrace.loginBtn("loading", fromLogTag));
            diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            //隐藏输入法
            requireActivity().getWindow().setSoftInputMode(243);
            return;
        }
        // Success with data only sets resetTokenLiveData; success with null data, or any state
        // that is neither success nor error, just restores the form.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            // 登陆逻辑
            TraceReporter.TrackerHelper.upload(PasswordLoginWindowTrace.loginBtn("success", fromLogTag));
            refreshTokenViewModel.resetTokenLiveData.setValue(true);
        } else if (Resource.isError(resource.status)) {
            // 海外OPPD拦截提示
            if (overseaStrategy != null && overseaStrategy.interceptCode(resource.code)) {
                Logger2.log("RefreshTokenPwdLoginFragment", "OVERSEA_OP_PD_ERROR_CODE#isError");
            } else if (resource.code == 11205) {
                // 验证码
                if (resource.data != null) {
                    verifyCaptchaObserver.showCaptchaDialog(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
                    getParentFragmentManager().setFragmentResultListener("captcha_result", RefreshTokenPwdLoginFragment.this, this::onCaptchaResult);
                }
            } else if (resource.code == 1116001) {
                if (resource.data != null) {
                    verifyWebObserver.openWebPage(requireActivity(), resource.data.mSecondRedirectUrlErrorData.redirectUrl);
                }
            } else {
                errorMessageView.setText(resource.message);
            }
            // Reports the code and message joined by a comma; code 11205 with message "x" is sent
            // as "11205,x".
            TraceReporter.TrackerHelper.upload(PasswordLoginWindowTrace.loginBtn(resource.code + "," + resource.message, fromLogTag));
        }
        containerLayout.setVisibility(View.VISIBLE);
        diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
    };


    /**
     * Each call observes a new LiveData from the view model, owned by this fragment and handled by
     * the same observer.
     */
    private void requestPasswordLogin(String usrToken, String accountType, String token, String verityTicketNo, String password) {
        refreshTokenViewModel.getUserInfoByToken(usrToken, password, accountType, token, verityTicketNo).observe(this, loginResultObserver);
    }

    /**
     * An empty password sends nothing; the account type comes from the container tag that
     * updateTokenView sets.
     */
    private void submitLogin(String usrToken, String textPwd, String token, String verifyTicketNo) {
        if (!TextUtils.isEmpty(textPwd)) {
            String accountType = (String) containerLayout.getTag();
            if (isOversea) {
                // doEncryptPd hands the encrypted password to the callback, and only then does the
                // request start.
                overseaStrategy = new OverseaOPPdStrategy();
                // 异步加密密码
                overseaStrategy.doEncryptPd(textPwd, password -> requestPasswordLogin(usrToken, accountType,
                        token, verifyTicketNo, password)
                );
            } else {
                // 密码加密，直接同步输出
                String password = StringCipher.encrypt(textPwd);
                requestPasswordLogin(usrToken, accountType, token, verifyTicketNo, password);
            }
        }
    }

    /**
     * Hides progress first in every case; status 2 gets a fixed message and any other status gets
     * text from NoNetworkUtil.
     */
    private void clientFailStatus(int statusCode) {
        diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.loading, false));
        if (statusCode == 2) {
            ToastUtil.showToast(requireContext(), R.string.network_status_tips_need_login_no_op);
        } else {
            ToastUtil.showToast(requireContext(), NoNetworkUtil.getNetStatusMessage(requireContext(), statusCode));
        }
    }

    /**
     * Captures this instance when the fragment is built; forwardVerityEvent routes events to the
     * private handler.
     */
    private final VerifyCallback<UserLoginVerityEvent> verityEventCallback = event -> forwardVerityEvent(this, event);

    public static void forwardVerityEvent(RefreshTokenPwdLoginFragment fragment, UserLoginVerityEvent verityEvent) {
        fragment.handleVerityEvent(verityEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 6000, posts to urlTrigger the same key that the forgot-password request
        // uses.
        if (requestCode == 6000) {
            //刷新是否修改过账号密码页面
            diffViewModel.urlTrigger.setValue("unLoginFindPassword");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override calls its injector hook before the super call.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenPwdLoginFragment", getArguments());
        super.onCreate(savedInstanceState);

        // requireArguments throws when there are no arguments, so this fragment must be opened
        // with arguments holding fromLogTag.
        fromLogTag = RefreshTokenPwdLoginFragmentArgs.fromBundle(requireArguments()).getFromLogTag();
        uploadStatistics(PasswordLoginWindowTrace.page(fromLogTag));
        // Both view models come from the activity's store, so they are shared with other fragments
        // of that activity.
        refreshTokenViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RefreshTokenViewModel.class);

        // 验证鉴权
        verifyWebObserver = new VerifyWebObserver(verityEventCallback);
        //验证码
        verifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);

        // Registering on this fragment's lifecycle lets both verification observers follow it.
        getLifecycle().addObserver(verifyCaptchaObserver);
        getLifecycle().addObserver(verifyWebObserver);

        diffViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DiffViewModel.class);
        diffViewModel.urlResult.observe(
                this,
                urlResultResource -> {
                    // On success it opens the security activity with the returned URL; on error it
                    // toasts the message.
                    if (Resource.isSuccess(urlResultResource.status) && urlResultResource.data != null) {
                        //跳转到忘记密码后重置密码
                        SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, urlResultResource.data.getRequestUrl(), true, 652, false);
                    } else if (Resource.isError(urlResultResource.status)) {
                        toast(urlResultResource.message);
                    }
                }
        );

        // With this and the builder's setCancelable(false), back presses and outside taps don't
        // dismiss the dialog; closing goes through iBtnClose.
        setCancelable(false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder dialogManager = new DefaultDialogBuilder();
        // The builder makes the dialog from the layout, and its view, not onCreateView's, goes to
        // initViews.
        Dialog dialog = dialogManager.createDialog(requireContext(), R.layout.fragment_refresh_token_pwd_login);
        dialogManager.setCancelable(false);
        initViews(dialogManager.getView());
        return dialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onPause();
        //取消secure属性，在截屏界面可以保存为图片
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.clearSecureFlag(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onResume();
        //不允许使用截屏，不允许在录屏界面显示，例如voip
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.addSecureFlag(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenPwdLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
