/*
 * Generic hook through which a value of type T is passed into an implementation.
 */
package com.oblefen.ssdk.desen.replace;

public interface ReplaceExt<T> {
    void set(T t);
}
