package com.jalrovik.account4;

import java.lang.reflect.Method;

/**
 * Allocates through the hidden static ObjectInputStream.newInstance(Class, Class) of older
 * Android runtimes, running only Object's constructor.
 */
public final class ObjectInputStreamAllocator extends InstanceCreator {

    private final Method newInstance;

    public ObjectInputStreamAllocator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        assertInstantiable(c);
        return (T) newInstance.invoke(null, c, Object.class);
    }
}
