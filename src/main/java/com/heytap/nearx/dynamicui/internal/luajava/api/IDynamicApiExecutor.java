/*
 * Contract for one API command, given call data, a callback name and a Lua function.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api;

import androidx.annotation.UiThread;

import org.luaj.vm2.LuaFunction;

/**
 * 接口API规范定义
 */
public interface IDynamicApiExecutor {

    @UiThread
    void execute(Object data, String callback, LuaFunction func);
}
