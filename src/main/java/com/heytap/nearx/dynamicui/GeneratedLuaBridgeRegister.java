package com.heytap.nearx.dynamicui;

import com.heytap.nearx.dynamicui.internal.luajava.api.DynamicApiRegister;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.luajava.api.media.DynamicMedia;
import com.platform.usercenter.vip.utils.dynamicui.DyCustomUtil;
import com.platform.usercenter.vip.utils.dynamicui.method.DyUtilMethod;

/**
 * Registers every {@link DynamicLuaBridge} class of the app with the Lua bridge registry, under
 * the class name given in its annotation. A new bridge class needs its line here.
 */
public final class GeneratedLuaBridgeRegister {

    private GeneratedLuaBridgeRegister() {
    }

    public static void init() {
        register(DynamicMedia.class);
        register(DyUtilMethod.class);
        register(DyCustomUtil.class);
    }

    private static void register(Class<? extends IDynamicLuaBridgeExecutor> clazz) {
        DynamicLuaBridge bridge = clazz.getAnnotation(DynamicLuaBridge.class);
        String name = bridge == null ? clazz.getSimpleName() : bridge.className();
        DynamicApiRegister.getInstance().registerLuaJavaBridgeExecutor(name, clazz);
    }
}
