package com.jalrovik.backpress;

/**
 * A page (fragment) that handles the back key itself before its host activity does.
 */
public interface BackPressHandler {

    /** Handles the back key; true when the page consumed it. */
    boolean handleBackPressed();

    /** Same as {@link #handleBackPressed()}. */
    default boolean onBackPressed() {
        return handleBackPressed();
    }
}
