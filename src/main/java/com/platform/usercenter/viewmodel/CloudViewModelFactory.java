package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.di.ViewModelCreator;

import java.util.Map;

/**
 * Finds a creator by exact class first, then by the first registered class that is a subtype of
 * the one asked for.
 */
public class CloudViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, ViewModelCreator<ViewModel>> creators;

    CloudViewModelFactory(Map<Class<? extends ViewModel>, ViewModelCreator<ViewModel>> viewModelCreatorMap) {
        creators = viewModelCreatorMap;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        ViewModelCreator creator = creators.get(modelClass);

        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, ViewModelCreator<ViewModel>> entry : creators.entrySet()) {
                // Map order decides which match wins when several registered classes fit.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        // An unknown class leaves creator null and throws a NullPointerException here.
        return (T) creator.get();
    }
}
