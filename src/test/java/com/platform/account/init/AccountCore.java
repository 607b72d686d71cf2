package com.platform.account.init;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

import org.robolectric.RuntimeEnvironment;

/**
 * The old account core (IAccountCoreProvider) is an ARouter singleton that outlives the test app. It learns of account
 * changes from the token tables' LiveData, which deliver on the main looper; the looper's queue is dropped when a test
 * app ends, and a LiveData whose post was dropped stays silent for the rest of the JVM.
 */
public final class AccountCore {

    private AccountCore() {
    }

    /** For a test that signs out in @After: waits until the core has seen it, so the next test starts signed out. */
    public static void awaitSignedOut() throws InterruptedException {
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        if (core == null) {
            return;
        }
        for (int i = 0; i < 200 && (core.checkHasAccount() || core.account() != null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the account core still sees the signed-out account", core.checkHasAccount() || core.account() != null);
    }

    /**
     * For a test that reads the core's live state: starts ARouter afresh for this test app, as a process start does, so
     * the routed providers are made anew instead of being those of an earlier test app.
     */
    public static void restartRouter() {
        ARouter.getInstance().destroy();
        LogisticsCenter.suspend();
        ARouter.init(RuntimeEnvironment.getApplication());
    }
}
