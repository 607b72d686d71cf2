/*
 * Sends a click to one of three behaviors chosen by the type fixed at construction, casting target
 * and argument to what that branch needs. Type 0 passes a dialog's neutral-button click to the
 * listener stored on a ConfirmDialogBuilder. Type 1 handles the neutral button of the
 * token-invalid dialog: after tracking the click, it either queries a self-freeze link URL,
 * restarts login with the account's bound contacts, or logs out, depending on the expiry cause.
 * Any other type clears the country search field and hides the soft keyboard.
 */
package com.jalrovik.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalrovik.module.AccountModule;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginsource.LoginSources;
import com.jalrovik.observer.DispatchObserver;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.ui.CountrySearchView;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Collections;
import java.util.HashMap;

public final class MultiClickListener implements View.OnClickListener {
    public final Object argument;

    public final Object target;

    public final int type;

    public MultiClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // -3 is DialogInterface.BUTTON_NEUTRAL; ConfirmDialogBuilder.create installs this
            // branch only when neutralListener is non-null.
            case 0:
                ((ConfirmDialogBuilder) target).neutralListener.onClick((androidx.appcompat.app.AlertDialog) argument, -3);
                return;
            case 1: {
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                String btnText = ((Button) argument).getText().toString();
                // Same event layout as the positive button, with its own event id; the keys go
                // into a HashMap, so the order of the puts does not matter.
                HashMap map = EventMaps.newEventMap("log_tag", "account_login_register", 4, "event_id",
                        "relogin_dialog_logout_konw_btn");
                map.put("type", "click");
                map.put("btn_text", btnText);
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.log("AcLoginTokenInvalidActivity", "onNeutralButtonButtonClick");
                String expiredCauseCode = activity.tokenStatus.expiredCauseCode;
                // A null expiredCauseCode leads to logout.
                if (!"VIA_SELF_FREEZE".equals(expiredCauseCode)) {
                    if (!"OTHER_RELOGIN".equals(expiredCauseCode)) {
                        activity.logout();
                    } else {
                        Logger2.log("AcLoginTokenInvalidActivity", "jump to relogin");
                        // loginSource is set before startLogin, whose extra carries the bound
                        // mobile, the bound email and the country calling code from the token
                        // status.
                        activity.loginSource = LoginSources.TOKEN_INVALID_RELOGIN;
                        TokenStatusBean.Response tokenStatus = activity.tokenStatus;
                        activity.startLogin(new AcLoginExtra.TokenInvalidExtra(tokenStatus.boundMobile,
                                tokenStatus.boundEmail, tokenStatus.countryCallingCode));
                        activity.finishPage();
                    }
                } else {
                    Logger2.log("AcLoginTokenInvalidActivity", "jump to freeze");
                    activity.loginSource = LoginSources.TOKEN_INVALID_FREEZE;
                    AcSourceInfo freezeSourceInfo = activity.getSourceInfo();
                    // Unlike the other branches, the page is not finished here; the URL result
                    // goes to DispatchObserver type 2, with the activity passed as the owner of
                    // the observation.
                    AccountModule.Holder.INSTANCE.queryUrl(freezeSourceInfo, "selfFreezeLinkUrl")
                            .observe(activity, new DispatchObserver(2, activity));
                }
                return;
            }
            default: {
                EditText editText = ((CountrySearchView) target).editText;
                // Focus is cleared before the text is emptied; argument must be a Context, so that
                // the "input_method" service returns the InputMethodManager used to hide the
                // keyboard.
                editText.clearFocus();
                editText.setText("");
                ((InputMethodManager) ((Context) argument).getSystemService("input_method"))
                        .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return;
            }
        }
    }
}
