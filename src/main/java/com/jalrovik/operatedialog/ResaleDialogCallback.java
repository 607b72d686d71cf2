/*
 * Observes the fetched dialog config. When the stored timestamps allow, it logs a view event,
 * shows the dialog and records the time it was shown. It then stores the config's interval, so the
 * next throttle check in ResaleDialogViewModel uses that value.
 */
package com.jalrovik.operatedialog;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.cloudsync.MultiCallback;
import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the resale mobile dialog for a fetched config and records when it was last shown, so the
 * next check can throttle it.
 */
public final class ResaleDialogCallback implements Observer {
    public final OperateDialogHelper helper;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public ResaleDialogCallback(OperateDialogHelper helper, Fragment fragment, AcSourceInfo acSourceInfo) {
        this.helper = helper;
        this.fragment = fragment;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final void onChanged(Object o) {
        AcUserCenterDialogResponse data = (AcUserCenterDialogResponse) o;
        OperateDialogHelper operateDialogHelper = this.helper;
        FragmentActivity activity = this.fragment.requireActivity();
        if (operateDialogHelper.viewModel == null) {
            Logger2.info("AcOperaDialogAgent", " showResaleMobileDialog  mOperateDialogViewModel == null");
            return;
        }
        // The shown time is written only when the dialog is shown, so a skipped check leaves the
        // interval running.
        if (ResaleDialogViewModel.shouldShowResaleDialog(activity)) {
            HashMap map = CallbackHelper.newHashMap("log_tag", "self_page", 3, "event_id", "second_dialog");
            map.put("type", "view");
            Map eventMap = Collections.unmodifiableMap(map);
            StatisticsTracker.TrackerHolder.tracker.track(this.sourceInfo, null, eventMap);
            // The dialog's button taps go through a MultiCallback built from the helper, the
            // activity and the source info.
            Dialog dialog = OperateDialogHelper.buildDialog(activity, data, new MultiCallback(operateDialogHelper, activity, this.sourceInfo)).show();
            // A touch outside the dialog does not dismiss it, and key events go to a
            // BackKeyInterceptor.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyInterceptor());
            PreferenceUtils.putPreference(activity, "resale_mobile_operate_time", System.currentTimeMillis());
        }
        operateDialogHelper.viewModel.getClass();
        // Stored after the check, so the decision just made used the interval saved with the
        // previous config. A first-ever config is therefore shown, because the interval was still
        // unset.
        PreferenceUtils.putPreference(activity, "resale_mobile_time_interval", data.getToastInterval());
    }
}
