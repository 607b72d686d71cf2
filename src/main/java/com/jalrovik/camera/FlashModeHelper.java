/*
 * Works out whether the device has the quirk where the torch closes after an image capture, and
 * checks whether a batch of capture requests asks for torch flash mode while the torch is already
 * on. It also builds a copy of a capture configuration with flash mode turned off. The quirk flag
 * is read once per instance, so only `containsTorchRequest` depends on instance state.
 */
package com.jalrovik.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

import com.jalrovik.camera2.Camera2RequestConfig;
import com.jalrovik.cameraquirk.DeviceQuirkHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FlashModeHelper {
    /**
     * True when `DeviceQuirkHolder.quirks` holds an entry for the torch-closed-after-capture
     * quirk; it is evaluated once, when the helper is constructed.
     */
    public final boolean hasTorchQuirk = DeviceQuirkHolder.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;

    /**
     * Returns true only when the quirk is present, `isAlreadyTorch` is true and at least one
     * request has flash mode torch; it stops at the first match, and requests without a flash mode
     * value are skipped.
     */
    public final boolean containsTorchRequest(ArrayList<CaptureRequest> captureRequests, boolean isAlreadyTorch) {
        if (this.hasTorchQuirk && isAlreadyTorch) {
            Iterator<CaptureRequest> it = captureRequests.iterator();
            while (it.hasNext()) {
                Integer num = it.next().get(CaptureRequest.FLASH_MODE);
                // FLASH_MODE 2 is FLASH_MODE_TORCH
                if (num != null && num.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the template type, the surfaces and the implementation options of the source config are
     * carried into the new builder. A flash-mode option is then added after the copied options.
     */
    public static CaptureConfig withFlashModeOff(CaptureConfig captureConfig) {
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.mTemplateType = captureConfig.mTemplateType;
        List<DeferrableSurface> surfaces = captureConfig.mSurfaces;
        Iterator it = Collections.unmodifiableList(surfaces).iterator();
        while (it.hasNext()) {
            DeferrableSurface next = (DeferrableSurface) it.next();
            builder.mSurfaces.add(next);
        }
        builder.addImplementationOptions(captureConfig.mImplementationOptions);
        MutableOptionsBundle config = MutableOptionsBundle.create();
        // Flash mode 0 is `CaptureRequest.FLASH_MODE_OFF`.
        config.insertOption(Camera2RequestConfig.createCaptureRequestOption(CaptureRequest.FLASH_MODE), 0);
        builder.addImplementationOptions(new Camera2RequestConfig(OptionsBundle.from(config)));
        return builder.build();
    }
}
