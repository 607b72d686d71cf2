package com.jalrovik.store;

/**
 * Makes a new, empty store (a map or set) for a caller that keeps its own entries; each call
 * gives a fresh instance.
 */
public interface StoreFactory {
    Object createStore();
}
