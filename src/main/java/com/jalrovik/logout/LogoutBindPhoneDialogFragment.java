/*
 * Offers a bottom dialog with three choices when logout needs a bound phone: bind a number, log
 * out anyway, or cancel. onCreateDialog lists the items in the same order that onClick reads as
 * which 0, 1 and 2. Binding starts a passive-unbind request that is observed for the fragment's
 * lifecycle. The other two choices are forwarded to the listener.
 */
package com.jalrovik.logout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.callbacks.SourceInfoProvider;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog3.DialogCancelListener;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.heytap.usercenter.R;

public class LogoutBindPhoneDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, SourceInfoProvider {
    public BindPhoneActionListener listener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2.info("AcLogoutBindPhoneDialogFragment", "onClick which=" + which);
        // which is the item index from setItems, so reordering the array in onCreateDialog changes
        // the action each row runs.
        if (which == 0) {//绑定手机号
            AccountModule.PassiveUnbindApi.INSTANCE.request(getSourceInfo(), "mobilePassiveUnbind")
                    .observe(this, new ResultDispatcher(10, this));
        } else if (which == 1) {//退出账号
            // With no listener set, the logout and cancel taps are ignored; a listener that is not
            // a CallbackDispatcher2 throws ClassCastException.
            if (listener != null) {
                ((CallbackDispatcher2) listener).respondBindPhone(1);
            }
        } else if (which == 2) {//取消
            if (listener != null) {
                ((CallbackDispatcher2) listener).respondBindPhone(2);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog exists only after onCreateDialog, so the cancel listener is attached here; it
        // replaces any cancel listener set on the dialog earlier.
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogCancelListener(1, this));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String bindPhoneString = getString(R.string.ac_string_diff_fuc_bind_mobile_tips_lable);
        String logoutString = getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
        String cancelString = getString(R.string.ac_string_ui_cancel);
        String[] arg = new String[]{bindPhoneString, logoutString, cancelString};
        Context context = requireContext();
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
        builder.customButtons = false;
        builder.setTitle(R.string.ac_string_userinfo_string_safe_tips);
        builder.setMessage(R.string.ac_string_diff_string_bind_mobile_message);
        builder.setItems(arg, this);
        return builder.show();
    }

    public interface BindPhoneActionListener {
    }
}
