/*
 * Hooks for a debug library to observe Lua calls, per-instruction execution and returns, and to
 * produce traceback text from a given level.
 */
package org.luaj.vm2.lib;

import org.luaj.vm2.LuaClosure;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public interface IDebugLib {
    void onCall(LuaClosure luaClosure, Varargs varargs, LuaValue[] stack);

    void onCall(LuaFunction luaFunction);

    void onInstruction(int pc, Varargs v, int top);

    void onReturn();

    String traceback(int level);
}
