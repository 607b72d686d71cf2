/*
 * Declares a callback for events carrying ints and a long.
 */
package com.jalrovik.listener;

public interface EventListener {
    int handleEvent(int arg0, int arg1, int arg2, long arg3);

    void notifyUpdate(int arg0, int arg1, long arg2);
}
