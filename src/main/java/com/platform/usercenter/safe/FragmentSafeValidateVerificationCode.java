/*
 * Runs one step of a security check in which the user types a code sent to a phone or mailbox.
 * When the view is created, it reads the verification detail and a process token from its
 * arguments and sends the first code request. The user then submits the typed code for validation.
 * Both requests first get a secondary token from the account provider's LiveData, then pass the
 * current processToken and the detail's operateType to the VerifyPresenter, which setPresenter
 * must supply before any request runs. Results, loading state and errors go back to the host
 * activity through ActivityCallback, whose isBusy also blocks overlapping requests.
 */
package com.platform.usercenter.safe;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui.ToolbarHost;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.verify.ActivityCallback;
import com.jalrovik.verify.VerifyPresenter;
import com.jalrovik.verify.ValidateView;
import com.jalrovik.log.Logger2;
import com.jalrovik.callback.ResultCallback;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.account.newcommon.permissions.UCPermissionControl;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.ValidateVerificationCodeResult;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.widget.WaitTimeInputView;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

/**
 * Description : Verify the validity of the verification code sent to the mobile phone or mailbox.
 */
public class FragmentSafeValidateVerificationCode extends Fragment implements ValidateView, View.OnClickListener {


    /**
     * Help-page address chosen in initListeners from the detail's contact type; the warning link
     * opens it.
     */
    private String webUrl;

    /**
     * Code entry box with a resend button that runs a countdown.
     */
    private WaitTimeInputView inputView;
    private NearButton validateButton;
    /**
     * Read from the arguments; setupToolbar uses it to pick the back label and passes it on to the
     * toolbar host.
     */
    private boolean fromMultiFragment = false;
    /**
     * Last enabled state pushed to validateButton, so setEnabled is called only when the input
     * flips between empty and non-empty.
     */
    private boolean validateEnabled = false;

    /**
     * Detail parcel from the arguments: operateType goes with every request and picks the input
     * hint, contactType picks the help page, and showInfo is shown on screen.
     */
    private SafeGetVerificationStatusProtocol.Detail curDetail;

    private ActivityCallback activityCallback;

    /**
     * Starts as the argument token. A successful send replaces it with the server's token, and
     * validation sends whatever value is current at that moment.
     */
    private String processToken;

    /**
     * Zero until a send succeeds, then the server's code length. For example, with codeLength 6,
     * the input "12345" fails the length check and shows the tips toast.
     */
    private int codeLength;


    private VerifyPresenter presenter;

    /**
     * Forwards to the presenter with the shared processToken and the detail's operateType; the
     * callback receives the raw response.
     */
    private void requestSendCode(final ResultCallback<CommonResponse<GetVerificationCodeResult>> callback, String secondaryToken) {
        presenter.sendCode(processToken, curDetail.operateType, callback, secondaryToken);
    }

    private void requestValidateCode(final String smsCode, final ResultCallback<CommonResponse<ValidateVerificationCodeResult>> callback, String secondaryToken) {
        presenter.validateCode(processToken, curDetail.operateType, smsCode, callback, secondaryToken);
    }

    /**
     * Sets no arguments, so the caller must attach a bundle holding the keys initView reads before
     * the view is created.
     */
    public static FragmentSafeValidateVerificationCode newInstance() {
        FragmentSafeValidateVerificationCode fragment = new FragmentSafeValidateVerificationCode();
        return fragment;
    }

