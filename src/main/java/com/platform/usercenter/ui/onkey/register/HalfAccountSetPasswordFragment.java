/*
 * Runs a password step, shown in a bottom-sheet dialog, that either logs in with the typed
 * password or registers with it, depending on the ticket stored in the shared session view model.
 * The host activity decides the mode: inside AccountLoginActivity it is full mode and leaves by
 * popping the navigation stack, otherwise it is half mode, tints the bar and finishes the activity
 * on exit. Typing enables the next button and clear icon, and submitPassword validates the text,
 * hides the keyboard and starts the login or register call. userInfoObserver writes a successful
 * result back into SessionViewModel and flips verifyStateLiveData. Every lifecycle callback first
 * reports to FragmentInjector, and FLAG_SECURE is held only between onResume and onPause.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;

import java.util.Locale;

import javax.inject.Inject;

/**
 * 设置密码页面，注册/登录公共页面（半屏）
 */
@PageTrack(pid = "HalfAccountSetPasswordFragment")
public class HalfAccountSetPasswordFragment extends BaseInjectDialogFragment {
    /**
     * Builds all three view models in onCreate, so it must be populated before onCreate creates
     * them.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to the activity, so countryCode, sessionCode, ticket and phoneNumber written by
     * earlier steps are read here and the login result is written back for later steps.
     */
    private SessionViewModel sessionViewModel;
    private LoginViewModel loginViewModel;
    private RegisterViewModel registerViewModel;
    /**
     * Overwritten in onCreate before any use; it picks the exit path, the window setup and whether
     * LoginFullTrace or LoginHalfTrace records each event.
     */
    private boolean isFullMode = true;
    /**
     * 密码
     */
    private AccountPassWordEditText passwordInput;

