/*
 * Watches the remote binder for its hosting process dying; when Binder reports that, the runtime's
 * binder reference is cleared so it no longer points at the dead object.
 */
package com.heytap.mspsdk.core;

import android.os.IBinder;

import com.heytap.mspsdk.log.MspLog;

public final class SdkRunTimeDeathRecipient implements IBinder.DeathRecipient {
    public final MspRuntime runTime;

    public SdkRunTimeDeathRecipient(MspRuntime mspRuntime) {
        this.runTime = mspRuntime;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        MspRuntime mspRuntime = this.runTime;
        MspLog.iIgnore("SdkRunTime", "binderDied");
        mspRuntime.binder = null;
    }
}
