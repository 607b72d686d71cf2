package com.heytap.nearx.dynamicui.deobfuscated.luajavainterface;

import org.luaj.vm2.LuaValue;

/**
 * 动态创建Java的对象
 */
public interface  ILuaJavaCreate {
    /**
     * 动态创建对象
     *
     * @param name java对象的名称
     * @param args 参数
     */
    LuaValue create(String name, Object... args);
}
