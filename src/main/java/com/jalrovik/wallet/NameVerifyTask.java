/*
 * Task whose compute sends a name-verification request for the account name, with source fixed to
 * WALLET. The request goes through the repository's WalletApi service and the shared AcNetClient
 * instance, and compute returns the AcNetResponse. The call runs inside compute itself, and
 * sourceInfo goes to the client with the request.
 */
package com.jalrovik.wallet;

import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.walletapi.WalletApi;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.wallet.api.bean.AcNameVerifyInfoRequest;

public final class NameVerifyTask extends ComputeTask {

    public final AcSourceInfo sourceInfo;
    public final String source;
    public final WalletRepository repository;
    public final String accountName;

    public NameVerifyTask(WalletRepository walletRepository, String accountName,
            AcSourceInfo sourceInfo) {
        this.repository = walletRepository;
        this.accountName = accountName;
        this.source = "WALLET";
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final Object compute() {
        AcLoginRepository acLoginRepository = this.repository.netClient;
        // The repository's service must be a WalletApi, as WalletRepository sets it; any other
        // type fails this cast.
        return (AcNetResponse) AcNetClient.AcNetClientHolder.instance.execute(
                ((WalletApi) acLoginRepository.service).getNameVerifyInfo(
                        new AcNameVerifyInfoRequest(this.accountName, this.source)), this.sourceInfo);
    }
}
