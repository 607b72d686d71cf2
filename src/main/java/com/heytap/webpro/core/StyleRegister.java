package com.heytap.webpro.core;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Config how the new [WebProFragment] has started if match the fragment style.
 *
 */
@Keep
public final class StyleRegister {
    public static final StyleRegister INSTANCE = new StyleRegister();
    // Store style
    private static final Map<String, Class<? extends WebProFragment>> fragmentByStyle = new LinkedHashMap<>();

    private StyleRegister() { }

    /**
     * Register a style.
     *
     * @param styleName The style name.
     * @param fragmentClass The [WebProFragment] class used for this style.
     */
    @Keep
    public static void registerFragment(String styleName, Class<? extends WebProFragment> fragmentClass) {
        Intrinsics.checkNotNullParameter(styleName, "styleName");
        Intrinsics.checkNotNullParameter(fragmentClass, "fragmentClass");
        fragmentByStyle.put(styleName, fragmentClass);
    }

    /**
     * Get fragment class by [styleName].
     *
     * @param styleName The style name set by [registerFragment].
     * @return The [WebProFragment] class, or null if not found.
     */
    public final Class<? extends WebProFragment> getFragment$lib_webpro_release(String styleName) {
        Intrinsics.checkNotNullParameter(styleName, "styleName");
        return fragmentByStyle.get(styleName);
    }
}
