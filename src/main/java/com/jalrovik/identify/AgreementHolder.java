/*
 * Holds one AgreementRepository, created along with the holder.
 */
package com.jalrovik.identify;

import com.platform.account.configcenter.repository.AgreementRepository;

public final class AgreementHolder {
    public final AgreementRepository agreementRepository = new AgreementRepository();
}
