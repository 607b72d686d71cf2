/*
 * Finishes a registration by collecting a password, a birthday and a country or region, then
 * sending them through RegisterViewModel. Session values come from a SessionViewModel shared at
 * activity scope. Its ticket decides which of four register calls is made, and one shared observer
 * turns each result into a verifyStateLiveData update, a dialog or a toast. Country lookups go
 * through SelectCountryObserver and reach applyCountry, which sets up the birthday picker and the
 * marketing checkbox again for the chosen language. The submit button is enabled only while the
 * password field has content, and the agreement must be accepted before anything is submitted.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.country.CountryCallback;
import com.platform.usercenter.utils.TouchableSpan;
import com.platform.usercenter.utils.LinkTouchMovementMethod;
import com.jalrovik.helper.AgreementHelper;
import com.jalrovik.helper.BirthdayHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.app.AppContext;
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.OverseaOpMarketingCheckboxView;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;

import java.util.Locale;
import javax.inject.Inject;

/**
 * Page id for the tracking annotation; each lifecycle override below also reports to
 * FragmentInjector with the same fixed module, page and class names, always before calling super,
 * except in onAttach where the call comes first as well.
 */
@PageTrack(pid = "AccountSetBirthdayAreaPassFragment")
public class AccountSetBirthdayAreaPassFragment extends BaseInjectFragment {
    public static final String TAG = AccountSetBirthdayAreaPassFragment.class.getSimpleName();
    /**
     * Defaults to false; while false, initView hides the country arrow, taps on the country row do
     * nothing, and the same flag is passed to requestCountry.
     */
    boolean canSelectCountry;
    boolean pendingFlag;
    /**
     * Used in onAttach to build both view models, so it has to be set before onAttach reaches the
     * ViewModelProviders calls.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private TextView tipsText;
    private PasswordInputViewAllInOne passwordInput;
    private TextView regsText;
    private TextView countryNameText;
    private SessionViewModel sessionViewModel;
    private RegisterViewModel registerViewModel;
    /**
     * Created in onAttach and added as a lifecycle observer; initView's country-row click and
     * onViewCreated both call into it.
     */
    private SelectCountryObserver countryObserver;
    /**
     * Built once per fragment instance with a reference to this fragment, then handed to
     * countryObserver in onAttach.
     */
    private final VerifyCallback<Country> countryCallback = new CountryCallback(this);

    private NearCheckBox agreeCheckBox;
    private AgreementHelper privacyHelper;
    private NearButton submitButton;
    private OverseaOpMarketingCheckboxView marketingCheckbox;
    private BirthdayHelper regionPicker;
    /**
     * Null until applyCountry runs; it is sent with every register call, so a submit before any
     * country arrives sends null.
     */
    private String countryLanguage;
    private AccountLoginHeadView headView;
    /**
     * Set in onViewCreated to "email" or "sms" and only read by registerObserver, which maps "sms"
     * to the trace label "phone" and anything else to "email".
     */
    private String accountType;

    /**
     * Shared by all four register calls in submitRegistration. A success with non-null data stores
     * a LoginRegisterBean on the session and sets verifyStateLiveData to true. An error uploads a
     * trace labelled with code and message. Any other status, or a success with null data, is
     * ignored.
     */
    private final Observer<Resource<UserInfo>> registerObserver = resource -> {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            TrackerHelper.upload(LoginRegisterTrace.autoRegSuccess("success",
                    (TextUtils.equals(accountType, "sms")) ? "phone" : "email"));
            sessionViewModel.loginRegisterInfo =
                    new LoginRegisterBean("verify_code_auto_register", resource.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
        } else if (Resource.isError(resource.status)) {
            TrackerHelper.upload(LoginRegisterTrace.autoRegSuccess(
                    resource.code + ", " + resource.message, (TextUtils.equals(accountType, "sms")) ?
                            "phone" : "email"));
            // Only this error code gets a modal dialog, titled with the server message and closed
            // by its single button; every other error code shows the message as a toast.
            if (resource.code == 1112002) {
                new NearAlertDialogBuilder(requireActivity())
                        .setTitle(resource.message)
                        .setPositiveButton(R.string.ac_ui_i_have_know, AccountSetBirthdayAreaPassFragment::dismissDialog)
                        .create()
                        .show();
            } else {
                ToastUtil.showToast(requireActivity(), resource.message);
            }
        }
    };

