package com.jalrovik.inittask;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.push.api.IPushProvider;

/**
 * Push setup at init (kind 1): registers the app with the push service through the push provider.
 */
public final class PushInitTask implements Runnable {

    public final int kind;

    public PushInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            IPushProvider pushProvider = (IPushProvider) ARouter.getInstance().build("/push/provider").navigation();
            if (pushProvider != null) {
                pushProvider.initPush(AppContextHolder.Holder.INSTANCE.context);
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage() + "not express openProvider");
        }
    }
}
