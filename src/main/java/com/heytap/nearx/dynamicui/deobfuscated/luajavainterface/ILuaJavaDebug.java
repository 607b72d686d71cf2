package com.heytap.nearx.dynamicui.deobfuscated.luajavainterface;

/**
 * 调试用的
 */
@Deprecated
public interface ILuaJavaDebug {
    /**
     * 打印出上层Lua传递过来的参数
     *
     * @param msg  自己想弄出来的一些格式或者是字符串
     * @param auto 想打印的字符串
     */
    @Deprecated
    void Log(String msg, String auto);
}