    /**
     * 下一步
     */
    private NearButton nextButton;

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitPage();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfAccountSetPasswordFragment", this.getArguments());
        // Mode is fixed before super.onCreate so the half-mode window changes are applied first.
        isFullMode = requireActivity() instanceof AccountLoginActivity;
        if (!isFullMode) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);

        }
        super.onCreate(savedInstanceState);
        // Login and register view models use the fragment scope, unlike the session one, so their
        // state goes away with this page.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        if (!isFullMode) {
            //订阅回桌面
            getLifecycle().addObserver(new HomeDispatchObserver(this));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the dialog, not a container, hosts the view.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_register_set_password, null);
        AccountBottomSheetDialog bottomSheetDialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        // With dragging off and outside touches ignored, leaving the sheet goes through the close
        // button or the back key, and both call exitPage.
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // Returning false leaves the key event unconsumed after exitPage runs. Only key-up runs
        // exitPage, so one back press exits once.
        bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                exitPage();
            }
            return false;
        });
        // The drag handle is hidden to match the disabled dragging.
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);

        // onCreate has already set sessionViewModel, so its country and session codes can be read
        // here.
        initView(view);
        showRegisterTips(sessionViewModel.countryCode, sessionViewModel.sessionCode);
        return bottomSheetDialog;
    }

    /**
     * Wires the close button, next button, password watchers and delayed keyboard, then fills the
     * user name and avatar from the navigation arguments.
     */
    private void initView(View view) {
        passwordInput = view.findViewById(R.id.input_password_layout_1);
        nextButton = view.findViewById(R.id.fragment_register_nextstep_btn);
        TextView tvEmail = view.findViewById(R.id.tv_email);
        ImageView ivAvatar = view.findViewById(R.id.user_avatar_img);

        view.findViewById(R.id.iBtnClose).setOnClickListener(this::onCloseClicked);

        // This enabled state is replaced by updateNextButton below, so an empty field starts with
        // the button disabled.
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPassword();
            }
        });

        //密码输入框
        passwordInput.getPasswordEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-evaluates both the button and the clear icon, so they follow the
                // current text.
                updateNextButton(nextButton);
                updateClearIcon();
            }
        });
        // Focus loss does nothing; gaining focus only refreshes the clear icon.
        passwordInput.getPasswordEdit().setOnFocusChangeListener(this::onPasswordFocusChanged);

        // Focus and keyboard are requested 300 ms later through the view's queue rather than
        // during dialog creation.
        passwordInput.postDelayed(this::showSoftInput, 300);
        nextButton.setText(getString(R.string.ac_ui_uc_next));
        updateNextButton(nextButton);

        //设置用户名信息
        String userName = HalfAccountSetPasswordFragmentArgs.fromBundle(requireArguments()).getUserName();
        String avatarUrl = HalfAccountSetPasswordFragmentArgs.fromBundle(requireArguments()).getAvatarUrl();

        if (!TextUtils.isEmpty(userName)) {
            tvEmail.setText(userName);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            // 50 dp is turned into pixels for the circular avatar; uc_default_avatar_circle is the
            // placeholder drawable passed to the loader.
            int avatarSize = DisplayUtils.dip2px(requireContext(), 50f);
            GlideManager glideManager = GlideManager.getInstance();
            glideManager.setCircularImage(ivAvatar, avatarUrl, true,
                    avatarSize, R.drawable.uc_default_avatar_circle, false);
        }
    }

    /**
     * Focus is requested before the keyboard is shown on the same edit text.
     */
    private void showSoftInput() {
        passwordInput.getPasswordEdit().requestFocus();
        KeyboardUtil.showKeyboard(passwordInput.getPasswordEdit());
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            updateClearIcon();
        }
    }

    /**
     * Next button is enabled when first edit text
     * are all not empty.
     */
    private void updateNextButton(NearButton button) {
        // Only emptiness is checked here; the password rules are applied only in submitPassword.
        boolean enabled = !TextUtils.isEmpty(passwordInput.getInputContent());
        button.setEnabled(enabled);
    }

    private void updateClearIcon() {
        // The clear icon is visible exactly when the field holds at least one character.
        if (passwordInput.getInputContent().length() > 0) {
            passwordInput.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            passwordInput.getClearPasswordIv().setVisibility(View.GONE);
        }

    }

    /**
     * Sends the password only after it passes StringUtil.checkPswIsLegal; a state of 1, 2 or 3
     * shows the matching toast and stops, while any other value counts as legal.
     */
    private void submitPassword() {
        String strPwd = passwordInput.getInputContent();
        //密码非法检测
        int pswState = StringUtil.checkPswIsLegal(strPwd);
        // Starts true so that only the final else branch, reached by a state other than 1 to 3,
        // clears it.
        boolean hasError = true;
        int pwsTipResId = 0;
        if (pswState == 1) {
            pwsTipResId = R.string.ac_ui_quick_register_set_psw_empty;
        } else if (pswState == 2) {
            pwsTipResId = R.string.ac_ui_quick_register_set_psw_length_error;
        } else if (pswState == 3) {
            pwsTipResId = R.string.ac_ui_quick_register_set_psw_error;
        } else {
            hasError = false;
        }
        if (hasError) {
            ToastUtil.showToast(requireActivity(), pwsTipResId);
            // On a rule failure the keyboard stays open and no request starts.
            return;
        }
        // Hidden only after validation, so a rejected password can be corrected without reopening
        // the keyboard.
        KeyboardUtil.hide(passwordInput);

        String countryCode = sessionViewModel.countryCode;
        String fromTicket = sessionViewModel.ticket;
        // TextUtils.equals accepts null, so a missing ticket matches no branch and nothing is sent
        // after the keyboard is hidden.
        if (TextUtils.equals(fromTicket, "free_pass_normal_register")
                || TextUtils.equals(fromTicket, "no_pass_login")) {
            // The two login tickets share one call and one observer, the same observer the
            // register branch uses.
            loginViewModel.loginByAccount(sessionViewModel.phoneNumber, countryCode,
                            sessionViewModel.sessionCode, strPwd)
                    .observe(this, userInfoObserver);

        } else if (TextUtils.equals(fromTicket, "free_pass_one_key_register")) {
            // Registration passes two empty strings in the middle argument slots, and its observer
            // is tied to the fragment lifecycle.
            registerViewModel.registerByAccount(sessionViewModel.countryCode, sessionViewModel.sessionCode,
                            strPwd, "", "", sessionViewModel.phoneNumber)
                    .observe(this, userInfoObserver);
        }

    }

    /**
     * Handles login and registration results alike; a success with data is stored in a
     * LoginRegisterBean tagged no_pass_login whichever call produced it.
     */
    private final Observer<Resource<UserInfo>> userInfoObserver = result -> {
        if (Resource.isSuccess(result.status) && result.data != null) {
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("no_pass_login", result.data);
            // setValue delivers synchronously, so observers of verifyStateLiveData react before
            // the trace below is recorded.
            sessionViewModel.verifyStateLiveData.setValue(true);

            // Each status records the same setPasswordNextBtn event; only the result code differs:
            // success, loading, or the error code and message.
            String traceResCode = "success";
            String traceScreenType = "login";
            if (isFullMode) {
                TraceReporter.INSTANCE.track(LoginFullTrace.setPasswordNextBtn(traceResCode, traceScreenType));
            } else {
                TraceReporter.INSTANCE.track(LoginHalfTrace.setPasswordNextBtn(traceResCode, traceScreenType));
            }

        } else if (Resource.isError(result.status)) {
            // The server message is shown to the user as is.
            ToastUtil.showToast(requireActivity(), result.message);

            // Code and message are joined with no separator, so a code of 10 with message "x" is
            // recorded as "10x".
            String traceResCode = result.code + result.message;
            String traceScreenType = "login";
            if (isFullMode) {
                TraceReporter.INSTANCE.track(LoginFullTrace.setPasswordNextBtn(traceResCode, traceScreenType));
            } else {
                TraceReporter.INSTANCE.track(LoginHalfTrace.setPasswordNextBtn(traceResCode, traceScreenType));
            }

        } else if (Resource.isLoading(result.status)) {
            String traceResCode = "loading";
            String traceScreenType = "login";
            if (isFullMode) {
                TraceReporter.INSTANCE.track(LoginFullTrace.setPasswordNextBtn(traceResCode, traceScreenType));
            } else {
                TraceReporter.INSTANCE.track(LoginHalfTrace.setPasswordNextBtn(traceResCode, traceScreenType));
            }

        }
    };

    /**
     * Called from the back callback, the dialog key listener and the close button; the isAdded
     * guard returns early when the fragment is detached, before requireActivity or requireContext
     * could throw.
     */
    private void exitPage() {
        if (!isAdded()) {
            return;
        }

        if (isFullMode) {
            // The false argument keeps fragment_login on the stack and removes only the screens
            // above it.
            findNavController().popBackStack(R.id.fragment_login, false);
        } else {
            // Half mode tells the calling package that login failed, with code 30001004 and reason
            // cancel, before closing.
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                    GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004, "cancel");

            TraceReporter.INSTANCE.track(TechnologyTrace.switchRequestCallback("half_login_close"));
            // The caller entry is removed by this activity's task id, before finish runs.
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(
                    requireActivity().getTaskId());
            requireActivity().finish();
        }

        // The skip trace is recorded in both modes after the exit work is done.
        if (isFullMode) {
            TraceReporter.INSTANCE.track(LoginFullTrace.setPasswordSkipBtn("login"));
        } else {
            TraceReporter.INSTANCE.track(LoginHalfTrace.setPasswordSkipBtn("login"));
        }
    }

    /**
     * Builds a tip that highlights the masked value in the primary color; an address matching the
     * email pattern gets one highlighted span and an empty first format argument, anything else
     * gets both arguments highlighted.
     */
    private void showRegisterTips(String number, String countryMobileCode) {
        String mask = MaskUtil.maskMobile(number);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;

        if (PatternUtils.matchEmailSimple(number)) {
            // In right-to-left locales a non-empty mask is wrapped with BidiFormatter so it keeps
            // its own direction.
            if (isRtl && !TextUtils.isEmpty(mask)) {
                // keep the masked address in its own text direction
                mask = BidiFormatter.getInstance().unicodeWrap(mask);
            }
            String text = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), "", mask);
            // The span starts at the last occurrence of the mask in the formatted text and runs
            // for the mask's length.
            int start = text.lastIndexOf(mask);
            int length = mask.length();
            @SuppressWarnings("ConstantConditions")
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            SpannableString string = new SpannableString(text);
            string.setSpan(foregroundColorSpan, start, start + length, 33);
        } else {
            // Both values must be non-empty; otherwise they stay unwrapped and in their original
            // slots.
            if (isRtl && !TextUtils.isEmpty(countryMobileCode) && !TextUtils.isEmpty(mask)) {
                // in RTL both parts are wrapped and swap their places
                String wrappedMask = BidiFormatter.getInstance().unicodeWrap(mask);
                // After the swap, with country code C and mask M, the first format slot holds
                // wrapped M and the second holds wrapped C.
                mask = BidiFormatter.getInstance().unicodeWrap(countryMobileCode);
                countryMobileCode = wrappedMask;
            }
            String text = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), countryMobileCode, mask);
            // Each span is found by lastIndexOf on the formatted text, so the lengths used are
            // those of the wrapped strings.
            int start = text.lastIndexOf(countryMobileCode);
            int length = countryMobileCode.length();
            int start2 = text.lastIndexOf(mask);
            int length2 = mask.length();
            SpannableString string = new SpannableString(text);
            @SuppressWarnings("ConstantConditions")
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            @SuppressWarnings("ConstantConditions")
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            string.setSpan(foregroundColorSpan, start, start + length, 33);
            string.setSpan(foregroundColorSpan2, start2, start2 + length2, 33);
        }
    }

    //region life cycle
    @Override
    public void onResume() {
        // FLAG_SECURE is set on the activity window and on the dialog's own window, because the
        // dialog draws in a separate window.
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onResume();
        WindowFlagUtil.addSecureFlag(requireActivity());
        getDialog().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // A page event is recorded on every resume, so returning to this screen records it again.
        String traceScreenName = "login";
        if (isFullMode) {
            TraceReporter.INSTANCE.track(LoginFullTrace.setPassword(traceScreenName));
        } else {
            TraceReporter.INSTANCE.track(LoginHalfTrace.setPassword(traceScreenName));
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onPause();
        // Both flags are cleared here, so secure mode holds only while the page is resumed.
        WindowFlagUtil.clearSecureFlag(requireActivity());
        getDialog().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
        );
    }
    //endregion

    private void onCloseClicked(View v) {
        // Same exit path as the back key.
        exitPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This and the remaining lifecycle callbacks only report to FragmentInjector and then
        // defer to the base class.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfAccountSetPasswordFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // The injector is told of start before the base class starts.
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onStart();

    }

    @Override
    public void onStop() {
        // The injector hears of stop before the base class stops.
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The injector is told before the base class handles the created view.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfAccountSetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
