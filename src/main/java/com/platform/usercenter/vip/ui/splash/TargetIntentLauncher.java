package com.platform.usercenter.vip.ui.splash;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalrovik.log.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class TargetIntentLauncher implements Runnable {

    final InitObserver this$0;

    final String str;

    TargetIntentLauncher(String str, InitObserver this$0) {
        this.str = str;
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            Intent buildIntent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
            InitObserver observer = this.this$0;
            Intrinsics.checkNotNullExpressionValue(buildIntent, "intent");
            if (InitObserver.isWarrantyCardIntent(observer, buildIntent)) {
                // the warranty card request is kept on the current activity's intent
                return;
            }
            buildIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            if (!isExportedTarget(observer, buildIntent)) {
                return;
            }
            InitObserver.getActivity(this.this$0).startActivityIfNeeded(buildIntent, -1);
            InitObserver.getActivity(this.this$0).finish();
        } catch (Exception exception) {
            // A malformed or unresolvable target intent leaves the current page as it is.
            Logger2.error(exception);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Only activities that are open to other apps may be started from the target intent.
    private static boolean isExportedTarget(InitObserver observer, Intent intent) {
        ResolveInfo info = InitObserver.getActivity(observer).getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null || info.activityInfo.exported;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
