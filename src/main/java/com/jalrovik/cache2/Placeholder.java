/*
 * Empty final class with no fields or methods, so its instances carry no state.
 */
package com.jalrovik.cache2;

public final class Placeholder {
}
