/*
 * Runs the screen that binds a third-party login to a phone number or email: the user enters an
 * account, the fragment checks its format and asks the login view model whether it is registered,
 * then goes on to ThirdInputCodeFragment or offers to register first. initPage gets view models
 * scoped to the activity, binds the views and listeners, and picks the titles from the login mode
 * and the primaryBind argument. In phone mode it may also fill in the number from the SIM after a
 * READ_PHONE_STATE consent and permission flow. If the server answers the register check with a
 * captcha error, a captcha page opens, and its result comes back as a WeakHandler message that
 * reruns the check. Bind info is pushed into the shared ThirdAccountViewModel before each move to
 * the code page, and EventBus bundles from registration can also finish the activity or navigate.
 */
package com.platform.usercenter.third.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppInfoUtil2;
import com.jalrovik.resource.Resource;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.bind.BindInfo;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.view.ViewHelper;
import com.jalrovik.mode.LoginModeHelper;
import com.jalrovik.yn.LoginTraceInfo;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.login.PhoneNumberValidator;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.usercenter.account.support.statistics.UCStatistics;
import com.platform.usercenter.account.util.CountryCodeUtil;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.ProgressBean;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.ui.widget.PhoneInputView;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.widget.AccountLoginHeadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageTrack(pid = "ThirdAccountBindFragment")
public class ThirdAccountBindFragment extends BaseThirdFragment {
    static final String TAG = ThirdAccountBindFragment.class.getSimpleName();

    /**
     * Nothing in this class ever reassigns loginType, so it keeps this value, and createBindInfo
     * always attaches the country code and decides the type only from whether the content contains
     * "@".
     */
    private static String loginTypeMobile = "LOGINTYPE_MOBILE";
    private String loginType = loginTypeMobile;
    private PhoneInputView phoneInputView;
    private AccountLoginHeadView headView;
    private NearButton nextButton;
    private WeakHandler<ThirdAccountBindFragment> handler;
    private ThirdAccountViewModel accountViewModel;
    private ThirdLoginViewModel loginViewModel;
    //  邮箱首次绑定
    private boolean primaryBindEmail = false;

    public ThirdAccountBindFragment() {
    }

