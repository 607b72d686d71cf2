/*
 * Turns LiveData updates into UI changes on the owning BaseLoginRegisterFragment, which registers
 * one instance per stream with its view lifecycle owner. The login-state branch blocks touches
 * with the click mask during a login. The feedback branch stores the response and sets the help
 * item's visibility.
 */
package com.jalrovik.login.main;

import android.view.View;
import androidx.lifecycle.Observer;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Mode 0 observes the login state, any other mode the feedback config response.
 */
public final class LoginStateObserver implements Observer {
    /**
     * Fixed at construction; onChanged uses it to choose which cast and branch to apply.
     */
    public final int mode;
    public final BaseLoginRegisterFragment owner;

    public LoginStateObserver(BaseLoginRegisterFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                BaseLoginRegisterFragment fragment = this.owner;
                // A start state shows the mask and a finish state hides it; any other state leaves
                // it as it is.
                if (accountLoginRegisterState.isStart()) {
                    fragment.mClickMask.setVisibility(View.VISIBLE);
                } else if (accountLoginRegisterState.isFinish()) {
                    fragment.mClickMask.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                AcNetResponse feedbackResponse = (AcNetResponse) obj;
                BaseLoginRegisterFragment fragment = this.owner;
                // A null, failed or data-less response leaves both the help item and
                // mFeedbackResponse unchanged.
                if (feedbackResponse != null && feedbackResponse.isSuccess() && feedbackResponse.getData() != null) {
                    // The data is stored on the fragment as well as being used here for the help
                    // item.
                    AcFeedbackResponse response = fragment.mFeedbackResponse = (AcFeedbackResponse) feedbackResponse.getData();
                    fragment.mHelpItem.setVisible(response.isDisplayEnable());
                }
                return;
            }
        }
    }
}
