/*
 * A logout confirmation dialog shown when account protection applies. On creation it reads a flag
 * from the arguments, gets the activity-scoped LogoutViewModel and reports a view event. The flag
 * picks either apply or resend wording. The positive button is handled by onClick here: it reports
 * click and start events, then runs background work that is given the view model, the source info
 * and a new LiveData, and it observes that LiveData on the activity. onCreate must run before
 * onClick, since onClick reads session.
 */
package com.jalrovik.logout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.callbacks.SourceInfoProvider;
import com.jalrovik.country.DispatchRunnable;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.family.CallbackDispatcher;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public class ProtectAccountDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, SourceInfoProvider {

    /**
     * Set in onCreate from the activity's ViewModelProvider, so fragments in the same activity
     * share it. Its phone feeds both reports and it is passed to the background work.
     */
    public LogoutViewModel session;

    /**
     * Set on the first positive tap and never cleared here, so each later tap on this instance
     * only shows the frequency toast.
     */
    public boolean isClicked;

    /**
     * True selects the resend wording and reports "2" as the dialog type; false selects the apply
     * wording and reports "1".
     */
    public boolean isApplyQuitGuardian;

    // Taken at the click for the result, which may arrive after the dialog closed itself and the
    // fragment was detached.
    public Context appContext;

    /**
     * The same source info handed to the background work, stored at the click next to appContext.
     */
    public AcSourceInfo resultSourceInfo;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (isClicked) {
            ToastUtils.show(requireContext(),
                    R.string.ac_string_protect_operate_frequency);
            return;
        }
        isClicked = true;
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        // Click event: the flag-derived "2"/"1" type and a fixed "2" go to the param builder along
        // with the phone.
        tracker.report(getSourceInfo(),
                null,
                AccountUtils.buildExitProtectDialogClickParams(session.phone,
                        isApplyQuitGuardian ? "2" : "1",
                        "2"));

        AcSourceInfo sourceInfo = getSourceInfo();
        // A separate start event for the removal, marked with type "network".
        HashMap map = CallbackHelper.newHashMap("log_tag", "account_exist", 3, "event_id", "protect_remove_start");
        map.put("type", "network");
        tracker.report(sourceInfo,
                null,
                Collections.unmodifiableMap(map));

        LogoutViewModel session = this.session;
        AcSourceInfo applySourceInfo = getSourceInfo();
        // A fresh LiveData is made for each click. The work runs off the main thread and posts its
        // result here, and the observer is tied to the activity, since the dialog closes itself on
        // the tap.
        LiveData app = new MutableLiveData<>();
        AcPushRegistry.ExecutorHolder.INSTANCE.workExecutor.execute(
                new DispatchRunnable(3, session, applySourceInfo, app));
        // Both fields are set before the observer is attached.
        appContext = requireContext().getApplicationContext();
        resultSourceInfo = applySourceInfo;
        app.observe(requireActivity(), new CallbackDispatcher(9, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the flag stays false, giving the apply-logout variant.
        if (arguments != null) {
            isApplyQuitGuardian = arguments.getBoolean("isApplyQuitGuardianProcess", false);
        }
        Logger2.info("AcLogoutProtectAccountDialogFragment", "onCreate isApplyQuitGuardianProcess="
                + isApplyQuitGuardian);
        session = new ViewModelProvider(requireActivity()).get(LogoutViewModel.class);
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        // View event; from_id is the view model's phone, read after session is set just above.
        HashMap map = CallbackHelper.newHashMap("log_tag", "account_exist", 5, "event_id", "exit_protect_dialog");
        map.put("type", "view");
        map.put("from_id", session.phone);
        map.put("dialog_type", isApplyQuitGuardian ? "2" : "1");
        tracker.report(sourceInfo,
                null,
                Collections.unmodifiableMap(map));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.customButtons = false;
        // The dialog cannot be dismissed outside its buttons. The cancel button goes to a separate
        // listener and the positive one to onClick.
        builder.setCancelable(false);
        if (isApplyQuitGuardian) {
            builder.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable);
            builder.setMessage(R.string.ac_string_protect_sended_message);
            builder.setPositiveButton(R.string.ac_string_protect_resend, this);
        } else {
            builder.setTitle(R.string.ac_string_protect_apply_logout_account);
            builder.setMessage(R.string.ac_string_protect_need_apply_message);
            builder.setPositiveButton(R.string.ac_string_protect_apply_logout, this);
        }
        builder.setNegativeButton(R.string.ac_string_ui_cancel,
                new MultiActionClickListener(5, this));
        builder.setCancelable(false);

        return builder.show();
    }
}
