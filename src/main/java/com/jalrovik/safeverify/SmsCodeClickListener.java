/*
 * Validate button handler for ValidateSmsCodeFragment. It checks the entered code, then observes
 * the secondary-token LiveData with SafeVerifyCallback case 0, which submits the code together
 * with each emitted token and reports to ValidateCodeResultListener.
 */
package com.jalrovik.safeverify;

import android.text.TextUtils;
import android.view.View;

import com.heytap.usercenter.R;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.ui2.ToastUtils;

public final class SmsCodeClickListener implements View.OnClickListener {
    public final ValidateSmsCodeFragment fragment;

    public SmsCodeClickListener(ValidateSmsCodeFragment validateSmsCodeFragment) {
        this.fragment = validateSmsCodeFragment;
    }

    @Override
    public void onClick(View view) {
        ValidateSmsCodeFragment fragment = this.fragment;
        String inputText = fragment.codeInput.getInputEditText();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.ac_string_diff_activity_register_smscode_empty));
        } else if (inputText.length() != fragment.codeLength) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.ac_string_diff_activity_register_smscode_tips));
        } else if (!fragment.activityCallback.isVerifying()) {
            fragment.activityCallback.showProgress();
            SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(fragment.getViewLifecycleOwner(), new SafeVerifyCallback(0, fragment, inputText, new ValidateCodeResultListener(fragment)));
        }
    }
}
