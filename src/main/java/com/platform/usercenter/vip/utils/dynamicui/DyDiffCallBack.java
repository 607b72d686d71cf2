/*
 * Rebuilds the new list of view names and per-view data maps from two parallel Lua tables, then
 * answers content-equality questions for a list diff. The constructor hands both tables to the
 * parent and then fills the inherited mNewViews and mNewDatas lists. These two lists are always
 * appended together, so index i of one matches index i of the other. areContentsTheSame compares
 * an old item's Var values with the new item's. When plain equals fails, it falls back to a
 * recursive Lua table comparison in isTableEquals.
 */
package com.platform.usercenter.vip.utils.dynamicui;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control.AbstractDiffCallBack;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class DyDiffCallBack extends AbstractDiffCallBack {

    private static final List<String> FILTER_VIEW_KEYS = Arrays.asList("isCache", "userInfo");

    public DyDiffCallBack(List<String> oldViews, List<Map<String, Var>> oldDatas, LuaTable currentLuaTable
            , LuaTable nextLuaTable) {
        super(oldViews, oldDatas, currentLuaTable, nextLuaTable);

        // Runs after super so the inherited lists exist; if the parent leaves either list null,
        // nothing is built.
        luaTableToList(currentLuaTable, nextLuaTable);
    }

    /**
     * Walks every pair of data with next, starting from NIL until next returns a nil key. Userdata
     * already holding a Var is reused and any other value is wrapped in a new Var. Only string
     * keys are kept, so array-style entries such as index 1 are dropped. The name and the map are
     * appended together to keep both lists index-aligned.
     */
    private void addData(String key, LuaTable data, List<Map<String, Var>> container, List<String> keyContainer) {
        LuaValue luaKey = LuaValue.NIL;
        Map<String, Var> var = new ConcurrentHashMap<>();
        while (true) {
            Varargs args = data.next(luaKey);
            luaKey = args.arg1();
            if (luaKey.isnil()) {
                break;
            }
            LuaValue luaValue = args.arg(2);
            Var d = null;
            if (luaValue.isuserdata() && (luaValue.touserdata() instanceof Var)) {
                d = (Var) luaValue.touserdata();
            } else {
                d = new Var(luaValue);
            }
            if (luaKey.isstring()) {
                var.put(luaKey.toString(), d);
            }
        }
        keyContainer.add(key);
        container.add(var);
    }

    /**
     * 将lua数据转换成list对象
     */
    private void luaTableToList(LuaTable oldTable, LuaTable newTable) {
        LuaValue key = LuaValue.NIL;
        LuaValue oldKey = LuaValue.NIL;
        if (oldTable == null || newTable == null || !oldTable.istable() || !newTable.istable()) {
            return;
        }
        if (mNewDatas == null || mNewViews == null) {
            return;
        }
        // Both lists are rebuilt from scratch, so items from an earlier build never remain.
        mNewDatas.clear();
        mNewViews.clear();
        // Both tables are walked in lockstep by iteration position, not matched by key, and the
        // loop ends as soon as either runs out. For example, 3 names and 2 data entries build only
        // 2 items.
        while (true) {
            Varargs oldKeyValue = oldTable.next(oldKey);
            Varargs keyValue = newTable.next(key);
            oldKey = oldKeyValue.arg1();
            key = keyValue.arg1();
            if (key.isnil() || oldKey.isnil()) {
                break;
            }

            LuaValue oldValue = oldKeyValue.arg(2);
            LuaValue value = keyValue.arg(2);

            // the first table holds the view names, the second one their data
            if (oldValue.isstring()) {
                // A table value goes through addData, which adds the name and the converted map at
                // the same time.
                if (value.istable()) {
                    addData(oldValue.toString(), value.checktable(), mNewDatas, mNewViews);
                }
                // For userdata, the name is added first, and the map comes either from inside a
                // Var or from the userdata cast directly. A value that is neither a table nor
                // userdata adds nothing, so its name is skipped.
                if (value.isuserdata()) {
                    Object userdata = value.checkuserdata();
                    mNewViews.add(oldValue.toString());
                    if (userdata instanceof Var) {
                        Map<String, Var> data = (Map<String, Var>) ((Var) userdata).getObject();
                        mNewDatas.add(data);
                    } else {
                        mNewDatas.add((Map<String, Var>) userdata);
                    }
                }
            }
        }

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only keys of the old item are checked, so keys that appear only in the new map do not
        // affect the result. A key missing on either side, or a null object in the old Var, makes
        // the items differ.
        Iterator<String> keys = mOldDatas.get(oldItemPosition).keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Var oldValue = mOldDatas.get(oldItemPosition).get(key);
            Var newValue = mNewDatas.get(newItemPosition).get(key);
            if (oldValue != null && newValue != null) {
                Object objOld = oldValue.getObject();
                Object objNew = newValue.getObject();
                if (objOld != null && objOld.equals(objNew)) {
                    continue;
                }
                if ((objOld instanceof LuaTable) && (objNew instanceof LuaTable)) {
                    if (isTableEquals((LuaTable) objOld, (LuaTable) objNew)) {
                        continue;
                    }
                }
            }
            return false;
        }
        return true;
    }


    /**
     * Tables of different length are unequal at once. Each key of the old table is then looked up
     * in the new one. A nil on either side means not equal, and nested tables are compared
     * recursively. Keys present only in the new table are never visited.
     */
    public boolean isTableEquals(LuaTable oldTabel, LuaTable newTabel) {
        LuaValue key = LuaValue.NIL;
        if (oldTabel == null || newTabel == null || !oldTabel.istable() || !newTabel.istable() || oldTabel.length() != newTabel.length()) {
            return false;
        }
        while (true) {
            Varargs oldKeyValue = oldTabel.next(key);
            key = oldKeyValue.arg1();
            if (key.isnil()) {
                break;
            }

            LuaValue oldValue = oldKeyValue.arg(2);
            LuaValue newValue = newTabel.get(key);

            if (oldValue == null || oldValue.isnil() || newValue == null || newValue.isnil()) {
                return false;
            }

            if (!oldValue.eq_b(newValue)) {
                if ((oldValue.istable()) && (newValue.istable())) {
                    if (!isTableEquals(oldValue.checktable(), newValue.checktable())) {
                        return false;
                    }
                } else {
                    if (oldValue instanceof LuaString && newValue instanceof LuaString) {
                        return ((LuaString) oldValue).equals((LuaString) newValue);
                    } else {
                        return false;
                    }
                }

            }
        }
        return true;
    }

}
