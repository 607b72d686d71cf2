package com.jalrovik.account4;

import java.lang.reflect.Method;

/**
 * Allocates through the hidden ObjectStreamClass.newInstance(Class, int) of Android's runtime,
 * with the constructor id of Object, so no constructor of the class itself runs.
 */
public final class ObjectStreamAllocator extends InstanceCreator {

    private final Method newInstance;
    private final int constructorId;

    public ObjectStreamAllocator(Method newInstance, int constructorId) {
        this.newInstance = newInstance;
        this.constructorId = constructorId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        assertInstantiable(c);
        return (T) newInstance.invoke(null, c, constructorId);
    }
}
