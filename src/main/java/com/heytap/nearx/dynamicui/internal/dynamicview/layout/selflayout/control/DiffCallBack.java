/*
 * Compares an old list of view type names, paired by index with data maps, against a new list,
 * answering the per-position questions of a list diff. The new list comes either as plain lists or
 * as two Lua tables. The Lua form is flattened into the inherited new lists by walking both tables
 * in step, so each type meets the data entry at the same iteration position. Items match when
 * their type strings are equal. Contents match when every old key has a new value that is equal
 * or, for Lua tables, deeply equal.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class DiffCallBack extends AbstractDiffCallBack {

    /**
     * use LuaTable
     */
    public DiffCallBack(List<String> oldViews, List<Map<String, Var>> oldDatas, LuaTable newViews, LuaTable newDatas) {
        super(oldViews, oldDatas, newViews, newDatas);

        // Replaces the inherited new lists. If either argument is not a table, or those lists are
        // null, they stay as the super constructor left them.
        luaTableToList(newViews, newDatas);

    }

    /**
     * Copies the string-keyed entries of one Lua item table into a fresh map and drops other keys.
     * Each value is reused if it is Var userdata and wrapped in a new Var otherwise. The type and
     * the map are appended together so both lists stay aligned by index.
     */
    private void addData(String type, LuaTable luaData, List<Map<String, Var>> allData, List<String> allViews) {
        LuaValue nextViewKey = LuaValue.NIL;
        Map<String, Var> data = new ConcurrentHashMap<>();

        while (true) {
            final Varargs itemViewNext = luaData.next(nextViewKey);
            nextViewKey = itemViewNext.arg1();
            if (nextViewKey.isnil()) {
                break;
            }
            LuaValue value = itemViewNext.arg(2);
            Var dValue = value.isuserdata() && value.touserdata() instanceof Var ? (Var) value.touserdata() : new Var(value);
            if (nextViewKey.isstring()) {
                data.put(nextViewKey.toString(), dValue);
            }
        }

        allViews.add(type);
        allData.add(data);
    }
    private void luaTableToList(LuaTable views, LuaTable datas){
        LuaValue nextViewKey = LuaValue.NIL;
        LuaValue nextDataKey = LuaValue.NIL;
        // check views and datas type
        if (views == null || datas == null || !views.istable() || !datas.istable()) {
            return;
        }
        if(mNewDatas == null || mNewViews == null){
            return;
        }
        // Cleared first so entries from the super constructor never mix with the converted ones.
        mNewDatas.clear();
        mNewViews.clear();
        while (true) {
            // each table is advanced with the key it returned last
            final Varargs viewsNext = views.next(nextViewKey);
            final Varargs datasNext = datas.next(nextDataKey);
            nextViewKey = viewsNext.arg1();
            nextDataKey = datasNext.arg1();
            // Stops when either table runs out, so 3 views with 2 data items yield only the first
            // 2 pairs.
            if (nextViewKey.isnil() || nextDataKey.isnil()) {
                break;
            }

            LuaValue xType = viewsNext.arg(2);
            LuaValue xItem = datasNext.arg(2);
            // A pair whose type is not a string, or whose item is neither a table nor userdata,
            // adds to neither list.
            if (xType.isstring()) {
                if (xItem.istable()) {
                    final LuaTable xTable = xItem.checktable();
                    addData(xType.toString(), xTable, mNewDatas, mNewViews);

                }

                if (xItem.isuserdata()) {
                    Object xObject = xItem.checkuserdata();
                    mNewViews.add(xType.toString());
                    // Userdata must be a Map itself or a Var holding one; the type is appended
                    // before the cast.
                    if (xObject instanceof Var) {
                        Map<String, Var> map = (Map<String, Var>) ((Var) xObject).getObject();
                        mNewDatas.add(map);
                    } else {
                        Map<String, Var> map = (Map<String, Var>) xObject;
                        mNewDatas.add(map);
                    }
                }
            }
        }
    }

    /**
     * Called by the DiffUtil to decide whether two object represent the same Item.
     * <p>
     * For example, if your items have unique ids, this method should check their id equality.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if the two items represent the same object or False if they are different.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals also treats two null types as equal.
        return TextUtils.equals(mOldViews.get(oldItemPosition), mNewViews.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only old keys are checked. Old {a:1} against new {a:1, b:2} counts as the same, while a
        // key missing from the new map returns false.
        final Set<String> paramsKeys = mOldDatas.get(oldItemPosition).keySet();
        for (String key : paramsKeys) {
            final Var oldParams = mOldDatas.get(oldItemPosition).get(key);
            final Var newParams = mNewDatas.get(newItemPosition).get(key);
            if (oldParams == null || newParams == null) {
                return false;
            }
            Object xOldItem = oldParams.getObject();
            Object xNewItem = newParams.getObject();
            // A null old object skips straight to the table check and then returns false.
            if ((xOldItem != null && xOldItem.equals(xNewItem))) {
                continue;
            }
            if (xOldItem instanceof LuaTable && xNewItem instanceof LuaTable && isTableEquals((LuaTable) xOldItem, (LuaTable) xNewItem)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Requires equal lengths, then every key of the first table must map to a non-nil value in the
     * second that is eq_b-equal or recursively equal. Keys found only in the second table are not
     * visited, so {1,2} against {1,2,x=3} (both length 2) returns true.
     */
    public boolean isTableEquals(LuaTable newDataTable, LuaTable oldDataTable) {
        LuaValue nextViewKey_1 = LuaValue.NIL;
        if (newDataTable == null || oldDataTable == null || !newDataTable.istable() || !oldDataTable.istable()) {
            return false;
        }
        if (newDataTable.length() != oldDataTable.length()) {
            return false;
        }
        while (true) {
            final Varargs viewsNext = newDataTable.next(nextViewKey_1);
            nextViewKey_1 = viewsNext.arg1();
            if (nextViewKey_1.isnil()) {
                break;
            }
            LuaValue value = viewsNext.arg(2);
            LuaValue value2 = oldDataTable.get(nextViewKey_1);
            if (value == null || value.isnil() || value2 == null || value2.isnil()) {
                return false;
            }
            if (value.eq_b(value2) || (value.istable() && value2.istable() && isTableEquals(value.checktable(), value2.checktable()))) {
                continue;
            }
            return false;
        }

        return true;
    }

    /**
     * get new list size
     */
    @Override
    public int getNewListSize() {

        final int a = mNewViews != null ? mNewViews.size() : 0;
        final int b = mNewDatas != null ? mNewDatas.size() : 0;

        // Taking the minimum keeps every reported position valid in both the view list and the
        // data list.
        return Math.min(a, b);
    }

    /**
     * get old list size
     */
    @Override
    public int getOldListSize() {
        final int a = mOldViews != null ? mOldViews.size() : 0;
        final int b = mOldDatas != null ? mOldDatas.size() : 0;

        return Math.min(a, b);
    }

    /**
     * use normal list
     */
    public DiffCallBack(List<String> oldViews, List<Map<String, Var>> oldDatas, List<String> newViews, List<Map<String, Var>> newDatas) {
        // Takes the lists as given; no conversion runs here.
        super(oldViews,oldDatas,newViews,newDatas);
    }


}
