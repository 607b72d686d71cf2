/*
 * Serves three callback roles from one holder of three references: owner, resource and extra. As a
 * dialog button listener, it records a click statistic and then passes the click to the
 * OperateDialogHelper. As a CloudDataType visitor, it deletes a module for each visited type
 * through a CloudIOScheduler. The two roles read extra as different types, an AcSourceInfo and a
 * String, so one instance can serve only one of them.
 */
package com.jalrovik.cloudsync;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MultiCallback implements CloudDataType.CloudDataTypeAction, CallbackToFutureAdapter.Resolver, OperateDialogHelper.ButtonClickListener {
    public final Object owner;
    public final Object resource;
    public final Object extra;

    /**
     * The references are stored without checks; each handler casts them to its own types.
     */
    public MultiCallback(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.resource = obj2;
        this.extra = obj3;
    }

    @Override
    public void onClick(AcUserCenterDialogResponse.BtnContent btnContent) {
        // getClass() throws NullPointerException if owner is null, before any statistic is
        // recorded.
        OperateDialogHelper operateDialogHelper = (OperateDialogHelper) this.owner;
        operateDialogHelper.getClass();
        String defaultTag = StatisticsTracker.DEFAULT_TAG;
        StatisticsTracker tracker = StatisticsTracker.Holder.instance;
        // The btn_text entry carries the button's order value as a string, not its label.
        String valueOf = String.valueOf(btnContent.getOrder());
        HashMap map = CallbackHelper.createMap("log_tag", "self_page", 4, "event_id", "second_dialog_clk");
        map.put("type", "click");
        map.put("btn_text", valueOf);
        // The map is wrapped read-only before it goes to the tracker, so the tracker cannot add or
        // change entries.
        Map params = Collections.unmodifiableMap(map);
        AcSourceInfo acSourceInfo = (AcSourceInfo) this.extra;
        tracker.track(acSourceInfo, null, params);
        // Runs after tracking, so a click is recorded even if handling it fails. The activity
        // comes from resource and the source info from extra.
        operateDialogHelper.onButtonClick(true, (FragmentActivity) this.resource, acSourceInfo, btnContent);
    }

    public void b() {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * For each visited type, resource and extra are both cast to String and passed to
     * deleteModuleImpl with that type.
     */
    @Override
    // com.heytap.cloudkit.libsync.service.CloudDataType.CloudDataTypeAction
    public void forEach(CloudDataType cloudDataType) {
        ((CloudIOScheduler) this.owner).deleteModuleImpl((String) this.resource, (String) this.extra, cloudDataType);
    }
}
