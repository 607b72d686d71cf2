/*
 * Turns three quirk lookups into boolean flags once, at construction, and uses them to decide
 * whether a list of DeferrableSurface objects gets a() called on each entry. The
 * TextureViewIsClosedQuirk flag comes from the secondary switcher and the other two from the
 * primary. The flags are final, so the decision is fixed for the life of the instance.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.impl.DeferrableSurface;

import com.jalrovik.camera.CameraLog;
import com.jalrovik.pn.AccountSwitcher;

import java.util.ArrayList;

/**
 * 该类用于提供"DeferrableSurface相关"的Quirk细节。
 */
public final class DeferrableSurfaceQuirks {
    public final boolean previewOrientationIncorrect;
    public final boolean textureViewClosed;
    public final boolean secondarySessionConfigFail;

    public DeferrableSurfaceQuirks(
            AccountSwitcher primarySwitcher,
            AccountSwitcher secondarySwitcher) {
        // This is the only flag read from secondarySwitcher, so swapping the two constructor
        // arguments changes which lookup feeds it.
        textureViewClosed = secondarySwitcher.hasItemOfType(
                TextureViewIsClosedQuirk.class
        );

        previewOrientationIncorrect = primarySwitcher.hasItemOfType(
                PreviewOrientationIncorrectQuirk.class
        );

        secondarySessionConfigFail = primarySwitcher.hasItemOfType(
                ConfigureSurfaceToSecondarySessionFailQuirk.class
        );
    }

    public void closeDeferrableSurfaces(ArrayList<DeferrableSurface> surfaces) {
        // Example: if only secondarySessionConfigFail is true and two surfaces are passed, a()
        // runs twice and one log line follows. With a null list nothing runs and nothing is
        // logged. An empty list still logs, and a null element throws NullPointerException.
        if (textureViewClosed || previewOrientationIncorrect || secondarySessionConfigFail) {
            if (surfaces != null) {
                for (DeferrableSurface deferrableSurface : surfaces) {
                    deferrableSurface.a();
                }
                CameraLog.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
            }
        }
    }
}
