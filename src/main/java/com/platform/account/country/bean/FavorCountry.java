/*
 * Keeps the most recently used mobile prefixes, newest first, capped at six.
 */
package com.platform.account.country.bean;

import androidx.annotation.Keep;

import java.util.LinkedList;
import java.util.List;

@Keep
public class FavorCountry {
    private static final int MAX_SIZE = 6;
    public List<String> list = new LinkedList<>();

    /**
     * Moves the prefix to the front and drops its earlier copy, so [a, b, c] plus b becomes [b, a,
     * c]. There is no null check.
     */
    public void add2First(String mobilePrefix) {
        if (list.isEmpty()) {
            list.add(mobilePrefix);
        } else {
            list.remove(mobilePrefix);
            list.add(0, mobilePrefix);
        }

        // At exactly six items the cleared range is empty. A seventh distinct prefix trims the
        // list back to six.
        if (list.size() >= MAX_SIZE) {
            // Removes every prefix after the first MAX_SIZE from the list itself.
            list.subList(MAX_SIZE, list.size()).clear();
        }
    }
}
