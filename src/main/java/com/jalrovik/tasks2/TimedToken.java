/*
 * Pairs a token string with an expiry value; both fields stay mutable.
 */
package com.jalrovik.tasks2;

public final class TimedToken {
    public String token;
    public long expiry;

    public TimedToken(String str, long j) {
        this.token = str;
        this.expiry = j;
    }
}
