package com.jalrovik.feature;

import android.app.Application;

import com.jalrovik.lifecycle.BaseAndroidViewModel;

public final class FeatureViewModel extends BaseAndroidViewModel {

    /**
     * Holds no state of its own beyond the base view model.
     */
    public FeatureViewModel(Application application) {
        super(application);
    }
}
