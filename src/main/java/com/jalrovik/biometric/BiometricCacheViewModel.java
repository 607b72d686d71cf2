/*
 * Keeps one account repository, built with the argument 10, for as long as this view model lives.
 */
package com.jalrovik.biometric;

import com.jalrovik.repo.AcAccountRepository;
import androidx.lifecycle.ViewModel;

public final class BiometricCacheViewModel extends ViewModel {
    public final AcAccountRepository cache = new AcAccountRepository(10);
}
