/*
 * Ties a dialog builder's blur setup to its view's window lifecycle. On attach it registers the
 * builder's configuration callback and applies blur if the system setting allows; on detach it
 * undoes both registrations and removes itself.
 */
package com.jalrovik.blur;

import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.jalrovik.logging.LogHelper;
import com.jalrovik.windowblur.CrossWindowBlurListener;
import com.jalrovik.windowblur.WindowBlurState;

public final class BlurAttachStateListener implements View.OnAttachStateChangeListener {

    public final AlertDialogBuilder builder;

    public BlurAttachStateListener(AlertDialogBuilder alertDialogBuilder) {
        this.builder = alertDialogBuilder;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        AlertDialogBuilder dialogBuilder = this.builder;
        // Registered without a null check, while detach checks for null before unregistering.
        dialogBuilder.params.context.registerComponentCallbacks(dialogBuilder.configCallback);
        try {
            // Blur is only applied when the system-wide material blur setting is on
            if (Settings.System.getInt(dialogBuilder.blurState.context.getContentResolver(), "system_material_blur_enable", 0) == 1) {
                AlertDialogBuilder.operateBlur(dialogBuilder, view);
            }
        } catch (Exception e) {
            // A failure reading the setting or applying blur is logged and swallowed, so it does
            // not stop the view from attaching.
            LogHelper.logError(e, new StringBuilder("operateBlur error message:"), "COUIAlertDialogBuilder");
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        AlertDialogBuilder dialogBuilder = this.builder;
        BlurConfigCallback configCallback = dialogBuilder.configCallback;
        if (configCallback != null) {
            dialogBuilder.params.context.unregisterComponentCallbacks(configCallback);
        }
        WindowBlurState blurState = dialogBuilder.blurState;
        if (blurState.crossWindowBlurSupported) {
            // removeCrossWindowBlurEnabledListener exists only from API 31, so older devices skip
            // it even when blur support is flagged.
            if (Build.VERSION.SDK_INT >= 31) {
                CrossWindowBlurListener blurListener = blurState.blurListener;
                if (blurListener != null) {
                    blurState.windowManager.removeCrossWindowBlurEnabledListener(blurListener);
                }
            }
        }
        // Once removed, this listener gets no callbacks if the same view is attached again later.
        view.removeOnAttachStateChangeListener(this);
    }
}
