package com.jalrovik.contact;

/**
 * Log tag of the contact count query made by the cloud guide.
 */
public final class ContactQueryHelper {

    public static final String TAG = "ContactQueryHelper";

    private ContactQueryHelper() {
    }
}
