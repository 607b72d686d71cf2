/*
 * Routes a dialog button press to one of five actions, chosen by the integer type given at
 * construction, and casts the stored target and extra to whatever that branch expects. Type 0
 * accepts a family invite, 1 opens the app settings page, 2 records that a trust-device code
 * dialog was completed and closes its screen, and 3 ends a login chain after the freeze prompt is
 * cancelled. Any other value forwards the first button of an operate dialog. Only the caller ties
 * each type to its target and extra classes, so a mismatch fails with a ClassCastException at
 * click time.
 */
package com.jalrovik.family;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Payload for the branch, depending on type: the invite preference, a settings string, a code
     * bean, a chain callback or a list of button contents.
     */
    public final Object extra;
    /**
     * The object the selected branch casts and acts on: a fragment, an activity, a start param or
     * a button listener.
     */
    public final Object target;

    /**
     * Picks the branch in onClick; values other than 0 to 3 run the default branch.
     */
    public final int type;

    public DialogClickListener(int type, Object target, Object extra) {
        super();
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index which plays no part in choosing the branch; only type does.
        final Object extra = this.extra;
        final Object target = this.target;
        switch (type) {
            // Accepting is handed to the invite-message fragment together with the preference of
            // the clicked invite.
            case 0:
                ((InviteListFragment.InviteMessageFragment) target).onAcceptClick((AcFamilyInviteMessagePreference) extra);
                return;
            case 1:
                // Branch 1 is the only one that dismisses the dialog itself before acting.
                dialog.dismiss();
                AppInfoUtil2.openAppSettings((FragmentActivity) target, (String) extra);
                return;
            case 2: {
                AcTrustDeviceCodeFragment fragment = (AcTrustDeviceCodeFragment) target;
                String tag = StatisticsTracker.TAG;
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                String messageTraceId = ((TrustDeviceCodeBean) extra).getMessageTraceId();
                // The trace parameters carry the message trace id from the code bean, so the
                // completion event belongs to that message.
                tracker.track(fragment.getSourceInfo(), null,
                        CommonUtils.buildTraceParams(messageTraceId, "show_code", "dialog_show_code_complete"));
                // The event is recorded before the screen is finished.
                fragment.finishActivity();
                return;
            }
            case 3:
                LoginLogger.logWithParam(
                        "LoginValidProcessViewPresenter",
                        (ILoginRegisterStartParam) target,
                        "doValidResult login Freeze cancel"
                );
                // Finishing the chain with this error reports to the login flow that the freeze
                // prompt was cancelled.
                LoginRegisterChainError loginValidFreezeCancel = LoginRegisterErrors.loginValidFreezeCancel;
                ((ChainCallback) extra).onFinish(loginValidFreezeCancel);
                return;
            default:
                // Only the first entry of the list is used, and an empty list makes get(0) throw.
                AcUserCenterDialogResponse.BtnContent content =
                        (AcUserCenterDialogResponse.BtnContent) ((List) extra).get(0);
                ((OperateDialogHelper.ButtonClickListener) target).onClick(content);
        }

    }
}