    /**
     * Matches DialogInterface.OnClickListener so it can be passed as a method reference to
     * setPositiveButton.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds the header tip from the account name and user name, shown with bold, dark spans. The
     * mobile mask is applied whichever branch is taken, so email addresses also pass through
     * MaskUtil.maskMobile.
     */
    private void updateTipsText(String accountName, String userName) {
        String formatPhone = MaskUtil.maskMobile(accountName);
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // For an email, or when there is no user name, the first format argument is "", so only
        // the masked account is highlighted.
        if (PatternUtils.matchEmailSimple(accountName) || TextUtils.isEmpty(userName)) {
            if (rtl && !TextUtils.isEmpty(formatPhone)) {
                // BidiFormatter wrapping keeps the masked value in one direction inside
                // right-to-left text. Wrapping happens before the format, so the index search
                // below looks for the wrapped form.
                formatPhone = BidiFormatter.getInstance().unicodeWrap(formatPhone);
            }
            String tipsContent = getString(R.string.ac_ui_register_set_password_tips_content_new, "", formatPhone);
            // lastIndexOf finds the value's last occurrence. For example, if the formatted text is
            // "Set a password for 138****0000" (29 characters), the start is 19 and the end is 19
            // + 11 = 30. The value must appear in the text, because a -1 start would make setSpan
            // throw.
            int phoneStart = tipsContent.lastIndexOf(formatPhone);
            int phoneFinish = phoneStart + formatPhone.length();
            SpannableString finalText = new SpannableString(tipsContent);
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            finalText.setSpan(foregroundColorSpan, phoneStart, phoneFinish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            finalText.setSpan(bold, phoneStart, phoneFinish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(finalText);
        } else {
            // in RTL both parts are wrapped and trade places
            if (rtl && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(formatPhone)) {
                String wrappedPhone = BidiFormatter.getInstance().unicodeWrap(formatPhone);
                formatPhone = BidiFormatter.getInstance().unicodeWrap(userName);
                userName = wrappedPhone;
            }
            // When the RTL swap above happened, the first argument is now the wrapped mask and the
            // second the wrapped user name. For example, with user name "A" and mask "B", the
            // arguments become wrap("B"), wrap("A").
            String tipsContent = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), userName, formatPhone);
            // Both spans use the last occurrence of their value, so if one value is contained in
            // the other, the two spans can land on the same characters.
            int userNameStartIndex = tipsContent.lastIndexOf(userName);
            int userNameEndIndex = userNameStartIndex + userName.length();

            int phoneStartIndex = tipsContent.lastIndexOf(formatPhone);
            int phoneEndIndex = phoneStartIndex + formatPhone.length();
            SpannableString finalText = new SpannableString(tipsContent);
            ForegroundColorSpan userNameForegroundClolorSpan =
                    new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            ForegroundColorSpan phoneForegroundColorSpan =
                    new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            finalText.setSpan(userNameForegroundClolorSpan, userNameStartIndex, userNameEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalText.setSpan(phoneForegroundColorSpan, phoneStartIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan userNameBoldSpan = new StyleSpan(Typeface.BOLD);
            finalText.setSpan(userNameBoldSpan, userNameStartIndex, userNameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan phoneBoldSpan = new StyleSpan(Typeface.BOLD);
            finalText.setSpan(phoneBoldSpan, phoneStartIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(finalText);
        }
    }

    /**
     * Both arguments are ignored; any change to the agreement state only refreshes the submit
     * button, whose enabled state depends on the password alone.
     */
    private void onAgreeStateChanged(InnerCheckBox button, int state) {
        updateButtonState(submitButton);
    }

    /**
     * Called from onCountrySelected. A null country leaves everything unchanged. Otherwise it
     * stores the language used for registration, shows the name, and replaces the configuration on
     * the birthday picker and the marketing checkbox, which initView first set from the region and
     * the device locale.
     */
    private void applyCountry(Country country) {
        if (country == null) {
            return;
        }
        countryLanguage = country.language;
        countryNameText.setText(country.name);
        // These null checks only matter when a country arrives before initView has run;
        // countryNameText is not checked, so it must already be set by then.
        if (regionPicker != null) {
            regionPicker.setConfig(new BirthdayHelper.Config(countryLanguage));
        }
        if (marketingCheckbox != null) {
            marketingCheckbox.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryLanguage));
        }
    }

    /**
     * Makes the two named substrings of content tappable. Both must occur in content, because a
     * lastIndexOf result of -1 would give setSpan a negative start and throw.
     */
    private void applyClickableLinks(String term, String privacy, String content) {
        int termStart = content.lastIndexOf(term);
        int termEnd = termStart + term.length();
        int privacyStart = content.lastIndexOf(privacy);
        int privacyEnd = privacyStart + privacy.length();
        TouchableSpan termSpan = new TouchableSpan(ContextCompat.getColor(requireActivity(),
                R.color.account_color_privacy_help),
                ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color)) {
            @Override
            public void onClick(@NonNull View widget) {
                // Each span starts its screen from the application context, not from the hosting
                // activity.
                ModeMenuContainerActivity.startPrivacyPolicy(AppContext.context);
            }
        };
        TouchableSpan privacySpan = new TouchableSpan(ContextCompat.getColor(requireActivity(),
                R.color.account_color_privacy_help),
                ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color)) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startRegister(AppContext.context);
            }
        };
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(termSpan, termStart, termEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Transparent highlight stops the TextView from painting its default selection color over
        // a link while it is pressed.
        regsText.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        regsText.setText(spannable);
        // Without a movement method the TextView does not pass touches on to the spans, so neither
        // link would respond.
        regsText.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Runs on each (debounced) submit tap. Steps: agreement gate, password check, keyboard hide,
     * then dispatch on the session ticket. Each early return shows a dialog or toast and sends
     * nothing.
     */
    private void submitRegistration() {
        if (!privacyHelper.isAgreed()) {
            privacyHelper.showAgreeDialog();
            return;
        }
        final String pwd = passwordInput.getInputContentNoTrim();
        int resId = 0;
        boolean error = true;
        // Result codes 1, 2 and 3 map to the empty, length and format messages; any other value
        // counts as a valid password.
        final int checkPswIsRight = StringUtil.checkPswIsLegal(pwd);
        if (checkPswIsRight == 1) {
            resId = R.string.ac_ui_quick_register_set_psw_empty;
        } else if (checkPswIsRight == 2) {
            resId = R.string.ac_ui_quick_register_set_psw_length_error;
        } else if (checkPswIsRight == 3) {
            resId = R.string.ac_ui_quick_register_set_psw_error;
        } else {
            error = false;
        }
        if (error) {
            ToastUtil.showToast(requireActivity(), resId);
            return;
        }
        // Reached only with a valid password, so the keyboard stays open while an error toast is
        // on screen.
        KeyboardUtil.hideKeyboard(passwordInput);
        String from = sessionViewModel.ticket;
        Logger2.info(TAG, "from is " + from);
        // The ticket picks the request. "verify_code_register" and "half_register" also send
        // sessionCode, and "verify_code_auto_register" also sends the isNewRegister navigation
        // argument. A ticket matching none of the four strings sends nothing.
        if (TextUtils.equals(from, "verify_code_register")) {
            Logger2.warn(TAG, "from_new_user_register");
            {
                // Null means the marketing option is not offered, which is different from an
                // unticked box (false).
                Boolean isOpMarketingChecked = marketingCheckbox.isSupportOverseaOpMarketing() ?
                        marketingCheckbox.isChecked() : null;
                registerViewModel.registerByPhoneCode(sessionViewModel.countryCode,
                        sessionViewModel.sessionCode, countryLanguage, regionPicker.getBirthday(),
                        sessionViewModel.phoneNumber, pwd, isOpMarketingChecked).observe(this, registerObserver);
            }
        } else if (TextUtils.equals(from, "verify_code_auto_register")) {
            // requireArguments throws if the fragment was opened without arguments, so this branch
            // needs a navigation bundle.
            AccountSetBirthdayAreaPassFragmentArgs args = AccountSetBirthdayAreaPassFragmentArgs.fromBundle(requireArguments());
            boolean isNewRegister = args.isNewRegister();
            Boolean isOpMarketingChecked = marketingCheckbox.isSupportOverseaOpMarketing() ?
                    marketingCheckbox.isChecked() : null;
            registerViewModel.registerWithCodeAndFlag(sessionViewModel.phoneNumber,
                    sessionViewModel.countryCode, countryLanguage, sessionViewModel.sessionCode,
                    regionPicker.getBirthday(), pwd, isNewRegister, isOpMarketingChecked)
                    .observe(getViewLifecycleOwner(), registerObserver);
        } else if (TextUtils.equals(from, "REGISTER")) {
            registerViewModel.registerWithPhone(sessionViewModel.countryCode, pwd, countryLanguage,
                    regionPicker.getBirthday(), sessionViewModel.phoneNumber).observe(getViewLifecycleOwner(), registerObserver);
        } else if (TextUtils.equals(from, "half_register")) {
            registerViewModel.registerByAccount(sessionViewModel.countryCode, sessionViewModel.sessionCode,
                    pwd, countryLanguage, regionPicker.getBirthday(), sessionViewModel.phoneNumber).observe(getViewLifecycleOwner(),
                    registerObserver);
        }
    }

    /**
     * Enabled only while the field has content; it is re-run on every text change, every agreement
     * change, and once when the view is built.
     */
    private void updateButtonState(NearButton loginButton) {
        loginButton.setEnabled(!TextUtils.isEmpty(passwordInput.getInputContent()));
    }

    /**
     * Builds the helpers and wires all listeners. It must run before requestCountry and
     * updateTipsText, since both write to views found here.
     */
    private void initView(View view) {
        privacyHelper = new AgreementHelper(requireActivity(), this,
                view.findViewById(R.id.cb_check), view.findViewById(R.id.tv_regs_text));
        regionPicker = new BirthdayHelper(requireActivity(),
                view.findViewById(R.id.v_parent_birthday),
                view.findViewById(R.id.tv_birthday_result));
        // The first birthday configuration comes from the current region; applyCountry later
        // replaces it using the chosen country's language.
        regionPicker.setConfig(new BirthdayHelper.Config(AccountUtil.getCurRegion()));

        marketingCheckbox = new OverseaOpMarketingCheckboxView(
                ViewUtil.findView(view, R.id.receive_news_op),
                ViewUtil.findView(view, R.id.cb_check_news));
        // Marketing support is first decided from the device locale's country, and the password
        // hint text is swapped only if that first check allows it.
        marketingCheckbox.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(Locale.getDefault().getCountry()));
        if (marketingCheckbox.isSupportOverseaOpMarketing()) {
            ((TextView) ViewUtil.findView(view, R.id.fragment_quick_reg_setpwd_tip)).setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }
        countryNameText = ViewUtil.findView(view, R.id.tv_country_result);
        headView = ViewUtil.findView(view, R.id.account_login_head_view);
        headView.getBackView().setOnClickListener(v -> cancelLogin());
        // Read once here, so changing canSelectCountry after the view exists does not update the
        // arrow, though the click handler below reads the current value.
        ViewUtil.findView(view, R.id.iv_country_arrow).setVisibility(canSelectCountry ? View.VISIBLE : View.GONE);
        ViewUtil.findView(view, R.id.v_parent_country).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (canSelectCountry) {
                    countryObserver.selectCountry(requireContext());
                }
            }
        });
        tipsText = view.findViewById(R.id.set_info_tips_tv);
        passwordInput = view.findViewById(R.id.input_password_layout_1);
        submitButton = view.findViewById(R.id.fu_btn_bind);
        agreeCheckBox = view.findViewById(R.id.cb_check);
        regsText = view.findViewById(R.id.tv_regs_text);
        // NoDoubleClickListener drops repeated taps, so a fast double tap does not start two
        // register requests.
        submitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitRegistration();
            }
        });
        passwordInput.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState(submitButton);
            }
        });
        //选择状态监听
        agreeCheckBox.setOnStateChangeListener(this::onAgreeStateChanged);
        // The agreement sentence is built from two localized titles, which applyClickableLinks
        // then finds again inside the formatted text to attach the links.
        String userPrivacy = getString(R.string.ac_ui_uc_privacy_term);
        String registrationTitle = getString(R.string.ac_ui_activity_registration_title);
        String string = String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), userPrivacy, registrationTitle);
        applyClickableLinks(userPrivacy, registrationTitle, string);
        // Sets the starting state: with an empty password field, the button begins disabled.
        updateButtonState(submitButton);
    }

    /**
     * Shared by the header back arrow and the system back callback. If the login destination is on
     * the navigation back stack, it pops back to it and keeps it; otherwise the whole flow ends
     * with a cancel broadcast to the requesting package, a trace, removal of this task's app info,
     * and the activity finishing.
     */
    private void cancelLogin() {
        boolean isPop = findNavController().popBackStack(R.id.fragment_login, false);
        Logger2.debug(TAG + ": isPop=" + isPop);
        // The task entry is removed before finish, while requireActivity still returns the
        // activity whose task id was registered.
        if (!isPop) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                    GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004, "cancel");
            TrackerHelper.upload(TechnologyTrace.switchRequestCallback("half_login_close"));
            //清除taskId
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(requireActivity().getTaskId());
            requireActivity().finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onAttach(context);
        // 共享参数
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // Registered as a lifecycle observer right after creation, so it follows this fragment's
        // lifecycle and not the view's.
        countryObserver = new SelectCountryObserver(this, true, countryCallback);
        // Scoped to this fragment, unlike the session model which is scoped to the activity and
        // shares values with other screens.
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        getLifecycle().addObserver(countryObserver);
        //返回拦截
        requireActivity().getOnBackPressedDispatcher().addCallback(AccountSetBirthdayAreaPassFragment.this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        cancelLogin();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountSetBirthdayAreaPassFragment", getArguments());
        // The tint bar and soft input mode are applied only when hosted outside
        // AccountLoginActivity; inside it the window is left unchanged.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_write_age_area_pass, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        // Clearing the text drops the link spans; their anonymous classes hold a reference to this
        // fragment, and without this the old view would keep it.
        regsText.setText("");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onPause();
        // The window flag helper runs after super in onPause and onResume, so it sees the fragment
        // already paused or resumed.
        WindowFlagUtil.onPause(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onResume();
        WindowFlagUtil.onResume(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onViewCreated(view, savedInstanceState);
        // The account name is read from sessionViewModel.countryCode and the user name from
        // sessionCode; the email pattern test on that account name decides accountType.
        String accountName = sessionViewModel.countryCode;
        String userName = sessionViewModel.sessionCode;
        if (PatternUtils.matchEmailSimple(accountName)) {
            accountType = "email";
        } else {
            accountType = "sms";
        }
        // Views come first, then the country request whose callback writes to them, then the tips
        // text, which needs tipsText from initView.
        initView(view);
        countryObserver.requestCountry(canSelectCountry, AccountUtil.getCurRegion());
        updateTipsText(accountName, userName);
    }

    /**
     * Static entry point that passes a chosen country to applyCountry for the given fragment; a
     * null country is ignored there.
     */
    public static void onCountrySelected(AccountSetBirthdayAreaPassFragment fragment, Country country) {
        fragment.applyCountry(country);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountSetBirthdayAreaPassFragment");
        super.onStop();
    }
}
