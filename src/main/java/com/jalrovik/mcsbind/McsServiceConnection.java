/*
 * One-shot service connection: once the bound service connects, it receives a copy of the stored
 * Intent's extras through IMcsSdkService, and the connection then unbinds itself from the host's
 * context whether or not that call succeeded.
 */
package com.jalrovik.mcsbind;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.jalrovik.crash.AccountLogHelper;
import com.mcs.aidl.IMcsSdkService;

 public final class McsServiceConnection implements ServiceConnection {

    public final McsServiceBinder host;
    public final Intent intent;

    public McsServiceConnection(McsServiceBinder host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // 绑定成功，将 Intent 的附加数据交给服务处理
        Bundle bundle = new Bundle();
        bundle.putAll(this.intent.getExtras());
        // Remote errors are only logged, so the unbind below still runs.
        try {
            IMcsSdkService.Stub.asInterface(iBinder).process(bundle);
        } catch (Exception e) {
            AccountLogHelper.logDebug("bindMcsService exception:" + e);
        }
        // 解绑
        this.host.context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {}
}
