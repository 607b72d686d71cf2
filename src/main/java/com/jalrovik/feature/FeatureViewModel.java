/*
 * Application-scoped view model with no state or behavior beyond its base class.
 */
package com.jalrovik.feature;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class FeatureViewModel extends AndroidViewModel {

    public FeatureViewModel(Application application) {
        super(application);
    }
}
