/*
 * Ties the captcha helper's registration to a lifecycle owner, unregistering it when the owner
 * reaches ON_DESTROY and ignoring every other event.
 */
package com.jalrovik.captcha;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.platform.account.captcha.UCVerifyCaptcha;

public final class CaptchaLifecycleObserver implements LifecycleEventObserver {

    public final UCVerifyCaptcha captcha;

    public CaptchaLifecycleObserver(UCVerifyCaptcha ucVerifyCaptcha) {
        this.captcha = ucVerifyCaptcha;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        final UCVerifyCaptcha ucVerifyCaptcha = this.captcha;
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            Logger2.debug("UCVerifyCaptcha", "onDestroy unregister");
            // Runs once per destroy event, so the helper is not left registered after its host is
            // gone.
            ucVerifyCaptcha.helper.unregister();
        }
    }
}