    /**
     * 如果是手机模式，则检测权限
     */
    private void checkPhonePermission() {
        if (primaryBindEmail) {
            // 直接跳过权限获取
            return;
        }
        // If the permission is already granted, the number is filled in at once. Otherwise a
        // bottom dialog first explains why it is needed, and the system request happens only if
        // the user agrees there.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            autoFillPhoneNumber();
        } else {
            BottomAuthorityDialog authorityDialog = BottomAuthorityDialog.newInstance(getString(R.string.ac_ui_phone_authority_dialog_content, AppInfoUtil2.getAppName(requireActivity(), requireActivity().getPackageName())));
            // The listener is registered on the activity's fragment manager, with the activity as
            // lifecycle owner, so that it receives the dialog's result. Only a true
            // "authority_bundle_key" goes on to the runtime request, whose
            // PhonePermissionResultAction calls autoFillPhoneNumber when the permission is
            // granted.
            requireActivity().getSupportFragmentManager().setFragmentResultListener("authority_request_key", requireActivity(), (requestKey, result) -> {
                if (result.getBoolean("authority_bundle_key", false)) {
                    requestPhonePermission();
                }
            });
            authorityDialog.show(requireActivity().getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    private void requestPhonePermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(requireActivity(),
                new String[]{Manifest.permission.READ_PHONE_STATE},
                new PhonePermissionResultAction(this));
    }

    /**
     * 自动获取手机号码，在启动页面自动获取
     */
    final void autoFillPhoneNumber() {
        // An empty result means there is no permission, no usable subscription or no known country
        // prefix, and in that case nothing happens.
        String phoneNumber = readSimPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)){
            // The progress bean with true shows the "getting phone number" progress, and
            // fillPhoneNumber clears it with false once the delayed post runs about one second
            // later on this thread's looper.
            accountViewModel.progress.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
            new Handler().postDelayed(() -> {
                fillPhoneNumber(phoneNumber);
            }, 1000);
        }
    }

    /**
     * captchaResult is "" on the first attempt from onNextClick, and holds the captcha page's
     * result when the server demanded a captcha and this is the retry.
     */
    private void checkRegister(String captchaResult) {
        String content = getInputContent();
        // A content containing "@" is treated as an email and sent with no country code.
        String countryCode = !content.contains("@") ? getCountryCode() : "";
        if (TextUtils.isEmpty(content)) {
            Logger2.info(TAG, "content is null");
            return;
        }
        TraceReporter.TrackerHelper.track(("login_half".equals(LoginTraceInfo.pageSource) ? LoginHalfTrace.handAccountBindThirdNextBtn("loading") : LoginFullTrace.handAccountBindThirdNextBtn("loading")));
        // The answer comes to onCheckRegisterResult through the shared observer, which is tied to
        // the view lifecycle, so no result is delivered after the view is destroyed. The loading
        // indicator shown next is hidden there on success or error.
        loginViewModel.checkRegister(content, countryCode, captchaResult).observe(getViewLifecycleOwner(), checkRegisterObserver);
        hostActivity.showLoading();
    }

    /**
     * One observer instance is held in a field so that every checkRegister call attaches the same
     * callback.
     */
    private final Observer<Resource<CheckRegisterBean.Response>> checkRegisterObserver = this::onCheckRegisterResult;

    @SuppressLint("ResourceType")
    private void showRegisterDialog(String processToken) {
        String dialogTitle = String.format(getString(R.string.third_login_continue_register_bingding), createBindInfo().isEmailType() ? getString(R.string.ac_ui_string_eamil) : getString(R.string.ac_ui_string_mobile));

        // The dialog cannot be cancelled, so the user has to pick register or cancel. Register
        // saves the process token and submits the bind info before the code page opens, so that
        // page finds both in the shared view model.
        new NearAlertDialogBuilder(requireContext())
                .setTitle(dialogTitle)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_ui_activity_login_button_register, (dialog, which) -> {
                    TraceReporter.TrackerHelper.track(BindAccountTrace.noAccountDialogReg(ThirdPartyConfig.currentType));
                    dialog.dismiss();
                    accountViewModel.saveProcessToken(processToken);
                    submitBindInfo();
                    LoginModeHelper.setNavigationDelay(200);
                    replaceFragment(new ThirdInputCodeFragment());
                })
                .setNegativeButton(R.string.ac_cancel, (dialog, which) -> {
                    TraceReporter.TrackerHelper.track(BindAccountTrace.noAccountDialogCancel(ThirdPartyConfig.currentType));
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        initHandler();
        // In login mode 100, which isPhoneMode also reports as phone mode, the bind-telephone
        // texts are used, and this takes priority over primaryBindEmail.
        if (LoginModeHelper.getLoginMode() == 100) {
            headView.setTitle(getString(R.string.ac_ui_activity_bind_mobile_title_bind));
            headView.getTitleDesc().setText(getString(R.string.ac_ui_google_bind_telephone));
            phoneInputView.setHintText(getString(R.string.ac_ui_google_login_bind_telephone));
        } else if (primaryBindEmail) {
            headView.setTitle(getString(R.string.ac_third_bind_email_title));
            headView.getTitleDesc().setText(getString(R.string.ac_ui_bind_email_tip));
            phoneInputView.setHintText(getString(R.string.ac_ui_string_eamil));
        } else {
            headView.setTitle(getString(R.string.ac_third_bind_mobile_title));
            headView.getTitleDesc().setText(getString(R.string.ac_ui_bind_mobile_tip));
            phoneInputView.setHintText(getString(R.string.ac_ui_string_mobile));
        }

    }

    private void showSoftInput() {
        phoneInputView.getEditAccount().requestFocus();
        KeyboardUtil.showSoftInput(phoneInputView.getEditAccount());
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The handler is created again each time initData runs, and onDestroyView clears it. It is
        // passed to the captcha activity, so captcha results arrive in handleCaptchaMessage.
        handler = HandlerFactory.create(this, this::handleCaptchaMessage);
    }

    private void handleCaptchaMessage(Message msg, ThirdAccountBindFragment context) {
        switch (msg.what) {
            // 图形验证码回调
            case 111:
                // Message 111 carries a UCCaptchaVerifyResult in obj. It is ignored if the
                // fragment has no activity any more.
                UCVerifyCaptcha.UCCaptchaVerifyResult captchaVerifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                if (getActivity() == null) {
                    Logger2.info(TAG, "activity is finish");
                    return;
                }
                Lifecycle.State currentState = getLifecycle().getCurrentState();
                if (!currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
                    Logger2.info(TAG, "state is " + currentState.name());
                    return;
                }
                if (captchaVerifyResult != null) {
                    Logger2.debug("UCCaptchaVerifyResult = " + captchaVerifyResult.toString());
                    // On success the captcha result string is sent back through checkRegister,
                    // which repeats the register check with it. A failed or missing result is only
                    // logged, and the user has to press next again.
                    if (captchaVerifyResult.success) {
                        TraceReporter.TrackerHelper.track(ThirdOldTrace.thirdBind());
                        String result = captchaVerifyResult.result;
                        Logger2.verbose("captch page:" + result);
                        checkRegister(result);
                    } else {
                        Logger2.error(TAG, "error_tips_status_error result is null");
                    }
                } else {
                    Logger2.error(TAG, "error_tips_status_error MSG_WHAT_UC_CAPTCHA_CALLBACK");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化点击事件
     */
    private void setListeners() {
        // 点击返回
        headView.getBackView().setOnClickListener(this::onBackClick);
        // 绑定帐号
        ViewHelper.setNoDoubleClickListener(new NoDoubleClickListener() {
            // The no-double-click wrapper keeps quick repeated taps from starting the next action
            // more than once.
            @Override
            public void onNoDoubleClick(View v) {
                onNextClick();
            }
        }, nextButton);
        phoneInputView.setSelectCountryViewClickListener(this::onCountrySelectClick);
        phoneInputView.setTextChangedListener(this::onPhoneTextChanged);
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_account_bind;
    }

    private void showCaptchaDialog(String captchaPage) {
        // The captcha JSON gives both the HTML and the dialog size that are passed to the captcha
        // activity, which reports back through handler.
        CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(captchaPage);
        CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
        dialogSize.dialogWidth = DensityUtil.getScreenWidth(requireActivity());
        dialogSize.dialogHeight = DensityUtil.getScreenHeight(requireActivity());
        UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(requireActivity(), handler, captchaPageResponse.dialogSize,
                captchaPageResponse.html, true);
    }

    /**
     * 输入框文本内容改变
     */
    private void onPhoneTextChanged(Editable editable) {
        // Next is enabled only while the input holds at least one character. Format checks wait
        // for onNextClick.
        nextButton.setEnabled(editable.length() > 0);
    }

    private void onCountrySelectClick(View v) {
        // The country list is started for REQUEST_CHOOSE_COUNTRY, and the chosen prefix is applied
        // in onActivityResult.
        IPCInjector.injectStartActivityForResult(this, new Intent(getActivity(), CountryActivity.class), REQUEST_CHOOSE_COUNTRY, "Account", "Login", "ThirdAccountBindFragment", "startActivityForResult", false);
        requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.ac_ui_heytap_zoom_fade_exit);
    }

    /**
     * 选择国家码返回
     *
     * @param requestCode 请求code REQUEST_CHOOSE_COUNTRY
     * @param resultCode  选择国家成功：RESULT_OK
     * @param data        选择国家码之后返回的数据
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data changes the prefix. A cancelled pick leaves the current
        // country code as it is.
        if (requestCode == REQUEST_CHOOSE_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The Country is built from the name, language and code extras, and only its
                // mobilePrefix is used. Any exception while building it is logged, and the prefix
                // stays unchanged.
                Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME)
                        , data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                        data.getStringExtra(CountryActivity.COUNTRY_CODE));
                Logger2.verbose("country = " + country.toString());
                phoneInputView.setCountryCode(country.mobilePrefix);
            } catch (Exception e) {
                Logger2.errorMessage(e.getMessage());
            }
        }
    }

    private void onNextClick() {
        String countryCode = getCountryCode();
        String content = getInputContent();

        // In mode 100 the phone number is always validated, and the flow goes straight to the code
        // page with no register check or registration dialog.
        if (LoginModeHelper.getLoginMode() == 100) {
             /*检验手机号输入有效性*/
            if (!PhoneNumberValidator.isValid(countryCode, content)) {
                ToastUtil.showToast(hostActivity, R.string.ac_ui_error_tips_fmt_error_mobile);
                return;
            }
            submitBindInfo();
            replaceFragment(new ThirdInputCodeFragment());
        } else {
            // Otherwise email mode needs a simple email match. Phone mode needs a valid number for
            // the selected country code unless BuildFlags.skipPhoneValidation is set, and both
            // paths then start the register check with no captcha result.
            if (primaryBindEmail) {
                if (!PatternUtils.matchEmailSimple(content)) {
                    toast(getString(R.string.ac_ui_email_format_error_tip));
                    return;
                }
            } else {
                if (!BuildFlags.skipPhoneValidation) {
                    if (!PhoneNumberValidator.isValid(countryCode, content)) {
                        ToastUtil.showToast(requireContext(), R.string.ac_ui_error_tips_fmt_error_mobile);
                        return;
                    }
                }
            }

            checkRegister("");
        }
    }

    private void onCheckRegisterResult(Resource<CheckRegisterBean.Response> resource) {
        Logger2.debug("getHomeServices onChanged " + resource.status);
        // Only a success that has data is handled here. A status that is neither success nor error
        // changes nothing, and the loading indicator stays visible.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            hostActivity.hideLoading();
            // For a registered account the process token is saved and bind info submitted before
            // navigation, so the code page can rely on both. If needUpgrade is set,
            // upgradeVerifyUrl is also stored as the toast message.
            if (resource.data.registered) {
                //  已注册
                TraceReporter.TrackerHelper.track("login_half".equals(LoginTraceInfo.pageSource) ? LoginHalfTrace.handAccountBindThirdNextBtn("success") : LoginFullTrace.handAccountBindThirdNextBtn("success"));
                accountViewModel.saveProcessToken(resource.data.processToken);
                if (resource.data.needUpgrade) {
                    accountViewModel.setToastMessage(resource.data.upgradeVerifyUrl);
                }
                submitBindInfo();
                LoginModeHelper.setNavigationDelay(300);
                replaceFragment(new ThirdInputCodeFragment());
            } else {
                //  未注册，提示注册
                showRegisterDialog(resource.data.processToken);
            }

        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            // A captcha error that comes with data opens the captcha page instead of a toast. Its
            // result later reruns checkRegister through handleCaptchaMessage.
            if (resource.data != null && resource.code == CheckRegisterBean.ERROR_REQUEST_IMAGE_CAPTURE) {
                showCaptchaDialog(resource.data.getCaptcha().captchaHTML);
            } else {
                // Any other error shows the server message and reports the code and message to the
                // tracker.
                toast(resource.message);
                TraceReporter.TrackerHelper.track("login_half".equals(LoginTraceInfo.pageSource) ? LoginHalfTrace.handAccountBindThirdNextBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.handAccountBindThirdNextBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)));
            }
        }
    }

    private void onBackClick(View view) {
        hostActivity.onBackPressed();
    }

    private String getCountryCode() {
        return phoneInputView.getCountryCode();
    }

    private String getInputContent() {
        return phoneInputView.getContent();
    }

    private BindInfo createBindInfo() {

        String content = getInputContent();
        // Because loginType is always the mobile value here, the country code is always filled in.
        // The type is TYPE_EMAIL whenever the content contains "@", otherwise TYPE_MOBILE.
        String countryCode = loginType.equals(loginTypeMobile) ? getCountryCode() : "";
        int type = 0;
        if (loginType.equals("LOGINTYPE_EMAIL") || content.contains("@")) {
            type = BindInfo.TYPE_EMAIL;
        } else if (loginType.equals(loginTypeMobile)) {
            type = BindInfo.TYPE_MOBILE;
        }

        BindInfo bindInfo = new BindInfo(type);
        bindInfo.account = content;
        bindInfo.countryCode = countryCode;
        return bindInfo;
    }

    /**
     * 读取SIm卡上绑定的手机号码，用于自动填写
     */
    private String readSimPhoneNumber() {
        // Subscription info needs API 22 or later and READ_PHONE_STATE. If either is missing, or
        // there is no subscription manager, "" is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager subscriptionManager = (SubscriptionManager)
                        requireContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager != null
                        && subscriptionManager.getActiveSubscriptionInfoCount() != -1) {
                    return readNumberFromSubscription(subscriptionManager);
                }
            }
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private String readNumberFromSubscription(SubscriptionManager subscriptionManager) {
        // SIM slot 0 is tried first. Slot 1 is used when slot 0 has no subscription or reports no
        // number.
        SubscriptionInfo subscriptionInfo =
                subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);

        if (subscriptionInfo == null || TextUtils.isEmpty(subscriptionInfo.getNumber())) {
            subscriptionInfo =
                    subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
        }

        String phoneNumber = "";
        if (subscriptionInfo != null) {
            String number = subscriptionInfo.getNumber();
            // The SIM's MCC is mapped to a dialling code. When the lookup gives nothing, the
            // number is not used and "" is returned.
            String mccMathCode = CountryCodeUtil.mccMathCode(subscriptionInfo.getMcc());
            if (!TextUtils.isEmpty(mccMathCode)) {
                String countryCode =   "+" + mccMathCode;
                phoneInputView.setCountryCode(countryCode);
                // The prefix is set on the input and removed from the number. For example, if the
                // lookup yields "86", countryCode is "+86" and "+861234" becomes "1234".
                phoneNumber = number != null ? number.replace(countryCode, "") : "";
            }
        }
        return phoneNumber;
    }

    /**
     * 填写上读取的手机号码，如果读取失败，就一直不填写
     *
     * @param phoneNumber 手机号码
     */
    private void fillPhoneNumber(String phoneNumber) {
        phoneInputView.setContent(phoneNumber);
        // The false flag ends the progress shown by autoFillPhoneNumber.
        accountViewModel.progress.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
    }

    /**
     * 提交BindInfo
     */
    private void submitBindInfo() {
        // The shared view model keeps the bind info that the code page reads later, so this call
        // always comes before replaceFragment.
        accountViewModel.setSessionState(createBindInfo());
    }

    private static final int REQUEST_CHOOSE_COUNTRY = 950;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering with EventBus here pairs with the unregister in onDestroy, so
        // thirdRegisterResult receives bundles for as long as the fragment exists, even while its
        // view is gone.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdAccountBindFragment", this.getArguments());
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String primaryBind = arguments.getString("primaryBind");
            // The match ignores case, so "email" also turns on email mode. Missing arguments or
            // any other value leave phone mode on.
            primaryBindEmail = "EMAIL".equalsIgnoreCase(primaryBind);

        }
        Logger2.print(TAG, "isPrimaryBindEmail=" + primaryBindEmail);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu item's title is replaced with the skip string and the item is made visible, and
        // selecting it is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_google_bindtelephone, menu);
        MenuItem menuItem = menu.findItem(R.id.google_bindtel_menu);
        menuItem.setTitle(R.string.ac_ui_activity_boot_guide_skip_next);
        menuItem.setVisible(true);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdAccountBindFragment");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdAccountBindFragment");
        super.onDestroyView();
        // Pending captcha messages are dropped and the handler is released together with the view.
        // A captcha result that arrives later then has no handler, and initData creates a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.google_bindtel_menu == item.getItemId()) {
            TraceReporter.TrackerHelper.track(BindAccountTrace.bindClose(ThirdPartyConfig.currentType));
            // The item may be selected before initPage has run, so the same activity-scoped view
            // model is fetched here when needed before the login result is returned to the host.
            if (null == accountViewModel) {
                accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
            }
            accountViewModel.returnLoginResult(hostActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化页面View
     */
    @Override
    protected void initPage() {
        super.initPage();
        // Both view models are scoped to the activity, so the code page and this page share the
        // bind info and process token.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        loginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        headView = (AccountLoginHeadView) ViewHelper.findViewById(rootView, R.id.third_head_view);
        phoneInputView = (PhoneInputView) ViewHelper.findViewById(rootView, R.id.input_account_bind);
        nextButton = (NearButton) ViewHelper.findViewById(rootView, R.id.btn_account_bind_next);

        // Listeners and titles are set before the permission check, because autofill writes into
        // phoneInputView. The keyboard is shown 300 ms later, once the view is laid out.
        setListeners();
        initData();

        // 请求读取权限
        checkPhonePermission();
        phoneInputView.postDelayed(this::showSoftInput, 300);

        TraceReporter.TrackerHelper.track("login_half".equals(LoginTraceInfo.pageSource) ? LoginHalfTrace.handAccountBindThird() : LoginFullTrace.handAccountBindThird());
    }

    @Override
    protected boolean isPhoneMode() {
        // Login mode 100 is the only mode reported as phone mode.
        return LoginModeHelper.getLoginMode() == 100;
    }

    /**
     * 三方登录注册结果
     *
     * @param results 注册结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdRegisterResult(Bundle results) {
        Logger2.info(TAG, "registerResult: " + results);
        // A missing key reads as "", which matches no branch and is ignored, like any other
        // unknown status.
        String status = results.getString("key_register", "");
        // "-1" and "finishThirdActivity" close the activity, and "1" continues to the code page.
        if ("-1".equalsIgnoreCase(status)) {
            requireActivity().finish();
        }
        else if ("1".equalsIgnoreCase(status)) {
            replaceFragment(new ThirdInputCodeFragment());
        } else if ("finishThirdActivity".equalsIgnoreCase(status)) {
            requireActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        // This override and each lifecycle override after it report the event to FragmentInjector
        // under the same module, page and class tags before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdAccountBindFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdAccountBindFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdAccountBindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdAccountBindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdAccountBindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdAccountBindFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdAccountBindFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}
