/*
 * Handles clicks in several unrelated dialogs: actionType picks the branch and target holds the
 * object that branch casts and acts on. The branches cover an authority dialog, a family member's
 * role choice, cancelling a validation, removing a biometric login record, starting an upgrade
 * download and cancelling a captcha. The pair must match, because a target of the wrong type for
 * its actionType fails at the cast with ClassCastException.
 */
package com.jalrovik.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.common.AppUtils;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.platform.account.family.AcFamilySendMemberInfoTrace;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.upgrade.UpgradeDownloadNotifier;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task2.TaskRunnable;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.safevalidate.ValidateDialogPresenter;
import androidx.appcompat.app.AlertDialog;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.usercenter.R;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 4 pick a branch; any other value falls through to the captcha branch.
     */
    public final int actionType;

    /**
     * Cast in onClick to the type that the chosen branch expects.
     */
    public final Object target;

    public ConfirmClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: {
                AuthorityDialogFragment authorityDialogFragment = (AuthorityDialogFragment) target;
                // The flag is set before dismissing, so it already reads TRUE when the dialog goes
                // away.
                authorityDialogFragment.confirmed = Boolean.TRUE;
                AlertDialog shownDialog = authorityDialogFragment.dialog;
                // The fragment's dialog may be null, in which case only the flag changes.
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                break;
            }

            case 1:
                FamilyListFragment.MemberFragment memberFragment = (FamilyListFragment.MemberFragment) target;
                // which is the chosen item index: 0 selects the adult role and any other index the
                // child role, each followed by a matching trace upload.
                if (which == 0) {
                    memberFragment.changeRole("GROWNUP");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog("adult", "AcFamilyMemberFragment"));
                } else {
                    memberFragment.changeRole("CHILD");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog("kid", "AcFamilyMemberFragment"));
                }
                break;

            case 2:
                ValidateDialogPresenter presenter = (ValidateDialogPresenter) target;
                presenter.getClass();
                // Dismisses first, then posts the cancel result code through the presenter's
                // static event.
                dialog.dismiss();
                ValidateDialogPresenter.postFailEvent("VERIFY_RESULT_CODE_CANCEL");
                break;

            case 3:
                BiometricSelectAccountFragment biometricSelectAccountFragment = (BiometricSelectAccountFragment) target;
                biometricSelectAccountFragment.getClass();
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                // The confirm-delete click is tracked before the removal task is queued.
                tracker.trackEvent(biometricSelectAccountFragment.getSourceInfo(), null, AccountUtils.createOrResumeButton(biometricSelectAccountFragment.accountManager.getMainConfigId(), "confirm_delete"));
                LoginRecordViewModel loginRecordViewModel = biometricSelectAccountFragment.viewModel;
                loginRecordViewModel.getClass();
                // The pool holder is read through a null reference here
                AppExecutors.Holder.INSTANCE.executor.submit(new TaskRunnable(14, loginRecordViewModel));
                // RESULT_OK is set right after submitting, without waiting for the background task
                // to finish.
                biometricSelectAccountFragment.requireActivity().setResult(Activity.RESULT_OK);
                ToastUtils.show(biometricSelectAccountFragment.requireContext(), R.string.ac_string_userinfo_history_remove_success);
                // A second event records the delete dialog's button with value "2" for the
                // fragment's login type.
                tracker.trackEvent(biometricSelectAccountFragment.getSourceInfo(), null, AppHelper.buildDeleteSecDialogBtnEvent(biometricSelectAccountFragment.loginType, "2"));
                break;

            case 4:
                int code = AcUpgradeActivity.DEFAULT_VALUE;
                AcUpgradeActivity activity = (AcUpgradeActivity) target;
                // Dismisses, tracks the click, then starts the download for this package with a
                // notifier bound to the activity.
                dialog.dismiss();
                AppUtils.trackUpdateButtonClick();
                UpgradeSDK.instance.startDownload(DownloadParam.create(activity.getPackageName(), activity.upgradeInfo, new UpgradeDownloadNotifier(activity)));

                // Dialog 1004 is replaced by dialog 1002 only when the SDK already reports a
                // download for this package; otherwise the activity's dialogs are left as they
                // are.
                if (UpgradeSDK.instance.isDownloading(activity.getPackageName())) {
                    activity.removeDialog(1004);
                    activity.showDialog(1002);
                }

                break;

            default:
                UCCaptchaDialogActivity3.CaptchaDialog captchaDialog = (UCCaptchaDialogActivity3.CaptchaDialog) target;
                // The verification is cancelled only when the captcha activity is set, and the
                // host is finished only while the fragment is attached, since requireActivity
                // throws IllegalStateException otherwise.
                if (captchaDialog.activity != null) {
                    captchaDialog.activity.cancelVerify();
                }

                if (captchaDialog.isAdded()) {
                    captchaDialog.requireActivity().finish();
                }

                // The clicked dialog is dismissed in every case, even when neither check above
                // passed.
                dialog.dismiss();
                break;
        }

    }
}
