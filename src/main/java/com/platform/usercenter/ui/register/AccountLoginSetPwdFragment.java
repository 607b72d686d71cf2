/*
 * Runs a step of the login or registration flow in which the user types an entry, has it checked
 * through RegisterViewModel, or skips the step. SessionViewModel is shared with the host activity
 * and carries the results outward: registerStateLiveData is set to true on success and on every
 * skip outcome, and progressLiveData drives the loading state. onCreate must find user info in the
 * session before the page is usable; otherwise it finishes the activity. The Next button, back
 * press, skip link and a "home_result" fragment result all end in either the check or the skip
 * path.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import javax.inject.Inject;

@PageTrack(pid = "AccountLoginSetPwdFragment", pageType = "native_dialog")
public class AccountLoginSetPwdFragment extends BaseInjectFragment {

    private static final String TAG = AccountLoginSetPwdFragment.class.getSimpleName();
    private AccountLoginHeadView headView;
    private PasswordInputViewV3 passwordInput;
    private NearButton nextButton;
    /**
     * Navigation argument read in onCreate; it picks the page type for traces and whether the
     * avatar and email header is shown.
     */
    private String from;


    /**
     * Scoped to the activity, so its state is shared with the host and with other fragments of the
     * flow.
     */
    private SessionViewModel sessionViewModel;
    /**
     * Scoped to this fragment, so each instance of the page has its own check and skip requests.
     */
    private RegisterViewModel registerViewModel;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginSetPwdFragment");
        super.onAttach(context);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        // Registered with this fragment as lifecycle owner, so back presses are intercepted only
        // while the fragment is active, and they skip the step instead of popping it.
        onBackPressedDispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                skipPasswordSetup();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginSetPwdFragment", getArguments());
        Logger2.info(TAG, "onCreate");
        // The tint bar and always-visible keyboard are applied only when a host other than
        // AccountLoginActivity shows this page.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            // SOFT_INPUT_ADJUST_UNSPECIFIED | SOFT_INPUT_STATE_ALWAYS_VISIBLE
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.onCreate(savedInstanceState);

        // viewModelFactory has to be injected before this line; both providers use it.
        this.sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // A "home_result" result from the parent fragment manager is routed to onHomeResult, which
        // skips the step when the flag is true.
        getParentFragmentManager().setFragmentResultListener("home_result", this, (requestKey, result) -> {
            onHomeResult(requestKey, result);
        });
        AccountLoginSetPwdFragmentArgs args = AccountLoginSetPwdFragmentArgs.fromBundle(requireArguments());
        from = args.getFrom();
        // Without user info the page cannot work, so a trace is sent and the activity is finished;
        // the early return also keeps the page-open trace below from being sent.
        if (this.sessionViewModel.loginRegisterInfo == null || this.sessionViewModel.loginRegisterInfo.mUserInfo == null) {
            TraceReporter.INSTANCE.upload(TechnologyUiTrace.openNoticeExp("mUserInfo is null, but user data is not null = half_login_google_email_bind", TAG));
            requireActivity().finish();
            return;
        }
        // The token "HALF_SCREEN" selects the half-screen trace family and any other value selects
        // the full-screen one; this same choice repeats for every trace in the class.
        TraceReporter.INSTANCE.upload(TextUtils.equals(this.sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPassword(getPageType()) : LoginFullTrace.setPassword(getPageType()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginSetPwdFragment");
        return inflater.inflate(R.layout.fragment_account_login_set_pwd, container, false);
    }


    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginSetPwdFragment");
        super.onPause();
        // Paired with WindowFlagUtil.onResume in onResume, so window flags follow the page's
        // visible period.
        WindowFlagUtil.onPause(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginSetPwdFragment");
        super.onResume();
        WindowFlagUtil.onResume(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginSetPwdFragment");
        super.onViewCreated(view, savedInstanceState);
        AccountLoginSetPwdFragmentArgs args = AccountLoginSetPwdFragmentArgs.fromBundle(requireArguments());
        boolean showSkip = args.getShowSkip();
        TextView iBtnCancel = view.findViewById(R.id.iBtnClose);
        ConstraintLayout vHeadParent = view.findViewById(R.id.v_head_parent);
        CircleNetworkImageView userAvatarIv = view.findViewById(R.id.user_avatar_img);
        TextView tvEmail = view.findViewById(R.id.tv_email);

        nextButton = view.findViewById(R.id.fu_btn_bind);

        headView = view.findViewById(R.id.account_login_head_view);
        passwordInput = view.findViewById(R.id.input_password_layout_1);
        // Autofill flags exist only from API 26, so the call is guarded; it stops autofill from
        // filling this input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordInput.getInputText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        // The avatar/email header is filled only on this route and only with user info; without it
        // onCreate has already finished the activity, but the view is still created.
        if ("half_login_google_email_bind".equals(from) && this.sessionViewModel.loginRegisterInfo != null
                && this.sessionViewModel.loginRegisterInfo.mUserInfo != null) {
            vHeadParent.setVisibility(View.VISIBLE);
            tvEmail.setText(this.sessionViewModel.loginRegisterInfo.mUserInfo.accountName);
            GlideManager.getInstance().loadView(requireActivity()
                    , this.sessionViewModel.loginRegisterInfo.mUserInfo.avatarUrl
                    , R.drawable.bg_user_avatar, userAvatarIv);
        } else {
            vHeadParent.setVisibility(View.GONE);
        }

        // The showSkip argument decides whether the header's right text works as a skip link.
        if (showSkip) {
            headView.getRightTextView().setVisibility(View.VISIBLE);
            headView.getRightTextView().setOnClickListener(this::onSkipClick);
        } else {
            headView.getRightTextView().setVisibility(View.GONE);
        }

        passwordInput.addTextChangedWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so "   " keeps Next disabled.
                String inputUsername = passwordInput.getInputContent().trim();
                nextButton.setEnabled(!TextUtils.isEmpty(inputUsername));
            }
        });
        // The keyboard is raised 400 ms after view creation rather than at once.
        passwordInput.postDelayed(this::showSoftInput, 400);
        nextButton.setOnClickListener(this::onNextClick);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginSetPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginSetPwdFragment");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginSetPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginSetPwdFragment");
        super.onDestroyView();
    }

    private void onHomeResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Bundle.getBoolean returns false when the key is missing, so a result without the flag
        // does nothing.
        boolean isBackHome = result.getBoolean("home_result");
        if (isBackHome) {
            skipPasswordSetup();
        }
    }

    private void onSkipClick(View view) {
        skipPasswordSetup();
    }

    private void onNextClick(View view) {
        // The button's tag works as a lock: a null tag counts as unlocked, a click sets it to
        // false, and only the error branch of registerObserver sets it back to true, so after a
        // success or while loading further clicks return early.
        boolean canClick = true;
        if (nextButton.getTag() != null) {
            canClick = (boolean) nextButton.getTag();
        }
        if (canClick) {
            nextButton.setTag(false);
        } else {
            return;
        }
        String username = passwordInput.getInputContent().trim();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // The trimmed entry is sent for checking; the result is observed on the view lifecycle, so
        // updates stop when the view is destroyed.
        LiveData<Resource<Boolean>> liveData = registerViewModel.checkAccountExists(username);
        liveData.observe(getViewLifecycleOwner(), registerObserver);
    }

    /**
     * Held in a field so every click attaches the same observer instance; it handles loading,
     * success and error states of the check.
     */
    private final Observer<Resource<Boolean>> registerObserver = resource -> {
        if (Resource.isSuccess(resource.status)) {
            // On success the shared session is told the register state is true, which the host
            // reacts to, and the progress is hidden.
            sessionViewModel.registerStateLiveData.setValue(true);
            sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.loading, false, true));
            TraceReporter.INSTANCE.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn("success", getPageType()) : LoginFullTrace.setPasswordNextBtn("success", getPageType()));
        } else if (Resource.isError(resource.status)) {
            // Unlocking the tag lets the user press Next again after an error.
            nextButton.setTag(true);
            toast(resource.message);
            sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.loading, false, true));
            // The trace detail is the code and message joined with no separator.
            TraceReporter.INSTANCE.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, getPageType()) : LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, getPageType()));
        } else {
            // The loading branch passes true as the second progress argument, where success and
            // error pass false.
            sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.loading, true, true));
            TraceReporter.INSTANCE.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn("loading", getPageType()) : LoginFullTrace.setPasswordNextBtn("loading", getPageType()));
        }
    };

    private void showSoftInput() {
        passwordInput.getInputText().requestFocus();
        KeyboardUtil.showSoftInput(passwordInput.getInputText());
    }

    private void skipPasswordSetup() {
        // The skip trace below is uploaded as soon as the request starts, before any result
        // arrives.
        LiveData<Resource<Boolean>> liveData = registerViewModel.getSkipSetPwdState();
        liveData.observe(getViewLifecycleOwner(), skipObserver);
        TraceReporter.INSTANCE.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordSkipBtn(getPageType()) : LoginFullTrace.setPasswordSkipBtn(getPageType()));
    }

    /**
     * Loading is ignored; success and error both mark the register state true, so a failed skip
     * request still moves the flow on.
     */
    private final Observer<Resource<Boolean>> skipObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        } else if (Resource.isSuccess(resource.status)) {
            sessionViewModel.registerStateLiveData.setValue(true);
        } else if (Resource.isError(resource.status)) {
            sessionViewModel.registerStateLiveData.setValue(true);
        }
    };

    private String getPageType() {
        // from must be non-null here because it is dereferenced; the two bind routes give "bind",
        // for example "half_login_third_bind", and every other value gives "register".
        return from.equals("half_login_third_bind") || from.equals("half_login_google_email_bind") ? "bind" : "register";
    }
}
