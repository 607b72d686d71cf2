/*
 * Handles dialog button clicks for nine unrelated screens: actionType picks the branch and target
 * holds the object it casts and works on. The branches range from the permission-denial negative
 * button and removing a family member to recording a choice in an AtomicReference, tracking
 * cloud-data and account-protection exits, opening a market link, starting an upgrade download and
 * closing a nickname dialog. Some branches dismiss the clicked dialog themselves and others leave
 * it open.
 */
package com.jalrovik.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.common.AppUtils;
import com.jalrovik.logout.CloudDataSelector;
import com.jalrovik.logout.ProtectAccountDialogFragment;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account2.AccountRequestTask;
import com.jalrovik.profile.ModifyNickNameFragment;
import com.jalrovik.upgrade.UpgradeDownloadNotifier;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.upgradeparam.DownloadParam;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.usercenter.R;
import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 7 pick a branch; any other value takes the nickname branch.
     */
    public final int actionType;

    public final Object target;

    public MultiActionClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                dialog.dismiss();
                // The callback may be null; the dialog is dismissed either way.
                PermissionDialogHelper.Callback2 callback = (PermissionDialogHelper.Callback2) target;
                if (callback != null) {
                    callback.onDenied();
                }
                break;

            case 1:
                FamilyListFragment.MemberFragment memberFragment = (FamilyListFragment.MemberFragment) target;
                // A detached fragment has no view lifecycle to observe on, so the removal is
                // skipped and only a warning is logged.
                if (!memberFragment.isAdded()) {
                    Logger2.warn("AcFamilyMemberFragment", "isAdded() == false");
                } else {
                    memberFragment.showLoadingDialog(R.string.ac_string_family_removing_member);

                    // Capacity 4 fits exactly the four trace keys below, and the map is uploaded
                    // as an unmodifiable view.
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("method_id", "do_remove_member_work");
                    map.put("log_tag", "104");
                    map.put("event_id", "104004");
                    map.put("className", "AcFamilyMemberFragment");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map));

                    // The request's live data is observed on the view lifecycle, so the dispatcher
                    // stops receiving results once the fragment's view is destroyed.
                    ResultDispatcher resultDispatcher = new ResultDispatcher(2, memberFragment);
                    new AccountRequestTask(0, memberFragment.memberViewModel, memberFragment.member.memberSsoid, memberFragment.getSourceInfo()).getLiveData().observe(memberFragment.getViewLifecycleOwner(), resultDispatcher);
                }
                break;

            case 2:
                int code = AcLoginTokenInvalidActivity.DEFAULT_INVALID_TYPE;
                ((AcLoginTokenInvalidActivity) target).reportExpiredCause();
                break;

            case 3:
                AtomicReference<String> checkedString = (AtomicReference<String>) target;
                // Only records that the positive button was chosen; this branch does not dismiss
                // the dialog.
                checkedString.set("dialog_positive");
                break;

            case 4:
                CloudDataSelector cloudDataSelector = (CloudDataSelector) target;
                // needPassword is cleared before the click is tracked and "1" is passed on; the
                // remind flag is tracked as "1" or "0".
                cloudDataSelector.session.needPassword = false;
                String str = cloudDataSelector.showRemindDialog ? "1" : "0";
                StatisticsTracker.TrackerHolder.INSTANCE.trackEvent(cloudDataSelector.session.sourceInfo, null, AccountUtils.buildExitCloudDataClickParams(str, cloudDataSelector.session.phone, "1"));
                cloudDataSelector.onCloudDataSelected("1");
                break;

            case 5:
                ProtectAccountDialogFragment protectAccountDialogFragment = (ProtectAccountDialogFragment) target;
                // The second value is "2" when isApplyQuitGuardian is set and "1" otherwise; the
                // click is tracked before the dialog is dismissed.
                Map<String, String> paramsMap = AccountUtils.buildExitProtectDialogClickParams(protectAccountDialogFragment.session.phone, protectAccountDialogFragment.isApplyQuitGuardian ? "2" : "1", "1");
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                tracker.trackEvent(protectAccountDialogFragment.getSourceInfo(), null, paramsMap);
                dialog.dismiss();
                break;

            case 6:
                MarketDialogActivity activity = (MarketDialogActivity) target;
                dialog.dismiss();
                String pkg = activity.getPackageName();
                try {
                    // The URI is parsed with URI_INTENT_SCHEME and the package name is appended as
                    // the pkg value; a parse failure or a missing handler is only logged.
                    Intent intent = Intent.parseUri("oaps://mk/dt?pkg=" + pkg, Intent.URI_INTENT_SCHEME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogHelper.logException(e, new StringBuilder("e error = "), "com.platform.account.deeplink.ui.MarketDialogActivity");
                }
                // The activity finishes whether or not the link opened.
                activity.finish();
                break;
            case 7:
                AcUpgradeActivity upgradeActivity = (AcUpgradeActivity) target;
                // Unlike branch 4 of ConfirmClickListener, this branch does not dismiss the dialog
                // itself, and it removes dialog 1001 rather than 1004 when a download is running.
                AppUtils.trackUpdateButtonClick();
                UpgradeSDK.instance.startDownload(DownloadParam.create(upgradeActivity.getPackageName(), upgradeActivity.upgradeInfo, new UpgradeDownloadNotifier(upgradeActivity)));

                if (UpgradeSDK.instance.isDownloading(upgradeActivity.getPackageName())) {
                    upgradeActivity.removeDialog(1001);
                    upgradeActivity.showDialog(1002);
                }

                break;

            default:
                ModifyNickNameFragment modifyNickNameFragment = (ModifyNickNameFragment) target;
                modifyNickNameFragment.getClass();
                // Both the clicked dialog and the fragment's own dialog are closed; cancel, unlike
                // dismiss, also fires that dialog's cancel listener.
                dialog.dismiss();
                modifyNickNameFragment.dialog.cancel();
                break;
        }
    }
}
