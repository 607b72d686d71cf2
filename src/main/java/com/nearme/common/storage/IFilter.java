/*
 * Predicate interface: accept returns whether an object passes.
 */
package com.nearme.common.storage;

public interface IFilter<T> {

    boolean accept(T object);
}