    /**
     * Does nothing while the activity reports busy. Unlike validateCode, it shows no loading
     * indicator.
     */
    private void sendVerificationCode() {
        if (activityCallback.isBusy()) {
            return;
        }
        ResultCallback<CommonResponse<GetVerificationCodeResult>> callback  = new ResultCallback<CommonResponse<GetVerificationCodeResult>>() {
            @Override
            public void onResult(@Nullable CommonResponse<GetVerificationCodeResult> response) {
                // A null response gets the network-error toast. A failure with code "12501" ends
                // the step through onVerifyResult(false) with the server message. Any other
                // failure only toasts the message and code, so the user can try again.
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        onSendCodeSuccess(response);
                    } else {
                        if ("12501".equals("" + response.getCode())) {
                            activityCallback.onVerifyResult(false, "", response.getMessage());
                        } else {
                            ToastUtil.showMessageWithCode(HtClient.get().getContext(), response.getMessage(), "" + response.getCode());
                        }
                    }
                } else {
                    ToastUtil.showToast(HtClient.get().getContext(), R.string.ac_diff_dialog_net_error_title);
                }
            }
        };
        // The request runs inside the observer, so it fires once the provider's LiveData delivers
        // a token. Binding to the view lifecycle owner stops delivery after the view is destroyed.
        LiveData<String> secondaryTokenData = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        // Reports this provider call to ARouterProviderInjector with identifying names before the
        // LiveData is observed.
        ARouterProviderInjector.injectApiInvoke(secondaryTokenData, "Account", "Diff_Ui", "FragmentSafeValidateVerificationCode",
                "IAccountProvider", "getSecondaryToken", false);
        secondaryTokenData
                .observe(getViewLifecycleOwner(), secondaryToken->
                        requestSendCode(callback, secondaryToken)
                );
    }


    /**
     * Starts the countdown before asking for permission, so the resend button is locked even while
     * the permission dialog is showing.
     */
    private void onSendCodeSuccess(CommonResponse<GetVerificationCodeResult> response) {
        beginCountDown();
        GetVerificationCodeResult result = response.data;
        // The server token replaces the one from the arguments and is the one validateCode sends.
        processToken = result.processToken;
        codeLength = result.codeLength;
        // RECEIVE_SMS is asked for only after a code has actually been sent.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The fragment's hashCode keys its listener in the dispatcher. Removing it before
                // adding means a repeated send leaves one listener, and onDestroy removes it with
                // the same key.
                final int hash = FragmentSafeValidateVerificationCode.this.hashCode();
                DeviceStatusDispatcher.getInstance(getContext()).removeSmsListener(hash);
                DeviceStatusDispatcher.getInstance(getContext()).addSmsListener(hash, codeLength, new DeviceStatusDispatcher.SmsReceiveListener() {
                    @Override
                    public void onSmsRCodeReceive(int hashCode, String smsCode) {
                        // Ignores callbacks meant for other keys. The first non-empty code fills
                        // the box and unregisters the listener, so later messages do not overwrite
                        // what the user types.
                        if (hashCode == hash) {
                                if (!TextUtils.isEmpty(smsCode)) {
                                    inputView.setInputEditText(smsCode);
                                    DeviceStatusDispatcher.getInstance(getContext()).removeSmsListener(hash);
                                }
                        }
                    }
                });
            }

            // On denial, only an explanation dialog with a no-op confirm is shown; the code can
            // still be typed by hand.
            @Override
            public void onDenied(String permission) {
                // the dialog's confirm button has no extra action here
                UCPermissionControl.showPermissionDeniedDialog(getActivity(), () -> {
                }, permission);

            }
        });
    }

    /**
     * Checks run in order: empty input, wrong length, then busy. Only after all three pass does it
     * show loading and ask for the token.
     */
    private void validateCode() {
        final String smsCode = inputView.getInputEditText();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showMessage(getContext(), getString(R.string.ac_diff_activity_register_smscode_empty));
            return;
        }
        if (smsCode.length() != codeLength) {
            ToastUtil.showMessage(getContext(), getString(R.string.ac_diff_activity_register_smscode_tips));
            return;
        }
        if (activityCallback.isBusy()) {
            return;
        }
        activityCallback.showLoading();
        ResultCallback<CommonResponse<ValidateVerificationCodeResult>> callback = new ResultCallback<CommonResponse<ValidateVerificationCodeResult>>() {
            @Override
            public void onResult(@Nullable CommonResponse<ValidateVerificationCodeResult> response) {
                if (null != response) {
                    if (response.isSuccess() && response.data != null) {
                        // On success, the activity receives the new processToken from the
                        // response, not the one held in the field.
                        activityCallback.onVerifyResult(true, response.data.processToken, "Succeed");
                    } else {
                        if ("12501".equals("" + response.getCode())) {
                            activityCallback.onVerifyResult(false, "", response.getMessage());
                        } else {
                            ToastUtil.showMessageWithCode(HtClient.get().getContext(), response.getMessage(), "" + response.getCode());
                            // Clears the input after an ordinary failure so the user retypes. The
                            // "12501" path ends the step instead and leaves the input as it is.
                            inputView.setInputEditText("");
                        }
                    }
                } else {
                    ToastUtil.showToast(HtClient.get().getContext(), R.string.ac_diff_dialog_net_error_title);
                }
                // Runs for every outcome, including a null response, so loading shown above is
                // always hidden.
                activityCallback.hideLoading();
            }
        };

        LiveData<String> secondaryTokenData = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryTokenData, "Account", "Diff_Ui", "FragmentSafeValidateVerificationCode",
                "IAccountProvider", "getSecondaryToken", false);
        secondaryTokenData
                .observe(getViewLifecycleOwner(),
                        secondaryToken -> {
                            requestValidateCode(smsCode, callback, secondaryToken);
                        });
    }

    private void initView(View root) {
        // These argument keys are required; the last-detail flag only changes the button label.
        curDetail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");
        boolean isLastDetail = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);
        // A missing detail or token reports an error through onFinish, which relies on
        // activityCallback already set in onCreateView. The view is then returned with no
        // listeners and no request sent.
        if (curDetail == null || TextUtils.isEmpty(processToken)) {
            Logger2.i("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");
            onFinish();
            return;
        }
        // The host activity must implement ActivityCallback; a host of another type makes this
        // cast throw ClassCastException.
        activityCallback = (ActivityCallback) getActivity();
        if (activityCallback == null) {
            Logger2.i("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");
            onFinish();
            return;
        }
        fromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);
        setHasOptionsMenu(true);
        validateButton = ViewUtil.findView(root, R.id.validate_button);
        validateButton.setText(isLastDetail ? getActivity().getString(R.string.complete) : getActivity().getString(R.string.ac_diff_safe_verification_validate));
        // Starts disabled; the text-change listener in initListeners enables it once anything is
        // typed.
        validateButton.setEnabled(false);
        inputView = (WaitTimeInputView) root.findViewById(R.id.fragment_validate_sms_code_input_view);
        // Only the email operate type changes the hint; other types keep the layout's default.
        if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(curDetail.operateType)) {
            inputView.setInputEditHint(getString(R.string.ac_diff_login_verifycode_empty));
        }
        inputView.requestFocus();
        TextView mobileText = (TextView) root.findViewById(R.id.fragment_validate_sms_code_mobile);
        ((TextView) root.findViewById(R.id.register_code)).setText(curDetail.showInfo);
        root.findViewById(R.id.fragment_safe_validate_sms_code_warning).setOnClickListener(this);
        // The busy check here and the one inside sendVerificationCode both stop a resend while a
        // request is running.
        inputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 若正在加载中，则不重新发送验证码
                if (activityCallback.isBusy()) {
                    return;
                }
                sendVerificationCode();
            }
        });
        // Also sends the first code request, so it must run after inputView and validateButton are
        // assigned.
        initListeners();
    }

    /**
     * Enables the activity's next action when the input holds any text and disables it otherwise.
     * It is called only from setupToolbar, not on each text change.
     */
    private void updateActivityState() {
        if (inputView != null && inputView.getInputEditText().length() > 0) {
            if (activityCallback != null) {
                activityCallback.setNextEnabled(true);
            }
        } else {
            if (activityCallback != null) {
                activityCallback.setNextEnabled(false);
            }
        }
    }

    private void initListeners() {
        // The button needs only non-empty input; length is checked later, when the button is
        // clicked.
        inputView.setInputTextChangeListener(new WaitTimeInputView.InputTextChangeListener() {
            @Override
            public void onTextChange(Editable input) {
                boolean validated = input.length() > 0;
                if (validateEnabled != validated) {
                    validateEnabled = validated;
                    validateButton.setEnabled(validateEnabled);
                }
            }
        });
        // The query suffix is added only when the language tag equals "zh-CN" ignoring case:
        // "ZH-cn" matches, "zh-TW" does not.
        StringBuilder builder = new StringBuilder();
        if ("zh-CN".equalsIgnoreCase(FoldUtils.getLanguageTag())) {
            builder.append("?isbigfont=true");
        }
        // contactType is checked first. operateType is consulted only when contactType is neither
        // EMAIL nor MOBILE, and any other value falls through to the phone guide.
        if ("EMAIL".equalsIgnoreCase(curDetail.contactType)) {
            webUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html" + builder.toString();
            getString(R.string.ac_diff_safe_verification_send_verification_email_code_error_title);
        } else if ("MOBILE".equalsIgnoreCase(curDetail.contactType)) {
            webUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html" + builder.toString();
            getString(R.string.ac_diff_safe_verification_send_verification_mobile_code_error_title);
        } else if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(curDetail.operateType)) {
            webUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html" + builder.toString();
            getString(R.string.ac_diff_safe_verification_send_verification_email_code_error_title);
        } else {
            webUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html" + builder.toString();
            getString(R.string.ac_diff_safe_verification_send_verification_mobile_code_error_title);
        }
        // The first code request goes out as soon as the screen is built.
        sendVerificationCode();
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateCode();
            }
        });
    }

    @Override
    public void setPresenter(VerifyPresenter presenter) {
        this.presenter = presenter;
    }

    // 开始60s倒计时
    public void beginCountDown() {
        // The resend button stays locked until this countdown ends or a later send restarts it.
        inputView.startCountDown(60);
    }
    /**
     * Every getContext call in this class therefore yields the host activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Only the warning link is handled; it hands a web fragment and the chosen webUrl, stored
     * under KEY_URL, to the activity to display.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_safe_validate_sms_code_warning:
                FragmentSecurityWebViewLoading fragment = FragmentSecurityWebViewLoading.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString(FragmentWebLoadingBase.KEY_URL, webUrl);
                activityCallback.openWebPage(fragment, bundle);
                break;
        }
    }

    /**
     * Inflates no items and uses this hook only to configure the host toolbar; setHasOptionsMenu
     * in initView makes it run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        // Assigned before initView so onFinish can report an argument error even when initView
        // returns early.
        activityCallback = (ActivityCallback) this.getContext();
        View view = inflater.inflate(R.layout.fragment_safe_validate_sms_code, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override here first reports the event to FragmentInjector with the same
        // module and page names, then calls super.
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onDestroy();
        // Unregisters the SMS listener under the same hashCode key used when it was added.
        DeviceStatusDispatcher.getInstance(getContext()).removeSmsListener(hashCode());
    }

    /**
     * Reports the argument error to the host; does nothing when there is no callback.
     */
    public void onFinish() {
        if (activityCallback != null) {
            activityCallback.showError("abnormal parameter.");
        }
    }

    @Override
    public void onPause() {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnPause("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onPause();
        // Any exception from hiding the keyboard is caught and ignored, so pausing cannot fail
        // here.
        try {
            KeyboardUtil.hideSoftInput(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnResume("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onResume();
        try {
            // Shows the keyboard on each resume, matching the focus requested on the input in
            // initView; failures are ignored.
            KeyboardUtil.showSoftInput(getActivity());
        } catch (Exception e) {
        }
    }


    public void setupToolbar() {
        // Acts only while attached and when the host implements ToolbarHost.
        if (isAdded() && getActivity() instanceof ToolbarHost) {
            ToolbarHost toolbarHost = (ToolbarHost) getActivity();
            if (toolbarHost != null) {
                // Inside a multi-step flow the label reads "back"; otherwise it reads "cancel".
                String backStr = fromMultiFragment ?
                        getActivity().getString(R.string.ac_diff_safe_verification_back) : getActivity().getString(R.string.ac_cancel);
                toolbarHost.setToolbar(getActivity().getString(R.string.ac_diff_quick_register_fragment_check_sms_code_title),
                        fromMultiFragment, backStr, "", null);
                // Syncs the activity's next action with whatever text the input already holds.
                updateActivityState();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnAttach("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        // Unlike the other lifecycle reports, this one also passes the fragment's arguments.
        companion1.injectOnCreate("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode", this.getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnStart("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnStop("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector companion1 = FragmentInjector.INSTANCE;
        companion1.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeValidateVerificationCode");
        super.onViewCreated(view, savedInstanceState);
    }
}
