package com.jalrovik.common;

/**
 * Creates a new object each time it is asked.
 */
public interface ObjectFactory {

    Object create();
}
