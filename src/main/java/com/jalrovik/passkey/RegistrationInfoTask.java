/*
 * Background step of the flow started by registerSafe. It records a request event, sends the three
 * request strings to the passkey registration-info endpoint through the shared network client,
 * records the outcome, and posts a SafeRegistrationResultTask to the main-thread executor.
 */
package com.jalrovik.passkey;

import android.content.Context;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey3.PasskeyRegisterCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RegistrationInfoTask implements Runnable {
    public final PasskeyHelper helper;
    /**
     * Declared as ResultCallback<String> but assigned only a PasskeyRegisterCallback by the
     * constructor; run() casts it back to that type before handing it on.
     */
    public final ResultCallback<String> callback;
    public final String userId;
    public final String rpId;
    public final String challenge;
    public final Context context;
    public final AcSourceInfo sourceInfo;

    public RegistrationInfoTask(PasskeyHelper helper, AcSourceInfo sourceInfo,
                                String userId, String rpId, String challenge,
                                PasskeyRegisterCallback callback, Context context) {
        this.helper = helper;
        this.sourceInfo = sourceInfo;
        this.userId = userId;
        this.rpId = rpId;
        this.challenge = challenge;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        String tag = StatisticsTracker.TAG;
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        HashMap requestMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "pk_safe_register_info_request");
        requestMap.put("type", "network");
        Map requestEvent = Collections.unmodifiableMap(requestMap);
        statisticsTracker.track(sourceInfo, null, requestEvent);
        String clientTag = AcNetClient.TAG;
        AcNetClient netClient = AcNetClient.AcNetClientHolder.INSTANCE;
        AcPasskeyRegInfoRequest request = new AcPasskeyRegInfoRequest(userId, rpId, challenge);
        // execute returns synchronously, so the thread running this task waits for the network
        // call.
        AcNetResponse response = netClient.execute(helper.service.getPasskeyRegInfo(request), sourceInfo);
        // Success needs both a success flag and non-null data; the same boolean travels on, so the
        // next task receives false for a success response that carries no data.
        boolean success = response.isSuccess() && response.getData() != null;
        String result = success ? "success" : "fail";
        // The error code is built from the response into a fresh builder and logged with the
        // network message in the result event.
        String errorCode = StringUtils2.appendCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap resultMap = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "pk_safe_register_info_result");
        resultMap.put("type", "network");
        resultMap.put("result_id", result);
        resultMap.put("error_code", errorCode);
        resultMap.put("error_msg", netMessage);
        statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(resultMap));
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.ExecutorHolder.INSTANCE.mainThread;
        PasskeyRegisterCallback registerCallback = (PasskeyRegisterCallback) callback;
        // Everything the next step needs (helper, outcome, response, callback, context and source
        // info) is carried in the new task run on the main thread.
        mainThread.execute(new SafeRegistrationResultTask(helper, success, response, registerCallback, context, sourceInfo));
    }
}
