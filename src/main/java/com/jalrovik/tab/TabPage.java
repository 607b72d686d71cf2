package com.jalrovik.tab;

import android.view.View;

/**
 * One page of a tabbed pager: the tab title and the view that the page shows.
 */
public class TabPage {
    public final String title;
    public final View view;

    public TabPage(String title, View view) {
        this.title = title;
        this.view = view;
    }
}
