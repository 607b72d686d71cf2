package com.jalrovik.biometric;

import com.jalrovik.repository.AcAccountRepository;
import com.jalrovik.viewmodel.BaseViewModel;

public final class BiometricCacheViewModel extends BaseViewModel {
    /**
     * Holds its own cache of size 10, separate from the one in BiometricViewModel.
     */
    public final AcAccountRepository cache = new AcAccountRepository(10);
}
