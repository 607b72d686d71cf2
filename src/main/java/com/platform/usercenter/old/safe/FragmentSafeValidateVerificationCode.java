/*
 * Runs one verification-code step of a safety check. On view creation it reads the step detail and
 * process token from the arguments, asks for a code to be sent, then lets the user type the code,
 * or has it filled from an incoming SMS, and submit it. Both network calls go through the
 * presenter injected by setPresenter, and each is issued inside an observer of
 * ValidateResultSource, which supplies a package name. Outcomes go back to the hosting activity
 * through ActivityCallback, which also owns the loading flag that blocks overlapping requests.
 * Each successful send replaces processToken and codeLength, so later sends and the submit use the
 * newest token and the newest required length.
 */
package com.platform.usercenter.old.safe;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.widget.WaitTimeInputView;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.R;
import com.platform.usercenter.old.ValidateResultSource;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.ValidateVerificationCodeResult;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

import rd.ValidateCallback;

import ud.ActivityCallback;
import ud.SafeVerificationPresenter;
import ud.SafeVerificationView;

import od.TitleBarActivity;

/**
 * 验证验证码
 */
public class FragmentSafeValidateVerificationCode extends BaseFragment implements SafeVerificationView, View.OnClickListener {

    /**
     * Argument keys read in initView; the detail and token are required, while the two booleans
     * default to false when absent.
     */
    private static final String KEY_FORM_MULTI_FRAGMENT = "intent_extra_safe_is_from_multi_fragment";
    private static final String KEY_DETAIL = "intent_extra_safe_detail";
    private static final String KEY_LAST_VERIFICATION_DETAIL = "intent_extra_safe_is_last_verification_detail";
    private static final String KEY_PROCESS_TOKEN = "intent_extra_safe_process_token";

    // View
    private COUIButton validateButton;
    /**
     * Code input with a resend button that also runs the countdown.
     */
    private WaitTimeInputView inputView;
    /**
     * Hosting activity seen as ActivityCallback; every path after initView's null check assumes it
     * is set.
     */
    private ActivityCallback activityCallback;

    /**
     * Error title chosen together with guideUrl from the contact type.
     */
    private String sendErrorTitle;
    // 验证码提示地址
    private String guideUrl;
    // Presenter
    private SafeVerificationPresenter presenter;

    /**
     * Step detail: operateType is sent with every request and picks the input hint, contactType
     * picks the guide page, and showInfo is displayed.
     */
    private SafeGetVerificationStatusProtocol.Detail safeDetail;

    // 是否属于多安全验证（从多因子验证进来）
    private boolean isFromMultiFragment = false;
    /**
     * Whether the input was non-empty at the last text change, so the button's enabled state is
     * touched only when that flips.
     */
    private boolean hasInput = false;
    private String processToken;
    /**
     * Required code length from the last successful send; it stays 0 until then, so any non-empty
     * input fails the length check before that.
     */
    private int codeLength;

    public FragmentSafeValidateVerificationCode() {
    }

