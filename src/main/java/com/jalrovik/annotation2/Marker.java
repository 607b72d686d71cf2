/*
 * Declares an empty interface with no methods, for classes to implement as a type tag.
 */
package com.jalrovik.annotation2;

public interface Marker {
}
