package com.jalrovik.account4;

/**
 * Used when the runtime offers no way to allocate without a constructor: every request fails,
 * and the caller reports that an InstanceCreator should be registered for the type.
 */
public final class FallbackAllocator extends InstanceCreator {

    @Override
    public <T> T newInstance(Class<T> c) throws Exception {
        throw new InstantiationException("Cannot allocate " + c + ": this runtime has no constructor-free allocation");
    }
}
