/*
 * Runs the boot-time set-password screen. The user types a password, plus a birthday in the
 * register flows, and taps continue, which sends it through one of three view models chosen by the
 * "from" navigation argument. The LiveData returned by each request goes to an observer that
 * disables the skip text, back and login buttons while loading, re-enables them afterwards,
 * records tracking events, and on success posts a success SessionEvent on the activity-scoped
 * session view model. That shared view model also supplies the user's name, country code and
 * avatar. The back button finishes the activity, and the skip text posts a skip event instead.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.birthday.BirthdayHelper;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.resource.Resource;
import com.jalrovik.event.SessionEvent;
import com.jalrovik.storage.SpHelper;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.tracker.TrackerHelper;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.window.ActivityWindowUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

import javax.inject.Inject;

/**
 * 开机设置密码界面
 */
public class BootSetPasswordFragment extends BaseBootFragment implements View.OnClickListener {

    /**
     * Used for every view model lookup in onCreate, so it must be populated before that callback
     * runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private BootAccountLoginHeadView headView;
    private NearButton loginButton, backButton;
    private AccountPassWordEditText passwordEdit;
    private BirthdayHelper birthdayHelper;
    private String fromSource;
    /**
     * Holds the three controls that setButtonsEnabled toggles together; it is built in initView,
     * so setButtonsEnabled must not run before the view exists or the loop dereferences null.
     */
    private View[] buttonViews;
    private RegisterViewModel registerViewModel;
    private ThirdAccountViewModel thirdAccountViewModel;

    private BootPasswordLoginViewModel passwordLoginViewModel;
    private BootAccountSessionViewModel sessionViewModel;
    /**
     * Carries the delayed enableSkipButton post from onClick and is emptied in onDestroyView.
     */
    private WeakHandler<BootSetPasswordFragment> handler;

    /**
     * Computed once per instance and passed only to the SetPasswordTrace success event in
     * handleAccountResult.
     */
    private final String traceTag = UCXor8Util.encrypt("oggodmWdgoaf");

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootSetPasswordFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootSetPasswordFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the user info read here and the
        // result event written here are shared with the host activity; the view models below live
        // only as long as this fragment.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BootAccountSessionViewModel.class);
        passwordLoginViewModel = ViewModelProviders.of(this, viewModelFactory).get(BootPasswordLoginViewModel.class);
        BootVerifyLoginViewModel verifyLoginViewModel = ViewModelProviders.of(this, viewModelFactory).get(BootVerifyLoginViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        thirdAccountViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThirdAccountViewModel.class);

