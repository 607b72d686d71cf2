/*
 * SMS or email code step of the safe-verification flow. onCreateView reads the detail and process
 * token. When these and the host VerifyView are present, it labels the button, shows
 * detail.showInfo, picks a help-page URL and attaches the resend, text-change and validate
 * listeners. Unless the host is already verifying, it also attaches the same token observer the
 * resend button uses. SmsCodeClickListener checks the entered code, and it is validated through
 * verifyCallback. The warning link opens the help page through the host, and onDestroy drops any
 * SMS auto-fill registration keyed by this fragment's hash code.
 */
package com.jalrovik.safeverify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.usercenter.R;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.WaitTimeInputView;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.family.DispatchingResultCallback;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.url.AccountUrls;
import com.jalrovik.title.TitleListener;
import com.jalrovik.selectcountry.TitleSubscriber;

public class ValidateSmsCodeFragment extends BaseFragment implements VerifyStatusListener, View.OnClickListener {
    public SafeGetVerificationStatusProtocol.Detail detail;
    /**
     * Expected code length: SmsCodeClickListener requires the entry to match it, and
     * SmsAutoFillPermission passes it to DeviceStatusDispatcher.
     */
    public int codeLength;
    public boolean isFromMultiFragment = false;
    public VerifyView activityCallback;
    public String processToken;
    /**
     * Adapter supplied through onVerifyStatus; SafeVerifyCallback case 0 calls validateCode on it.
     */
    public DelegatingAdapter verifyCallback;
    public WaitTimeInputView codeInput;
    public COUIButton validateButton;
    /**
     * Help-page address built in onCreateView and opened by onClick; it stays null if view setup
     * stopped early.
     */
    public String guideUrl;
    public boolean isLoading = false;

    @Override
    public final Context getContext() {
        return getActivity();
    }

    @Override
    public final void onVerifyStatus(DelegatingAdapter verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Assigned before the argument check, unlike on the password page, so the error branch
        // below can report to the host.
        activityCallback = (VerifyView) getActivity();
        View inflate = layoutInflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_sms_code, viewGroup, false);
        detail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");
        boolean isLastVerificationDetail = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);
        if (detail == null || TextUtils.isEmpty(processToken)) {
            Logger2.error("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");
            VerifyView baseView = activityCallback;
            if (baseView != null) {
                baseView.onInitError();
            }
        } else {
            activityCallback = (VerifyView) getActivity();
            if (activityCallback == null) {
                Logger2.error("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");
                VerifyView baseView2 = activityCallback;
                if (baseView2 != null) {
                    baseView2.onInitError();
                }
            } else {
                isFromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);
                setHasOptionsMenu(true);
                validateButton = inflate.findViewById(R.id.validate_button);
                validateButton.setText(isLastVerificationDetail ? getActivity().getString(R.string.ac_string_common_complete) : getActivity().getString(R.string.ac_string_diff_safe_verification_validate));
                validateButton.setEnabled(false);
                codeInput = inflate.findViewById(R.id.fragment_validate_sms_code_input_view);
                // Email validation replaces the input hint with the code label.
                if ("validateEmail".equals(detail.operateType)) {
                    codeInput.setInputEditHint(getString(R.string.ac_string_ui_activity_register_label_code));
                }
                codeInput.requestFocus();
                TextView textView = inflate.findViewById(R.id.fragment_validate_sms_code_mobile);
                String showInfo = detail.showInfo;
                ((TextView) inflate.findViewById(R.id.register_code)).setText(showInfo);
                ((TextView) inflate.findViewById(R.id.fragment_safe_validate_sms_code_warning)).setOnClickListener(this);
                codeInput.setWaitTimeBtnClickListener(new ResendCodeClickListener(this));
                codeInput.setInputTextChangeListener(new WaitTimeInputListener(this));
                String urlSuffix = "";
                // The big-font query suffix is added only when the language tag is zh-CN, compared
                // ignoring case.
                if ("zh-CN".equalsIgnoreCase(AgeUtils.getLanguageTag(getActivity()))) {
                    urlSuffix = "?isbigfont=true";
                }
                // contactType decides first, matching EMAIL or MOBILE ignoring case. If it is
                // neither, operateType validateEmail picks the email page and anything else picks
                // the phone page. For example, contactType null, operateType validateEmail and
                // language zh-CN give the email guide page with the isbigfont=true suffix.
                if ("EMAIL".equalsIgnoreCase(detail.contactType)) {
                    guideUrl = AccountUrls.getServerHost() + "html/guideEmail.html" + urlSuffix;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
                } else if ("MOBILE".equalsIgnoreCase(detail.contactType)) {
                    guideUrl = AccountUrls.getServerHost() + "html/guidePhone.html" + urlSuffix;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
                } else if ("validateEmail".equals(detail.operateType)) {
                    guideUrl = AccountUrls.getServerHost() + "html/guideEmail.html" + urlSuffix;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
                } else {
                    guideUrl = AccountUrls.getServerHost() + "html/guidePhone.html" + urlSuffix;
                    getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
                }
                // Attached once at creation unless the host is verifying, using
                // DispatchingResultCallback case 1 and SendCodeResultListener, the same pair
                // ResendCodeClickListener uses.
                if (!activityCallback.isVerifying()) {
                    SendCodeResultListener switcher = new SendCodeResultListener(this);
                    SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(getViewLifecycleOwner(), new DispatchingResultCallback(1, this, switcher));
                }
                validateButton.setOnClickListener(new SmsCodeClickListener(this));
            }
        }
        return inflate;
    }

    @Override
    public void onClick(View view) {
        // Only the warning link reacts: it passes a TitleSubscriber web fragment, plus a bundle
        // holding guideUrl under web_view_init_url, to the host's onVerifyDone.
        if (view.getId() == R.id.fragment_safe_validate_sms_code_warning) {
            TitleSubscriber webFragment = new TitleSubscriber();
            Bundle bundle = new Bundle();
            bundle.putString("web_view_init_url", guideUrl);
            activityCallback.onVerifyDone(webFragment, bundle);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (isAdded() && (getActivity() instanceof TitleListener)) {
            TitleListener titleListener = (TitleListener) getActivity();
            if (titleListener != null) {
                String title = isFromMultiFragment ? getActivity().getString(R.string.ac_string_account_boot_back) : getActivity().getString(R.string.ac_string_ui_cancel);
                // Sets the host title to the input-verification-code string when the fragment is
                // added to a TitleListener activity.
                titleListener.updateTitle(getActivity().getString(R.string.ac_string_ui_input_verification_code));
                WaitTimeInputView waitTimeInputView = codeInput;
                if (waitTimeInputView != null) {
                    waitTimeInputView.getInputEditText().length();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard with hide flag 2 (HIDE_NOT_ALWAYS); any exception is
            // swallowed.
            inputMethodManager.toggleSoftInput(0, 2);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Hides the keyboard on pause; any failure is ignored.
            KeyboardUtils.hideKeyboard(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the same hash-code key that SmsAutoFillPermission registers, so the auto-fill
        // listener registered for this fragment is removed.
        DeviceStatusDispatcher.getInstance(getActivity()).unregister(String.valueOf(hashCode()));
    }
}
