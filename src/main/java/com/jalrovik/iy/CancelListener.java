/*
 * Routes a dialog cancel to a target chosen by mode. Depending on the mode, it records a result
 * string, tracks a statistics event and then selects a cloud-data option or closes a picker,
 * cancels a JavaScript result, or forwards to a click listener. The target is typed as Object and
 * cast per mode, so the mode passed in must match the target's type or onCancel throws
 * ClassCastException.
 */
package com.jalrovik.iy;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.logout.CloudDataSelector;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.avatar3.AvatarPickerFragment;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final Object target;

    public CancelListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                ((AtomicReference) obj).set("dialog_out_or_back");
                return;
            case 1:
                CloudDataSelector selector = (CloudDataSelector) obj;
                // The remind flag reports whether the remind dialog was showing. The event is
                // tracked before onCloudDataSelected("4"), so the logged click carries the same
                // option code "4" that is then selected.
                String remindFlag = selector.showRemindDialog ? "1" : "0";
                StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
                LogoutViewModel logoutViewModel = selector.session;
                statisticsTracker.track(logoutViewModel.sourceInfo, null, AccountUtils.buildExitCloudDataClickParams(remindFlag, logoutViewModel.phone, "4"));
                selector.onCloudDataSelected("4");
                return;
            case 2:
                AvatarPickerFragment avatarPickerFragment = (AvatarPickerFragment) obj;
                avatarPickerFragment.getClass();
                StatisticsTracker statisticsTracker2 = StatisticsTracker.TrackerHolder.instance;
                AcSourceInfo acSourceInfo = avatarPickerFragment.sourceInfo;
                String origin = avatarPickerFragment.origin;
                HashMap createMap = CallbackHelper.createMap("event_id", "cancel_btn", 6, "log_tag", "avatar_modification");
                createMap.put("type", "click");
                createMap.put("event_result", "page");
                createMap.put("page_mode", "native_page");
                createMap.put("origin", origin);
                statisticsTracker2.track(acSourceInfo, null, Collections.unmodifiableMap(createMap));
                avatarPickerFragment.dismissSelf();
                return;
            case 3:
                int i = WebChromeClient.MODE_OPEN;
                JsResult jsResult = (JsResult) obj;
                // Throws if the captured JsResult is null; cancel() then resolves the pending
                // JavaScript dialog as cancelled.
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.cancel();
                return;
            default:
                ((DialogInterface.OnClickListener) obj).onClick(dialogInterface, 0);
                return;
        }
    }
}
