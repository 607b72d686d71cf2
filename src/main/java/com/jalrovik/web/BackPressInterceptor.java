package com.jalrovik.web;

/**
 * A page that may take the back key itself: true when it handled the press, false when the host
 * should go back as usual.
 */
public interface BackPressInterceptor {

    boolean handleBackPressed();
}
