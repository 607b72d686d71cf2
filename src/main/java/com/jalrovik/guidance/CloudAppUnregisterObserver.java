/*
 * Unregisters an activity result launcher when its lifecycle owner reaches ON_DESTROY, logging
 * under the cloud guide tag. It ignores all other lifecycle events.
 */
package com.jalrovik.guidance;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.logger.LoginLogger;
import androidx.activity.result.ActivityResultLauncher;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

public final class CloudAppUnregisterObserver implements LifecycleEventObserver {
    public final LoginRegisterSourceInfo sourceInfo;
    public final ActivityResultLauncher launcher;

    public CloudAppUnregisterObserver(LoginRegisterSourceInfo sourceInfo, ActivityResultLauncher launcher) {
        this.sourceInfo = sourceInfo;
        this.launcher = launcher;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            LoginLogger.info("AcCloudAppGuidePresenter",
                    sourceInfo, "onDestroy unregister");
            // Unregistering releases the registry's hold on the StepCallback, and with it the
            // chain callback, once the activity is gone.
            launcher.unregister();
        }
    }

}
