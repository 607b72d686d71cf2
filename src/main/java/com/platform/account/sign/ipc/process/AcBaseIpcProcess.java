/*
 * Base for a multi-step IPC flow: it holds the receiver used to reply to the caller, an id that
 * the cache assigns, and the callbacks run when the flow ends. Subclasses supply the entry intent
 * and may override onNext to take step input of type T.
 */
package com.platform.account.sign.ipc.process;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class AcBaseIpcProcess<T> {

    private List<IAcProcessCallback> mProcessCallbacks = new ArrayList<>();
    protected ResultReceiver mResultReceiver;
    protected String mProcessId;

    public AcBaseIpcProcess(@NonNull ResultReceiver resultReceiver) {
        this.mResultReceiver = resultReceiver;
    }

    public abstract Intent getEntryIntent();

    public void addProcessCallback(IAcProcessCallback callback) {
        mProcessCallbacks.add(callback);
    }

    /**
     * mProcessId is null unless setProcessId ran first, as AcIpcProcessCache.setProcess does.
     */
    protected void finishProcess() {
        for (IAcProcessCallback callback : mProcessCallbacks) {
            callback.onFinish(mProcessId);
        }
    }

    void setProcessId(String processId) {
        this.mProcessId = processId;
    }

    public void onNext(T t) {

    }
}
