/*
 * Task whose compute sends a perVerify request with info type real_name_info, the user id and
 * source WALLET. The request goes through the repository's WalletApi service and the shared
 * AcNetClient instance, and compute returns the AcNetResponse.
 */
package com.jalrovik.wallet;

import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.walletapi.WalletApi;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.wallet.api.bean.AcPerVerifyRequest;

public final class RealNameTask extends ComputeTask {

    public final AcSourceInfo sourceInfo;
    public final String infoType;
    public final String source;
    public final String userId;
    public final WalletRepository repository;

    public RealNameTask(WalletRepository walletRepository, String userId, AcSourceInfo sourceInfo) {
        this.repository = walletRepository;
        // These values are fixed, so every request from this task asks for real_name_info from
        // source WALLET.
        this.infoType = "real_name_info";
        this.userId = userId;
        this.source = "WALLET";
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final Object compute() {
        AcLoginRepository acLoginRepository = this.repository.netClient;
        // sourceInfo goes to the client alongside the request rather than inside it.
        return (AcNetResponse) AcNetClient.AcNetClientHolder.instance.execute(
                ((WalletApi) acLoginRepository.service).perVerify(
                        new AcPerVerifyRequest(this.infoType, this.userId, this.source)), this.sourceInfo);
    }
}
