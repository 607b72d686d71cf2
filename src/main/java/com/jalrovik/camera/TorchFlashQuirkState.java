/*
 * Records once, at construction, whether the given device quirks include the quirk for using the
 * torch as the flash.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

import androidx.camera.core.impl.Quirks;

public final class TorchFlashQuirkState {
    public final boolean useTorchAsFlash;

    public TorchFlashQuirkState(Quirks deviceQuirks) {
        this.useTorchAsFlash = deviceQuirks.contains(UseTorchAsFlashQuirk.class);
    }
}
