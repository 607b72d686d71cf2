/*
 * Holds one shared constant, MAX_LIMIT, which evaluates to 32.
 */
package com.jalrovik.tasks2;

public interface Limits {
    int MAX_LIMIT = Math.max(31, 32);
}
