/*
 * Shows the password entry page of a safe-verification flow and starts the password check.
 * onCreateView reads the detail, process token and check type from the arguments, then fills the
 * account name and avatar from the ICoreProvider found through ARouter; any missing piece is
 * reported to the host activity through onInitError. verifyPassword checks the input and then
 * observes the secondary-token LiveData with a SendValidCodeCallback. showCaptcha opens a captcha
 * dialog whose successful result calls verifyPassword again with the captcha data. The host
 * activity must implement VerifyView, and the screen carries FLAG_SECURE only between onResume and
 * onPause.
 */
package com.jalrovik.safeverify;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.usercenter.sdk.verifysystembasic.widget.DirectionTextView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.glide.ImageLoader;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.fragment.BaseFragment;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.sendcode.SendValidCodeCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.usercenter2.BackClickListener;
import com.jalrovik.title.TitleListener;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.jalrovik.ui3.WindowUtils;

public class ValidatePasswordFragment extends BaseFragment implements VerifyStatusListener, View.OnClickListener {
    /**
     * Read from the arguments in onCreateView; when it is null, setup stops before any view is
     * wired.
     */
    public SafeGetVerificationStatusProtocol.Detail detail;
    public int checkType;
    public String processToken;
    public boolean isFromMultiFragment = false;
    public VerifyView activityCallback;
    /**
     * Set through onVerifyStatus and used only in onDestroy to cancel pending requests; if it is
     * never set, nothing is cancelled.
     */
    public DelegatingAdapter verifyListener;
    /**
     * Replaced in onCreateView with the complete label when this is the last verification detail,
     * and with the validate label otherwise.
     */
    public String buttonText = "";
    public boolean isLoading = false;
    public boolean isLocked = false;
    public NoMarginCOUICardSingleInputView passwordInput;
    public COUIButton validateButton;
    public CaptchaPageResponse captchaResponse;

    /**
     * Returns the host activity as the context, so the result is null while the fragment is
     * detached.
     */
    @Override
    public final Context getContext() {
        return getActivity();
    }

