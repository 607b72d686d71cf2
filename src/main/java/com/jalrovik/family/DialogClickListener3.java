/*
 * Handles a click on a dialog button, with the integer kind choosing one of seven actions to run
 * against a single target object. Kinds 0 to 5 each cast target to their own type, and any other
 * kind treats it as a JsPromptResult. Actions include leaving a family share, recording a positive
 * choice, running an optional callback, logging a fingerprint-lock cancel event, closing the
 * upgrade screen, and confirming or cancelling a WebView JavaScript dialog.
 */
package com.jalrovik.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.account2.FamilyInfoTask;
import com.jalrovik.action.ActionCallback;
import com.jalrovik.callbacks.SourceInfoProvider;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsHelper;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs on the target.
    public final int kind;
    /**
     * Its runtime type must match the cast made by the case for kind, or the click throws
     * ClassCastException.
     */
    public final Object target;

    public DialogClickListener3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (kind) {
            // Quit family share. The loading indicator is shown before the member list is checked;
            // on an empty list it is dismissed again and no task or statistics event is sent.
            case 0:
                {
                    FamilyMembers.FamilyMemberListFragment fragment = (FamilyMembers.FamilyMemberListFragment) target;
                    Logger2.info("AcFamilyMemberListFragment", "quitFamilyShare");
                    fragment.showLoading(R.string.ac_string_family_exiting_share);
                    List<FamilyShareGetFamilyMembersResponse.FamilyMember> list = fragment.viewModel.getFamilyMembers();
                    if (list.isEmpty()) {
                        Logger2.info("AcFamilyMemberListFragment", "quitFamilyShare memberList is empty");
                        fragment.dismissDialog();
                    } else {
                        // The family id comes from the first member only, on the assumption that
                        // every listed member shares it.
                        String familyId = String.valueOf(list.get(0).familyId);
                        FamilyShareViewModel viewModel = fragment.viewModel;
                        AcSourceInfo sourceInfo = fragment.getSourceInfo();
                        // The result is observed with the fragment's view lifecycle owner, so
                        // delivery to the ResultDispatcher stops once the fragment's view is
                        // destroyed.
                        new FamilyInfoTask(viewModel, familyId, sourceInfo).getLiveData()
                                .observe(fragment.getViewLifecycleOwner(), new ResultDispatcher(3, fragment));
                        // Capacity 5 fits the five entries below, and the map is wrapped as
                        // unmodifiable before upload.
                        HashMap map = new HashMap<>(5);
                        map.put("method_id", "quit_family_by_id");
                        map.put("log_tag", "104");
                        map.put("event_id", "104005");
                        map.put("is_admin", "false");
                        map.put("className", "AcFamilyMemberListFragment");
                        StatisticsHelper.upload(Collections.unmodifiableMap(map));
                    }
                    return;
                }
            case 1:
                ((AtomicReference) target).set("dialog_positive");
                return;
            case 2:
                {
                    ActionCallback callback = (ActionCallback) target;
                    // The callback is optional, and the dialog is dismissed whether or not it ran.
                    if (callback != null) {
                        callback.onAction();
                    }
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    SourceInfoProvider provider = (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) target;
                    // Only a tracking event for the cancel button is sent here, and this case does
                    // not call dismiss itself.
                    StatisticsTracker.Holder.INSTANCE.track(provider.getSourceInfo(), null, CommonHelper.fingerLockDialogButtonClickEvent("1", "cancel"));
                    return;
                }
            case 4:
                {
                    Activity activity = (AcUpgradeActivity) target;
                    // Dismissing first avoids leaving the dialog attached to a finishing activity,
                    // and overridePendingTransition must follow finish to replace the exit
                    // animation with the no-animation resource.
                    dialog.dismiss();
                    activity.finish();
                    activity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
                    return;
                }
            case 5:
                {
                    JsResult result = (JsResult) target;
                    // Confirming tells the WebView the JavaScript dialog was accepted so the
                    // page's script can continue.
                    result.confirm();
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    // Every kind outside 0 to 5 lands here, and cancel reports the JavaScript
                    // prompt as dismissed without a value.
                    JsResult result = (JsPromptResult) target;
                    result.cancel();
                    dialog.dismiss();
                    return;
                }
        }
    }
}
