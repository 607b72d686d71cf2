package com.heytap.nearx.dynamicui.deobfuscated.luajavainterface;

import org.luaj.vm2.LuaFunction;

/**
 * Java与Lua之间的方法调度
 */
public interface ILuaJavaMethod {
    /**
     * 动态分发对象的方法
     *
     * @param objName   对象名称
     * @param arg       参数，与后面的函数对应
     * @param methodName 函数方法名称
     * @param who       哪个lua方法调用的此方法
     */
    void execute(String objName, Object arg, String methodName, LuaFunction who);
}
