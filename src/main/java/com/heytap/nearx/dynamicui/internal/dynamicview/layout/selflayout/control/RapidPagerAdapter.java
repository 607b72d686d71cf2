/*
 * Feeds a ViewPager from an ordered list of dynamic views, one page per view. The page's own
 * Android View is the key object the pager tracks. The list is filled at construction, grown by
 * addView or replaced whole by refresh from a Lua table; each change calls notifyDataSetChanged.
 * Because getItemPosition answers POSITION_NONE for every page, the pager drops and re-creates all
 * pages on each change. getChildView searches the pages' parsers by id name.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.deobfuscated.control.IPagerAdapter;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are dynamic views.
 */
public class RapidPagerAdapter extends PagerAdapter implements IPagerAdapter {

    /**
     * List order gives the page positions.
     */
    private final List<IRapidView> mViews = new ArrayList<>();

    public RapidPagerAdapter() {
    }

    public RapidPagerAdapter(List<IRapidView> views) {
        if (views != null) {
            // Copies the views into this adapter's own list, so later changes to the caller's list
            // do not change the pages.
            mViews.addAll(views);
        }
    }

    @Override
    public void addView(IRapidView view) {
        if (view == null) {
            return;
        }
        mViews.add(view);
        // Needed because ViewPager throws when the page count changes without a notification.
        notifyDataSetChanged();
    }

    /**
     * Replaces the pages with the dynamic views in the table; other values are skipped.
     */
    @Override
    public void refresh(LuaTable tabDatas) {
        if (tabDatas == null) {
            return;
        }
        List<IRapidView> views = new ArrayList<>();
        // Starting from a nil key, next returns each key and value pair in turn, and a nil key
        // once the table is exhausted.
        LuaValue key = LuaValue.NIL;
        while (true) {
            Varargs next = tabDatas.next(key);
            key = next.arg1();
            if (key.isnil()) {
                break;
            }
            // Coercing to Object gives the Java object behind Lua userdata; numbers, strings and
            // other values fail the instanceof check and are skipped.
            Object value = CoerceLuaToJava.coerce(next.arg(2), Object.class);
            if (value instanceof IRapidView) {
                views.add((IRapidView) value);
            }
        }
        // The new list is built before the swap, so a table without any views clears all pages.
        mViews.clear();
        mViews.addAll(views);
        notifyDataSetChanged();
    }

    /** The view with the id name in any page, or null. */
    @Override
    public IRapidView getChildView(String key) {
        // Returns the first match in page order and skips pages that have no parser.
        for (IRapidView view : mViews) {
            if (view.getParser() == null) {
                continue;
            }
            IRapidView child = view.getParser().getChildView(key);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The page at the index, or null. */
    public IRapidView getView(int index) {
        return index >= 0 && index < mViews.size() ? mViews.get(index) : null;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's View itself, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each IRapidView has one View, which must not already have a parent; ViewGroup.addView
        // throws otherwise.
        IRapidView page = mViews.get(position);
        View view = page.getView();
        // Uses the params built by the page's parser when they exist, so its size and margins
        // apply; otherwise the container's defaults are used.
        ViewGroup.LayoutParams params = page.getParser() != null && page.getParser().getParams() != null
                ? page.getParser().getParams().getLayoutParams() : null;
        if (params != null) {
            container.addView(view, params);
        } else {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every notifyDataSetChanged rebuild all pages, which is needed because refresh may
        // put different views at the same positions.
        return POSITION_NONE;
    }
}
