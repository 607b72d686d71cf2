/*
 * Performs one of three jobs, depending on which constructor built it. Kind 0 uploads a finished
 * passkey registration, kind 1 runs a cloud metadata clear step, and kind 2 opens a web view for
 * setting a password. The text field and the four Object fields are reused across kinds with
 * different types, and run() casts them back according to kind. In kind 0 the request and response
 * are recorded as statistics events, and the response is posted to the main-thread executor
 * wrapped in a SwitchRunnable.
 */
package com.jalrovik.passkey;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.login.clearnp.PasswordSetCallback;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class RegisterRequestTask implements Runnable {
    public final String text;
    /**
     * Set only by the constructors, to 0, 1 or 2; the default branch of run() is the one kind 2
     * reaches.
     */
    public final int kind;
    public final Object sourceInfo;
    public final Object value;
    public final Object name;
    public final Object callback;

    /**
     * Kind 0: the helper goes into name, the credential JSON into text, the second string into
     * value and the source info into sourceInfo.
     */
    public RegisterRequestTask(PasskeyHelper helper, AcSourceInfo sourceInfo,
                               String registrationResponseJson, String registrationProtocolPublicKey,
                               ResultCallback<String> callback) {
        this.kind = 0;
        this.name = helper;
        this.sourceInfo = sourceInfo;
        this.text = registrationResponseJson;
        this.value = registrationProtocolPublicKey;
        this.callback = callback;
    }

    /**
     * Kind 1: the reference goes into name, appid into text, token into value, the data type into
     * sourceInfo and the latch into callback.
     */
    public RegisterRequestTask(AtomicReference atomicReference,
            String appid, String token,
            CloudDataType dataType,
            CountDownLatch countDownLatch) {
        this.kind = 1;
        this.name = atomicReference;
        this.text = appid;
        this.value = token;
        this.sourceInfo = dataType;
        this.callback = countDownLatch;
    }

    /**
     * Kind 2: the strategy goes into name, the activity into value, the url into text, the source
     * info into sourceInfo and the listener into callback.
     */
    public RegisterRequestTask(ClearNPAccountStrategy clearNPAccountStrategy,
                               FragmentActivity fragmentActivity,
                               String url,
                               AcSourceInfo acSourceInfo,
                               ClearNPAccountStrategy.ResultCallback refreshCallback) {
        this.kind = 2;
        this.name = clearNPAccountStrategy;
        this.value = fragmentActivity;
        this.text = url;
        this.sourceInfo = acSourceInfo;
        this.callback = refreshCallback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PasskeyHelper helper = (PasskeyHelper) name;
                String tag = StatisticsTracker.TAG;
                StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                HashMap requestMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_request");
                requestMap.put("type", "network");
                Map requestEvent = Collections.unmodifiableMap(requestMap);
                AcSourceInfo acSourceInfo = (AcSourceInfo) sourceInfo;
                statisticsTracker.track(acSourceInfo, null, requestEvent);
                String clientTag = AcNetClient.TAG;
                AcNetClient netClient = AcNetClient.AcNetClientHolder.INSTANCE;
                String publicKey = (String) value;
                // The credential JSON comes first and the value string second, matching the order
                // runFidoRegistration supplies them.
                AcPasskeyRegRequest request = new AcPasskeyRegRequest(text, publicKey);
                // execute returns synchronously, so the thread running this task waits for the
                // upload.
                AcNetResponse response = netClient.execute(helper.service.registerPasskey(request), acSourceInfo);
                // Unlike the authentication and registration-info requests, the logged result
                // depends only on isSuccess(); a successful response with null data is still
                // logged as "success".
                String result = response.isSuccess() ? "success" : "fail";
                String errorCode = StringUtils2.appendCode(response, new StringBuilder(), "");
                String netMessage = response.getNetMessage();
                HashMap resultMap = CallbackHelper.createMap("log_tag", "account_login_guide", 6, "event_id", "pk_register_response");
                resultMap.put("type", "network");
                resultMap.put("result_id", result);
                resultMap.put("error_code", errorCode);
                resultMap.put("error_msg", netMessage);
                statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(resultMap));
                AppExecutors.MainThreadExecutor mainThread = AppExecutors.ExecutorHolder.INSTANCE.mainThread;
                ResultCallback resultCallback = (ResultCallback) callback;
                // The whole response goes to the callback through SwitchRunnable on the main
                // thread; this task passes no success flag of its own.
                mainThread.execute(new SwitchRunnable(1, response, resultCallback));
                return;
            }

            case 1: {
                CloudDataType dataType = (CloudDataType) sourceInfo;
                CountDownLatch latch = (CountDownLatch) callback;
                // The reference, appid, token, data type and latch are passed straight through in
                // the order runClearSysVersion takes them; this branch adds no logic of its own.
                CloudMetaDataSyncMgr.runClearSysVersion((AtomicReference) name, text, (String) value, dataType, latch);
                return;
            }

            default: {
                ClearNPAccountStrategy.ResultCallback listener =
                        (ClearNPAccountStrategy.ResultCallback) callback;
                AcSourceInfo acSourceInfo = (AcSourceInfo) sourceInfo;
                // The caller's listener is wrapped with the source info in PasswordSetCallback and
                // given to the web view opened at the url held in text.
                PasswordSetCallback passwordSetCallback = new PasswordSetCallback(acSourceInfo, listener);
                AccountWebViewManager.openWebViewWithCallback(
                        (FragmentActivity) value,
                        text,
                        passwordSetCallback);
                return;
            }
        }
    }
}
