/*
 * Reacts to the Boolean result of a PlusAuthProcess sign-in. Each change first dispatches an
 * EVENT_TYPE_OP_AUTH event. On true it queues a TaskRunnable holding the process on the IO
 * executor. On false it fails the auth with AUTH_LOGIN_ERROR.
 */
package com.jalrovik.authexec;

import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.event.EventDispatcher;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.report.AcErrorReporter;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public final class PlusAuthResultObserver implements Observer<Boolean> {

    public final PlusAuthProcess process;

    public PlusAuthResultObserver(PlusAuthProcess process) {
        this.process = process;
    }

    @Override
    public void onChanged(Boolean success) {
        Logger2.info("Ac1PlusLoginAuthProcess", "observeOnPlusAuthResult " + success);
        EventDispatcher.DispatcherHolder.DISPATCHER.dispatch("EVENT_TYPE_OP_AUTH");
        // The Boolean is unboxed here, so observed values must be non-null.
        if (success) {
            Logger2.info("AcBaseAuthProcess", "auth start");
            // notifyListeners() runs before the auth task is queued, matching
            // LoginAuthProcess.onProcessData.
            this.process.notifyListeners();
            AcPushRegistry.RegistryHolder.REGISTRY.ioExecutor.execute(new TaskRunnable(7, this.process));
        } else {
            // Failure uses the AUTH_LOGIN_ERROR code with a fixed message instead of the enum's
            // remark; the receiver, the tracker and the listeners are told in that order.
            ResponseEnum errorEnum = ResponseEnum.AUTH_LOGIN_ERROR;
            int errorCode = errorEnum.getCode();
            String errorMsg = "1Plus auth failed!";
            AcErrorReporter.sendError(this.process.receiver, errorCode, errorMsg);
            this.process.reportResult(errorCode, errorMsg, null);
            this.process.notifyListeners();
        }
    }
}
