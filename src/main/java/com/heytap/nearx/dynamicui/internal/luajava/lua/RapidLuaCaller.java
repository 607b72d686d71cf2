package com.heytap.nearx.dynamicui.internal.luajava.lua;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/**
 * Calls Lua functions of a dynamic layout from Java: the arguments are turned into Lua values and
 * a failing script is logged instead of thrown.
 */
public final class RapidLuaCaller {

    private static final String TAG = "RapidLuaCaller";

    private static final RapidLuaCaller INSTANCE = new RapidLuaCaller();

    private RapidLuaCaller() {
    }

    public static RapidLuaCaller getInstance() {
        return INSTANCE;
    }

    /** Calls {@code function} with {@code args}; returns its first result, or nil on failure. */
    public LuaValue call(LuaValue function, Object... args) {
        if (function == null || !function.isfunction()) {
            return LuaValue.NIL;
        }
        try {
            return function.invoke(LuaValue.varargsOf(toLua(args))).arg1();
        } catch (LuaError e) {
            XLog.e(TAG, "lua function failed", e);
            return LuaValue.NIL;
        }
    }

    /** Calls the global function named {@code function} of {@code globals}. */
    public LuaValue call(Globals globals, String function, Object... args) {
        if (globals == null || TextUtils.isEmpty(function)) {
            return LuaValue.NIL;
        }
        LuaValue func = globals.get(function);
        if (!func.isfunction()) {
            XLog.d(TAG, "lua function not found: " + function);
            return LuaValue.NIL;
        }
        return call(func, args);
    }

    private static LuaValue[] toLua(Object[] args) {
        LuaValue[] luaArgs = new LuaValue[args == null ? 0 : args.length];
        for (int i = 0; i < luaArgs.length; i++) {
            Object arg = args[i];
            luaArgs[i] = arg instanceof LuaValue ? (LuaValue) arg : CoerceJavaToLua.coerce(arg);
        }
        return luaArgs;
    }
}
