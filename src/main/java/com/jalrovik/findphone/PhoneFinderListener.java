package com.jalrovik.findphone;

/**
 * Answer of the find-phone app to closing find-phone with a logout ticket: the ticket is shown when
 * the app accepted it, cleared when it did not.
 */
public interface PhoneFinderListener {

    void onTextCleared();

    void onTextShown();
}
