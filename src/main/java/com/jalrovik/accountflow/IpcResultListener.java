/*
 * When an IPC process reports it has finished, logs the process id and marks the shared LiveData
 * true.
 */
package com.jalrovik.accountflow;

import com.jalrovik.ipc.IpcProcessListener;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.logging.LogHelper;

/**
 * 进程结果发送完成后，回写 LiveData
 */
public final class IpcResultListener implements IpcProcessListener {
    public final MutableLiveData<Boolean> liveData;

    public IpcResultListener(MutableLiveData<Boolean> liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onProcessFinished(String id) {
        LogHelper.appendAndLog(new StringBuilder("notifyIpcProcessResult finish, id: "), id, "AcLoginNotifyHelper");
        // Only an unset LiveData is written, so a value already present, true or false, is never
        // overwritten by a later finish.
        if (liveData.getValue() == null) {
            liveData.postValue(true);
        }
    }
}
