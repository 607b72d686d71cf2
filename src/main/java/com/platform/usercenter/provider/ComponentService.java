package com.platform.usercenter.provider;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

import router.ServiceHub;

/**
 * Hands out the providers that the components register with ARouter; held by the engine of
 * {@code HtClient}.
 */
public final class ComponentService {

    /**
     * @return the provider registered for the interface
     * @throws ComponentException when no provider is registered for it
     */
    @NonNull
    public <T extends IProvider> T getProvider(@NonNull Class<T> clazz) throws ComponentException {
        T provider = ServiceHub.getInstance().getProvider(clazz);
        if (provider == null) {
            throw new ComponentException(clazz.getSimpleName() + "is not express");
        }
        return provider;
    }

    /** Same as {@link #getProvider(Class)}. */
    @NonNull
    public <T extends IProvider> T getService(@NonNull Class<T> clazz) throws ComponentException {
        return getProvider(clazz);
    }

    /** Same as {@link #getProvider(Class)}. */
    @NonNull
    public <T extends IProvider> T provide(@NonNull Class<T> clazz) throws ComponentException {
        return getProvider(clazz);
    }

    /** Same as {@link #getProvider(Class)}. */
    @NonNull
    public <T extends IProvider> T getComponent(@NonNull Class<T> clazz) throws ComponentException {
        return getProvider(clazz);
    }

    /** Same as {@link #getProvider(Class)}. */
    @NonNull
    public <T extends IProvider> T findProvider(@NonNull Class<T> clazz) throws ComponentException {
        return getProvider(clazz);
    }
}
