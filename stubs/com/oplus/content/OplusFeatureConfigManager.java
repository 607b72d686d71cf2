// Stand-in for the phone maker's feature-config manager (not served by any registry). On its ROM it answers the
// vendor features (tablet, vibrator kind, ...) from the system's feature list; this host carries no vendor feature
// list, so every vendor feature reads as absent.
package com.oplus.content;

import java.util.Collections;
import java.util.Set;

public final class OplusFeatureConfigManager {

    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager(Collections.emptySet());

    private final Set<String> features;

    private OplusFeatureConfigManager(Set<String> features) {
        this.features = features;
    }

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return name != null && features.contains(name);
    }
}
