/*
 * Shows a bottom-sheet dialog that asks the user for a password and fills in their name and avatar
 * from the activity-scoped SessionViewModel. Next sends the trimmed password to
 * RegisterViewModel.checkAccountExists. Skipping goes through getSkipSetPwdState and can come from
 * the close icon, a back press, the back key or a true "home_result" fragment result. A successful
 * submit or any finished skip sets sessionViewModel.verifyStateLiveData to true, while a failed
 * submit re-arms Next and shows a toast. Each outcome is reported to the half-screen trace when
 * sessionViewModel.token equals "HALF_SCREEN", and to the full-screen trace otherwise.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import javax.inject.Inject;

@PageTrack(pid = "HalfLoginSetPwdFragment", pageType = "native_dialog")
public class HalfLoginSetPwdFragment extends BaseInjectDialogFragment {
    private static final String TAG = HalfLoginSetPwdFragment.class.getSimpleName();
    /**
     * Used in onCreate to obtain both view models, so it must be filled by then.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Activity-scoped, so the same instance is shared with other fragments of this activity; it
     * supplies the user info and token, and receives the verify state.
     */
    private SessionViewModel sessionViewModel;
    /**
     * Scoped to this fragment alone, unlike sessionViewModel.
     */
    private RegisterViewModel registerViewModel;
    private AccountPassWordEditText passwordLayout;
    private NearButton nextButton;
    /**
     * Read from the navigation arguments in onCreate; getActionType calls equals on it, so no
     * trace may be built before onCreate has set it.
     */
    private String fromSource;
    /**
     * Handles submit results: success ends the step, error re-arms Next and shows the message, and
     * any other status is reported as loading.
     */
    private final Observer<Resource<Boolean>> registerObserver = it -> {
        if (Resource.isSuccessful(it.status)) {
            sessionViewModel.verifyStateLiveData.setValue(Boolean.TRUE);
            TraceReporter.TrackerHelper.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn("success", getActionType()) : LoginFullTrace.setPasswordNextBtn("success", getActionType()));
        } else if (Resource.isError(it.status)) {
            // Restores the click guard that onNextClicked cleared, so the user can submit again;
            // after success the guard stays cleared.
            nextButton.setTag(true);
            toast(it.message);
            // The failure trace carries the result code and message joined into one string.
            TraceReporter.TrackerHelper.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn(it.code + it.message, getActionType()) : LoginFullTrace.setPasswordNextBtn(it.code + it.message, getActionType()));
        } else {
            TraceReporter.TrackerHelper.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn("loading", getActionType()) : LoginFullTrace.setPasswordNextBtn("loading", getActionType()));
        }
    };
    /**
     * The step ends whether the skip call succeeds or fails; only the loading state is ignored.
     */
    private final Observer<Resource<Boolean>> skipObserver = it -> {
        if (Resource.isLoading(it.status)) {
            // still loading, wait for the result
        } else if (Resource.isSuccessful(it.status)) {
            sessionViewModel.verifyStateLiveData.setValue(Boolean.TRUE);
        } else if (Resource.isError(it.status)) {
            sessionViewModel.verifyStateLiveData.setValue(Boolean.TRUE);
        }
    };

    private void onCloseClicked(View v) {
        skip();
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            updateClearIcon();
        }
    }

    private void onNextClicked(View v) {
        // A tag that was never set, as before the first click, counts as enabled; the tag, not
        // setEnabled, is what blocks a second submit while one is running.
        boolean enabled = nextButton.getTag() != null ? (boolean) nextButton.getTag() : true;
        if (enabled) {
            nextButton.setTag(false);
            String pwd = passwordLayout.getInputContent().trim();
            if(TextUtils.isEmpty(pwd)) return;
            // Observed with this fragment as lifecycle owner, so results are delivered only while
            // the fragment is at least started.
            registerViewModel.checkAccountExists(pwd).observe(HalfLoginSetPwdFragment.this, registerObserver);
        }
    }

    private String getActionType() {
        // For example "half_login_third_bind" gives "bind", while any other source such as
        // "half_login" gives "register".
        boolean isBindAction = fromSource.equals("half_login_third_bind") || fromSource.equals("half_login_google_email_bind");
        return isBindAction ? "bind" : "register";
    }

    private void onHomeResult(String requestKey, Bundle b) {
        // A bundle without this key reads as false, so only an explicit true skips.
        boolean result = b.getBoolean("home_result");
        if (result) {
            skip();
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled, so one back press runs skip once rather than on both
        // the down and up events.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            skip();
            // 用户登陆取消,直接finish
            requireActivity().finish();
            // Returning true consumes the key, so the dialog does not also handle the back key
            // itself.
            return true;
        }
        return false;
    }

    private void updateClearIcon() {
        // On an unfolded screen the clear icon's visibility is left as it is.
        if (AcFoldScreenUtils.isScreenUnfold(requireContext())) {
            return;
        }
        if (passwordLayout.getInputContent().length() > 0) {
            passwordLayout.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            passwordLayout.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreateDialog, which runs after onCreate, so sessionViewModel and fromSource
     * are already set here.
     */
    private void initView(View root) {
        // Decides whether the close icon is offered as a skip path.
        boolean showSkip = HalfLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getShowSkip();
        ImageView ibClose = root.findViewById(R.id.iBtnClose);
        CircleNetworkImageView userAvatarImg = root.findViewById(R.id.user_avatar_img);
        TextView userNameTv = root.findViewById(R.id.tv_email);
        nextButton = root.findViewById(R.id.fu_btn_bind);
        passwordLayout = root.findViewById(R.id.input_password_layout_1);

        // mUserInfo is checked for null in onCreate, which finishes the activity when it is
        // missing. The dialog is still created then, so nothing more is bound here in that case.
        if (sessionViewModel.loginRegisterInfo == null || sessionViewModel.loginRegisterInfo.mUserInfo == null) {
            return;
        }
        String userName = sessionViewModel.loginRegisterInfo.mUserInfo.userName;
        if (!TextUtils.isEmpty(userName)) {
            userNameTv.setText(userName);
        }

        String avatarUrl = sessionViewModel.loginRegisterInfo.mUserInfo.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // 50 passed through dip2px gives the avatar size handed to Glide.
            int sWidth = DisplayUtils.dip2px(requireContext(), 50);
            GlideManager.getInstance().setCircularImage(
                    userAvatarImg,
                    avatarUrl, true, sWidth,
                    R.drawable.uc_default_avatar_circle,
                    false);
        }

        // Without showSkip the close icon is hidden, so the user can skip only through back
        // handling or the home result.
        if (showSkip) {
            ibClose.setVisibility(View.VISIBLE);
            ibClose.setOnClickListener(this::onCloseClicked);
        } else {
            ibClose.setVisibility(View.GONE);
        }
        passwordLayout.getPasswordEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String currentCode = passwordLayout.getInputContent().trim();
                // Next stays disabled while the trimmed input is empty, so input made only of
                // spaces cannot be submitted.
                nextButton.setEnabled(!TextUtils.isEmpty(currentCode));
                updateClearIcon();
            }
        });
        passwordLayout.getPasswordEdit().setOnFocusChangeListener(this::onPasswordFocusChanged);
        // Focus and the keyboard are requested 300 ms later rather than during view setup.
        passwordLayout.postDelayed(this::showSoftInput, 300);


        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void showSoftInput() {
        // The fragment may already be removed when this delayed call runs, and then nothing is
        // touched.
        if (!isAdded()) {
            return;
        }
        passwordLayout.getPasswordEdit().requestFocus();
        KeyboardUtil.showSoftInput(passwordLayout.getPasswordEdit());
    }

    /**
     * Each call observes getSkipSetPwdState again and uploads a skip trace.
     */
    private void skip() {
        registerViewModel.getSkipSetPwdState().observe(HalfLoginSetPwdFragment.this, skipObserver);
        TraceReporter.TrackerHelper.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN") ? LoginHalfTrace.setPasswordSkipBtn(getActionType()) : LoginFullTrace.setPasswordSkipBtn(getActionType()));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The trace hook runs before super, as in every lifecycle method of this class.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfLoginSetPwdFragment");
        super.onAttach(context);
        // Back press skips the password setup
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                skip();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfLoginSetPwdFragment", getArguments());
        Logger2.info(TAG, "onCreate");
        // Outside AccountLoginActivity the host window gets a white tint bar and a soft input mode
        // that keeps the keyboard visible; both are applied before super.onCreate.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            // SOFT_INPUT_ADJUST_UNSPECIFIED | SOFT_INPUT_STATE_ALWAYS_VISIBLE
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.onCreate(savedInstanceState);

        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));

        // Registered on the parent fragment manager under "home_result"; onHomeResult skips only
        // when the bundle carries true.
        getParentFragmentManager().setFragmentResultListener("home_result", this, this::onHomeResult);

        fromSource = HalfLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getFrom();

        // Without user info a diagnostic trace is sent and the activity finishes; the dialog is
        // still built, and initView then returns early.
        if (sessionViewModel.loginRegisterInfo != null && sessionViewModel.loginRegisterInfo.mUserInfo != null) {
            TraceReporter.TrackerHelper.upload(TextUtils.equals(sessionViewModel.token, "HALF_SCREEN")
                    ? LoginHalfTrace.setPassword(getActionType())
                    : LoginFullTrace.setPassword(getActionType()));
        } else {
            TraceReporter.TrackerHelper.upload(TechnologyUiTrace.openNoticeExp(
                    "mUserInfo is null, but user data is not null = half_login_google_email_bind",
                    TAG));
            requireActivity().finish();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_login_set_pwd, null);
        AccountBottomSheetDialog bottomSheetDialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        bottomSheetDialog.setContentView(root);
        // The sheet cannot be dragged, its drag handle is hidden and outside touches do not cancel
        // it, so the user leaves only through the close icon or back handling.
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setOnKeyListener(this::onDialogKey);
        // initView needs the inflated root, so it runs after setContentView and before the dialog
        // is returned.
        initView(root);
        return bottomSheetDialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfLoginSetPwdFragment");
        super.onPause();
        Dialog dialog = getDialog();
        // Clears the secure flag on pause that onResume sets, for both the dialog window and the
        // activity.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.clearSecureFlag(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfLoginSetPwdFragment");
        super.onResume();
        Dialog dialog = getDialog();
        // FLAG_SECURE on both windows keeps the password screen out of screenshots and non-secure
        // displays while the fragment is resumed.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.setSecureFlag(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfLoginSetPwdFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfLoginSetPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfLoginSetPwdFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfLoginSetPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfLoginSetPwdFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfLoginSetPwdFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
