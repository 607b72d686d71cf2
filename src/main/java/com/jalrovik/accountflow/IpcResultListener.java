package com.jalrovik.accountflow;

import com.jalrovik.ipc.ProcessResultListener;
import com.jalrovik.livedata.StateLiveData;
import com.jalrovik.support.OutlineHelper;

/**
 * 进程结果发送完成后，回写 LiveData
 */
public final class IpcResultListener implements ProcessResultListener {
    public final StateLiveData liveData;

    public IpcResultListener(StateLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFinish(String id) {
        OutlineHelper.logConcat("notifyIpcProcessResult finish, id: ", id, "AcLoginNotifyHelper");
        // Writes true only if no value is set yet, so an earlier result is not overwritten by a
        // later finish.
        if (liveData.d() == null) {
            liveData.i(true);
        }
    }
}
