/*
 * Shows a non-draggable bottom panel where the user types a password and may pick a birthday
 * before registration is sent. A non-blank password enables the next button. The click runs one of
 * two RegisterViewModel calls, chosen by uiType, and resultObserver turns the returned Resource
 * into tracking events, messages, or a stored login result. Arguments are read in onCreate before
 * onCreateDialog builds the views, so fromPage and uiType are set by the time the first tracking
 * call runs. Back arrow, back key and system back all go through dismissWithResult rather than
 * dismissing the dialog directly.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.panel.BottomPanelHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.jalrovik.widget.MessageDialog;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.Calendar;
import javax.inject.Inject;

@PageTrack(pid = "HalfSetPdBirthdayFragment", pageType = "native_page")
public class HalfSetPdBirthdayFragment extends BaseInjectDialogFragment {
    private NearButton nextButton;
    private PasswordInputViewV3 passwordInput;
    private TextView birthdayResult;

    /**
     * Used in onCreate to build all three view models, so it has to be injected before that point.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * The one-key and session models come from the activity, so their values are shared with the
     * other fragments of the same activity; the register model is scoped to this fragment.
     */
    private OneKeyViewModel oneKeyViewModel;
    private SessionViewModel sessionViewModel;
    private RegisterViewModel registerViewModel;
    /**
     * Stays empty until the picker returns a date, and is sent as-is to both register calls, so an
     * empty string goes out when no date was chosen.
     */
    private String birthday = "";
    /**
     * Overwritten in onCreate from the navigation arguments and read only by the free-password
     * branch.
     */
    boolean newRegister = true;
    private BottomPanelHelper progressFragment;
    private String fromPage;
    private String uiType;
    private String processToken;
    /**
     * Never assigned in this class, so both register calls receive its default of false unless
     * something else sets it.
     */
    boolean needBindFlag;

    /**
     * Does not close anything itself: it sets checkingState to true, and whatever observes that
     * value decides what happens next.
     */
    private void dismissWithResult() {
        oneKeyViewModel.checkingState.setValue(Boolean.TRUE);
    }

    /**
     * Any fromPage other than "third_party_login", null included, yields "register"; the result
     * only labels tracking events.
     */
    private String getStatusType() {
        return "third_party_login".equals(fromPage) ? "BIND" : "register";
    }

    /**
     * Called from onCreateDialog on the panel's view, not from onCreateView.
     */
    private void initViews(View rootView, Bundle savedInstanceState) {
        birthdayResult = (TextView) ViewUtil.findView(rootView, R.id.tv_birthday_result);
        // The date picker returns its choice through the parent fragment manager under
        // "SELECT_DATE_RESULT". The stored value keeps dashes, and the label shows slashes:
        // "2003-5-7" is shown as "2003/5/7". An empty result is a cancel and changes nothing.
        getParentFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", this, (requestKey, result) -> {
            if (result.isEmpty()) {
                return;
            }
            birthday = result.getString("SELECT_DATE_RESULT", "");
            // Records the chosen date with the tracking event before the label is updated.
            uploadStatistics(LoginHalfTrace.birthdayPreserve("success", birthday));
            birthdayResult.setText(birthday.replace("-", "/"));
        });
        nextButton = rootView.findViewById(R.id.fu_btn_bind);
        passwordInput = rootView.findViewById(R.id.input_password_layout_1);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        passwordInput.addTextChangedWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The content is trimmed, so input made only of spaces, such as "   ", becomes ""
                // and keeps the button disabled.
                String input = passwordInput.getInputContent().trim();
                nextButton.setEnabled(!TextUtils.isEmpty(input));
            }
        });
        // Queues showSoftInput on the input's message queue to run once, 400 ms after the views
        // are set up.
        passwordInput.postDelayed(this::showSoftInput, 400);
        bindClickListeners(rootView);
        // Page-exposure event; its status type is already correct because onCreate filled fromPage
        // earlier.
        uploadStatistics(LoginHalfTrace.setPassword(getStatusType(), "1"));
    }

    private void onBackClick(View view) {
        dismissWithResult();
    }

    /**
     * Only the back key's ACTION_UP is consumed and turned into dismissWithResult; the back key's
     * ACTION_DOWN and all other keys return false and get default handling.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissWithResult();
                return true;
            }
        }
        return false;
    }

    private void onNextClick(View view) {
        // The button's tag works as a busy flag: null (never clicked) or true means idle. It is
        // set to false here and put back to true only in the error branch of resultObserver, so
        // repeat clicks are ignored while a request is pending and after a success.
        final Object flag = nextButton.getTag();
        boolean idle = flag == null || (boolean) flag;
        if (idle) {
            nextButton.setTag(false);
            final String password = passwordInput.getInputContent().trim();
            if (!TextUtils.isEmpty(password)) {
                // The one-key UI registers with the session nickname; any other uiType uses the
                // free-password call, which takes newRegister instead. Both results are observed
                // with this fragment as lifecycle owner.
                if ("one_key_login".equals(uiType)) {
                    registerViewModel
                            .registerWithRegion(
                                    sessionViewModel.countryCode,
                                    sessionViewModel.sessionCode,
                                    needBindFlag,
                                    sessionViewModel.token,
                                    AccountUtil.getCurRegion(),
                                    processToken,
                                    sessionViewModel.nickname,
                                    password,
                                    birthday
                            )
                            .observe(this, resultObserver);
                } else {
                    registerViewModel
                            .registerFreePwdByRegion(
                                    sessionViewModel.countryCode,
                                    sessionViewModel.sessionCode,
                                    needBindFlag,
                                    sessionViewModel.token,
                                    AccountUtil.getCurRegion(),
                                    processToken,
                                    newRegister,
                                    password,
                                    birthday
                            )
                            .observe(this, resultObserver);
                }
            }
        }
    }

    /**
     * 统计埋点
     */
    private void trackSelfLogin(Object errorCode, String errorMsg) {
        // A success reports two empty strings; an error reports the Resource's code and message,
        // which joinResultMessage merges into one value.
        uploadStatistics(LoginHalfTrace.selfLoginBtn(uiType, AccountProvider.joinResultMessage(
                errorCode, errorMsg)));
    }

    /**
     * A loading status only sends a tracking event. A success needs non-null data. An error frees
     * the button and tells the user.
     */
    private final Observer<Resource<FreePwdResponse>> resultObserver = result -> {
        if (Resource.isLoading(result.status)) {
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn("loading", getStatusType(), "1"));
        } else if (Resource.isSuccess(result.status) && result.data != null) {
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn("success", getStatusType(), "1"));
            trackSelfLogin("", "");
            // The bean is stored before verifyStateLiveData is set, because observers of that
            // value can run during setValue and read loginRegisterInfo. The label is
            // "one_key_login_register" for both register branches.
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register",
                    result.data.loginResp);
            sessionViewModel.verifyStateLiveData.setValue(Boolean.TRUE);
        } else if (Resource.isError(result.status)) {
            // Puts the busy flag back so the user can retry after correcting the input.
            nextButton.setTag(true);
            // Error code 4610330 shows its message in a MessageDialog; any other code shows a
            // toast.
            if (result.code == 4610330) {
                new MessageDialog(requireContext())
                        .setMessage(result.message)
                        .show();
            } else {
                toast(result.message);
            }
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn(result.message, getStatusType(), "1"));
            trackSelfLogin(result.code, result.message);
        }
    };

    private void bindClickListeners(View view) {
        nextButton.setOnClickListener(this::onNextClick);
        ViewUtil.findView(view, R.id.v_parent_birthday).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                uploadStatistics(LoginHalfTrace.setPasswordBirthdayBtn(getStatusType()));
                // The picker is seeded with the stored birthday or, when none is set, with today's
                // date shifted back 20 years.
                String originBirthday = birthday;
                if (TextUtils.isEmpty(birthday)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from zero, hence the +1. With month index 0 and day 9,
                    // the seed is "(year-20)-1-9", without zero padding.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);
                    originBirthday = (year - 20) + "-" + month + "-" + day;
                }
                if (progressFragment != null && progressFragment.getView() != null) {
                    progressFragment.getView().setVisibility(View.GONE);
                }
                // Navigation happens only when the nav helper is available. The picked date comes
                // back through the SELECT_DATE_RESULT listener registered in initViews.
                if (getNavHelperIfAdded() != null) {
                    getNavHelperIfAdded()
                            .navigate(HalfSetPdBirthdayFragmentDirections.actionSetPwdBirthdayToDialogSelectDate(originBirthday));
                }
            }
        });
    }

    private void showSoftInput() {
        // Focus is requested before asking for the keyboard, so the keyboard attaches to this
        // input.
        passwordInput.getInputText().requestFocus();
        KeyboardUtil.showSoftInput(passwordInput.getInputText());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle override reports its stage to FragmentInjector with the same three labels
        // before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onAttach(context);
        // The callback is tied to this fragment's lifecycle and enabled from the start, so while
        // the fragment is started, a system back press goes to dismissWithResult instead of the
        // activity's default handling.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        dismissWithResult();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfSetPdBirthdayFragment",
                getArguments());
        Logger2.trace("HalfSetPdBirthdayFragment", "onCreate");
        // The tint bar and soft-input mode are changed only when the host is some activity other
        // than AccountLoginActivity.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        // The view models are fetched after super.onCreate, and initViews later relies on them
        // through the observers.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        // requireArguments throws when the fragment was created without arguments; the same bundle
        // is parsed once per field.
        fromPage = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getFrom();
        uiType = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getUiType();
        processToken = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getProcessToken();
        newRegister = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getNewRegister();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated here through BottomPanelHelper. Dragging and outside-touch
        // cancelling are turned off, and the views are wired up before the dialog is returned.
        BottomPanelHelper panelHelper = new BottomPanelHelper();
        Dialog dialog = panelHelper.createDialog(requireContext(), R.layout.fragment_account_half_login_set_pwd_birthday);
        panelHelper.setDraggable(false);
        dialog.setCanceledOnTouchOutside(false);
        initViews(panelHelper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onPause();
        // Pairs with onResume: the window flags are applied only while the fragment is resumed and
        // removed on pause.
        WindowFlagUtil.clear(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onResume();
        WindowFlagUtil.apply(requireActivity());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onStart();
        // The dialog already exists at this point, so the key listener and outside-touch handling
        // are installed on every start.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this::onDialogKey);
            // A NearBottomSheetDialog gets a touch listener that swallows outside touches; any
            // other dialog type is made non-cancelable instead.
            if (dialog instanceof NearBottomSheetDialog) {
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener(
                        HalfSetPdBirthdayFragment::onOutsideTouch);
            } else {
                setCancelable(false);
            }
        }
    }

    /**
     * Returns true for every event, so each outside touch is consumed and never reaches the
     * dialog's own handling.
     */
    private static boolean onOutsideTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfSetPdBirthdayFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onDestroyView();
    }

    /**
     * Dismissal does no work in this class; leaving the screen is signalled through checkingState
     * instead.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