    /**
     * Checks the input locally before sending: an empty code shows the empty toast, and a wrong
     * length (codeLength 6 with "1234") shows the tips toast; both return before loading is shown.
     */
    private void submitVerificationCode() {
        final String verificationCode = inputView.getInputEditText();
        if (TextUtils.isEmpty(verificationCode)) {
            CustomToast.showToast(getContext(), getString(R.string.ac_string_diff_activity_register_smscode_empty));
            return;
        }
        if (verificationCode.length() != codeLength) {
            CustomToast.showToast(getContext(), getString(R.string.ac_string_diff_activity_register_smscode_tips));
            return;
        }

        // While a request is in flight this returns at once; showLoading sets the flag, so
        // repeated taps stop here.
        if (activityCallback.isLoading()) {
            return;
        }
        activityCallback.showLoading();

         // Success passes the new processToken up as a pass. Code 12501 ends the step as failed
         // with the server message, other failures toast and clear the input for re-entry, and a
         // null response shows the network error; loading is hidden in every branch.
         ValidateCallback<CommonResponse<ValidateVerificationCodeResult>> callback = new ValidateCallback<CommonResponse<ValidateVerificationCodeResult>>() {
            @Override
            public void onResult(CommonResponse<ValidateVerificationCodeResult> response) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        activityCallback.onValidateResult(true, response.data.processToken, "Succeed");
                    } else {
                        // Appending "" turns the code into a string so it can be compared with the
                        // literal.
                        if ("12501".equals(response.getCode() + "")) {
                            activityCallback.onValidateResult(false, "", response.getMessage());
                        } else {
                            CustomToast.showHttpErrorToast(getContext(), response.getMessage());
                            inputView.setInputEditText("");
                        }
                    }
                } else {
                    CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                }
                activityCallback.hideLoading();
            }
        };
        // The submit runs only when ValidateResultSource delivers a value, used as the package
        // name; the observer is tied to the view lifecycle and stops when the view is destroyed.
        ValidateResultSource.getSource().observe(getViewLifecycleOwner(), (apiSourceRsq) -> verifyCode(verificationCode, callback, apiSourceRsq));
    }

    /**
     * Needs non-null arguments. A missing detail or token, or an activity that is not a callback,
     * ends here through showInitError; otherwise the views are configured and setupInputListener
     * triggers the first send.
     */
    private void initView(View view) {
        safeDetail = getArguments().getParcelable(KEY_DETAIL);
        processToken = getArguments().getString(KEY_PROCESS_TOKEN);
        boolean lastVerificationDetail = getArguments().getBoolean(KEY_LAST_VERIFICATION_DETAIL, false);

        if (safeDetail == null || TextUtils.isEmpty(processToken)) {
            AccountLogUtil.e("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");
            showInitError();
            return;
        }

        activityCallback = (ActivityCallback) getActivity();

        if (activityCallback == null) {
            AccountLogUtil.e("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");
            showInitError();
            return;
        }

        isFromMultiFragment = getArguments().getBoolean(KEY_FORM_MULTI_FRAGMENT, false);

        setHasOptionsMenu(true);

        validateButton = view.findViewById(R.id.validate_button);
        // The last step labels the button "complete", others "validate"; it stays disabled until
        // the text listener sees input.
        validateButton.setText(lastVerificationDetail ? getActivity().getString(R.string.ac_string_common_complete) : getActivity().getString(R.string.ac_string_diff_safe_verification_validate));
        validateButton.setEnabled(false);

        inputView = view.findViewById(R.id.fragment_validate_sms_code_input_view);
        // Only the email operation switches the hint; others keep the layout default.
        if ("validateEmail".equals(safeDetail.operateType)) {
            inputView.setInputEditHint(getString(R.string.ac_string_ui_activity_register_label_code));
        }
        inputView.requestFocus();

        TextView mobileText = view.findViewById(R.id.fragment_validate_sms_code_mobile);
        TextView registerCode = view.findViewById(R.id.register_code);
        String showMobile = safeDetail.showInfo;
        registerCode.setText(showMobile);

        TextView waringView = view.findViewById(R.id.fragment_safe_validate_sms_code_warning);
        waringView.setOnClickListener(this);

        inputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityCallback.isLoading()) {
                    return;
                }
                // Resend goes through the same loading check as the first send.
                requestVerificationCode();
            }
        });

        setupInputListener();
    }

    /**
     * Mirrors whether there is input onto the activity's toolbar action; it is called from
     * setupToolbar.
     */
    private void refreshValidateButton() {
        if (inputView != null && inputView.getInputEditText().length() > 0) {
            if (null != activityCallback) {
                activityCallback.setActionEnabled(true);
            }
        } else {
            if (null != activityCallback) {
                activityCallback.setActionEnabled(false);
            }
        }
    }

    private void setupInputListener() {
        inputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                // Comparing against the stored flag means typing "1" then "12" calls setEnabled
                // once, not twice.
                boolean currentHasInput = s.length() > 0;
                if (hasInput != currentHasInput) {
                    hasInput = currentHasInput;
                    validateButton.setEnabled(hasInput);
                }
            }
        });
        // Only the zh-CN language tag adds the big-font query, giving for example "<static
        // URL>html/guidePhone.html?isbigfont=true".
        String region = DeviceUtil.getLanguageTag(getContext());
        String param = "";
        if ("zh-CN".equalsIgnoreCase(region)) {
            param = "?isbigfont=true";
        }
        // 根据邮件还是手机号码设置对应的提示路径
        if ("EMAIL".equalsIgnoreCase(safeDetail.contactType)) {
            // contactType is checked first, ignoring case; operateType decides only when
            // contactType matches neither, and anything else falls back to the phone guide.
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html" + param;
            sendErrorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
        } else if ("MOBILE".equalsIgnoreCase(safeDetail.contactType)) {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html" + param;
            sendErrorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
        } else if ("validateEmail".equals(safeDetail.operateType)) {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html" + param;
            sendErrorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
        } else {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html" + param;
            sendErrorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
        }

        // Opening the step sends a code right away, before the user taps resend.
        requestVerificationCode();

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交验证码
                submitVerificationCode();
            }
        });
    }

    /**
     * Sends the current processToken and operateType along with the observed package name and the
     * source package name.
     */
    private void getVerificationCode(ValidateCallback callback, String pkgName) {
        presenter.getVerificationCode(processToken, safeDetail.operateType, callback, pkgName, getSourceInfo().getPackageName());
    }

    private void verifyCode(String verificationCode, ValidateCallback<CommonResponse<ValidateVerificationCodeResult>> callback, String pkgName) {
        presenter.validateVerificationCode(processToken, safeDetail.operateType, verificationCode, callback, pkgName, getSourceInfo().getPackageName());
    }

    /**
     * Creates an instance with no arguments; the caller must attach a bundle with the keys above
     * before the view is created, because initView dereferences getArguments().
     */
    public static FragmentSafeValidateVerificationCode newInstance() {
         return new FragmentSafeValidateVerificationCode();
     }

    /**
     * Asks the server to send a code. Success starts the countdown and stores the new token and
     * length, 12501 ends the step as failed, and other failures only toast and keep the input.
     * Unlike submit it checks the loading flag but never shows or hides loading.
     */
    private void requestVerificationCode() {
        if (activityCallback.isLoading()) {
            return;
        }
        ValidateCallback<CommonResponse<GetVerificationCodeResult>> callback = new ValidateCallback<CommonResponse<GetVerificationCodeResult>>() {

            @Override
            public void onResult(CommonResponse<GetVerificationCodeResult> response) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        onVerificationCodeResponse(response);
                    } else {
                        if ("12501".equals(response.getCode() + "")) {
                            activityCallback.onValidateResult(false, "", response.getMessage());
                        } else {
                            CustomToast.showHttpErrorToast(getContext(), response.getMessage());
                        }
                    }
                } else {
                    CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                }
            }
        };
        ValidateResultSource.getSource().observe(getViewLifecycleOwner(), (apiSourceRsq) -> getVerificationCode(callback, apiSourceRsq));
    }

    private void onVerificationCodeResponse(CommonResponse<GetVerificationCodeResult> response) {
        // 启动计时器
        startWaitTimer();

        // 更新token
        processToken = response.data.processToken;
        codeLength = response.data.codeLength;

        // 动态申请接收短信权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(),
                new String[]{Manifest.permission.RECEIVE_SMS},
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        // The key is this instance's hash code, the same key onDestroy uses to
                        // unregister.
                        String registerKey = String.valueOf(FragmentSafeValidateVerificationCode.this.hashCode());
                        // 注册短信广播，自动填充短信验证码
                        DeviceStatusDispatcher.getInstance(getContext()).unRegisterSms(registerKey);
                        DeviceStatusDispatcher.getInstance(getContext()).registerSms(registerKey, codeLength, new DeviceStatusDispatcher.SmsCodeListener() {
                            @Override
                            public void onSmsCodeReceived(String callBackKey, String smsReCode) {
                                // Callbacks for other keys are ignored; after filling in a code
                                // the listener is removed, so one SMS fills the field once.
                                if (callBackKey.equals(registerKey) && !TextUtils.isEmpty(smsReCode)) {
                                    inputView.setInputEditText(smsReCode);
                                    DeviceStatusDispatcher.getInstance(getContext()).unRegisterSms(registerKey);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial a dialog with an empty action is shown; auto-fill stays off,
                        // but manual entry still works.
                        UcPermissionDialogHelper.showPermissionDeniedDialog(getActivity(), () -> {
                        }, permission);
                    }
                });
    }

    public void startWaitTimer() {
        // Countdown of 60, the interval before resend is offered again.
        inputView.StartTimer(60);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so every getContext() call here and in the callbacks
        // yields the activity, or null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // The guide page opens inside the same activity, using the guideUrl chosen in
        // setupInputListener.
        if (v.getId() == R.id.fragment_safe_validate_sms_code_warning) {
            FragmentSecurityWebViewLoading webFragment = FragmentSecurityWebViewLoading.newInstance();
            Bundle data = new Bundle();
            data.putString(FragmentWebLoadingBase.initUrlKey, guideUrl);
            activityCallback.showFragment(webFragment, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The toolbar is built when the menu is created, which setHasOptionsMenu(true) in initView
        // requests.
        setupToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before initView so that showInitError can report missing arguments.
        activityCallback = (ActivityCallback) getContext();
        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_sms_code, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any SMS listener registered by this instance under its hash key.
        DeviceStatusDispatcher.getInstance(getContext()).unRegisterSms(String.valueOf(hashCode()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keyboard failures are swallowed so the lifecycle call always completes.
        try {
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            KeyboardUtils.showSoftInput(getActivity());
        } catch (Exception ignored) {
        }
    }

    public void setupToolbar() {
        // Proceeds only while attached and hosted by a TitleBarActivity.
        if (!isAdded() || !(getActivity() instanceof TitleBarActivity)) {
            return;
        }
        TitleBarActivity parentActivity = (TitleBarActivity) getActivity();
        if (parentActivity == null) {
            return;
        }
        // In the multi-factor flow the title bar shows a back option with the "back" label;
        // otherwise the label reads cancel.
        String subtitle = (isFromMultiFragment) ? getActivity().getString(R.string.ac_string_account_boot_back) : getActivity().getString(R.string.ac_string_ui_cancel);
        parentActivity.setupTitleBar(getActivity().getString(R.string.ac_string_ui_input_verification_code), isFromMultiFragment, subtitle, "", null);
        refreshValidateButton();
    }

    public void showInitError() {
        if (null != activityCallback) {
            // Reported to the activity only when a callback is present.
            activityCallback.onError("abnormal parameter.");
        }
    }

    @Override
    public void setPresenter(SafeVerificationPresenter presenter) {
        this.presenter = presenter;
    }
}
