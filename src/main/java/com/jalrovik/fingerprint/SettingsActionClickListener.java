/*
 * Dispatches dialog clicks by actionType to one of three behaviours, casting the untyped target,
 * payload and callback objects per branch. Case 0 toggles a lockscreen switch and saves the new
 * expectation. Case 1 ends a login chain when the user declines to register, and every other value
 * ends a register chain after a secondary allocation cancel. Each chain branch logs, reports a
 * trace event, then finishes the ChainCallback with its own error.
 */
package com.jalrovik.fingerprint;

import android.content.Context;
import android.content.DialogInterface;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.biometric.BiometricViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.signlog.LoginLogger;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class SettingsActionClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;
    public final Object payload;
    /**
     * Case 0 expects the COUISwitchPreference to toggle; the other cases expect a ChainCallback.
     */
    public final Object callback;

    public SettingsActionClickListener(int actionType, Object target, Object payload, Object callback) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (actionType) {
            case 0: {
                AcFingerprintLockscreenActivity.LockscreenSettingsFragment fragment = (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) target;
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                COUISwitchPreference preference = (COUISwitchPreference) callback;
                String switchName = fragment.getSwitchName(preference);
                tracker.report(sourceInfo, null, CommonHelper.fingerLockDialogButtonClickEvent((String) payload, switchName));
                // Success is reported before the switch changes, using the switch name as the
                // preference stands now.
                tracker.report(fragment.getSourceInfo(), null, CommonHelper.fingerLockSwitchResultEvent(fragment.verifyType, fragment.getSwitchName(preference), "success"));
                // Flips the current state; for example, a switch shown off becomes on.
                boolean checked = !preference.isChecked();
                preference.setChecked(checked);
                Context context = fragment.requireContext();
                String ssoid = fragment.userSsoid;
                // The saved lock-screen expectation is read back and passed with the new checked
                // value, so it is saved again unchanged.
                boolean lockScreenExpected = BiometricViewModel.getExpectSwitch(fragment.requireContext(), fragment.userSsoid, "expect_lock_screen_pw_switch");
                BiometricViewModel.saveExpectSwitch(checked, lockScreenExpected, context, ssoid);
                return;
            }
            case 1: {
                ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) target;
                LoginLogger.log("LoginValidProcessViewPresenter", startParam, "doValidResult login cancel register");
                // The trace records login or register depending on whether the view model reports
                // the account as registered.
                LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildRegisterDialogClickEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(((LoginRegisterViewModel) payload).isRegistered()), "cancel"));
                ((ChainCallback) callback).onFinish(LoginRegisterErrors.validNotRegisterCancel);
                return;
            }
            default: {
                // Covers every actionType other than 0 and 1.
                ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) target;
                LoginLogger.log("RegisterValidProcessViewPresenter", startParam, "doValidResult SecondaryAllocation cancel");
                LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildExistDialogClickEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", (String) payload, "cancel"));
                ((ChainCallback) callback).onFinish(LoginRegisterErrors.registerValidSecondaryCancel);
                return;
            }
        }
    }
}
