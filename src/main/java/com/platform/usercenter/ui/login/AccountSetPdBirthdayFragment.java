/*
 * A dialog in the registration flow collects a password and an optional birthday, then submits
 * both through RegisterViewModel.registerFreePwdByRegion. onCreate resolves the view models and
 * reads processToken and isNewRegister from the navigation arguments. onCreateDialog then inflates
 * the layout, and initView wires the birthday row, the date-result listener, the password watcher
 * and the next button. The chosen birthday comes back from a date dialog as a fragment result. The
 * submit result is handled by freePwdObserver, which writes the login data into the
 * activity-scoped SessionViewModel. The next button's tag acts as a single-submit guard that only
 * the error branch resets.
 */
package com.platform.usercenter.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.jalrovik.resource.Resource;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.jalrovik.widget.MessageDialog;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.Calendar;
import javax.inject.Inject;

/**
 * 与密码合并
 */
@PageTrack(pid = "AccountSetPdBirthdayFragment", pageType = "native_page")
public class AccountSetPdBirthdayFragment extends BaseInjectDialogFragment {

    /**
     * Factory used for both view models in onCreate, so it must be set before onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Stays empty until a date is picked; an empty value is sent to registration unchanged and
     * makes the picker open on a default date.
     */
    private String birthday = "";
    private PasswordInputViewV3 passwordInput;
    private NearButton nextButton;
    private SessionViewModel sessionViewModel;
    private RegisterViewModel registerViewModel;
    private TextView birthdayText;
    private TextWatcherAdapter inputWatcher;

    /**
     * Overwritten from the navigation arguments in onCreate, so the default true only holds before
     * that.
     */
    boolean isNewRegister = true;
    boolean newRegister;
    private String processToken;


    public AccountSetPdBirthdayFragment() {
    }

    /**
     * Called from a 400 ms postDelayed in initView; focus is requested first so the keyboard
     * attaches to the password field.
     */
    private void showSoftInput() {
        passwordInput.getInputText().requestFocus();
        KeyboardUtil.showSoftInput(passwordInput.getInputText());
    }

