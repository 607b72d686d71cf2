/*
 * Serves the "deviceInfoService" call from web pages and dispatches on actionType. "info" collects
 * app usage, screen time, storage and system update data on a background executor and returns them
 * as one JSON object. "security" binds to a score service and exchanges Messenger messages to get
 * the account security score. "jump" opens a settings page. Along the security path,
 * querySecurityScore binds, ScoreServiceConnection stores the Messenger and the connected flag on
 * the executor and calls sendRequest, and SecurityScoreHandler turns the reply into the page
 * callback. mServiceConnected and mBoundMessenger are shared between these steps, and sendRequest
 * needs mBoundMessenger to be set first.
 */
package com.platform.usercenter.vip.utils.executor;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.common.StringUtils2;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.settings.StorageUtils;
import com.jalrovik.settings.SystemUpdateUtils;
import com.jalrovik.settings.UsageDurationUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.time.TimeUtils;
import com.jalrovik.usage.TrafficStatsUtils;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.device.upload.DeviceDataUploadUsageDto;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(product = "vip", method = "deviceInfoService")
@SecurityExecutor(score = 80, permissionType = 1)
public class DeviceInfoServiceExecutor extends BaseJsApiExecutor {


    private final static String TAG = "DeviceInfoServiceExecutor";

    /**
     * 操作类型
     */
    private final static String ACTION_TYPE = "info";
    /**
     * Each action value is matched against the page's actionType in handleJsApi.
     */
    private final static String ACTION_SECURITY = "security";
    private final static String ACTION_JUMP = "jump";
    /**
     * Jump names are sent to the page under jumpMethodName in each info block, and the page passes
     * one back with the "jump" action.
     */
    private static final String JUMP_OTA = "jumpOta";
    private static final String JUMP_STORAGE = "jumpStorage";
    private static final String JUMP_USAGE_DURATION = "jumpUsageDuration";
    /**
     * Daily usage of this many whole hours or more is reported as long.
     */
    private static final long LONG_TIME_HOURS = 8L;

    private static final String KEY_JUMP_METHOD_NAME = "jumpMethodName";

    /**
     * 上次是否已经绑定
     */
    private boolean mServiceConnected = false;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected.
     */
    Messenger mBoundMessenger;

    /**
     * The same code marks the outgoing request and is checked on the reply.
     */
    private int MSG_WHAT_SECURITY = 1;

    @Override
    protected void handleJsApi(IJsApiFragment jsApiFragment, JsApiObject jsApiObject, IJsApiCallback jsApiCallback)
            throws Throwable {
        FragmentActivity activity = jsApiFragment.getActivity();
        // A missing or unknown actionType does nothing and never calls the callback.
        switch (jsApiObject.getString("actionType", "")) {
            case ACTION_TYPE:
                // topNum defaults to 8 and limits how many apps appear in usageList.
                getInfo(jsApiCallback, AppContext.context, jsApiObject.getInt("topNum", 8));
                break;
            case ACTION_SECURITY:
                querySecurityScore(activity, jsApiCallback);
                break;
            case ACTION_JUMP:
                jumpMethod(activity, jsApiObject.getString(KEY_JUMP_METHOD_NAME, ""));
                break;
            default:
                break;
        }
    }

    private void getInfo(IJsApiCallback callback, Context context, int topNum) {
        // App usage is read on the executor thread first. Duration, storage and update data are
        // added inside the duration callback, so the page is answered only once, after the
        // duration query reports.
        ExecutorManager.getInstance().getExecutor().execute(() -> {
            JSONObject usageJson = getUsageV2(topNum);
            getUsageDurationInfo(context, jsonObject -> {
                try {
                    usageJson.put("usageDurationInfo", jsonObject);
                    usageJson.put("storageInfo", getStorageInfo(context));
                    usageJson.put("otaInfo", getOatInfo(context));
                    callback.success(usageJson);
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                    callback.fail("error", Objects.requireNonNull(e.getMessage()));
                }
            });
        });

    }

