package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaTable;

/**
 * DiffUtil callback that compares item view types and their data maps; old and new lists are
 * paired by index, so views and datas of one side must stay aligned.
 */
public abstract class AbstractDiffCallBack extends DiffUtil.Callback {

    protected List<String> mOldViews;
    protected List<String> mNewViews;
    protected List<Map<String, Var>> mOldDatas;
    protected List<Map<String, Var>> mNewDatas;
    protected LuaTable newViews;
    protected LuaTable newDatas;


    /**
     * use LuaTable
     */
    public AbstractDiffCallBack(List<String> oldViews, List<Map<String, Var>> oldDatas, LuaTable newViews, LuaTable newDatas) {
        mOldViews = oldViews;
        // The new lists start empty here and are filled by a subclass from the Lua tables; until
        // then the new list size is 0.
        mNewViews = new ArrayList<>();
        mOldDatas = oldDatas;
        mNewDatas = new ArrayList<>();
        this.newViews = newViews;
        this.newDatas = newDatas;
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
        return TextUtils.equals(mOldViews.get(oldItemPosition), mNewViews.get(newItemPosition));
    }

    public List<Map<String, Var>> getNewDatasList() {
        return mNewDatas;
    }

    /**
     * get new list size
     */
    @Override
    public int getNewListSize() {

        final int a = mNewViews != null ? mNewViews.size() : 0;
        final int b = mNewDatas != null ? mNewDatas.size() : 0;

        // Sizes are clamped to the shorter of the two lists, so a view without data, or data
        // without a view, is never handed to DiffUtil.
        return Math.min(a, b);
    }

    public List<String> getNewViewsList() {
        return mNewViews;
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
    public AbstractDiffCallBack(List<String> oldViews, List<Map<String, Var>> oldDatas, List<String> newViews, List<Map<String, Var>> newDatas) {
        // The lists are kept as given, not copied, so later changes by the caller show up in the
        // diff.
        mOldViews = oldViews;
        mNewViews = newViews;
        mOldDatas = oldDatas;
        mNewDatas = newDatas;
    }



}