    private void initView(View view, Bundle bundle) {
        birthdayText = (TextView) ViewUtil.findView(view, R.id.tv_birthday_result);
        ViewUtil.findView(view, R.id.v_parent_birthday).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                uploadStatistics(LoginFullTrace.setPasswordBirthdayBtn(getPageType()));
                // An existing birthday is reopened as-is; otherwise the default is today minus 20
                // years, with Calendar's zero-based month shifted by one and no zero padding
                // (month value 2 becomes "3").
                String defaultDate = birthday;
                if (TextUtils.isEmpty(birthday)) {
                    Calendar calendar = Calendar.getInstance();
                    defaultDate = calendar.get(Calendar.YEAR) - 20 + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                }
                KeyboardUtil.hideSoftInput(view);
                NavDirections action = AccountSetPdBirthdayFragmentDirections
                        .actionSetPwdBirthdayToDialogSelectDate(defaultDate);
                AccountSetPdBirthdayFragment.this.findNavController()
                        .navigate(action);
            }
        });
        // The date dialog must post its result on the parent fragment manager under this key, and
        // put the date in the bundle under the same key; passing this as owner drops the listener
        // when the fragment is destroyed.
        getParentFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", this, (requestKey, bundle1) -> onSelectDateResult(requestKey, bundle1));
        nextButton = view.findViewById(R.id.fu_btn_bind);
        passwordInput = view.findViewById(R.id.input_password_layout_1);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        // The next button is enabled only while the trimmed password is non-empty, so input of
        // only spaces keeps it disabled.
        inputWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String pd = passwordInput.getInputContent().trim();
                if (!TextUtils.isEmpty(pd)) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        };
        passwordInput.addTextChangedWatcher(inputWatcher);
        passwordInput.postDelayed(() -> showSoftInput(), 400);
        // A null tag counts as true, so the first click goes through; the tag is set to false
        // before the request and set back to true only when the request fails, which blocks repeat
        // submits while one is pending or after success.
        nextButton.setOnClickListener(v -> {
            Object tag = nextButton.getTag();
            boolean flag = tag != null ? (boolean) tag : true;
            if (flag) {
                nextButton.setTag(false);
                String pd = passwordInput.getInputContent().trim();
                if (TextUtils.isEmpty(pd)) {
                    return;
                }
                // Each accepted click observes a new LiveData with this fragment as lifecycle
                // owner, so updates stop once the fragment is destroyed.
                registerViewModel.registerFreePwdByRegion(sessionViewModel.countryCode, sessionViewModel.sessionCode, newRegister, sessionViewModel.token, AccountUtil.getCurRegion(), processToken, isNewRegister, pd, birthday)
                        .observe(AccountSetPdBirthdayFragment.this, freePwdObserver);
            }
        });
        uploadStatistics(LoginFullTrace.setPassword(getPageType(), "1"));
    }


    /**
     * An empty bundle is only logged; for a non-empty date, each dash is shown as a slash, while
     * the dashed form is kept for submission.
     */
    private void onSelectDateResult(String requestKey, Bundle bundle) {
        if (!bundle.isEmpty()) {
            birthday = bundle.getString("SELECT_DATE_RESULT", "");
            if (!TextUtils.isEmpty(birthday)) {
                uploadStatistics(LoginFullTrace.birthdayPreserve("success", birthday));
                birthdayText.setText(birthday.replace("-", "/"));
            }
        } else {
            Logger2.log("AccountSetPdBirthdayFragment", "bundle.isEmpty()");
        }
    }

    /**
     * The on-screen back arrow and the system back callback in onAttach both navigate up, so every
     * exit path behaves the same.
     */
    private void onBackClick(View view) {
        findNavController().navigateUp();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onAttach(context);
        //保证页面的各种退出方式的结果一致性
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AccountSetPdBirthdayFragment.this.findNavController().navigateUp();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountSetPdBirthdayFragment", getArguments());
        Logger2.log("AccountSetPdBirthdayFragment", "onCreate");
        // The bar tint and soft input mode are applied only when the host is not
        // AccountLoginActivity.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        // Activity scope lets this screen read the country code, session code and token from
        // earlier steps and hand loginRegisterInfo to later ones; RegisterViewModel is scoped to
        // this fragment alone.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);

        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        final AccountSetPdBirthdayFragmentArgs args = AccountSetPdBirthdayFragmentArgs.fromBundle(requireArguments());
        processToken = args.getProcessToken();
        isNewRegister = args.isNewRegister();
    }

    /**
     * The dialog view is built here and passed to initView, so every view reference exists as soon
     * as the dialog does.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder parent = new DialogBuilder();
        Dialog dialog = parent.create(requireContext(), R.layout.fragment_account_login_set_pwd_birthday);
        parent.setCancelable(false);

        final View view = parent.getView();
        initView(view, savedInstanceState);

        return dialog;
    }

    /**
     * Fixed page type reported with every statistics event on this screen.
     */
    private String getPageType() {
        return "register";
    }


    /**
     * Loading only records an event; success requires non-null data; the error branch handles
     * failures.
     */
    private final Observer<Resource<FreePwdResponse>> freePwdObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("loading", getPageType(), "1"));
        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("success", getPageType(), "1"));
            // The bean is stored before verifyStateLiveData is set, so observers reacting to true
            // can already read loginRegisterInfo.
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register", resource.data.loginResp);
            sessionViewModel.verifyStateLiveData.setValue(true);
        } else if (Resource.isError(resource.status)) {
            // Resetting the tag allows another submit; error code 4610330 shows its message in a
            // modal dialog, and any other error shows it as a toast.
            nextButton.setTag(true);
            if (resource.code == 4610330) {
                //弹出提示框
                new MessageDialog(requireContext())
                        .setMessage(resource.message).show();
            } else {
                toast(resource.message);
            }
            uploadStatistics(LoginFullTrace.setPasswordNextBtn(resource.message, getPageType(), "1"));
        }
    };

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onDestroy();
        // passwordInput is assigned only in initView, so the null check covers a fragment
        // destroyed before its dialog was created.
        if (null != passwordInput) {
            passwordInput.getInputText().removeTextChangedListener(inputWatcher);
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onPause();
        WindowFlagUtil.onPagePause(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onResume();
        WindowFlagUtil.onPageResume(requireActivity());
    }

    /**
     * This and the lifecycle overrides below report each callback to FragmentInjector under the
     * same three labels before calling super.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountSetPdBirthdayFragment");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onDestroyView();
    }

    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onStart();
    }

    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onStop();
    }

    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountSetPdBirthdayFragment");
        super.onViewCreated(view, bundle);
    }
}
