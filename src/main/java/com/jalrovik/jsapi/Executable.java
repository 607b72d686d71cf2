/*
 * Declares a task contract with one method that takes no arguments and returns nothing.
 */
package com.jalrovik.jsapi;

public interface Executable {
    void execute();
}
