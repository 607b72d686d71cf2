package com.jalrovik.account4;

/**
 * Makes new objects of one type for JSON deserialisation when the type has no usable no-argument
 * constructor.
 */
public interface ObjectCreator {

    Object createInstance();
}