    /**
     * A missing "have_update" key throws JSONException, which is logged, and the partly filled
     * object is still returned. isUpdate is true only when that field is the exact string "true".
     */
    private JSONObject getOatInfo(Context context) {
        String result = SystemUpdateUtils.getUpdateInfo(context);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject update = new JSONObject(result);
            jsonObject.put("isUpdate", TextUtils.equals(update.getString(
                    "have_update"), "true"));
            jsonObject.put("otaInfo", AppContext.context.getResources().getString(R.string.ucvip_portal_vip_home_ota_tips));
            // Copies one more field from the update info, with both key names produced at runtime
            // by UCXor8Util.encrypt.
            jsonObject.put(UCXor8Util.encrypt("fm\u007fKgdgzG{^mz"),
                    update.getString(UCXor8Util.encrypt("fm\u007fWkgdgzG[^mz")));
            // The jump name is included only when the jump is possible, so the page sees
            // jumpMethodName only when it can act on it.
            if (SystemUpdateUtils.canJumpToUpdate(context)) {
                jsonObject.put(KEY_JUMP_METHOD_NAME, JUMP_OTA);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return jsonObject;
    }

    @SuppressLint("StringFormatInvalid")
    private JSONObject getStorageInfo(Context context) {
        StorageUtils.StorageSize storageAndFree = StorageUtils.getStorageSize(context);
        long totalStorageSize = storageAndFree.total;
        long remainStorageSize = storageAndFree.remain;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storageInfo", AppContext.context.getString(R.string.ucvip_portal_vip_home_storage_tip,
                    remainStorageSize, totalStorageSize));
            jsonObject.put("totalStorageSize", totalStorageSize);
            jsonObject.put("remainStorageSize", remainStorageSize);
            // Low storage is flagged when the remaining space is under 10% of total. For
            // example, total 100 and remain 5 gives remain 5 < 10, so isLowStorage is
            // true.
            if (totalStorageSize * 0.1 > remainStorageSize) {
                jsonObject.put("isLowStorage", true);
                jsonObject.put("lowStorageTips", AppContext.context.getString(R.string.ucvip_portal_vip_home_low_storage_tip));
            } else {
                jsonObject.put("isLowStorage", false);
            }
            if (StorageUtils.canJumpToStorage()) {
                jsonObject.put(KEY_JUMP_METHOD_NAME, JUMP_STORAGE);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return jsonObject;
    }

