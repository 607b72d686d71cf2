/*
 * Contract for running one IPC command: an executor gets the caller's basic info, an optional url
 * and JSON payload, and a ResultReceiver to report back through.
 */
package com.platform.account.ipc;

import android.content.Context;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

public interface IAcIpcExecutor {
    void execute(Context context, BasicInfoBean infoBean, @Nullable String url, @Nullable String json,
                 final ResultReceiver receiver);
}
