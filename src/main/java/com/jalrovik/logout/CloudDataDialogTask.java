/*
 * Shows the logout dialog that asks what to do with cloud data, after reporting a view event. run
 * first copies the session, host callback and remind flag into the shared CloudDataSelector. The
 * selector's buildConfirmView and click listeners read those fields, so they must be set before
 * any dialog is built. The remind flag picks one of two layouts: a two-button exit reminder, or a
 * three-button choice between keeping data on the device, deleting it, or cancelling. Both layouts
 * list the cloud packages from the cached logout response, or none when no cache exists.
 */
package com.jalrovik.logout;

import android.app.Dialog;
import android.widget.Button;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog3.SelfUpdateCancelListener;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.iy.CancelListener;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.theme.ThemeColorUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Dialog task for cloud data.
 */
public final class CloudDataDialogTask implements Runnable {
    public final CloudDataSelector controller;

    public final LogoutViewModel session;

    public final CloudDataSelector.CloudDataSelectorHost callback;

    public final boolean showRemind;

    /**
     * The holder is stored under the selector's host type, and
     * CloudDataSelector.onCloudDataSelected later casts it back to LogoutCallbackHolder.
     */
    public CloudDataDialogTask(CloudDataSelector controller, LogoutViewModel session, LogoutCallbackHolder callback, boolean showRemind) {
        this.controller = controller;
        this.session = session;
        this.callback = callback;
        this.showRemind = showRemind;
    }

    @Override
    public final void run() {
        controller.session = session;
        controller.callback = callback;
        controller.showRemindDialog = showRemind;

        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        // dialog_type is "1" for the reminder layout and "0" for the three-button layout, the same
        // flag that picks the branch below.
        String type = controller.showRemindDialog ? "1" : "0";
        HashMap map = CallbackHelper.newHashMap("log_tag", "account_exist", 5, "event_id", "exit_account_cloud_data");
        map.put("type", "view");
        map.put("dialog_type", type);
        map.put("from_id", session.phone);
        tracker.report(session.sourceInfo, null, Collections.unmodifiableMap(map));

        if (controller.showRemindDialog) {
            AcLogoutMainActivity activity = controller.session.activity;
            AcRemindInfoListResponse responseData = CommonHelper.getLogoutCache(activity);
            ArrayList datas = new ArrayList<>();
            // With no cached response the dialog still shows, with an empty package grid.
            if (responseData != null) {
                datas = CommonHelper.buildThirdModules(activity, responseData.getSupportCloudPackages());
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(controller.session.activity);
            builder.setTitle(R.string.ac_string_exit_remind_title);
            builder.setPositiveButton(R.string.ac_string_exit_confirm, controller.exitClickListener);
            builder.setNegativeButton(R.string.ac_string_ui_cancel, controller.reserveClickListener);

            builder.setView(controller.buildConfirmView(datas));
            // Cancelling the dialog, rather than pressing a button, goes to this listener instead
            // of either button listener.
            builder.params.onCancelListener = new CancelListener(1, controller);
            builder.show();
        } else {
            AcLogoutMainActivity activity = controller.session.activity;
            AcRemindInfoListResponse responseData = CommonHelper.getLogoutCache(activity);
            ArrayList datas = new ArrayList<>();
            if (responseData != null) {
                datas = CommonHelper.buildThirdModules(activity, responseData.getSupportCloudPackages());
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(controller.session.activity);
            builder.setTitle(R.string.ac_string_exit_data_confirm_title);
            // Keeping data on the device uses the same exitClickListener as the reminder's confirm
            // button.
            builder.setNeutralButton(R.string.ac_string_exit_keep_in_device, controller.exitClickListener);
            builder.setPositiveButton(R.string.ac_string_exit_delete_from_device, controller.deleteClickListener);
            builder.setNegativeButton(R.string.ac_string_ui_cancel, controller.reserveClickListener);
            builder.params.onCancelListener = new SelfUpdateCancelListener(1, controller);

            builder.setView(controller.buildConfirmView(datas));
            // The neutral button exists as a view only after show() has built the dialog, so it is
            // looked up and recoloured afterwards; button3 is the neutral slot.
            Dialog dialog = builder.show();
            Button btn_0 = (Button) dialog.findViewById(android.R.id.button3);
            btn_0.setTextColor(ThemeColorUtils.getAttrColor(controller.session.activity,
                    R.attr.couiColorPrimaryTextOnPopup, 0));
        }
    }
}
