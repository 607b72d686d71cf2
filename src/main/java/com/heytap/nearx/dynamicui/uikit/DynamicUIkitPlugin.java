/*
 * Exposes one static init that only forwards to GeneratedDynamicViewRegister.init.
 */
package com.heytap.nearx.dynamicui.uikit;

import com.heytap.nearx.dynamic.uikit.GeneratedDynamicViewRegister;

public class DynamicUIkitPlugin {
    public static void init() {
        GeneratedDynamicViewRegister.init();
    }
}
