/*
 * Back-press callback that exits web video fullscreen through its controller; it starts disabled.
 */
package com.platform.usercenter.support.webvideo;

import androidx.activity.OnBackPressedCallback;

public final class FullscreenBackCallback extends OnBackPressedCallback {

    public final WebVideoControllerImpl controller;

    public FullscreenBackCallback(WebVideoControllerImpl controller) {
        // It only takes back presses after the controller enables it.
        super(false);
        this.controller = controller;
    }

    @Override
    public final void handleOnBackPressed() {
        controller.exitFullscreen();
    }
}
