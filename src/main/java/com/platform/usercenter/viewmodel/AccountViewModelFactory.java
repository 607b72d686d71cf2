package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

/**
 * Looks up a ViewModel provider by exact class first, then falls back to the first registered
 * class assignable to the requested one.
 */
public class AccountViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    // inject creators for each entry in our map
    public AccountViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // try to find the corresponding injector from the map
        Provider<ViewModel> creator = creators.get(modelClass);
        // if we didn't find the injector -
        // loop through the map to find any viewModel subclass
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // Map iteration order decides the match when several entries are subclasses of
                // modelClass.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        // If nothing matches, creator is null and this throws NullPointerException.
        return (T) creator.get();
    }

}
