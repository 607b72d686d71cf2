package com.jalrovik.account4;

import java.lang.reflect.Modifier;

/**
 * Allocates an instance of a class without running any of its constructors. Each subclass uses
 * one runtime facility; HttpDnsUpdateTask picks the first one the runtime supports.
 */
public abstract class InstanceCreator {

    public abstract <T> T newInstance(Class<T> c) throws Exception;

    /** Interfaces and abstract classes cannot be allocated by any strategy. */
    static void assertInstantiable(Class<?> c) throws InstantiationException {
        int modifiers = c.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new InstantiationException("Interface can't be instantiated! Interface name: " + c.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new InstantiationException("Abstract class can't be instantiated! Class name: " + c.getName());
        }
    }
}
