/*
 * LiveData observer for SmsInputFragment, whose int picks one of two roles. Type 0 receives a
 * chosen channel name: voice and WhatsApp send a new code and close the verify panel, while
 * inbound SMS replaces the screen with the SMS-up verification fragment. Any other type receives a
 * SendCodeResult and updates the login button, focus, description text, toast and the not-received
 * link.
 */
package com.jalrovik.signin2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;
import com.jalrovik.log.Logger2;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

public final class SendValidCodeCallback implements Observer {
    public final int type;
    public final SmsInputFragment owner;

    public SendValidCodeCallback(SmsInputFragment smsInputFragment, int i) {
        this.type = i;
        owner = smsInputFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                String str = (String) value;
                SmsInputFragment smsInputFragment = this.owner;
                // valueOf needs an exact enum constant name and throws IllegalArgumentException
                // for any other string, including one that differs only in case.
                switch (SendValidCodeType.valueOf(str)) {
                    case VOICE:
                    case WHATSAPP:
                        smsInputFragment.sendValidCode(str);
                        // The panel is looked up under the tag LoginActionTask used to show it;
                        // the instanceof check also covers the case where no panel is attached,
                        // since findFragmentByTag then returns null.
                        Fragment fragment = smsInputFragment.getChildFragmentManager()
                                .findFragmentByTag("AccountSmsInputFragment");
                        if (fragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                            ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) fragment).dismiss();
                        }
                        return;
                    case INBOUND_SMS:
                        Bundle bundle = new Bundle();
                        // target and codeType were filled from the SIM card in
                        // SmsInputFragment.onCreate, so the SMS-up screen gets the same number and
                        // calling code.
                        bundle.putString("EXTRA_PHONE_NUMBER_KEY", smsInputFragment.phoneViewModel.target);
                        bundle.putString("EXTRA_CALLING_CODE_KEY", smsInputFragment.phoneViewModel.codeType);
                        ((AccountSignInBaseActivity) smsInputFragment.requireActivity()).replaceFragment(AccountSmsUpVerifyFragment.class, true, bundle);
                        return;
                    default:
                        return;
                }
            default:
                SendCodeResult sendCodeResult = (SendCodeResult) value;
                SmsInputFragment smsInputFragment2 = this.owner;
                // A null result is only logged, and the not-received link is left as it was.
                if (sendCodeResult == null) {
                    Logger2.error("AccountSmsInputFragment", "onSendValidCodeResult: result == null");
                } else {
                    Logger2.info("AccountSmsInputFragment", "sendValidCodeResult:" + sendCodeResult);
                    if (sendCodeResult.isSuccess()) {
                        smsInputFragment2.updateLoginButton();
                        smsInputFragment2.codeInput.getEditText().requestFocus();
                        // For example, country code +1 and shown phone 555 0100 give "+1 555
                        // 0100", the same form SmsInputFragment.onViewCreated highlights.
                        String str2 = smsInputFragment2.simCard.getCountryCode() + " " + smsInputFragment2.simCard.getShowPhone();
                        // validCodeType was stored by sendValidCode before the request started, so
                        // the tip matches the channel that was asked for. For any other channel,
                        // or a null validCodeType, string stays null and the description set in
                        // onViewCreated is kept.
                        String string = SendValidCodeType.WHATSAPP.getValidCodeType().equals(smsInputFragment2.validCodeType) ? smsInputFragment2.getString(R.string.ac_string_ui_whatsapp_send_label, str2) : SendValidCodeType.VOICE.getValidCodeType().equals(smsInputFragment2.validCodeType) ? smsInputFragment2.getString(R.string.ac_string_ui_voice_send_tip, str2) : null;
                        if (string != null) {
                            SpannableString spannableString = new SpannableString(string);
                            // lastIndexOf finds where the formatted number sits in the translated
                            // text, so the colour and style spans cover only the number wherever
                            // it appears.
                            int lastIndexOf = string.lastIndexOf(str2);
                            spannableString.setSpan(new ForegroundColorSpan(smsInputFragment2.getResources().getColor(R.color.ac_color_text_85_000000)), lastIndexOf, str2.length() + lastIndexOf, 33);
                            spannableString.setSpan(new StyleSpan(1), lastIndexOf, str2.length() + lastIndexOf, 33);
                            smsInputFragment2.phoneDescText.setHighlightColor(ContextCompat.getColor(smsInputFragment2.getContext(), R.color.ac_transparent));
                            smsInputFragment2.phoneDescText.setText(spannableString);
                        }
                    } else {
                        String tip = sendCodeResult.getTip();
                        if (!TextUtils.isEmpty(tip)) {
                            ToastUtils.showToast(smsInputFragment2.requireContext(), tip);
                        }
                    }
                    // Every non-null result, success or failure, makes the link visible again.
                    smsInputFragment2.notReceiveText.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
