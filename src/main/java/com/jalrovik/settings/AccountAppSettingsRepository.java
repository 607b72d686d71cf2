package com.jalrovik.settings;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.repo.AcAccountRepository;
import com.jalrovik.settingapi.AcSettingApi;

/**
 * Source of the remote settings config; the call itself is run by AccountTask through the
 * {@link AcSettingApi} service that {@link #adapter} holds.
 */
public final class AccountAppSettingsRepository {

    public final AcAccountRepository adapter = new AcAccountRepository(0);

    public AccountAppSettingsRepository() {
        adapter.service = AcNetClient.Holder.INSTANCE.create(AcSettingApi.class);
    }
}
