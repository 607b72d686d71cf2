/*
 * Abstract action that takes no arguments and returns nothing.
 */
package com.jalrovik.crypto.keys;

public abstract class KeyOperation {
    public abstract void execute();
}
