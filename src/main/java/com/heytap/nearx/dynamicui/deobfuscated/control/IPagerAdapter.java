/*
 * Adds IRapidView pages, refreshes them from a Lua table of tab data, and finds a page by string
 * key.
 */
package com.heytap.nearx.dynamicui.deobfuscated.control;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;

import org.luaj.vm2.LuaTable;

public interface IPagerAdapter  {
    void addView(IRapidView iRapidView);

    void refresh(LuaTable tabDatas);

    IRapidView getChildView(String key);
}
