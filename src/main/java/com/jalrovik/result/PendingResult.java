package com.jalrovik.result;

/**
 * A result that is computed or collected when it is asked for.
 */
public interface PendingResult {

    Object get();
}
