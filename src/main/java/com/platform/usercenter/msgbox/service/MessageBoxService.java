/*
 * Exposes an IMessageBox binder whose insert, update and delete operations record which package
 * called them and then answer with a fixed JSON result without touching any data. Binding itself
 * is reported as an entrance using the bind intent's action, while each binder call is reported
 * with the calling packages and the operation name. Both reporting paths catch their own failures,
 * so callers still get a result.
 */
package com.platform.usercenter.msgbox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account4.AccountUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.usercenter.aidl.IMessageBox;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxService extends Service {

    /**
     * Every operation ignores its arguments, and the result is always a JSON object whose msg is
     * entity is empty.
     */
    public final IMessageBox.Stub stub = new IMessageBox.Stub() {
        @Override
        public final String insert(String entity) {
            traceCaller(MessageBoxService.this, "insert");
            return buildEmptyResult(MessageBoxService.this);
        }

        @Override
        public final String insertByVersion(String entity, int version, boolean flag) {
            traceCaller(MessageBoxService.this, "insertByVersion");
            return buildEmptyResult(MessageBoxService.this);
        }

        @Override
        public final String update(String entity) {
            traceCaller(MessageBoxService.this, "update");
            return buildEmptyResult(MessageBoxService.this);
        }

        @Override
        public final String delete(String entity) {
            traceCaller(MessageBoxService.this, "delete");
            return buildEmptyResult(MessageBoxService.this);
        }
    };

    /**
     * Locks on the service instance while building the JSON. A JSONException from put is logged,
     * and the object is still turned into a string and returned.
     */
    public static String buildEmptyResult(MessageBoxService messageBoxService) {
        String result;
        synchronized (messageBoxService) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg", "entity is empty");
            } catch (JSONException e) {
                Logger2.printException("MessageBoxService", e);
            }
            result = json.toString();
        }
        return result;
    }

    /**
     * Binder.getCallingUid names the remote caller only while a binder transaction is being
     * handled. Several packages sharing one uid are joined with commas, for example a,b. A null
     * package list skips reporting, and any exception is logged.
     */
    public static void traceCaller(MessageBoxService messageBoxService, String method) {
        messageBoxService.getClass();
        try {
            String[] packagesForUid = messageBoxService.getPackageManager().getPackagesForUid(Binder.getCallingUid());
            if (packagesForUid != null) {
                traceEntrance(null, TextUtils.join(",", packagesForUid), method);
            }
        } catch (Exception e) {
            Logger2.error("MessageBoxService", "entrance trace getDetail failed");
        }
    }

    /**
     * A null intent marks a binder call, so source (the operation name) becomes the entrance.
     * Otherwise the intent's action is used, or an empty string when it has none.
     */
    public static void traceEntrance(Intent intent, String packageName, String source) {
        String entrance;
        try {
            if (intent == null) {
                entrance = source;
            } else {
                String action = intent.getAction();
                entrance = action == null ? "" : action;
            }
            AcSourceInfo acSourceInfo = new AcSourceInfo(packageName, "", "", "", "");
            acSourceInfo.setAppTraceId("");
            String tag = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.reportEntrance(acSourceInfo, (String) null, AccountUtils.buildEntranceStatParams("MessageBoxService", entrance));
        } catch (Exception e) {
            Logger2.error("MessageBoxService", "entrance trace failed");
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Reports the bind with an empty package name, taking the entrance from the intent's
        // action.
        traceEntrance(intent, "", "");
        return this.stub;
    }
}
