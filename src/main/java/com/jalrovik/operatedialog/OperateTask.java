/*
 * A Runnable that carries a mode, a target and a payload; when run, it either sends the resale
 * mobile confirmation over the network or hands the payload to a task callback.
 */
package com.jalrovik.operatedialog;

import com.jalrovik.fido.BaseTask;
import retrofit2.Call;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class OperateTask implements Runnable {
    public final Object payload;
    public final Object target;
    public final int mode;

    public OperateTask(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        // mode 0 confirms the resale mobile dialog, other modes hand the payload to the task's listener
        switch (this.mode) {
            case 0:
                // Mode 0 needs a ResaleDialogViewModel target and an AcSourceInfo payload. The
                // request runs on the thread that calls run, and only its success flag is logged.
                Call resaleMobileConfirm = ((ResaleDialogViewModel) target).repository.api.resaleMobileConfirm();
                AcNetResponse response = AcNetClient.ClientHolder.client.execute(resaleMobileConfirm, (AcSourceInfo) payload);
                Logger2.info("AcOperateDialogViewModel", "resaleMobileConfirm " + response.isSuccess());
                return;
            default:
                // Any other mode needs a BaseTask target.
                BaseTask baseTask = (BaseTask) target;
                baseTask.callback.onResult(payload);
                return;
        }
    }
}
