/*
 * Empty generic interface with a type parameter but no methods.
 */
package com.jalrovik.cloud2;

public interface CloudCallback<T> {
}
