/*
 * Holds a string-keyed map of Boolean lock states that lasts as long as the ViewModel.
 */
package com.platform.usercenter.viewmodel;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModel;

public class GugeSmartLockViewModel extends ViewModel {

    public final ArrayMap<String, Boolean> lockStates = new ArrayMap<>();

    GugeSmartLockViewModel() {
    }
}
