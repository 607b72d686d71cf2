package com.jalrovik.gms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Binder that the SMS retriever service calls back with the status of a request; the status
 * completes the task, as a result when it is a success and as an ApiException otherwise.
 */
public final class TaskCallback extends Binder implements IInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback";
    private static final int CODE_RESULT = 1;

    private final TaskCompletionSource<Void> completionSource;

    public TaskCallback(TaskCompletionSource<Void> completionSource) {
        this.completionSource = completionSource;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code != CODE_RESULT) {
            return false;
        }
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        TaskUtil.setResultOrApiException(status, completionSource);
        return true;
    }
}
