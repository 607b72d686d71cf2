/*
 * Marker interface with no members; implementing it adds no methods or behavior.
 */
package com.jalrovik.callbacks;

public interface Tag {

}
