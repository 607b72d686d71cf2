/*
 * Holds one observable text value for UI observers, which starts with no value set.
 */
package com.jalrovik.logout3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LogoutTextViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();
}
