/*
 * Builds an AcLoginRepository with arguments 2 and false and sets its service to a WalletApi made
 * by the shared AcNetClient; the wallet tasks cast that service back to WalletApi.
 */
package com.jalrovik.wallet;

import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.repository.BaseRepository;
import com.jalrovik.walletapi.WalletApi;

public final class WalletRepository extends BaseRepository {

    public final AcLoginRepository netClient;

    public WalletRepository() {
        AcLoginRepository acLoginRepository = new AcLoginRepository(2, false);
        acLoginRepository.service = (WalletApi) AcNetClient.AcNetClientHolder.instance.create(WalletApi.class);
        this.netClient = acLoginRepository;
    }
}
