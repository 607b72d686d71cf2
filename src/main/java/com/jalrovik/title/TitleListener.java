package com.jalrovik.title;

/**
 * Host of a web page fragment that shows the page title in its own toolbar.
 */
public interface TitleListener {

    /** Shows the given page title. */
    void updateTitle(String title);
}
