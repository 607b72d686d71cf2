/*
 * Application-scoped view model holding one DelegatingAdapter, built with argument 7, that lives
 * as long as the view model.
 */
package com.jalrovik.feature;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import com.jalrovik.session2.DelegatingAdapter;

public final class SupportViewModel extends AndroidViewModel {
    public final DelegatingAdapter cache = new DelegatingAdapter(7);

    public SupportViewModel(Application application) {
        super(application);
    }
}
