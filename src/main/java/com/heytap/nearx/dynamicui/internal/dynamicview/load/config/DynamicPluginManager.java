/*
 * Lazily builds one shared manager whose init creates the UI kit plugin by reflection and calls
 * its init method.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import com.heytap.nearx.dynamicui.uikit.DynamicUIkitPlugin;

public class DynamicPluginManager {
    private static class SingleTonHoler {
        private static DynamicPluginManager INSTANCE = new DynamicPluginManager();
    }
    public static DynamicPluginManager getInstance() {
        return SingleTonHoler.INSTANCE;
    }
    public void init(){
        try {
            Object uiKitPlugin = DynamicUIkitPlugin.class.newInstance();
            // Reflection needs an accessible no-argument constructor and a public no-argument
            // init; any exception is caught and discarded, so init returns normally either way.
            DynamicUIkitPlugin.class.getMethod("init").invoke(uiKitPlugin);
        }catch (Exception e){

        }
    }


}
