package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

public class DiffViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Provider map injected by the caller, keyed by the ViewModel class each provider builds.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    DiffViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelCreatorMap) {
        creators = viewModelCreatorMap;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A direct map hit is tried before any scan of the entries.
        Provider creator = creators.get(modelClass);

        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // When no exact key exists, the first registered subclass of modelClass wins, in
                // map iteration order.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        // The provider's object is cast unchecked to the requested type.
        return (T) creator.get();
    }
}
