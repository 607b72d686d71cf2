package com.jalrovik.thirdbind;

import com.jalrovik.signin2.PhoneOneKeyLoginFragment;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Debounced clicks of the SIM sign-in screens, chosen by kind:
 * 3 swaps the two SIM cards of {@link PhoneOneKeyLoginFragment} ("switch SIM"),
 * 4 starts the code login of {@link SmsInputFragment} with the SIM number and the typed code.
 */
public final class ActionClickListener extends NoDoubleClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick() {
        switch (kind) {
            case 3: {
                PhoneOneKeyLoginFragment fragment = (PhoneOneKeyLoginFragment) target;
                List<PhoneSimCardBean> cards = fragment.phoneLoginViewModel.phoneSimCards.getValue();
                // Only two cards can be swapped; with none, one or more, or before the list has
                // loaded, nothing happens.
                if (cards == null || cards.size() != 2) {
                    return;
                }
                // A new list, so the observers see a new value and the cached one is untouched.
                List<PhoneSimCardBean> swapped = new ArrayList<>(2);
                swapped.add(cards.get(1));
                swapped.add(cards.get(0));
                fragment.phoneLoginViewModel.phoneSimCards.setValue(swapped);
                return;
            }
            case 4: {
                SmsInputFragment fragment = (SmsInputFragment) target;
                KeyboardUtils.hideKeyboard(fragment.requireActivity());
                LoginRegisterStartParam startParam = new LoginRegisterStartParam(true,
                        fragment.simViewModel.sourceInfo, fragment.loginType, fragment.validType);
                startParam.setLoginRegisterSpecialScene(fragment.specialScene);
                startParam.setAccountId(fragment.simCard.getPhone());
                startParam.setCountryCallingCode(fragment.simCard.getCountryCode());
                startParam.setValidContent(new LoginRegisterValidateCodeContent(fragment.codeInput.getInputText()));
                fragment.smsController.start(startParam);
                return;
            }
            default:
                return;
        }
    }
}
