/*
 * Backs a ViewPager with a list of TabPage objects, each supplying a title and a ready-made view.
 * instantiateItem adds the page's view to the container and returns that same view as the page
 * key. destroyItem removes it again, and isViewFromObject matches the two by identity. Replacing
 * the pages through setPages makes the pager rebuild every page.
 */
package com.platform.usercenter.credits.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrovik.log.Logger2;
import com.jalrovik.tab.TabPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * title: ViewPager的适配器
 */
public class SignTabPageAdapter extends PagerAdapter {
    /**
     * Starts as an empty list so getCount returns 0 before any pages are set.
     */
    private List<TabPage> pages = Collections.emptyList();

    private String mLogTag = "SignTabPageAdapter";

    public List<TabPage> getPages() {
        return pages;
    }

    public void setPages(List<TabPage> pages){
        // Copies the incoming list, so later changes by the caller do not alter the pager. A null
        // argument would throw here.
        this.pages = new ArrayList<>(pages) ;
        try {
            // Any exception from the refresh is logged and not rethrown, so setPages itself does
            // not fail once the list is copied.
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.e(mLogTag, e);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each TabPage carries one view that is reused, so it is added to and removed from the
        // container directly and never recreated.
        View view = pages.get(position).view;
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged
        // the ViewPager destroys and re-adds all pages from the new list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page's view itself as the key object.
        return view == object;
    }


}
