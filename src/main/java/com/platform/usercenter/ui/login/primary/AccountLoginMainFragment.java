/*
 * Runs the full-screen account entry step of login. The user types a phone number or email, or has
 * it prefilled, and then confirms the agreements; the code checks registration status before
 * moving to an SMS or voice code screen. Prefill comes first from a name restored into the
 * session, then from stored account records filtered by the configured name type, then from the
 * SIM number read after the phone-state permission is granted; a smart lock result can also fill
 * it. A button press goes through the agreement observer, then input validation, then
 * checkRegisterStatus. That result either picks the register or verify-code navigation, or shows a
 * captcha and retries with its answer.
 */
package com.platform.usercenter.ui.login.primary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.resource.Resource;
import com.jalrovik.collection.CollectionUtils;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.callback.VerifyCallback;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.GugeSmartLockObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class AccountLoginMainFragment extends BaseInjectFragment implements View.OnClickListener {

    private static final String LOG_TAG = AccountLoginMainFragment.class.getSimpleName();

    ARouter helper;

    /**
     * ----------------------注入----------------------------------------
     */
    IAccountProvider mAccountProvider;

    boolean mVerifyFlag;

    boolean mRetryFlag;

    boolean mGugeSmartLockEnabled;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    boolean mSessionFlag;

    private AccountUserNameEditText mAccountUserName;
    private NearButton mBusinessBtn;
    private TextView mErrorTipText;
    private List<SelectAcBean> mSelectAcList;
    private AccountAgreementObserver mAgreementObserver;

    /**
     * -----------------------------ViewModel-------------------------------------
     */
    private SessionViewModel mSessionViewModel;
    /**
     * The session, component config and smart lock view models come from the activity in onCreate,
     * so their state is shared with other screens of that activity. The config map from
     * mComponentConfigViewModel chooses mobile or email input and SMS or voice codes. It may be
     * null, and each use in this class checks for that first.
     */
    private ComponentConfigViewModel mComponentConfigViewModel;
    private GugeSmartLockViewModel mGugeSmartLockViewModel;
    private VerifyViewModel mVerifyViewModel;
    private SelectCountryObserver mSelectCountryObserver;
    /**
     * Updated from the username widget's onInputChanged callback and used only as the input-type
     * label in trace reports; starts as phone.
     */
    private String mLoginType = "phone";
    /**
     * Created on the first SIM fill and emptied in onDestroyView, which drops a delayed fill that
     * has not run yet.
     */
    private WeakHandler mHandler;
    private VerifyCaptchaObserver mCaptchaObserver;
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started; its answer goes to onPhonePermissionResult.
     */
    private ActivityResultLauncher<String> mRequestPermissionLauncher;

    /**
     * the automatically fill ?  0: no, 1:yes
     */
    private String autoFilled = "1";
    /**
     * Holds the SIM country code with a leading plus and the number with that prefix removed. Both
     * stay empty until fetchSimPhoneNumber finds them; after that, checkPhonePermission fills them
     * in directly without asking for the permission again.
     */
    private String mSimCountry = "";
    private String mSimNumber = "";
    private RegisterViewModel mRegisterViewModel;

    /**
     * The country picker, opened from the region button, returns its choice here through
     * SelectCountryObserver.
     */
    private final VerifyCallback<Country> mSelectCountryForSessionCallback = this::onCountrySelected;

    /** Auto Register ------------------------------------------------------------ */
    private final VerifyCallback<Resource<GugeSmartLockBean>> mGugeSmartLockForSessionCallback =
            this::onGugeSmartLockResult;

    /** For Register ------------------------------------------------------------ */
    private Observer<Resource<CheckRegisterBean.RegisterStatus>> mLoginRegisterStatusObs = this::onRegisterStatusResult;

    /**
     * Receives the agreement observer's result. Only a checked result continues into
     * verifyInputAndLogin, so every login attempt starts from this callback.
     */
    private final VerifyCallback<AgreementResult> mAgreementObserverNextCallback = this::onAgreementResult;

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override reports the same module, page and class names to
        // FragmentInjector before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginMainFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginMainFragment", getArguments());
        super.onCreate(savedInstanceState);

        // init view model
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(SessionViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(ComponentConfigViewModel.class);
        mGugeSmartLockViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(GugeSmartLockViewModel.class);

        // The verify and register view models are scoped to this fragment, so the account records,
        // register status and voice country data they hold are cleared with it.
        mVerifyViewModel = ViewModelProviders.of(this, mViewModelFactory).get(VerifyViewModel.class);
        mSelectCountryObserver = new SelectCountryObserver(this, mSelectCountryForSessionCallback);

        // The captcha and country observers are added to the lifecycle before any view exists; the
        // captcha dialog is later opened from onRegisterStatusResult.
        mCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(mCaptchaObserver);

        getLifecycle().addObserver(mSelectCountryObserver);
        mAgreementObserver = new AccountAgreementObserver(this, mAgreementObserverNextCallback);

        // 谷歌智能锁
        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getCurrentConfigMap();
        // Smart lock prefill is set up only when the current config allows registration; its
        // results arrive in onGugeSmartLockResult.
        if (configMap != null && configMap.isRegister()) {
            new GugeSmartLockObserver(this, mGugeSmartLockForSessionCallback,
                    mGugeSmartLockEnabled, mGugeSmartLockViewModel, configMap);
        }

        //检查手机权限
        mRequestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), this::onPhonePermissionResult);


        // The voice-code country list is observed for the fragment's lifetime and cached by
        // cacheVoiceCodeCountries on success.
        mRegisterViewModel = ViewModelProviders.of(this, mViewModelFactory).
                get(RegisterViewModel.class);
        mRegisterViewModel.getVoiceCountryCodes().observe(this, AccountLoginMainFragment::cacheVoiceCodeCountries);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginMainFragment");
        return inflater.inflate(R.layout.fragment_account_login_main, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginMainFragment");
        super.onDestroyView();
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        // Pending SIM fill posts are dropped, and the widget's listener and reference are nulled.
        // showSoftInput and fillSimPhoneNumber check mAccountUserName for null because a post can
        // still arrive after this point.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mAccountUserName.itemSelectListener = null;
        mAccountUserName = null;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginMainFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginMainFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginMainFragment");
        super.onViewCreated(view, savedInstanceState);

        // Each emission of the shared login state re-runs restoreUsername, including a value
        // already held when observing starts; the emitted value itself is unused.
        mSessionViewModel.loginStateLiveData.observe(getViewLifecycleOwner(),
                sessionFlag -> {
                    restoreUsername();
                });

        // init view
        mAccountUserName = view.findViewById(R.id.account_login_username_edit);
        mBusinessBtn = view.findViewById(R.id.account_login_business_btn);
        mErrorTipText = view.findViewById(R.id.tv_err_tip);
        mBusinessBtn.setOnClickListener(this);
        // soft input
        if (mSessionViewModel.retryCount > 1) {
            // The keyboard opens automatically only from the second attempt on (retryCount of 2 or
            // more), posted 400 ms later on the view.
            mAccountUserName.postDelayed(this::showSoftInput, 400);
        }

        //init listeners
        mAccountUserName.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onInputChanged(String inputType, int latestLength) {
                mLoginType = inputType;
            }

            @Override
            public void onRegionClicked() {
                mSelectCountryObserver.selectCountry(requireContext());
            }

            @Override
            public void onClearClicked() {
                TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginDelPhoneBtn());
            }
        });

        setupUsernameWatcher();

        mAccountUserName.setOnPopItemSelectListener(new AccountUserNameEditText.OnPopItemSelectListener() {
            @Override
            public void onRecordSelected(SelectAcBean acBean) {
                final String mobile = acBean.getAccount();

                // A picked record fills the field only when its account matches the mobile pattern
                // and the filtered record list has been loaded. A record with a blank country code
                // keeps the current region.
                if (!TextUtils.isEmpty(mobile) && PatternUtils.isMobileNum(mobile)) {
                    if (mSelectAcList == null) {
                        return;
                    }
                    final String region = acBean.getCountryCode();
                    mAccountUserName.setUsernameText(mobile);
                    if (!TextUtils.isEmpty(region)) {
                        mAccountUserName.setCountryCodeText(region);
                    }
                }
            }

            @Override
            public void onRecordDeleted(@NonNull SelectAcBean acBean) {
                mVerifyViewModel.selectAccount(acBean.getAccount());
            }
        });

        /**
         * listen the protocol click
         */
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this,
                AccountLoginMainFragment::onProtocolClick);

        /**
         * listen the privacy click
         */
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this,
                AccountLoginMainFragment::onPrivacyClick);

        /**
         * listen the service click
         */
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this,
                AccountLoginMainFragment::onServiceClick);
        // Runs after the views are found, because it sets the hint, the region layout and the
        // button label from the config map.
        updateLoginViewByConfig();
    }

    /**
     * Protocol, privacy and service clicks reported by child fragments only produce trace events;
     * the request key and bundle are unused.
     */
    private static void onPrivacyClick(String requestKey, Bundle bundle) {
        TraceReporter.INSTANCE.report(LoginFullTrace.privacyBtn("login_full", "login"));
    }

    private static void onServiceClick(String requestKey, Bundle bundle) {
        TraceReporter.INSTANCE.report(LoginFullTrace.whatHt("login_full", "login"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_login_business_btn) {
            // The privacy-and-help fragment is looked up in the parent fragment manager and passed
            // to the agreement check with scope ALL. The login itself continues only from
            // onAgreementResult.
            Fragment fragment = getParentFragmentManager().findFragmentById(R.id.account_login_privacy_and_help);
            mAgreementObserver.checkProtocol(fragment, "ALL", null);
        }
    }

    /**
     * -----------------------主动访问---------------------------------------------------------
     */

    private void showSoftInput() {
        if (mAccountUserName != null && mAccountUserName.getUsernameEdit() != null) {
            mAccountUserName.getUsernameEdit().requestFocus();
            KeyboardUtil.showKeyboard(mAccountUserName.getUsernameEdit());
        }
    }

    /**
     * Mobile config resets the region layout and uses the mobile hint, while email config changes
     * only the hint. The button shows verify-code login when codes are configured, voice login
     * when voice is, and otherwise keeps the layout's label.
     */
    private void updateLoginViewByConfig() {
        if (mComponentConfigViewModel.getCurrentConfigMap() == null) {
            return;
        }

        if (mComponentConfigViewModel.getCurrentConfigMap().isNameMobile()) {
            mAccountUserName.resetRegionLayout();
            mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));
        } else if (mComponentConfigViewModel.getCurrentConfigMap().isNameEmail()) {
            mAccountUserName.setHint(getString(R.string.ac_ui_string_eamil));
        }

        if (mComponentConfigViewModel.getCurrentConfigMap().isConfigVerifyCode()) {
            mBusinessBtn.setText(R.string.ac_account_boot_verify_login);
        } else if (mComponentConfigViewModel.getCurrentConfigMap().isConfigVoice()) {
            mBusinessBtn.setText(R.string.ac_ui_voice_login);
        }

    }

    private void restoreUsername() {
        restoreOrObserveAccounts();
    }

    /**
     * Runs on every edit. It reports the input, clears any earlier error, enables the button only
     * for a non-empty name, drops the region in email mode and saves the typed name to the
     * session.
     */
    private void setupUsernameWatcher() {
        mAccountUserName.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                traceInput(s);
                mErrorTipText.setText("");
                mBusinessBtn.setEnabled(0 < mAccountUserName.getUserName().length());
                boolean isEmailConfig = mComponentConfigViewModel.getCurrentConfigMap() != null
                        && mComponentConfigViewModel.getCurrentConfigMap().isNameEmail();
                if (isEmailConfig) {
                    mAccountUserName.clearRegion();
                }
                AccountUtil.saveInputPhone(mAccountUserName.getUserName(), mSessionViewModel);
            }

            // Only text matching the mobile or email pattern counts. When autoFilled is "1", this
            // change is treated as the automatic fill: nothing is reported and the flag drops to
            // "0". Later matching edits are then reported as typed input, with a final argument of
            // "0".
            private void traceInput(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (PatternUtils.isMobileNum(s.toString()) || PatternUtils.isEmail(s.toString())) {
                        if (TextUtils.equals(autoFilled, "1")) {
                            autoFilled = "0";
                        } else {
                            // 不能算到 automatically fill
                            String phoneType = PatternUtils.isMobileNum(s.toString())
                                    ? "phone" : "email";
                            TraceReporter.INSTANCE.report(LoginRegisterTrace.inputPhone(
                                    "success", phoneType, "0"));
                        }
                    }
                }
            }
        });
    }

    /**
     * A code of -1 only logs the message. Otherwise the auto trace type picks the action:
     * show_dialog and nothing_credential are only reported. Any other type copies the account into
     * the session and fills the field through AccountUtil.rtlString, and multiple_credential is
     * reported as well.
     */
    private void onGugeSmartLockResult(Resource resource) {
        if (resource.code == -1) {
            Logger2.debug(LOG_TAG, resource.message);
        } else {
            GugeSmartLockBean gugeSmartLockBean = (GugeSmartLockBean) resource.data;
            Logger2.debug(LOG_TAG, "data.getAutoTraceType()------" + gugeSmartLockBean.getAutoTraceType());
            if ("show_dialog".equals(gugeSmartLockBean.getAutoTraceType())) {
                TraceReporter.INSTANCE.report(LoginFullTrace.chooseAccountPage("register"));
            } else if ("nothing_credential".equals(gugeSmartLockBean.getAutoTraceType())) {
                TraceReporter.INSTANCE.report(LoginFullTrace.chooseAccountPageBtn("register", "2"));
            } else {
                mSessionViewModel.accountName = gugeSmartLockBean.getAccount();
                mAccountUserName.setUsernameText(AccountUtil.rtlString(gugeSmartLockBean.getAccount()));
                if ("multiple_credential".equals(gugeSmartLockBean.getAutoTraceType())) {
                    TraceReporter.INSTANCE.report(LoginFullTrace.chooseAccountPageBtn("register", "1"));
                }
            }
        }
    }

    /**
     * A null country is ignored. Otherwise its mobile prefix is shown in the field and saved in
     * the session.
     */
    private void onCountrySelected(Country country) {
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    }

    /**
     * An unchecked result only logs. A checked one reports which agreement UI was used, with plan
     * type choosing the popup trace over the dialog trace, and then starts input validation.
     */
    private void onAgreementResult(AgreementResult result) {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                TraceReporter.INSTANCE.report(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                TraceReporter.INSTANCE.report(LoginFullPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            verifyInputAndLogin();
        } else {
            Logger2.debug(LOG_TAG, "privacy item is not checked");
        }
    }

    private static void onProtocolClick(String requestKey, Bundle bundle) {
        TraceReporter.INSTANCE.report(LoginFullTrace.protocolBtn("login_full", "login"));
    }

    /**
     * When AccountUtil restores a name from the session, told whether mobile mode is on, stored
     * records are skipped. Otherwise the record list is observed with the view lifecycle, and each
     * emission runs onAccountRecordsLoaded.
     */
    private void restoreOrObserveAccounts() {
        boolean mobileConfig = mComponentConfigViewModel.getCurrentConfigMap() != null && mComponentConfigViewModel.getCurrentConfigMap().isNameMobile();
        boolean restored = AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel, mobileConfig);
        if (restored) {
            return;
        }
        mVerifyViewModel.getSelectAcList().observe(getViewLifecycleOwner(), this::onAccountRecordsLoaded);
    }

    /**
     * Records are kept only if they match the configured name type, and with a null config map
     * none are kept. If records exist but none are kept, or if there are no records and no session
     * account name, the SIM path is tried. With kept records, the first one fills the name and
     * country code and the whole kept list feeds the dropdown.
     */
    private void onAccountRecordsLoaded(List<SelectAcBean> selectAcBeans) {
        if (!CollectionUtils.isEmpty(selectAcBeans)) {
            List<SelectAcBean> filterBeans = new ArrayList<>();
            filterAccountsByConfig(filterBeans, selectAcBeans);
            if (CollectionUtils.isEmpty(filterBeans)) {
                checkPhonePermission();
            } else {
                mSelectAcList = filterBeans;
                final SelectAcBean first = filterBeans.get(0);
                mAccountUserName.setUsernameText(first.getAccount());
                mAccountUserName.setLoginUserRecord(filterBeans);
                mAccountUserName.setCountryCodeText(first.getCountryCode());
                String phoneType = PatternUtils.isMobileNum(first.getAccount()) ? "phone" : "email";
                TraceReporter.INSTANCE.report(LoginRegisterTrace.inputPhone("success", phoneType, "1"));
            }
        } else if (TextUtils.isEmpty(mSessionViewModel.accountName)) {
            //检查手机权限
            checkPhonePermission();
        }
    }

    /**
     * Appends to filterBeans instead of returning a new list. When neither mobile nor email is
     * configured, the list stays empty.
     */
    private void filterAccountsByConfig(List<SelectAcBean> filterBeans, List<SelectAcBean> selectAcBeans) {
        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getCurrentConfigMap();
        if (configMap != null) {
            if (configMap.isNameMobile()) {
                filterMobileAccounts(filterBeans, selectAcBeans);
            } else if (configMap.isNameEmail()) {
                filterEmailAccounts(filterBeans, selectAcBeans);
            }
        }
    }

    private void filterMobileAccounts(List<SelectAcBean> filterBeans, List<SelectAcBean> selectAcBeans) {
        for (int i = 0; i < selectAcBeans.size(); i++) {
            if (PatternUtils.matchMobileSimple(selectAcBeans.get(i).getAccount())) {
                filterBeans.add(selectAcBeans.get(i));
            }
        }
    }

    private void filterEmailAccounts(List<SelectAcBean> filterBeans, List<SelectAcBean> selectAcBeans) {
        for (int i = 0; i < selectAcBeans.size(); i++) {
            if (PatternUtils.matchEmailSimple(selectAcBeans.get(i).getAccount())) {
                filterBeans.add(selectAcBeans.get(i));
            }
        }
    }

    /**
     * Acts only in mobile mode, and a SIM number already read is filled in at once. Otherwise, if
     * READ_PHONE_STATE is reported granted, the launcher is called directly. If not, a bottom
     * dialog naming the app is shown first, and its answer comes back on the activity's fragment
     * manager under authority_request_key.
     */
    private void checkPhonePermission() {
        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getCurrentConfigMap();
        if (configMap != null && configMap.isNameMobile()) {
            if (!TextUtils.isEmpty(mSimNumber)) {
                mAccountUserName.setCountryCodeText(mSimCountry);
                mAccountUserName.setUsernameText(mSimNumber);
            } else {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    mRequestPermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE);
                } else {
                    BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(getString(R.string.ac_ui_phone_authority_dialog_content, AppInfoUtil2.getAppLabel(requireActivity(), requireActivity().getPackageName())));
                    requireActivity().getSupportFragmentManager().setFragmentResultListener("authority_request_key", requireActivity(),
                        (requestKey, result) -> onAuthorityResult(Manifest.permission.READ_PHONE_STATE,  requestKey, result));
                    dialog.show(requireActivity().getSupportFragmentManager(), "BottomAuthorityDialog");
                }
            }
        }
    }

    /**
     * Only a true authority_bundle_key value leads to the system permission request. The value
     * defaults to false when absent, so a missing or negative answer ends the flow here.
     */
    private void onAuthorityResult(String permission, String requestKey, Bundle result) {
        boolean isOpen = result.getBoolean("authority_bundle_key", false);
        if (isOpen) {
            mRequestPermissionLauncher.launch(permission);
        }
    }

    /**
     * Granted reads the SIM. Denied shows the shared denied dialog with an empty action, so
     * nothing else follows.
     */
    private void onPhonePermissionResult(Boolean isGranted) {
        if (isGranted) {
            fetchSimPhoneNumber();
        } else {
            Logger2.debug(LOG_TAG, "phone state is denied");
            // no follow-up action for the denied dialog
            UcPermissionDialogHelper.showPermissionDeniedDialog(requireActivity(), () -> { }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Needs both a country code and a phone number from the SIM; if either is missing, only an
     * error is logged. The code gets a plus sign and that prefix is cut from the number: code 44
     * with phone +4412345 gives +44 and 12345. A progress state is then raised and the fill is
     * posted one second later.
     */
    private void fetchSimPhoneNumber() {
        final LocalSimCardBean sim = PhoneNumberUtil.getOneSimInfo(requireContext());
        if (sim != null) {
            String mobilePrefix = sim.mCountryCode;
            String mSimMobile = sim.mPhone;
            if (!TextUtils.isEmpty(mobilePrefix) && !TextUtils.isEmpty(mSimMobile)) {
                mSimCountry = "+" + mobilePrefix;
                mSimNumber = mSimMobile.replace(mSimCountry, "");
                mSessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
                showLoadingPhoneDialog();
                if (mHandler == null) {
                    mHandler = new WeakHandler();
                }
                mHandler.postDelayed(this::fillSimPhoneNumber, 1000);
            } else {
                Logger2.error(LOG_TAG, "get data error");
            }
        } else {
            Logger2.error(LOG_TAG, "sim info error");
        }
    }

    /**
     * Returns early if the view was destroyed during the delay. Otherwise it fills the number and
     * region, clears the progress state raised by fetchSimPhoneNumber, reports an automatic fill
     * and sets autoFilled back to "1".
     */
    private void fillSimPhoneNumber() {
        if (mAccountUserName == null) {
            return;
        }
        mAccountUserName.setUsernameText(mSimNumber);
        mAccountUserName.setCountryCodeText(mSimCountry);

        mSessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
        TraceReporter.INSTANCE.report(LoginRegisterTrace.inputPhone("success", mLoginType, "1"));
        autoFilled = "1";
    }

    private void showLoadingPhoneDialog() {
        TraceReporter.INSTANCE.report(LoginRegisterTrace.loadingPhoneDialog());
    }

    /**
     * Stops with the no-network page when offline. It also stops with a format error in
     * mErrorTipText when the name fails the mobile or email check for the configured mode. With no
     * config map, no format check is made.
     */
    private void verifyInputAndLogin() {
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            showNoNetworkPage(mBusinessBtn);
            return;
        }

        if (mAccountUserName == null) {
            Logger2.warn(LOG_TAG, "mAccountUserName is null ~~");
            return;
        }

        if (mComponentConfigViewModel.getCurrentConfigMap() != null) {
            if (mComponentConfigViewModel.getCurrentConfigMap().isNameMobile()) {
                if (!PatternUtils.matchMobileSimple(mAccountUserName.getUserName())) {
                    mErrorTipText.setText(getString(R.string.ac_ui_mobile_format_error_tip));
                    return;
                }
            } else if (mComponentConfigViewModel.getCurrentConfigMap().isNameEmail()) {
                if (!PatternUtils.matchEmailSimple(mAccountUserName.getUserName())) {
                    mErrorTipText.setText(getString(R.string.ac_ui_email_format_error_tip));
                    return;
                }
            }
        }

        startAutoRegisterLogin();
    }

    /**
     * Marks the business type as auto register-or-login in the verify-code login group before any
     * server call. It reports the start click with the current time in milliseconds, then starts
     * the check with an empty captcha answer.
     */
    private void startAutoRegisterLogin() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("app_verify_code_auto_register_login")
                .group("app_verify_code_login").isHalfLogin(false));

        // 上报埋点 全屏登录 点击 开始
        TraceReporter.INSTANCE.report(ProphetTrace.uploadProphet("LoginEventStartClick", "FullLogin",
                "FullLogin", "FullLogin", "" + System.currentTimeMillis()));
        startLoginVerify("");
    }

    /**
     * Shared by the first attempt, which passes an empty captcha, and by captcha retries from
     * onCaptchaResult.
     */
    private void startLoginVerify(String captchaResult) {
        String userName = mAccountUserName.getUserName();
        String region = mAccountUserName.getRegion();

        // accountType becomes 1 when the name matches the email pattern or a region is set. A name
        // with neither, for example digits with an empty region, sends no request.
        int accountType = 0;
        if (PatternUtils.matchEmailSimple(userName) || !TextUtils.isEmpty(region)) {
            accountType = 1;
        }

        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getCurrentConfigMap();
        //当前是语音登录
        if (configMap != null && configMap.isConfigVoice()) {
            // In voice mode, a region the voice config does not support removes voice from the
            // config and returns before any request is made.
            boolean isCountry = VoiceCodeConfigManager.getInstance().isSupportCountry(requireActivity(), region);
            // voice code is not supported in this region, downgrade
            if (!isCountry) {
                Logger2.debug(LOG_TAG, "switchDowngradeByVoice");
                mComponentConfigViewModel.removeVoice();
                return;
            }
        }


        // Each call observes a new LiveData with mLoginRegisterStatusObs for the view's lifetime.
        if (!TextUtils.isEmpty(userName) && accountType != 0) {
            mVerifyViewModel.checkRegisterStatus(userName, region, captchaResult).observe(getViewLifecycleOwner(), mLoginRegisterStatusObs);
        }
    }

    private void onRegisterStatusResult(Resource<CheckRegisterBean.RegisterStatus> resource) {
        // The keyboard is hidden and the status is reported for every state, including loading.
        KeyboardUtil.hideKeyboard(requireActivity());
        reportRegisterStatus(resource);

        String userName = mAccountUserName.getUserName();
        String region = mAccountUserName.getRegion();
        // On success with data and a non-empty name, the name, region, next process token and
        // upgrade flag are stored on the activity-scoped session view model. An unregistered
        // account is marked auto-register and sent to the register SMS screen; a registered one
        // takes the else branch. Both destinations get KEY_RESET_LOGIN_PANEL set to VOICE or SMS
        // from the config.
        if (Resource.isSuccess(resource.status) && resource.data != null && !TextUtils.isEmpty(userName)) {
            mSessionViewModel.countryCode = userName;
            mSessionViewModel.sessionCode = region;
            mSessionViewModel.phoneNumber = resource.data.getNextProcessToken();
            mSessionViewModel.loginEnabled = resource.data.isNeedUpgrade();
            if (!resource.data.isRegistered()) {
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("app_verify_code_auto_register")
                        .group("app_verify_code_login").isHalfLogin(false));
                ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getCurrentConfigMap();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RESET_LOGIN_PANEL", configMap != null && configMap.isConfigVoice() ? "VOICE" : "SMS");
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment, bundle);

            } else {
                if (resource.data.isNoPassword()) {
                    Logger2.debug(LOG_TAG, "no password login verify");
                } else {
                    Logger2.debug(LOG_TAG, "password login verify");
                }

                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("app_verify_code_auto_login")
                        .group("app_verify_code_login").isHalfLogin(false));

                goToVerifyCodeLogin();
                TraceReporter.INSTANCE.report(LoginFullTrace.firstLoginBtn("success", mComponentConfigViewModel.getCurrentType(),
                        mComponentConfigViewModel.getOrderString(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getLoginMode()));
            }
        } else if (Resource.isError(resource.status)) {

            // An error carrying captcha HTML shows the captcha instead of an error text. It then
            // listens on the parent fragment manager for captcha_result, which leads back to
            // startLoginVerify through onCaptchaResult.
            if (resource.data != null && resource.data.getCaptcha() != null
                    && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                mCaptchaObserver.showCaptchaDialog(resource.data.getCaptcha().getCaptchaHTML());

                getParentFragmentManager().setFragmentResultListener(
                        "captcha_result",
                        this,
                        (requestKey, result) -> onCaptchaResult(requestKey, result));
                return;
            }

            // Any other error shows the server message, or an empty tip when there is none, and
            // reports the code joined with the message.
            String error = !TextUtils.isEmpty(resource.message) ? resource.message : "";
            mErrorTipText.setText(error);
            TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginNextBtn(resource.code + resource.message));
            TraceReporter.INSTANCE.report(LoginFullTrace.firstLoginBtn(resource.message, mComponentConfigViewModel.getCurrentType(),
                    mComponentConfigViewModel.getOrderString(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getLoginMode()));

        } else if (Resource.isLoading(resource.status)) {
            TraceReporter.INSTANCE.report(LoginFullTrace.firstLoginBtn("loading", mComponentConfigViewModel.getCurrentType(),
                    mComponentConfigViewModel.getOrderString(), mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getLoginMode()));
            TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginNextBtn("loading"));
        }
    }

    /**
     * captcha_fail ends the attempt. Any other value, including null when the key is absent, is
     * passed on as the captcha answer for a new status check.
     */
    private void onCaptchaResult(String requestKey, Bundle result) {

        String captchaResult = result.getString("captcha_result");
        if ("captcha_fail".equals(captchaResult)) {
            return;
        }
        startLoginVerify(captchaResult);
    }

    /**
     * Success and loading report the input type; failure reports the code and message joined by a
     * comma.
     */
    private void reportRegisterStatus(Resource<CheckRegisterBean.RegisterStatus> registerStatusResource) {
        if (Resource.isSuccess(registerStatusResource.status)) {
            TraceReporter.INSTANCE.report(LoginRegisterTrace.nextBtn("success", mLoginType));
        } else if (Resource.isError(registerStatusResource.status)) {
            TraceReporter.INSTANCE.report(LoginRegisterTrace.nextBtn(
                    "fail",
                    registerStatusResource.code + "," + registerStatusResource.message));
        } else if (Resource.isLoading(registerStatusResource.status)) {
            TraceReporter.INSTANCE.report(LoginRegisterTrace.nextBtn(
                    "loading", mLoginType));
        }
    }

    /**
     * Marks the next step as successful, then opens verify-code login with the same VOICE or SMS
     * panel choice as the register path.
     */
    private void goToVerifyCodeLogin() {
        TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginNextBtn("success"));
        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getCurrentConfigMap();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESET_LOGIN_PANEL", configMap != null && configMap.isConfigVoice() ? "VOICE" : "SMS");
        findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login, bundle);
    }

    /**
     * Static so it can be passed as a method reference in onCreate. Only a successful result with
     * data is serialized to JSON and stored through UCSPHelper with the application context.
     */
    private static void cacheVoiceCodeCountries(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            UCSPHelper.putSupportVoiceCodeCountries(AppContext.context, JsonUtils.toJson(resource.data));
        }
    }
}
