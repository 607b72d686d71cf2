/*
 * Drives the boot-time login screen where the user enters a phone number or an email to get a
 * verification code. The login button runs the agreement check first. Its callback then either
 * checks the CTA or diff state through a component provider, or calls the register-status check
 * directly, depending on isExp. The register-status LiveData ends in one of three ways: navigation
 * to the code-login screen, a toast, or a captcha dialog whose result token feeds back into
 * checkRegister. Typed input is mirrored into the activity-scoped session view model, so it
 * survives navigation and is echoed back in onStart.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.event.SessionEvent;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.keyboard.KeyboardChangeHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.resource.Resource;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.provider.ComponentException;
import com.jalrovik.handler.HandlerFactory.FragmentHandler;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.BootAccountLoginHeadView;
import javax.inject.Inject;

/**
 * Clicks on the back, skip, login and password-login views all come through onClick, so each
 * view's id picks the branch.
 */
public class BootVerifyMainLoginFragment extends BaseBootFragment implements View.OnClickListener {
   private ConstraintLayout bottomBtnLayout;
   private View privacyAgreementHelp;
   @Inject
   ViewModelProvider.Factory viewModelFactory;
   /**
    * Read once per instance. It picks the input type, the hint, and whether the CTA path or the
    * direct register check runs.
    */
   boolean isExp = DeviceUtil.isExp();
   private BootAccountSessionViewModel sessionViewModel;
   private BootVerifyLoginViewModel verifyLoginViewModel;
   private AccountUserNameEditText userNameEdit;
   private BootAccountLoginHeadView loginHeadView;
   private VerifyCaptchaObserver verifyCaptchaObserver;
   private SelectCountryObserver selectCountryObserver;
   /**
    * Runs the delayed re-enabling of the skip text. onDestroyView clears its pending work so that
    * nothing touches a destroyed view.
    */
   private FragmentHandler<BootVerifyMainLoginFragment> captchaHandler;
   private FragmentHandler<BootVerifyMainLoginFragment> fragmentHandler;
   private AccountAgreementObserver accountAgreementObserver;
   /**
    * Set from the navigation arguments in initView. When true, the keyboard opens 300 ms after the
    * view is set up.
    */
   private boolean showKeyboard = false;
   private NearButton loginButton;
   private NearButton backButton;
   private TextView passwordLoginText;
   /**
    * Holds the views that are disabled while a register check is loading and re-enabled on error.
    * The login button itself is not in this array.
    */
   private View[] toggleViews;

