/*
 * Builds ViewModels from a map that ties each ViewModel class to its Provider. The class is looked
 * up exactly first. If that misses, the first registered class that is a subtype of the requested
 * one is used. The two-argument create defers to the interface default, which routes back to the
 * one-argument create.
 */
package com.platform.usercenter.vip.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import javax.inject.Provider;

import java.util.Map;

public class VipViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Filled by the caller through the package-private constructor; the map is kept as given.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    VipViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // fall back to a registered subclass of the requested type
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // Example: a request for BaseVm matches a registered SubVm because
                // BaseVm.isAssignableFrom(SubVm) is true; when several keys match, the map's
                // iteration order picks the one used.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        // The cast is unchecked, so the returned type is only as correct as the pairing of each
        // key with its provider.
        return (T) (creator.get());
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
