/*
 * Contract for code that runs one IPC request, given the caller's context, an account info bean, a
 * package name, a string parameter and a ResultReceiver.
 */
package com.jalrovik.executor2;

import android.content.Context;
import android.os.ResultReceiver;

import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

public interface IpcExecutor {
    void execute(Context context, AcBasicInfoBean acBasicInfoBean, String opPackageName,
                 String param, ResultReceiver receiver);
}
