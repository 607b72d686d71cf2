/*
 * A process-wide singleton holding an LruMap of LottieComposition keyed by string, created with
 * capacity 20.
 */
package com.jalrovik.glyph;

import com.jalrovik.collection.LruMap;
import com.jalrovik.fetch.LottieComposition;

public final class EffectiveRegistry {
    public final LruMap<String, LottieComposition> cache = new LruMap<>(20);
    public static final EffectiveRegistry INSTANCE = new EffectiveRegistry();
}