        BootSetPasswordFragmentArgs args = BootSetPasswordFragmentArgs.fromBundle(getArguments());
        fromSource = args.getFrom();
        // Only the source "NO_PASS_LOGIN_SET_PD" is tracked as "login"; every other value,
        // including "THIRD_REGISTER_SET_PD" or a null argument, is tracked as "register", and
        // every tracking call below repeats this mapping.
        uploadStatistics(PowerOnLoginTrace.setPasswordPage(TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
        // The callback is a static method that receives the fragment as a parameter instead of
        // capturing it as a lambda.
        handler = WeakHandlerHelper.create(this, BootSetPasswordFragment::handleMessage);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootSetPasswordFragment");
        return inflater.inflate(R.layout.fragment_boot_set_password, container, false);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootSetPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootSetPasswordFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootSetPasswordFragment");
        // Drops a pending enableSkipButton post, so it cannot reach headView after the view
        // hierarchy is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootSetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootSetPasswordFragment");
        super.onPause();
        WindowFlagUtil.onPause(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootSetPasswordFragment");
        super.onResume();
        WindowFlagUtil.onResume(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootSetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because setupListeners reads passwordEdit and loginButton,
        // which initView assigns.
        initView(view);
        setupListeners();}

    private static void handleMessage(Message msg, BootSetPasswordFragment targetFragment) {
    }

    /**
     * Backs setPwdObserver in the default register flow. Loading disables all buttons; any other
     * status re-enables them. Success is only acted on when data is non-null, so a success with
     * null data just re-enables the buttons, and a status that is neither success nor error does
     * the same.
     */
    private void handleSetPwdResult(Resource resource) {
        if (Resource.isLoading(resource.status)) {
            Logger2.info("BootRegisterSetPasswordFragment", "mSetPwdObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
            setButtonsEnabled(false);
        } else {
            setButtonsEnabled(true);
            if (Resource.isSuccess(resource.status) && null != resource.data) {
                Logger2.info("BootRegisterSetPasswordFragment", "mSetPwdObserver success");
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("success", TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
                toast(getString(R.string.ac_account_boot_account_already_login));
                sessionViewModel.resultLiveData.setValue(SessionEvent.success((UserInfo) resource.data));

            } else if (Resource.isError(resource.status)) {
                Logger2.info("BootRegisterSetPasswordFragment", "mSetPwdObserver error");
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn(resource.code + resource.message, TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
                toast(resource.message);
            }
        }
    }

    /**
     * 启用跳过按钮，点击继续 3 秒后执行
     */
    private void enableSkipButton() {
        headView.getRightTextView().setEnabled(true);
    }

    /**
     * Handles the NO_PASS_LOGIN_SET_PD login flow with the same branching as handleSetPwdResult,
     * but it writes no log lines and shows errors through ToastUtil with the activity instead of
     * the base toast helper.
     */
    private final Observer<Resource<UserInfo>> passwordLoginObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            Logger2.info("BootRegisterSetPasswordFragment", "mSetPwdObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
            setButtonsEnabled(false);
        } else {
            setButtonsEnabled(true);
            if (Resource.isSuccess(resource.status) && null != resource.data) {
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("success", TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
                toast(getString(R.string.ac_account_boot_account_already_login));
                sessionViewModel.resultLiveData.setValue(SessionEvent.success((UserInfo) resource.data));
            } else if (Resource.isError(resource.status)) {
                uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn(resource.code + resource.message, TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
                ToastUtil.showToast(requireActivity(), resource.message);
            }
        }
    };

    /**
     * Acts only when focus is gained; losing focus leaves the clear icon in whatever state it had.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            updateClearIcon();
        }
    }

    /**
     * Shows the clear-password icon only while the field holds at least one character, and uses
     * GONE rather than INVISIBLE so it takes no space when empty.
     */
    private void updateClearIcon() {
        if (passwordEdit.getInputContent().length() > 0) {
            passwordEdit.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            passwordEdit.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        passwordEdit.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
                // Typing the first character enables continue, and deleting the last one disables
                // it again; a later setButtonsEnabled(true) re-enables it regardless of the
                // field's contents.
                loginButton.setEnabled(!TextUtils.isEmpty(passwordEdit.getInputContent()));

            }
        });
        passwordEdit.getPasswordEdit().setOnFocusChangeListener(this::onPasswordFocusChanged);
        ActivityWindowUtil.setup(requireActivity());
    }

    private void setButtonsEnabled(boolean enabled) {
        for (View view : buttonViews) {
            view.setEnabled(enabled);
        }
    }

    private void initView(View view) {
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.cl_indent_view));
        headView = view.findViewById(R.id.account_login_head_view);
        ImageView userIcon = view.findViewById(R.id.avatar);
        TextView username = view.findViewById(R.id.account);
        loginButton = view.findViewById(R.id.btn_login);
        backButton = view.findViewById(R.id.btn_back);
        ConstraintLayout bottomButton = view.findViewById(R.id.bottomBtn_layout);
        passwordEdit = view.findViewById(R.id.account_login_password_edit);
        // Order only matters for iteration; the header's right text view here is the skip control
        // that onClick matches by R.id.tv_right.
        buttonViews = new View[]{headView.getRightTextView(), backButton, loginButton};
        // Without session user info, the avatar and name keep whatever the layout defines.
        if (sessionViewModel.userInfo != null) {
            // A 50 dp avatar size converted to pixels, for example about 150 px on a density-3.0
            // screen, and passed as the circular image size.
            int width = DisplayUtils.dip2px(requireContext(), 50f);
            GlideManager.getInstance().setCircularImage(userIcon, sessionViewModel.userInfo.avatarUrl, true, width, R.drawable.uc_default_avatar_circle,false);
            username.setText(sessionViewModel.userInfo.userName);
        }
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        headView.getRightTextView().setOnClickListener(this);
        // The 300 ms delay lets the layout settle before the field takes focus and the keyboard is
        // requested.
        passwordEdit.postDelayed(this::showSoftInput, 300);
        View birthdayContainer = view.findViewById(R.id.v_parent_birthday_boot);
        TextView birthdayView = view.findViewById(R.id.tv_birthday_result_boot);
        birthdayHelper = new BirthdayHelper(requireActivity(), birthdayContainer, birthdayView);
        // Birthday picker options depend on whether the device reports a fold screen.
        birthdayHelper.setOptions(new BirthdayHelper.Options(FoldUtils.isFoldScreen()));

    }

    private void showSoftInput() {
        passwordEdit.getPasswordEdit().requestFocus();
        KeyboardUtil.showSoftInput(passwordEdit.getPasswordEdit());
    }

    /**
     * Receives the third-party register result, which arrives as a LoginResult rather than a
     * UserInfo.
     */
    private Observer<Resource<LoginResult>> accountObserver = resource -> handleAccountResult(resource);

    private final Observer<Resource<UserInfo>> setPwdObserver = resource -> handleSetPwdResult(resource);

    /**
     * On success the data is not null-checked; the LoginResult is turned into a UserInfo by the
     * session view model before the success event is posted. Unlike the other two handlers, every
     * non-loading, non-success status is treated as an error, and the message is toasted and
     * logged.
     */
    private void handleAccountResult(Resource resource) {
        if (Resource.isLoading(resource.status)) {
            Logger2.info("BootRegisterSetPasswordFragment", "accountObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
            setButtonsEnabled(false);
        } else {
            setButtonsEnabled(true);
            if (Resource.isSuccess(resource.status)) {
                TrackerHelper.INSTANCE.upload(SetPasswordTrace.nextBtn("success", traceTag));
                toast(getString(R.string.ac_account_boot_account_already_login));
                Logger2.info("BootRegisterSetPasswordFragment", "accountObserver success");
                sessionViewModel.resultLiveData.setValue(SessionEvent.success(sessionViewModel.toUserInfo((LoginResult) resource.data)));
            } else {
                toast(resource.message);
                Logger2.info("BootRegisterSetPasswordFragment", "accountObserver error" + resource.message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.setPasswordReturnBtn(TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
            // Finishes the whole host activity rather than popping back to an earlier fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.btn_login) {
            // With no network, the offline page is shown and the method returns before the skip
            // text is scheduled or any request starts.
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                showNoNetworkPage(loginButton);
                return;
            }
            // Each tap that passes the network check queues its own 3000 ms post; enabling the
            // skip text twice has the same effect as once.
            handler.postDelayed(this::enableSkipButton, 3000L);
            BootSetPasswordFragmentArgs args = BootSetPasswordFragmentArgs.fromBundle(requireArguments());
            boolean newRegister = args.getNewRegister();
            BootSetPasswordFragmentArgs fragmentArgs = BootSetPasswordFragmentArgs.fromBundle(getArguments());

            String processToken = fragmentArgs.getProcessToken();
            // Third-party registration keeps the process token in shared preferences under
            // "processToken" instead of passing it in the request parameters, so it must be
            // written before the request is made.
            if (TextUtils.equals(fromSource, "THIRD_REGISTER_SET_PD")) {
                String birthday = birthdayHelper.getBirthday();
                SpHelper.setString(requireContext(),"processToken", processToken);
                SetPwdAndLoginParam param = new SetPwdAndLoginParam(AccountUtil.getCurRegion(), birthday, passwordEdit.getInputContent());
                // Observed with the fragment itself as lifecycle owner, unlike the register
                // branch, which uses the view lifecycle.
                thirdAccountViewModel.setPasswordAndLogin(param).observe(this, accountObserver);

            } else if (TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD")) {
                // Password login sends the process token with the session's country code and user
                // name, and collects no birthday.
                passwordLoginViewModel.loginWithPassword(processToken, sessionViewModel.countryCode, sessionViewModel.userName, passwordEdit.getInputContent()).observe(this, passwordLoginObserver);
            } else {
                // Fallback for any other source value, including null; the process token is passed
                // on as the register token together with the newRegister navigation flag.
                String birthday = birthdayHelper.getBirthday();
                String registerToken = processToken;
                registerViewModel.registerWithCode(sessionViewModel.userName, sessionViewModel.countryCode, AccountUtil.getCurRegion(), registerToken, birthday, passwordEdit.getInputContent(), newRegister).observe(getViewLifecycleOwner(), setPwdObserver);
            }

        } else if (v.getId() == R.id.tv_right) {
            // Skipping posts a skip event to the shared session view model without sending the
            // entered password.
            uploadStatistics(PowerOnLoginTrace.setPasswordSkipBtn(TextUtils.equals(fromSource, "NO_PASS_LOGIN_SET_PD") ? "login" : "register"));
            sessionViewModel.resultLiveData.setValue(SessionEvent.skip());
        }
    }
}
