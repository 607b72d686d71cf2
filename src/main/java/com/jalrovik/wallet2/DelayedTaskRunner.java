/*
 * Answers whether the device supports the NFC wallet, either from a cached state or by a
 * background check, and lazily supplies the helper that the query and remove callbacks share. On a
 * cache miss, checkSupport wraps the caller's callback in CheckSupportCallback, may start a
 * timeout timer on it, and queues a SwitchTask with this runner, the activity and that wrapper on
 * the IO executor. The wrapper then hands the caller either the delivered result or a timeout
 * result that reads as unsupported.
 */
package com.jalrovik.wallet2;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.cloudsync.SwitchTask;
import com.jalrovik.countdown.NfcSupportCallback;
import com.jalrovik.countdown.TimeoutTimer;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.DefaultResultData;

import java.util.concurrent.atomic.AtomicInteger;

public final class DelayedTaskRunner {
    /**
     * -1 means no cached answer; any larger value counts as cached, and only 1 is reported as
     * supported. Nothing in this class changes it.
     */
    public final AtomicInteger supportState = new AtomicInteger(-1);

    public WltRemoveNfcHelper helper;

    /**
     * Built on first use and then reused, so the query and remove callbacks work on the same
     * helper and its state.
     */
    public WltRemoveNfcHelper getHelper() {
        if (helper == null) {
            helper = new WltRemoveNfcHelper(new CloudShieldUtils(0));
        }
        return helper;
    }

    public void checkSupport(AppCompatActivity activity, long timeout,
                              ResponseCallback<DefaultResultData> task) {

        // A cached answer returns at once with code -322060 and a JSON boolean, and no timer or
        // background task is started.
        if (supportState.get() > -1) {
            DefaultResultData result = DefaultResultData.create(
                    -322060, "Query support from cache",
                    JsonUtils.toJson(supportState.get() == 1));
            task.onResponse(result);
            return;
        }

        CheckSupportCallback checkCallback = new CheckSupportCallback(task);
        // A timeout of zero or less starts no timer, so the caller waits on the background task
        // alone.
        if (timeout > 0L) {
            checkCallback.timer = new TimeoutTimer(checkCallback, timeout, timeout);
            checkCallback.timer.start();
        }

        AcPushRegistry.ExecutorHolder.INSTANCE.ioExecutor.execute(
                new SwitchTask(9, this, activity, checkCallback));
    }

    public static final class CheckSupportCallback extends NfcSupportCallback {
        public final ResponseCallback<DefaultResultData> responseCallback;

        public CheckSupportCallback(ResponseCallback<DefaultResultData> responseCallback) {
            this.responseCallback = responseCallback;
        }

        @Override
        public void onComplete(Object o) {
            DefaultResultData result = (DefaultResultData) o;
            responseCallback.onResponse(result);
        }

        @Override
        public void onTimeout() {
            // A timeout reports false, so callers that parse the result treat it like an
            // unsupported device, told apart only by code -322059.
            DefaultResultData result = DefaultResultData.create(
                    -322059, "Query support timeout",
                    JsonUtils.toJson(Boolean.FALSE));
            responseCallback.onResponse(result);
        }
    }
}
