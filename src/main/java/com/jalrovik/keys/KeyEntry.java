package com.jalrovik.keys;

/**
 * One public key of the app-platform key check: the Base64 X.509 key and its status; only keys
 * whose status is "OK" are tried.
 */
public final class KeyEntry {

    public String key;

    public String status;

    public KeyEntry() {
    }

    public KeyEntry(String key, String status) {
        this.key = key;
        this.status = status;
    }
}
