package com.platform.usercenter.support.webvideo;

import com.jalrovik.i.k;

/**
 * Back handler that starts disabled and, once enabled, leaves fullscreen instead of navigating
 * back.
 */
public final class FullscreenBackCallback extends k {

    public final WebVideoControllerImpl controller;

    public FullscreenBackCallback(WebVideoControllerImpl controller) {
        super(false);
        this.controller = controller;
    }

    @Override
    public final void handleOnBackPressed() {
        controller.exitFullscreen();
    }
}
