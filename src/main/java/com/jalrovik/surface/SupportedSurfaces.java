package com.jalrovik.surface;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import java.util.List;

/**
 * One supported stream combination of a camera: the surface configs (type and size) that the
 * device guarantees it can stream at the same time. Backed by a CameraX {@link SurfaceCombination}.
 */
public final class SupportedSurfaces {
    private final SurfaceCombination combination = new SurfaceCombination();

    /**
     * Adds one surface config to the combination; returns false if it could not be added.
     */
    public boolean add(SurfaceConfig config) {
        return combination.addSurfaceConfig(config);
    }

    public boolean remove(SurfaceConfig config) {
        return combination.removeSurfaceConfig(config);
    }

    public List<SurfaceConfig> getSurfaceConfigList() {
        return combination.getSurfaceConfigList();
    }

    public SurfaceCombination toSurfaceCombination() {
        return combination;
    }
}
