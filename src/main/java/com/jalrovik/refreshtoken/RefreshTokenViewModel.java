package com.jalrovik.refreshtoken;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModel;

import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.trace.AcTraceManager;

/**
 * View model of the secondary token refresh page that SDK callers open. The refresh itself runs
 * in a background task; {@link #sendRefreshResult} hands its result back to the caller.
 */
public final class RefreshTokenViewModel extends ViewModel {
    public static final String TAG = "RefreshTokenViewModel";

    /**
     * Finishes a refresh request: broadcasts the result to the caller's package, uploads the exit
     * trace under the given tag, then calls {@link RefreshCallback#onFinish()} on the main thread.
     *
     * @param callback    told when the result has been sent
     * @param context     context used for the broadcast
     * @param result      result of the refresh
     * @param sourceInfo  the caller
     * @param userName    name of the logged-in user, null when the refresh failed
     * @param traceTag    callback type of the exit trace
     */
    public static void sendRefreshResult(RefreshCallback callback, Context context, AcBroadcastResult result,
                                         AcSourceInfo sourceInfo, String userName, String traceTag) {
        Logger2.info(TAG, TAG + ", send " + result.message);
        AcBroadcastUtils.sendTokenRefreshResult(context, sourceInfo.getPackageName(), userName, result);
        AcTraceManager.getInstance().upload(sourceInfo,
                SdkInvokeTrace.exit(traceTag, String.valueOf(result.code), result.message == null ? "" : result.message));
        if (callback != null) {
            AccountAppExecutors.get().mainThread().execute(callback::onFinish);
        }
    }

    /**
     * Told on the main thread when a refresh request has been answered.
     */
    public interface RefreshCallback {
        @MainThread
        void onFinish();
    }

    /**
     * Marks the holder of the page, the caller and the auth callback that a refresh started by the
     * page reports back to.
     */
    public interface Callback {
    }
}
