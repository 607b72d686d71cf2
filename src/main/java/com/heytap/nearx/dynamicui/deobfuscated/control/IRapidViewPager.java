/*
 * View pager contract that exposes the current page as a View and as an IRapidView, its
 * RapidPagerAdapter, a string tab tag per position, and a listener for page events.
 */
package com.heytap.nearx.dynamicui.deobfuscated.control;

import android.view.View;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control.RapidPagerAdapter;

public interface IRapidViewPager   {

    View getCurrentView();

    IRapidView getCurrentPhotonView();

    RapidPagerAdapter getAdapter();

    void setTabTag(int location, String editTab);

    String getTabTag(int location);

    void setViewPagerListener(IViewPagerListener iViewPagerListener);
}