   /**
    * Receives the agreement page outcome after checkProtocol runs from the login click.
    */
   private final VerifyCallback<AgreementResult> agreementListener = new VerifyCallback<AgreementResult>() {
      @Override
      public void onResult(AgreementResult result) {
         // Unchecked agreement: log the page and flag needRefresh, which onChecked later reports
         // as "1". No request is made.
         if (!result.getChecked()) {
            uploadStatistics(PowerOnLoginTrace.airPage("verify_code"));
            sessionViewModel.needRefresh = true;
            return;
         }
         // In non-exp builds, checkCta(true) always reaches requestCtaStatus because isExp is
         // false. The register check then runs only once the diff state reports true.
         if (!isExp) {
            Logger2.info("BootVerifyMainLoginFragment", "!mIsExp checkCTA ");
            checkCta(true);
         } else {
            Logger2.info("BootVerifyMainLoginFragment", "mIsExp checkRegister ");
            checkRegister("");
         }

         // Re-enables the skip text three seconds after a checked result.
         captchaHandler.postDelayed(() -> enableRightText(), 3000L);
      }

      private void enableRightText() {
         loginHeadView.getRightTextView().setEnabled(true); // 重新启用“跳过”
      }

      // Reports two flags as "1"/"0": needRefresh and the new checkbox state. For example, if
      // needRefresh is true and the box is unchecked, it sends ("1", "0").
      @Override
      public void onChecked(boolean isChecked) {
         sessionViewModel.isLoggingIn = isChecked;
         String checked;
         if (sessionViewModel.needRefresh) {
            checked = "1";
         } else {
            checked = "0";
         }

         String login;
         if (!sessionViewModel.isLoggingIn) {
            login = "0";
         } else {
            login = "1";
         }
         uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(checked, login, "verify_code"));
      }
   };

   /**
    * Country choices from SelectCountryObserver go through applyCountry, which ignores null.
    */
   private final VerifyCallback<Country> countrySelectListener = country -> applyCountry(country);

   /**
    * Static entry point that lets outside code apply a country to a given fragment instance.
    */
   public static void onCountrySelected(BootVerifyMainLoginFragment parent, Country country) {
      parent.applyCountry(country);
   }

   private static void handleFirstMessage(Message msg, BootVerifyMainLoginFragment parent) {
   }

   private static void handleSecondMessage(Message msg, BootVerifyMainLoginFragment parent) {
   }

   /**
    * Registers on an activity-level helper, so callbacks may arrive when this fragment is not
    * attached; onKeyboardChanged guards against that.
    */
   private void setupKeyboardListener() {
      KeyboardChangeHelper.get(requireActivity()).setKeyBoardChangeListener((KeyboardChangeHelper.OnKeyboardChangeListener) (visible, heightDiff, rootTop, rootBottom) -> onKeyboardChanged(visible, heightDiff, rootTop, rootBottom));
   }

   /**
    * The flag says whether the register check should follow. When false, the country picker opens
    * instead. The region click passes false and the agreement callback passes true.
    */
   private void checkCta(boolean skipAgreement) {
      if (isExp) {
         Logger2.info("BootVerifyMainLoginFragment", "mIsExp ctaPassExp ");
         proceedAfterCta(skipAgreement);
      } else {
         requestCtaStatus(skipAgreement);
      }
   }

   /**
    * Any ComponentException from the provider lookup is only printed, so the flow stops with no
    * user feedback.
    */
   private void requestCtaStatus(boolean isNeedCheckRegister) {
      try {
         AccountManager.IAcCta cta = AccountInitApi.getCtaImpl();
         // The keyboard is hidden only when a CTA implementation exists and its status is not 1. A
         // null implementation skips the hiding but still observes the diff state.
         if (cta != null && cta.getCtaStatus() != 1) {
            KeyboardUtil.hideSoftInput(requireActivity());
         }

         // The observer is tied to this fragment's lifecycle. Each call adds a new observation of
         // the provider's LiveData.
         HtClient.get().getComponentService().getProvider(IDiffProvider.class)
                 .observeDiffState(requireActivity())
                 .observe(this, result -> onVerifyLoginResult(isNeedCheckRegister, result));
      } catch (ComponentException e) {
         e.printStackTrace();
      }
   }

   /**
    * The token is empty for a first attempt and holds the captcha result string on a retry. Each
    * call observes a fresh LiveData with the same observer.
    */
   private void checkRegister(String token) {
      verifyLoginViewModel.checkRegisterStatus(getUserName(), getRegion(), token)
              .observe(this, checkRegisterObserver);
   }

   /**
    * Path taken when isExp is true, so no CTA state is checked before continuing.
    */
   private void proceedAfterCta(boolean isNeedCheckRegister) {
      if (isNeedCheckRegister) {
         checkRegister("");
      } else {
         // 提前选国家区号接口
         selectCountryObserver.selectCountry(requireContext());
      }
   }

   /**
    * While the keyboard is visible, the privacy help and the bottom buttons are hidden so the
    * input area has room. They return when it closes.
    */
   private void onKeyboardChanged(boolean visible, int heightDiff, int rootTop, int rootBottom) {
      // Skips the view updates once the fragment is detached, because the helper's listener
      // outlives it.
      if (!isAdded()) return;
      // Stores the reported height difference in the session's loginType field.
      sessionViewModel.loginType = heightDiff;
      if (visible) {
         privacyAgreementHelp.setVisibility(View.GONE);
         bottomBtnLayout.setVisibility(View.GONE);
      } else {
         privacyAgreementHelp.setVisibility(View.VISIBLE);
         bottomBtnLayout.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Nothing happens when the status is false. When it is true, the cloud service refresh is
    * attempted, and a failure there is logged without stopping the next step.
    */
   private void onVerifyLoginResult(boolean isNeedCheckRegister, Boolean status) {
      Logger2.info("BootVerifyMainLoginFragment", "verify login cta: "+status);

      if (status) {
         try {
            HtClient.get().getComponentService()
                    .getProvider(ICloudServiceProvider.class).refresh();
         } catch (ComponentException e) {
            Logger2.error("BootVerifyMainLoginFragment", e);
         }
         if (isNeedCheckRegister) {
            checkRegister("");
         } else {
            selectCountryObserver.selectCountry(requireContext());
         }
      }
   }

   /**
    * Sets the country code text, then re-saves the input, so the session reflects the new region
    * if the number is valid.
    */
   private void applyCountry(Country country) {
      if (country == null) {
         return;
      }
      userNameEdit.setCountryCodeText(country.mobilePrefix);
      saveUserInput();
   }

   /**
    * The bundle value is either the fail marker or a token that is passed straight to
    * checkRegister.
    */
   private void onCaptchaResult(String requestKey, Bundle bundle) {
      String result = bundle.getString("captcha_result");
      // A failed captcha is logged twice, once as a login failure and once as a puzzle cancel, and
      // the register check is not retried.
      if ("captcha_fail".equals(result)) {
         uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("captcha fail"));
         uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("verify"));
         return;
      }

      uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "verify"));
      checkRegister(result);
   }

   /**
    * Shared by every checkRegister call, so loading, success and error handling are the same for
    * first tries and captcha retries.
    */
   private final Observer<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterObserver = resource -> onCheckRegisterResult(resource);

   private void onCheckRegisterResult(Resource<CheckRegisterBean.RegisterStatus> resource) {
      // Loading disables the back, skip and password views. onClick reads the back button's state
      // to ignore repeated login taps.
      if (Resource.isLoading(resource.status)) {
         setButtonsEnabled(false); // 禁用按钮
         uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("loading"));
      } else if (Resource.isSuccess(resource.status) && resource.data != null) {
         Logger2.info("BootVerifyMainLoginFragment", "mCheckRegisterObserver success");
         uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn("success"));

         // As elsewhere in this class, countryCode receives the typed user name and userName
         // receives the region.
         sessionViewModel.countryCode = getUserName();
         sessionViewModel.userName = getRegion();
         String nextProcessToken = resource.data.getNextProcessToken();
         boolean isRegistered = resource.data.isRegistered();
         // Both outcomes open the same code-login destination with the server's next-process
         // token. Only the mode string differs: auto-register for new accounts, auto-login for
         // existing ones.
         if (!isRegistered) { // 未注册
            Logger2.info("BootVerifyMainLoginFragment", "mCheckRegisterObserver isRegistered false to register");
            findNavController().navigate(BootVerifyMainLoginFragmentDirections.actionToFragmentBootVerifyCodeLogin(nextProcessToken, "verify_code_auto_register"));
         } else {
            Logger2.info("BootVerifyMainLoginFragment", "mCheckRegisterObserver isRegistered true to sendLoinCode");
            findNavController().navigate(BootVerifyMainLoginFragmentDirections.actionToFragmentBootVerifyCodeLogin(nextProcessToken, "verify_code_auto_login"));
         }
      } else if (Resource.isError(resource.status)) {
         setButtonsEnabled(true); // 启用按钮
         uploadStatistics(PowerOnLoginTrace.handVerifyLoginBtn(resource.code + resource.message));

         // With no data there is no captcha to show, so only the message is toasted.
         if (resource.data == null) {
            toast(resource.message);
            return;
         }

         //显示滑动验证码
         verifyCaptchaObserver.showCaptchaDialog(resource.data.getCaptcha().getCaptchaHTML());
         uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("verify"));
         // The captcha page reports back under the "captcha_result" key. That result comes back
         // through onCaptchaResult into checkRegister.
         getParentFragmentManager().setFragmentResultListener("captcha_result", this, (key, bundle) -> onCaptchaResult(key, bundle));
      }
   }

   private String getRegion() {
      return userNameEdit.getRegion();
   }

   /**
    * Saves only input that matches the mobile or email pattern, so partial typing leaves the last
    * valid values in the session.
    */
   private void saveUserInput() {
      String mobileNumber = userNameEdit.getUserName();
      if (!PatternUtils.isMobileNum(mobileNumber) && !PatternUtils.isEmail(mobileNumber)) return;

      // The region goes into userName and the typed value into countryCode. onStart reads them
      // back the same way.
      sessionViewModel.userName = userNameEdit.getRegion();
      sessionViewModel.countryCode = mobileNumber;
   }

   private void setupListeners() {
      userNameEdit.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
         @Override
         public void onInputChanged(String charSequence, int what) {
            // The login button is enabled whenever the field has any text, whether or not it
            // matches a pattern.
            boolean isTextEmpty = TextUtils.isEmpty(userNameEdit.getUsernameEdit().getText().toString());
            loginButton.setEnabled(!isTextEmpty);
         }

         @Override
         public void onRegionClicked() {
            // Passing false means the country picker opens after the CTA step instead of a
            // register check.
            checkCta(false);
         }
      });

      // Every edit re-saves the input, keeping the session in step with the field.
      userNameEdit.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
         @Override
         public void afterTextChanged(Editable s) {
            saveUserInput();
         }
      });

      setupKeyboardListener();
   }

   /**
    * Assumes initView has already built toggleViews.
    */
   private void setButtonsEnabled(boolean enabled) {
      for (View v : toggleViews) v.setEnabled(enabled);
   }

   private String getUserName() {
      return userNameEdit.getUserName();
   }

   private void initView(View view) {
      AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.ll_indent_view));

      loginHeadView = view.findViewById(R.id.account_login_head_view);
      userNameEdit = view.findViewById(R.id.account_login_username);
      privacyAgreementHelp = view.findViewById(R.id.boot_login_privacy_agreement_help);
      loginButton = view.findViewById(R.id.btn_login);
      backButton = view.findViewById(R.id.btn_back);
      bottomBtnLayout = view.findViewById(R.id.bottomBtn_layout);
      passwordLoginText = view.findViewById(R.id.tv_password_login);
      // Initialize array of toggleable views
      toggleViews = new View[]{
              loginHeadView.getRightTextView(),
              passwordLoginText,
              backButton
      };
      // With no arguments, showKeyboard stays false and no keyboard is requested.
      if (getArguments() != null) {
         showKeyboard = BootVerifyMainLoginFragmentArgs.fromBundle(getArguments()).isShowKeyboard();
         if (showKeyboard) {
            //自动弹出软键盘
            userNameEdit.postDelayed(() -> showSoftInput(), 300);
         }
      }
      backButton.setOnClickListener(this);
      loginHeadView.getRightTextView().setOnClickListener(this);
      loginButton.setOnClickListener(this);
      passwordLoginText.setOnClickListener(this);

      // Non-exp builds take phone numbers only
      if (!isExp) {
         // Non-exp builds restrict the field to phone input, matching their phone-only hint.
         userNameEdit.getUsernameEdit().setInputType(InputType.TYPE_CLASS_PHONE);
      }
      userNameEdit.getUsernameEdit().setHint(isExp ? getString(R.string.ac_account_boot_phone_email) : getString(R.string.ac_account_boot_register_one_key));
      loginHeadView.setTitle(getString(R.string.ac_account_boot_login_account));

      // The result listener must be registered before checkProtocol can deliver to
      // agreementListener. The checkbox starts from the session's isLoggingIn value.
      accountAgreementObserver.registerResultListener();//注册协议页面回调
      accountAgreementObserver.setCheckBoxStatus(sessionViewModel.isLoggingIn);
   }

   private void showSoftInput() {
      userNameEdit.getUsernameEdit().requestFocus();
      KeyboardUtil.showSoftInput(userNameEdit.getUsernameEdit());
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.btn_back) {
         KeyboardUtil.hideSoftInput(requireActivity());
         uploadStatistics(PowerOnLoginTrace.handVerifyReturnBtn());
         requireActivity().onBackPressed();

      } else if (v.getId() == R.id.tv_right) {
         uploadStatistics(PowerOnLoginTrace.handVerifySkipBtn());
         // Skip posts a session event to the activity-scoped view model instead of navigating from
         // here.
         sessionViewModel.resultLiveData.setValue(SessionEvent.skip());

      } else if (v.getId() == R.id.btn_login) {
         // Without a network, the login click shows the no-network page and the agreement check
         // never starts.
         if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            showNoNetworkPage(loginButton);
            return;
         }

         // The back button is disabled only while a register check is loading, so this ignores
         // taps during a request.
         if (!backButton.isEnabled()) return;
         accountAgreementObserver.checkProtocol(this, "BOOT", null);
         return;
      } else if (v.getId() == R.id.tv_password_login) {
         KeyboardUtil.hideSoftInput(requireActivity());
         uploadStatistics(PowerOnLoginTrace.handVerifyAccountPasswordBtn());
         // Carries the current region and user name into the password login screen so they don't
         // have to be re-entered.
         findNavController().navigate(BootVerifyMainLoginFragmentDirections.actionToFragmentBootPasswordLogin()
                 .setCountryCode(userNameEdit.getRegion())
                 .setUserName(userNameEdit.getUserName()));
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      FragmentInjector.INSTANCE.injectOnCreate("Account","Login","BootVerifyMainLoginFragment",getArguments());
      super.onCreate(savedInstanceState);
      // Scoped to the activity, so its state is shared with the other boot screens and survives
      // navigation. The fragment-scoped login view model does not.
      sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
              .get(BootAccountSessionViewModel.class);
      verifyLoginViewModel = ViewModelProviders.of(this, viewModelFactory)
              .get(BootVerifyLoginViewModel.class);
      // Both observers are added to the lifecycle here. selectCountryObserver receives
      // countrySelectListener, and accountAgreementObserver receives agreementListener.
      verifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
      getLifecycle().addObserver(verifyCaptchaObserver);
      selectCountryObserver = new SelectCountryObserver(this, countrySelectListener);
      getLifecycle().addObserver(selectCountryObserver);
      accountAgreementObserver = new AccountAgreementObserver(this, agreementListener);
      uploadStatistics(PowerOnLoginTrace.handVerifyPage());
      // Both handlers are created with this fragment as their parent and are cleared in
      // onDestroyView.
      captchaHandler = HandlerFactory.create(this, (msg, parent) -> handleFirstMessage(msg, parent));
      fragmentHandler = HandlerFactory.create(this, (msg, parent) -> handleSecondMessage(msg, parent));
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      FragmentInjector.INSTANCE.injectOnCreateView("Account","Login","BootVerifyMainLoginFragment");
      return inflater.inflate(R.layout.fragment_boot_verify_main, container, false);
   }

   @Override
   public void onDestroyView() {
      FragmentInjector.INSTANCE.injectOnDestroyView("Account","Login","BootVerifyMainLoginFragment");
      // Drops the pending skip re-enable and any queued messages before the views go away.
      if (captchaHandler != null) captchaHandler.removeCallbacksAndMessages(null);
      if (fragmentHandler != null) fragmentHandler.removeCallbacksAndMessages(null);
      super.onDestroyView();
   }

   @Override
   public void onStart() {
      FragmentInjector.INSTANCE.injectOnStart("Account","Login","BootVerifyMainLoginFragment");
      super.onStart();
      // 回显已保存的输入
      if (PatternUtils.isMobileNum(sessionViewModel.countryCode) || PatternUtils.isEmail(sessionViewModel.countryCode)) {
         // Echoes back the saved input only when it matches the mobile or email pattern. The
         // button is enabled because the field will be non-empty.
         loginButton.setEnabled(true); // 激活登录按钮
         userNameEdit.setCountryCodeText(sessionViewModel.userName);
         userNameEdit.setUsernameText(sessionViewModel.countryCode);
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      FragmentInjector.INSTANCE.injectOnViewCreated("Account","Login","BootVerifyMainLoginFragment");
      super.onViewCreated(view, savedInstanceState);

      // initView must run first, because setupListeners uses the views and the toggle array it
      // sets up.
      initView(view);
      setupListeners();
   }

   @Override
   public void onAttach(Context context) {
      FragmentInjector.INSTANCE.injectOnAttach("Account","Login","BootVerifyMainLoginFragment");
      super.onAttach(context);
   }

   @Override
   public void onDestroy() {
      FragmentInjector.INSTANCE.injectOnDestroy("Account","Login","BootVerifyMainLoginFragment");
      super.onDestroy();
   }

   @Override
   public void onPause() {
      FragmentInjector.INSTANCE.injectOnPause("Account","Login","BootVerifyMainLoginFragment");
      super.onPause();
   }

   @Override
   public void onResume() {
      FragmentInjector.INSTANCE.injectOnResume("Account","Login","BootVerifyMainLoginFragment");
      super.onResume();
   }

   @Override
   public void onStop() {
      FragmentInjector.INSTANCE.injectOnStop("Account","Login","BootVerifyMainLoginFragment");
      super.onStop();
   }
}
