package com.jalrovik.camera;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

import com.jalrovik.quirklist.QuirkList;

/**
 * Records once, at construction, whether the device needs the torch used in place of the flash.
 */
public final class TorchFlashQuirkState {
    public final boolean useTorchAsFlash;

    public TorchFlashQuirkState(QuirkList deviceQuirks) {
        this.useTorchAsFlash = deviceQuirks.hasQuirk(UseTorchAsFlashQuirk.class);
    }
}
