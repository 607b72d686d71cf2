package com.jalrovik.findphone;

/**
 * Answer of the find-phone app to closing find-phone with a logout ticket: valid when the app
 * accepted it, invalid when it did not.
 */
public interface FindPhoneCallback {

    void onPhoneInvalid();

    void onPhoneValid();
}
