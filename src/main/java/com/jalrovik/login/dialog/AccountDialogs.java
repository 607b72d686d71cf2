/*
 * Builds and shows two account-state confirm dialogs for login or register, one for an account
 * under audit and one for a frozen account. Each method first records a tracking event, then
 * formats the title with s. It wires the buttons and the cancel action through listeners that
 * report a chain event before calling the caller's listener, and finally styles the title view of
 * the shown dialog. The positive button leads to onClickListener; the negative button and
 * cancelling both lead to onClickListener2.
 */
package com.jalrovik.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.tlsreuse.ViewHelper;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

public final class AccountDialogs {
    /**
     * Shows the audit dialog. Its tracking event has type view, and its cancel listener uses mode
     * 1, so cancelling reports the same audit event as the not-login button.
     */
    public static void showAuditingDialog(final Context context, final String s, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnClickListener onClickListener2, final ILoginRegisterStartParam iLoginRegisterStartParam, final boolean isRegister) {
        final String loginRegisterName = LoginRegisterTrace.loginOrRegisterName(isRegister);
        final String loginRegisterTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        final String validateType = iLoginRegisterStartParam.validateType();
        // main_type and verify_type, added below, come from the start param, so the event carries
        // the login or register type id and the validation type.
        final HashMap map = MapUtils.createMap("log_tag", "account_login_register", 6, "event_id", "audiing_dialog");
        map.put("type", "view");
        map.put("main_type", loginRegisterTypeId);
        map.put("verify_type", validateType);
        AnalyticsTracker.putAndTrack(map, "real_flow", loginRegisterName, map, iLoginRegisterStartParam);
        final String s2 = context.getString(R.string.ac_string_account_auditing_title, new Object[] { s });
        final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(context);
        confirmDialogBuilder.setTitle(s2);
        confirmDialogBuilder.setMessage(context.getString(R.string.ac_string_account_auditing_message));
        confirmDialogBuilder.setNegativeButton(R.string.ac_string_account_auditing_not_login, new CancelLoginClickListener(iLoginRegisterStartParam, loginRegisterName, onClickListener2));
        confirmDialogBuilder.setPositiveButton(R.string.ac_string_account_auditing_login, new LoginClickListener(iLoginRegisterStartParam, loginRegisterName, onClickListener));
        confirmDialogBuilder.setCancelable(true);
        // A back press or outside touch goes through LoginCancelListener, which calls
        // onClickListener2 with which 0.
        confirmDialogBuilder.setOnCancelListener(new LoginCancelListener(iLoginRegisterStartParam, loginRegisterName, onClickListener2, 1));
        final Dialog dialog = confirmDialogBuilder.create();
        dialog.show();
        // The title lookup comes after show(); the window and the alertTitle view may each be
        // null, so both are checked before the title is styled.
        final Window window = dialog.getWindow();
        if (window != null) {
            final View viewById = window.findViewById(R.id.alertTitle);
            if (viewById != null) {
                ViewHelper.setupTitleView(viewById, s2);
            }
        }
    }

    /**
     * Shows the freeze dialog. Unlike the audit dialog, its tracking event has type click, its
     * negative button is a plain cancel, and its positive button reports an unfreeze click. Its
     * cancel listener uses mode 0, so cancelling reports the freeze event.
     */
    public static void showFreezeDialog(final Context context, final String s, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnClickListener onClickListener2, final ILoginRegisterStartParam iLoginRegisterStartParam, final boolean isRegister) {
        final String loginRegisterName = LoginRegisterTrace.loginOrRegisterName(isRegister);
        final String loginRegisterTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        final String validateType = iLoginRegisterStartParam.validateType();
        final HashMap map = MapUtils.createMap("log_tag", "account_login_register", 6, "event_id", "freeze_dialog");
        map.put("type", "click");
        map.put("main_type", loginRegisterTypeId);
        map.put("verify_type", validateType);
        AnalyticsTracker.putAndTrack(map, "real_flow", loginRegisterName, map, iLoginRegisterStartParam);
        final String s2 = context.getString(R.string.ac_string_account_freeze_title, new Object[] { s });
        final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(context);
        confirmDialogBuilder.setTitle(s2);
        confirmDialogBuilder.setMessage(context.getString(R.string.ac_string_account_freeze_message));
        confirmDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new CancelClickListener(iLoginRegisterStartParam, loginRegisterName, onClickListener2));
        confirmDialogBuilder.setPositiveButton(R.string.ac_string_common_go_to_thaw, new UnfreezeClickListener(iLoginRegisterStartParam, loginRegisterName, onClickListener));
        confirmDialogBuilder.setCancelable(true);
        confirmDialogBuilder.setOnCancelListener(new LoginCancelListener(iLoginRegisterStartParam, loginRegisterName, onClickListener2, 0));
        final Dialog dialog = confirmDialogBuilder.create();
        dialog.show();
        final Window window = dialog.getWindow();
        if (window != null) {
            final View viewById = window.findViewById(R.id.alertTitle);
            if (viewById != null) {
                ViewHelper.setupTitleView(viewById, s2);
            }
        }
    }
}
