/*
 * Creates objects without running any of their constructors by reflectively invoking
 * allocateInstance on a held Unsafe object, after the inherited instantiability check passes.
 */
package com.jalrovik.account4;

import java.lang.reflect.Method;

/**
 * Allocates through sun.misc.Unsafe.allocateInstance(Class).
 */
public final class UnsafeAllocator extends InstanceCreator {

    private final Object unsafe;
    private final Method allocateInstance;

    public UnsafeAllocator(Object unsafe, Method allocateInstance) {
        this.unsafe = unsafe;
        this.allocateInstance = allocateInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        assertInstantiable(c);
        // The Method is invoked on the stored unsafe receiver, so both constructor arguments must
        // belong together; reflective failures propagate to the caller.
        return (T) allocateInstance.invoke(unsafe, c);
    }
}