    private void getUsageDurationInfo(Context context, final Observer<JSONObject> observer) {

        UsageDurationUtils.queryUsageDuration(context, aLong -> {
            long timeLong = aLong;
            int hours = (int) TimeUtils.millisToHours(timeLong);
            // Minutes come from what is left after removing whole hours in milliseconds. If
            // millisToHours gives 2 for 9,000,000 ms, the remainder 9,000,000 − 7,200,000 =
            // 1,800,000 ms is passed for minutes, which is 30.
            int minutes = (int) TimeUtils.millisToMinutes(timeLong - hours * 60 * 60 * 1000L);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("usageDurationTime",
                        AppContext.context.getString(R.string.ucvip_portal_vip_usage_duration, hours, minutes));
                jsonObject.put("usageDurationTimeMillis", timeLong);


                // Example: 8 hours 5 minutes gives hours 8, which meets the threshold and adds
                // longTimeTips.
                if (hours >= LONG_TIME_HOURS) {
                    jsonObject.put("isLongTime", true);
                    jsonObject.put("longTimeTips", AppContext.context.getString(R.string.ucvip_portal_vip_usage_duration_long_tips));
                } else {
                    jsonObject.put("isLongTime", false);
                }
                if (UsageDurationUtils.canJumpToUsageDuration(context)) {
                    jsonObject.put(KEY_JUMP_METHOD_NAME, JUMP_USAGE_DURATION);
                }
            } catch (JSONException e) {
                Logger2.error(TAG, e);
            }
            // The observer is called even after a JSON error, so getInfo always gets some object
            // to send.
            observer.onChanged(jsonObject);
        });
    }

    /**
     * 应用使用情况-new
     */
    private JSONObject getUsageV2(int topNum) {
        JSONObject jsonObject = new JSONObject();
        TrafficStatsUtils trafficStatsUtils = new TrafficStatsUtils(AppContext.context);
        Pair<List<DeviceDataUploadUsageDto>, Long> info = trafficStatsUtils
                .queryAppUsage(topNum);
        try {
            jsonObject.put("usedMillisPerDay", info.second);
            List<JSONObject> usageList = new ArrayList<>();
            // A null app list still produces an empty usageList array.
            if (info.first != null) {
                boolean isFirst = true;
                for (DeviceDataUploadUsageDto dto : info.first) {
                    JSONObject object = new JSONObject();
                    object.put("usedMillisPerDay", dto.duration);
                    object.put("pkg", dto.appPackageName);
                    if (isFirst) {
                        object.put("appName", AppInfoUtil2.getAppName(AppContext.context, dto.appPackageName));
                        isFirst = false;
                    }
                    usageList.add(object);
                }
            }
            jsonObject.put("usageList", usageList);
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return jsonObject;
    }

    /**
     * An empty or unknown method name is ignored without any reply to the page.
     */
    private void jumpMethod(FragmentActivity activity, String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        switch (methodName) {
            case JUMP_USAGE_DURATION:
                jumpUsageDuration(activity);
                break;
            case JUMP_STORAGE:
                jumpStorage(activity);
                break;
            case JUMP_OTA:
                jumpOta(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至设置页面-使用时长
     */
    private void jumpUsageDuration(FragmentActivity activity) {
        UsageDurationUtils.jumpToUsageDuration(activity);
    }

    private void jumpOta(FragmentActivity activity) {
        SystemUpdateUtils.jumpToUpdate(activity);
    }

    private void jumpStorage(FragmentActivity activity) {
        StorageUtils.jumpToStorage(activity);
    }

    private void querySecurityScore(Context context, final IJsApiCallback callback) {
        // A user who is not logged in gets failure code 4004 before any binding is attempted.
        if (!AccountAgent.isLogin(context, "")) {
            invokeFailed(callback, 4004, "please login");
            return;
        }
        // When already connected, the request goes out at once. Otherwise it is sent later from
        // onServiceConnected.
        if (mServiceConnected) {
            sendRequest(callback);
        } else {
            Intent intent = new Intent("com.usercenter.action.service.SECURITY_SCORE");
            String appPkgName = AppInfoUtil2.getServicePackageName(context);
            // Falls back to a default package when no service package is found.
            if (StringUtils2.isEmpty(appPkgName)) {
                appPkgName = AppInfoUtil2.getDefaultPackageName(context);
            }
            intent.setPackage(appPkgName);
            ScoreServiceConnection connection = new ScoreServiceConnection(this, callback);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void sendRequest(IJsApiCallback callback) {
        Message msg = Message.obtain();
        try {
            msg.what = MSG_WHAT_SECURITY;
            Bundle data = new Bundle();
            data.putString("packageName", AppContext.context.getPackageName());
            msg.setData(data);
            // Each request gets its own handler carrying its own callback, so the reply reaches
            // the page that asked. The handler runs on the calling thread's looper.
            msg.replyTo = new Messenger(new SecurityScoreHandler(Looper.myLooper(), this, callback));
            mBoundMessenger.send(msg);
        } catch (RemoteException e) {
            Logger2.error(TAG, e);
            // A failed send reports failure to the page instead of leaving it waiting.
            callback.fail("error", "send security request fail");
        }
    }

    /**
     * Holds the executor and callback only weakly, so the binding does not keep them alive. If
     * either has been collected when the service connects, no request is sent and the page gets no
     * answer.
     */
    private class ScoreServiceConnection implements ServiceConnection {

        Reference<DeviceInfoServiceExecutor> executorReference;
        Reference<IJsApiCallback> callbackReference;

        public ScoreServiceConnection(DeviceInfoServiceExecutor executor, IJsApiCallback callback) {
            executorReference = new WeakReference<>(executor);
            callbackReference = new WeakReference<>(callback);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (executorReference == null || executorReference.get() == null) {
                Logger2.warn(TAG, "onServiceConnected mExecutorReference is null");
                return;
            }
            if (callbackReference != null && callbackReference.get() != null) {
                // The flag and the Messenger are stored before sendRequest because sendRequest
                // sends through mBoundMessenger.
                executorReference.get().mServiceConnected = true;
                executorReference.get().mBoundMessenger = new Messenger(service);
                executorReference.get().sendRequest(callbackReference.get());
            } else {
                Logger2.warn(TAG, "onServiceConnected mCallbackReference is null");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields makes the next security query bind again.
            executorReference.get().mServiceConnected = false;
            executorReference.get().mBoundMessenger = null;
        }
    }

    /**
     * 接收服务端返回处理
     */
    private class SecurityScoreHandler extends WeakHandler<DeviceInfoServiceExecutor> {

        IJsApiCallback callback;

        public SecurityScoreHandler(Looper looper, DeviceInfoServiceExecutor weakObj, IJsApiCallback jsApiCallback) {
            super(looper, weakObj);
            this.callback = jsApiCallback;
        }

        @Override
        protected void handleMessage(Message msg, DeviceInfoServiceExecutor weakObj) {
            if (msg.what == MSG_WHAT_SECURITY) {
                Bundle data = msg.getData();
                String score = data.getString("score");
                String status = data.getString("status");
                int code = data.getInt("code", 1);
                if (code != 0) {
                    weakObj.invokeFailed(callback, code, "get account score fail");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accountSecurityScore", score);
                    jsonObject.put("accountSecurityStatus", status);
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                }
                // Success is reported even if adding the fields failed, using whatever the object
                // holds.
                weakObj.invokeSuccess(callback, jsonObject);
            }
        }
    }
}
