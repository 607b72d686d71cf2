package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.login.repository.core.ILoginRecordRepository;
import com.platform.usercenter.data.SelectAcBean;

import java.util.List;

import javax.inject.Inject;

/**
 * The login records that one-key and biometric login offer (one per user), loaded once and kept
 * until the cache is cleared.
 */
public class SimRepository {

    private final ILoginRecordRepository records = ILoginRecordRepository.Companion.create();
    private MutableLiveData<List<SelectAcBean>> cache;

    @Inject
    public SimRepository() {
    }

    public synchronized LiveData<List<SelectAcBean>> getSelectAcList() {
        if (cache == null) {
            MutableLiveData<List<SelectAcBean>> result = new MutableLiveData<>();
            AccountAppExecutors.get().backgroundThread().execute(
                    () -> result.postValue(AccountRepository.toBeans(records.queryBiometricLoginRecord())));
            cache = result;
        }
        return cache;
    }

    public synchronized void clearSimCache() {
        cache = null;
    }

    /** Removes the login records of this device. */
    public synchronized void clearAccounts() {
        records.deleteAllLoginRecord();
        cache = null;
    }
}
