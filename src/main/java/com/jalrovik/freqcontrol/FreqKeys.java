/*
 * Builds per-user storage key names by appending fixed suffixes to the user id, so each user's
 * fail and success counts and their first-event times never collide.
 */
package com.jalrovik.freqcontrol;

import com.jalrovik.text.StringUtils2;

public final class FreqKeys {

    public static String failCountKey(String userId) {
        return StringUtils2.concat(userId, "_fail_count");
    }

    public static String firstFailTimeKey(String userId) {
        return StringUtils2.concat(userId, "_first_fail_time");
    }

    public static String successCountKey(String userId) {
        return StringUtils2.concat(userId, "_success_count");
    }

    public static String firstSuccessTimeKey(String userId) {
        return StringUtils2.concat(userId, "_first_success_time");
    }
}
