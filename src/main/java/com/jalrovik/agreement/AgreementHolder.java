package com.jalrovik.agreement;

import com.platform.account.configcenter.repository.AgreementRepository;

/**
 * Holds the agreement repository that resolves agreement URLs; created lazily by the account
 * module on the first agreement request and then reused.
 */
public final class AgreementHolder {

    public final AgreementRepository repository;

    public AgreementHolder() {
        repository = new AgreementRepository();
    }
}
