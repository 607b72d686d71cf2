/*
 * Empty interface with two type parameters and no members.
 */
package com.jalrovik.types;

public interface GenericPair<T, F> {

}