    @Override
    public final void onVerifyStatus(DelegatingAdapter verifyCallback) {
        this.verifyListener = verifyCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_psw, viewGroup, false);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        isFromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);
        detail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");
        checkType = getArguments().getInt("intent_extra_safe_check_type");
        boolean isLastVerificationDetail = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);
        // For example, when intent_extra_safe_is_last_verification_detail is true, the button
        // reads as the common complete string instead of the validate string.
        buttonText = isLastVerificationDetail ? getActivity().getString(R.string.ac_string_common_complete) : getActivity().getString(R.string.ac_string_diff_safe_verification_validate);
        // A missing detail or process token aborts setup and is reported to the host activity.
        if (detail == null || TextUtils.isEmpty(processToken)) {
            Logger2.error("FragmentSafeValidatePsw initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken)");
            // The callback is taken from the host activity here, so the error report reaches it.
            activityCallback = (VerifyView) getActivity();
            VerifyView baseView = activityCallback;
            if (baseView != null) {
                baseView.onInitError();
            }
        } else {
            // The cast throws ClassCastException when the host is not a VerifyView, so every host
            // activity must implement it.
            activityCallback = (VerifyView) getActivity();
            if (activityCallback == null) {
                VerifyView baseView2 = activityCallback;
                if (baseView2 != null) {
                    baseView2.onInitError();
                }
                Logger2.error("FragmentSafeValidatePsw initView error: mActivityCallback = null. ");
            } else {
                // Enables the options menu so that onCreateOptionsMenu runs and sets the page
                // title.
                setHasOptionsMenu(true);
                passwordInput = inflate.findViewById(R.id.fragment_validate_psw_input_password_layout);
                passwordInput.requestFocus();
                passwordInput.getEditText().addTextChangedListener(new EditTextWatcher(this, 0));
                validateButton = inflate.findViewById(R.id.validate_button);
                validateButton.setText(buttonText);
                // The validate button starts disabled.
                validateButton.setEnabled(false);
                AppCompatImageView imageView = inflate.findViewById(R.id.user_avatar_img);
                imageView.setImageResource(R.drawable.ic_vip_head_default_guide);
                // Without a provider, onInitError is reported and the name, avatar and both click
                // listeners are left unset.
                ICoreProvider provider = (ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class);
                if (provider == null) {
                    VerifyView baseView3 = activityCallback;
                    if (baseView3 != null) {
                        baseView3.onInitError();
                    }
                    Logger2.error("FragmentSafeValidatePsw initView error: provider = null. ");
                } else {
                    TextView textView = inflate.findViewById(R.id.user_name_tv);
                    String accountName = provider.getDbUserInfo().accountName;
                    textView.setText(getString(R.string.ac_string_diff_persional_detail_et_user_prefix, accountName));
                    // Loads the avatar from the provider's user info as a circular image, with an
                    // error placeholder color.
                    ImageLoader.getInstance(imageView.getContext()).setCircularImage(imageView, provider.getDbUserInfo().avatar, true, Integer.MAX_VALUE, R.color.ac_color_imageloader_error_place, false);
                    DirectionTextView directionTextView = inflate.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd);
                    NearTextViewCompatUtil.setPressRippleDrawable(directionTextView);
                    // The forgot-password link is handled in onClick below, and the validate
                    // button by a BackClickListener with case 2.
                    directionTextView.setOnClickListener(this);
                    validateButton.setOnClickListener(new BackClickListener(2, this));
                }
            }
        }
        return inflate;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Acts only while attached and when the host implements TitleListener; the title set is
        // always the password-input string.
        if (isAdded() && (getActivity() instanceof TitleListener)) {
            TitleListener titleListener = (TitleListener) getActivity();
            if (titleListener != null) {
                String title = isFromMultiFragment ? getActivity().getString(R.string.ac_string_account_boot_back) : getActivity().getString(R.string.ac_string_ui_cancel);
                titleListener.updateTitle(getActivity().getString(R.string.ac_string_userinfo_input_pwd));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with the clear in onPause, so the secure flag is held only while the fragment is
        // resumed.
        WindowUtils.addSecureFlag(requireActivity());
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the soft keyboard; any exception, such as a null activity, is swallowed so
            // that resuming does not fail.
            inputMethodManager.toggleSoftInput(0, 2);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegatingAdapter listener = verifyListener;
        if (listener != null) {
            // Cancels the requests still pending on the verify listener when the fragment is
            // destroyed.
            listener.cancelPendingRequests();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        try {
            // Hides the keyboard on pause, ignoring any failure.
            KeyboardUtils.hideKeyboard(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // Runs only on re-creation when passwordInput was set in onCreateView, and clears then
        // re-requests focus to restore the caret.
        if (bundle != null && passwordInput != null) {
            passwordInput.setHint("");
            passwordInput.getEditText().clearFocus();
            passwordInput.requestFocus();
        }
    }

    public final void showCaptcha(CaptchaPageResponse captcha) {
        // Uploads a trace for the verify-code page before the captcha dialog opens.
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildShowVerifyCodeMap("VALIDATE_PASSWORD_PAGE"));
        UCVerifyCaptcha verifyCaptcha = UCVerifyCaptcha.getInstance();
        FragmentActivity activity = getActivity();
        // The weak handler is tied to this fragment and receives it as obj; it reacts only while
        // the fragment is added and message.what is 111.
        WeakHandlerHelper.WeakHandler handler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.Callback() {
            @Override
            public final void handleMessage(Message message, Object obj) {
                ValidatePasswordFragment fragment = (ValidatePasswordFragment) obj;
                if (fragment.isAdded() && message.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) message
                        .obj;
                    if (verifyResult != null) {
                        // The trace records success or fail for every non-null result before the
                        // result is acted on.
                        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildVerifyCaptchaResultMap(verifyResult.success ? "Success"
                            : "fail"));
                        StringBuilder extraData = new StringBuilder();
                        extraData.append("UCCaptchaVerifyResult = ");
                        extraData.append(verifyResult.toString());
                        Logger2.debug(extraData.toString());
                        if (verifyResult.success) {
                            String extrData = verifyResult.result;
                            // On success, the password check runs again with the captcha result as
                            // its captcha data.
                            ValidatePasswordFragment.this.verifyPassword(extrData);
                            return;
                        }
                        // The cancel, parameter-error and check-error reasons, like any other
                        // failure reason, all return without further action.
                        String failReson = verifyResult.failReason;
                        if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(failReson)) {
                            return;
                        }
                        if ("CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR".equalsIgnoreCase(failReson)) {
                            return;
                        }
                        if ("CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR".equalsIgnoreCase(failReson)) {
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        });
        CaptchaPageResponse.DialogSize dialogSize = captcha.dialogSize;
        String html = captcha.html;
        verifyCaptcha.getClass();
        // Opens the dialog with the size and HTML taken from the captcha response, using the
        // activity and the weak handler above.
        UCVerifyCaptcha.startCaptchaDialog(activity, handler, dialogSize, html);
    }

    public final void verifyPassword(String captchaData) {
        // Stops a second check while one is running; activityCallback must already be set by a
        // successful onCreateView, or this throws.
        if (activityCallback.isVerifying()) {
            return;
        }
        String inputText = passwordInput.getInputText();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showToastById(getActivity(), R.string.ac_string_com_password_empty);
            passwordInput.getEditText().requestFocus();
        } else if (inputText.length() >= 6 && inputText.length() <= 16) {
            this.activityCallback.showProgress();
            ValidatePswCallback callback = new ValidatePswCallback(this);
            // The observer is bound to the view lifecycle, so emissions stop when the view is
            // destroyed; mode 1 carries the password, captcha data and result callback.
            SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(getViewLifecycleOwner(), new SendValidCodeCallback(this, inputText, captchaData, callback, 1));
        } else {
            ToastUtils.showToastById(getActivity(), R.string.ac_string_diff_activity_login_accountpwd_format_error);
            passwordInput.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        ((ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class)).getOldSecondaryToken(requireActivity());
        // Navigates to the modify-password route only for the forgot-password link, and only while
        // no check is running.
        if (id == R.id.fragment_safe_select_verificaiton_forget_pwd && !activityCallback.isVerifying()) {
            ARouter.getInstance().getClass();
            ARouter.getInstance().build("/user_info/modify/password").navigation(requireActivity());
        }
    }
}
