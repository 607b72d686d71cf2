package com.platform.usercenter.observer;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

/**
 * "Did not receive the code" on a verification-code page: asks the server which channels (SMS,
 * voice, WhatsApp, inbound SMS) can carry a code for the session's calling code and business,
 * lets the user pick one and hands the chosen channel type to the callback.
 */
public class NotReceiveVerifyObserver {

    private final Fragment fragment;
    private final SessionViewModel sessionViewModel;
    private final GetOtpTypeViewModel otpTypeViewModel;
    private final String businessType;

    public NotReceiveVerifyObserver(Fragment fragment, SessionViewModel sessionViewModel, String scene,
            GetOtpTypeViewModel otpTypeViewModel, String businessType) {
        this.fragment = fragment;
        this.sessionViewModel = sessionViewModel;
        this.otpTypeViewModel = otpTypeViewModel;
        this.businessType = businessType;
    }

    public void show(VerifyCallback<String> callback) {
        otpTypeViewModel.getOtpTypes2(null, null, sessionViewModel.countryCode, businessType)
                .observe(fragment, resource -> {
                    if (Resource.isSuccess(resource.status) && resource.data != null
                            && resource.data.getOtpTypes() != null && !resource.data.getOtpTypes().isEmpty()) {
                        showChoices(resource.data.getOtpTypes(), callback);
                    } else if (Resource.isError(resource.status) && fragment.isAdded()
                            && !TextUtils.isEmpty(resource.message)) {
                        ToastUtil.showToast(fragment.requireContext(), resource.message);
                    }
                });
    }

    public void showDialog(VerifyCallback<String> callback) {
        show(callback);
    }

    private void showChoices(List<String> types, VerifyCallback<String> callback) {
        if (!fragment.isAdded()) {
            return;
        }
        String[] labels = new String[types.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labelOf(types.get(i));
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setItems(labels, (dialog, which) -> callback.onResult(types.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private String labelOf(String type) {
        if ("SMS".equals(type)) {
            return fragment.getString(R.string.ac_string_permission_sms);
        } else if ("INBOUND_SMS".equals(type)) {
            return fragment.getString(R.string.ac_string_send_sms_tips);
        } else if ("VOICE".equals(type)) {
            return fragment.getString(R.string.ac_string_ui_voice_verify_label);
        } else if ("WHATSAPP".equals(type)) {
            return fragment.getString(R.string.ac_string_ui_whatsapp_verify_label);
        }
        return type;
    }
}
