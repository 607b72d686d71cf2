/*
 * Holds the dynamic views shown as pager pages and attaches or detaches each page's root view on
 * demand. The list is replaced wholesale by refresh, either from a Java list or from a Lua table
 * converted by translateList, or grown one view at a time by addView. Each change calls
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE for every page, the
 * pager rebuilds all pages each time.
 */
package com.platform.usercenter.vip.ui.home.dynamic.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;

/**
 * ViewPager适配器
 */
@Keep
public class DyViewPagerAdapter extends PagerAdapter {
    private final List<IRapidView> mListView = new ArrayList<>();
    /**
     * Told the new page count on refresh, but not on addView.
     */
    private RefreshListener mRefreshListener;

    public DyViewPagerAdapter(List<IRapidView> list) {
        refresh(list);
    }

    private List<IRapidView> translateList(LuaTable table) {
        LuaValue k = LuaValue.NIL;
        Varargs next;
        List<IRapidView> list = new ArrayList<>();
        // 是LuaTable
        if (table == null || !table.istable()) {
            return list;
        }
        // Walks the table with next(key), starting from NIL, until the returned key is nil; values
        // that do not coerce to IRapidView are dropped, so three entries with one non-view yield
        // two pages.
        for (; ; ) {
            next = table.next(k);
            if ((k = next.arg1()).isnil()) {
                break;
            }
            Object object = CoerceLuaToJava.coerce(next.arg(2), Object.class);

            if (object instanceof IRapidView) {
                list.add((IRapidView) object);
            }
        }
        return list;
    }

    /**
     * 往Adapter增加View
     */
    public void addView(IRapidView view) {
        if (view == null) {
            return;
        }
        mListView.add(view);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public IRapidView getChildView(String id) {
        IRapidView view = null;
        for (int i = 0; i < mListView.size(); i++) {
            // The first page whose parser finds the id wins; null when none does.
            view = mListView.get(i).getParser().getChildView(id);
            if (view != null) {
                break;
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return mListView.size();
    }

    /**
     * 获取指定下标的View
     */
    public IRapidView getView(int index) {
        return mListView.get(index);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's root view is added with its parser's layout params and returned as the key
        // that isViewFromObject compares by identity and destroyItem removes.
        container.addView(mListView.get(position).getView(), mListView.get(position).getParser().getParams().getLayoutParams());
        return mListView.get(position).getView();
    }

    /**
     * 刷新ViewPager
     */
    public synchronized void refresh(List<IRapidView> list) {
        // A null list keeps the current pages, while an empty list clears them.
        if (list == null) {
            return;
        }
        mListView.clear();
        mListView.addAll(list);
        if (mRefreshListener != null) {
            // The listener gets the new count after the list is replaced but before the pager is
            // notified.
            mRefreshListener.refresh(list.size());
        }
        notifyDataSetChanged();
    }

    public synchronized void refreshLuaTable(LuaTable table) {
        if (table == null) {
            return;
        }
        // A value that is not a table converts to an empty list and so clears all pages.
        refresh(translateList(table));
    }

    public interface RefreshListener {
        void refresh(int num);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.mRefreshListener = listener;
    }
}
