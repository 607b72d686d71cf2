package tasks;

import android.content.Context;

import com.platform.account.base.safecheck.AcSafeCheckManager;

/**
 * Start-up work of a module provider; kind 1 (sign-in) prepares the safety check client that the
 * login requests use later.
 */
public final class ProviderInitTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProviderInitTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AcSafeCheckManager.preStart(context);
        }
    }
}
