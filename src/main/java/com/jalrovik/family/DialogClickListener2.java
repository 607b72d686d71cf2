/*
 * Handles dialog button clicks for several unrelated screens: the kind given at construction picks
 * a branch in onClick, which casts target to that branch's type. Kind 0 starts stopping the family
 * share and uploads a trace, 1 dismisses and shows an activity's window again, 2 reports and
 * selects cloud data option "2", 3 records which button was pressed, 4 closes a market dialog
 * activity, and any other kind confirms a JavaScript dialog.
 */
package com.jalrovik.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;

import com.jalrovik.account2.AccountTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.dialog4.ButtonDialogFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.CloudDataSelector;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.deeplink.ui.MarketDialogActivity;

import java.util.Collections;
import java.util.HashMap;

/**
 * Shared dialog click listener; {@code kind} selects which target type and behaviour is used.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Picks the branch in onClick; any value outside 0 to 4 reaches the JsResult branch.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                FamilyMembers.FamilyMemberListFragment fragment = (FamilyMembers.FamilyMemberListFragment) target;
                fragment.getClass();
                Logger2.debug("AcFamilyMemberListFragment", "stopFamilyShare");
                fragment.showLoading(R.string.ac_string_family_stoping_share);
                FamilyShareViewModel familyShareViewModel = fragment.viewModel;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                familyShareViewModel.getClass();
                // The task's LiveData is observed with the fragment's view lifecycle, so
                // ResultDispatcher2 stops receiving once the view is destroyed.
                new AccountTask(familyShareViewModel, sourceInfo, 0).getLiveData().observe(fragment.getViewLifecycleOwner(), new ResultDispatcher2(0, fragment));
                // Capacity 5 matches the five trace entries; the map is wrapped unmodifiable
                // before upload.
                HashMap hashMap = new HashMap(5);
                hashMap.put("method_id", "dissolve");
                hashMap.put("log_tag", "104");
                hashMap.put("event_id", "");
                hashMap.put("is_admin", "true");
                hashMap.put("className", "AcFamilyMemberListFragment");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(hashMap));
                return;

            case 1:
                dialogInterface.dismiss();
                ((Activity) target).getWindow().getDecorView().setVisibility(View.VISIBLE);
                return;

            case 2:
                CloudDataSelector cloudDataSelector = (CloudDataSelector) target;
                // Reports whether the remind dialog was shown, "1" or "0", together with the fixed
                // choice "2".
                String str = cloudDataSelector.showRemindDialog ? "1" : "0";
                String trackerId = StatisticsTracker.TRACKER_ID;
                StatisticsTracker.TrackerHolder.INSTANCE.report(cloudDataSelector.session.sourceInfo, null, AccountUtils.buildExitCloudDataClickParams(str, cloudDataSelector.session.phone, "2"));
                cloudDataSelector.onCloudDataSelected("2");
                return;

            case 3:
                ButtonDialogFragment buttonDialogFragment = (ButtonDialogFragment) target;
                buttonDialogFragment.getClass();
                // Maps DialogInterface button constants to codes: -1 to btnPositive, -2 to
                // btnNegative, -3 to btnNeutral, anything else to an empty string.
                String buttonCode = i != -3 ? i != -2 ? i != -1 ? "" : "btnPositive" : "btnNegative" : "btnNeutral";
                buttonDialogFragment.hasClicked = true;
                buttonDialogFragment.reportClick(buttonCode);
                return;

            case 4:
                int defaultCode = MarketDialogActivity.DEFAULT_CODE;
                MarketDialogActivity activity = (MarketDialogActivity) target;
                activity.getClass();
                dialogInterface.dismiss();
                activity.finish();
                return;

            default:
                JsResult result = (JsResult) target;
                // Throws if the captured JsResult is null; confirming lets the page's pending
                // dialog call return before the dialog is dismissed.
                Intrinsics.checkNotNullParameter(result, "$result");
                result.confirm();
                dialogInterface.dismiss();
                return;
        }
    }
}
