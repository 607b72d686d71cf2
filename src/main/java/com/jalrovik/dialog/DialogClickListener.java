/*
 * Routes a dialog button click to one of six actions chosen by mode, casting target to the type
 * that mode expects. The actions are: marking an authority dialog as declined, starting a
 * family-sharing "revoke_invite" task, closing a confirmation page, choosing cloud-data option "3"
 * during logout, reporting a message-dialog button, and cancelling a JavaScript dialog result.
 * Passing a target of the wrong type for the mode throws a ClassCastException at the cast.
 * AuthorityDialogFragment uses mode 0 with itself as the target.
 */
package com.jalrovik.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.dialog4.BaseDialogFragment;
import com.jalrovik.dialog4.MessageDialogFragment;
import androidx.appcompat.app.AlertDialog;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.account2.FamilyShareCommTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.log.Logger;
import com.jalrovik.logout.CloudDataSelector;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.passkey3.ConfirmDialog;
import com.platform.account.support.trace.AccountTrace;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

/**
 * Shared click listener whose behaviour depends on {@code mode}; {@code target} is the owner it acts on.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                AuthorityDialogFragment authorityDialogFragment = (AuthorityDialogFragment) obj;
                // Set before dismissing because AuthorityDialogFragment.onDestroy reads it to post
                // type -1.
                authorityDialogFragment.confirmed = Boolean.FALSE;
                AlertDialog dialog = authorityDialogFragment.dialog;
                // dialog is only assigned in onCreateDialog; when it is null, the choice is still
                // recorded but nothing is dismissed.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                FamilyListFragment.MemberFragment memberFragment = (FamilyListFragment.MemberFragment) obj;
                // Stops early when the fragment is detached, because the loading dialog and
                // getViewLifecycleOwner need an attached fragment with a view.
                if (!memberFragment.isAdded()) {
                    Logger.warn("AcFamilyMemberFragment", "isAdded() == false");
                } else {
                    memberFragment.showLoadingDialog(R.string.ac_string_family_revoking_invite);
                    // A capacity of 4 fits the four trace fields; the map is wrapped read-only
                    // before upload.
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("method_id", "revoke_invite");
                    map.put("log_tag", "104");
                    map.put("event_id", "104003");
                    map.put("className", "AcFamilyMemberFragment");
                    AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map));
                    // The task's LiveData is observed on the view lifecycle, so this mode-2
                    // observer stops receiving updates once the fragment's view is destroyed.
                    FamilyMemberObserver observer = new FamilyMemberObserver(2, memberFragment);
                    FamilyShareViewModel viewModel = memberFragment.memberViewModel;
                    String memberSsoid = memberFragment.member.memberSsoid;
                    AcSourceInfo sourceInfo = memberFragment.getSourceInfo();
                    new FamilyShareCommTask(viewModel, memberSsoid, sourceInfo, 0).getLiveData()
                            .observe(memberFragment.getViewLifecycleOwner(), observer);
                }
                return;
            case 2:
                ConfirmDialog confirmDialog = (ConfirmDialog) obj;
                // Dismisses before the callback runs; closePage runs whether or not a callback is
                // set.
                dialogInterface.dismiss();
                ConfirmDialog.ConfirmDialogCallback callback = confirmDialog.callback;
                if (callback != null) {
                    callback.onFinishPage();
                }
                confirmDialog.closePage();
                return;
            case 3:
                CloudDataSelector cloudDataSelector = (CloudDataSelector) obj;
                // showRemindDialog becomes "1" or "0" for the tracking parameters; the same "3"
                // goes both to tracking and to onCloudDataSelected.
                String checkedFlag = cloudDataSelector.showRemindDialog ? "1" : "0";
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                LogoutViewModel cloudData = cloudDataSelector.session;
                tracker.track(cloudData.sourceInfo, null, AccountUtils.buildExitCloudDataClickParams(checkedFlag, cloudData.phone, "3"));
                cloudDataSelector.onCloudDataSelected("3");
                return;
            case 4:
                BaseDialogFragment baseDialogFragment = (MessageDialogFragment) obj;
                // BUTTON_NEUTRAL maps to "btnNeutral", BUTTON_NEGATIVE to "btnNegative", and any other
                // button, such as BUTTON_POSITIVE, to an empty name.
                String button = which != DialogInterface.BUTTON_NEUTRAL ? which != DialogInterface.BUTTON_NEGATIVE ? "" : "btnNegative" : "btnNeutral";
                // The flag is set before reportClick runs, so it already reads true during
                // reporting.
                baseDialogFragment.hasClicked = true;
                baseDialogFragment.reportClick(button);
                return;
            default:
                // Every mode from 5 up lands here: the target must be a JsResult, and cancelling
                // it tells the WebView that the page's JavaScript dialog was cancelled before the
                // dialog closes.
                JsResult jsResult = (JsResult) obj;
                jsResult.cancel();
                dialogInterface.dismiss();
                return;
        }
    }
}
