/*
 * Acts as one click listener whose behavior is picked by the type given at construction; target
 * and argument are cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException at click time. Type 0 passes a dialog's negative-button click to the listener
 * stored on a ConfirmDialogBuilder. Type 1 handles the positive button of the token-invalid
 * dialog: it records a click event, then logs out or starts a new login depending on why the token
 * expired. Any other type passes a login-record row click to the view holder's item listener.
 */
package com.jalrovik.dialog;

import android.view.View;
import android.widget.Button;

import com.jalrovik.log.Logger2;
import com.jalrovik.loginhistory.SelectableLoginAdapter;
import com.jalrovik.loginsource.LoginSources;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

import java.util.Collections;
import java.util.HashMap;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * The dialog for type 0, the clicked Button for type 1, or an AcLoginRecord for any other
     * type.
     */
    public final Object argument;

    /**
     * The ConfirmDialogBuilder, the token-invalid activity, or the row's view holder, matching
     * type.
     */
    public final Object target;

    public final int type;

    public DispatchClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; ConfirmDialogBuilder.create installs this
            // branch only when negativeListener is non-null.
            case 0:
                ((ConfirmDialogBuilder) target).negativeListener.onClick((androidx.appcompat.app.AlertDialog) argument, -2);
                return;
            case 1: {
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                String btnText = ((Button) argument).getText().toString();
                // The event map starts with the log tag and the event id for this button; the
                // button text and click type are added before it is tracked.
                HashMap map = EventMaps.newEventMap("log_tag", "account_login_register", 4, "event_id",
                        "relogin_dialog_login_freeze_btn");
                map.put("btn_text", btnText);
                map.put("type", "click");
                // The map goes to the tracker as a read-only view, with no second argument.
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.log("AcLoginTokenInvalidActivity", "onPositiveButtonClick");
                String expiredCauseCode = activity.tokenStatus.expiredCauseCode;
                // expiredCauseCode must be non-null here, because a switch on a null String throws
                // NullPointerException.
                switch (expiredCauseCode) {
                    case "VIA_CLEAR":
                        // loginSource is assigned before startLogin is called, and the page is
                        // finished only after login has been started.
                        activity.loginSource = LoginSources.TOKEN_INVALID_CLEAR;
                        activity.startLogin(null);
                        activity.finishPage();
                        break;
                    case "VIA_SELF_FREEZE":
                        Logger2.log("AcLoginTokenInvalidActivity",
                                "onPositiveButtonClick VIA_SELF_FREEZE logout ");
                        activity.logout();
                        break;
                    case "VIA_SECURITY_KICKOUT":
                        activity.loginSource = LoginSources.TOKEN_INVALID_KICKOUT;
                        activity.startLogin(null);
                        activity.finishPage();
                        break;
                    case "OTHER_RELOGIN":
                        Logger2.log("AcLoginTokenInvalidActivity",
                                "onPositiveButtonClick OTHER_RELOGIN logout ");
                        activity.logout();
                        break;
                    default:
                        // Unknown codes start login without changing loginSource.
                        activity.startLogin(null);
                        activity.finishPage();
                        break;
                }
                return;
            }
            default: {
                SelectableLoginAdapter.SelectableViewHolder holder = (SelectableLoginAdapter.SelectableViewHolder) target;
                SelectableLoginAdapter.ItemClickListener listener = holder.itemClickListener;
                // When the holder has no listener, the click is dropped.
                if (listener != null) {
                    int position = holder.viewType;
                    listener.onItemClick(v, position, (AcLoginRecord) argument);
                }
                return;
            }
        }
    }
}
