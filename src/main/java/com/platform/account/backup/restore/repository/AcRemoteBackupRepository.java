/*
 * Sends the block-store ticket request synchronously through the app's network manager. The
 * Retrofit service is obtained once, in the constructor. Each requestBlockStoreTicket call builds
 * a call from the header map and request body and runs it with retrofitCallSync, which blocks the
 * calling thread until the response arrives.
 */
package com.platform.account.backup.restore.repository;

import com.platform.account.backup.restore.api.AcBackupApiService;
import com.platform.account.backup.restore.api.beans.AcBlockStoreRequest;
import com.platform.account.backup.restore.api.beans.AcBlockStoreResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public class AcRemoteBackupRepository {

    private AcBackupApiService mApiService;

    public AcRemoteBackupRepository() {
        mApiService = AcAppNetManager.getInstance().getAcNetRequestService(AcBackupApiService.class);
    }

    public AcNetResponse<AcBlockStoreResponse, Object> requestBlockStoreTicket(Map<String, String> header,
                                                                               AcBlockStoreRequest acBlockStoreRequest) {
        return AcAppNetManager.getInstance().retrofitCallSync(
                mApiService.requestBlockStoreTicket(header, acBlockStoreRequest));
    }
}
