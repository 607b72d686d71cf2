package com.heytap.nearx.uikit.design.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.nearx.uikit.widget.NearTabLayout;

/**
 * Keeps a {@link NearTabLayout} in step with a {@link ViewPager2}: one tab per page, configured by
 * the callback, and selecting a tab or a page selects the other.
 */
public class NearTabLayoutMediator {

    /** Sets up the tab at the given position (text, custom view, red dot ...). */
    public interface OnConfigureTabCallback {
        void onConfigureTab(@NonNull NearTabLayout.Tab tab, int position);
    }

    private final NearTabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final OnConfigureTabCallback onConfigureTabCallback;
    private RecyclerView.Adapter<?> adapter;
    private boolean attached;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private NearTabLayout.OnTabSelectedListener tabSelectedListener;
    private RecyclerView.AdapterDataObserver adapterObserver;

    public NearTabLayoutMediator(@NonNull NearTabLayout tabLayout, @NonNull ViewPager2 viewPager,
            @NonNull OnConfigureTabCallback onConfigureTabCallback) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.onConfigureTabCallback = onConfigureTabCallback;
    }

    public void attach() {
        if (attached) {
            throw new IllegalStateException("NearTabLayoutMediator is already attached");
        }
        adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("NearTabLayoutMediator attached before ViewPager2 has an adapter");
        }
        attached = true;
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                NearTabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.selectTab(tab);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        tabSelectedListener = new NearTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NearTabLayout.Tab tab) {
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(NearTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(NearTabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                populateTabsFromPagerAdapter();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                populateTabsFromPagerAdapter();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                populateTabsFromPagerAdapter();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                populateTabsFromPagerAdapter();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                populateTabsFromPagerAdapter();
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        populateTabsFromPagerAdapter();
    }

    public void detach() {
        if (adapter != null && adapterObserver != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        adapterObserver = null;
        tabSelectedListener = null;
        pageChangeCallback = null;
        adapter = null;
        attached = false;
    }

    private void populateTabsFromPagerAdapter() {
        tabLayout.removeAllTabs();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            NearTabLayout.Tab tab = tabLayout.newTab();
            onConfigureTabCallback.onConfigureTab(tab, i);
            tabLayout.addTab(tab, false);
        }
        if (count > 0) {
            int current = Math.min(viewPager.getCurrentItem(), count - 1);
            NearTabLayout.Tab tab = tabLayout.getTabAt(current);
            if (tab != null) {
                tabLayout.selectTab(tab);
            }
        }
    }
}
