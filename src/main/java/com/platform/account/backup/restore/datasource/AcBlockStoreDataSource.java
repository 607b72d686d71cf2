/*
 * Backs up the account by fetching a ticket from the server for the primary token's ssoid and
 * handing it to a routed provider that stores it in BlockStore; restore reads that ticket back and
 * clean deletes it. All three operations look up the same provider at the ARouter path
 * /acBackup/blockStore, and none keeps state between calls. Each failure returns an error result
 * with a fixed code rather than throwing. Only backup touches the token database and the network,
 * and it does both before it looks up the provider.
 */
package com.platform.account.backup.restore.datasource;

import android.text.TextUtils;

import com.platform.account.api.IBackupLoginProvider;
import com.platform.account.backup.restore.api.beans.AcBlockStoreRequest;
import com.platform.account.backup.restore.api.beans.AcBlockStoreResponse;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.repository.AcRemoteBackupRepository;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * desc   : 存到 BlockStore 中
 */
public class AcBlockStoreDataSource implements IDataSource {
    /**
     * Also returned by getName(), so anything that logs or groups results by source name sees this
     * string.
     */
    public static final String TAG = "bs_AcBlockStoreDataSource";

    @Override
    public AcBackupResult backup() {
        AccountLogUtil.i(TAG, "start backup");
        // Both token checks must pass before any network work: the primary token supplies the
        // ssoid sent in the request, while the account token is only checked for presence.
        AcPrimaryTokenInfo tokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (tokenInfo == null) {
            AccountLogUtil.w(TAG, "primaryTokenInfo is null");
            return AcBackupResult.createError(-319003,
                    "primaryTokenInfo  is null");
        }
        if (AcTokenDbManager.queryAccountToken() == null) {
            AccountLogUtil.w(TAG, "accountToken is null");
            return AcBackupResult.createError(-319005,
                    "accountToken  is null");
        }

        //通过网络获取ticket
        AccountLogUtil.i(TAG, "requestBlockStoreTicket");
        EnvInfo envInfo = new EnvInfo(BizAgent.getInstance().getAppContext());
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        // The device environment is serialized to JSON and sent as a plain string field of the
        // request.
        String envInfoString = JsonUtil.toJson(envInfo);

        AcBlockStoreRequest request = new AcBlockStoreRequest(tokenInfo.getSsoid(), 0, envInfoString);
        Map<String, String> headMap = new HashMap<>();
        // The DUID is read from the app context on each call and sent as a header alongside the
        // request body.
        headMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        AcNetResponse<AcBlockStoreResponse, Object> response =
                new AcRemoteBackupRepository().requestBlockStoreTicket(headMap, request);
        // A failed response passes its own code through as the backup error code, so callers can
        // see network or server codes here as well as the fixed codes used elsewhere in this
        // class.
        if (!response.isSuccess()) {
            AccountLogUtil.w(TAG, "requestBlockStoreTicket is error = " + response.getCode());
            return AcBackupResult.createError(response.getCode(),
                    "requestBlockStoreTicket  is error = " + response.getCode());
        }

        // A successful response with no body is treated separately from a failed response and gets
        // its own code, -321018.
        if (response.getData() == null) {
            AccountLogUtil.w(TAG, "requestBlockStoreTicket data is null ");
            return AcBackupResult.createError(-321018,
                    "requestBlockStoreTicket data is null ");
        }

        AccountLogUtil.i(TAG, "saveTicket");
        String ticket = response.getData().getTicket();

        //通过provider存储 ticket到blockstore
        IBackupLoginProvider provider = (IBackupLoginProvider) ARouter.getInstance().build("/acBackup/blockStore").navigation();
        // navigation() gives null when nothing is registered at the path; in that case the ticket
        // already fetched is not stored and backup fails with -321017.
        if (provider == null) {
            AccountLogUtil.w(TAG, "blockstore provider is null");
            return AcBackupResult.createError(-321017,
                    "blockstore provider is null");
        }
        AccountLogUtil.i(TAG, "saveTicket2blockStore");
        provider.saveTicket(ticket);

        AccountLogUtil.i(TAG, "end backup");
        return AcBackupResult.createSuccess();
    }

    @Override
    public AcCleanResult clean() {
        AccountLogUtil.i(TAG, "start clean");
        // Clean uses the same route and the same error code as backup when the provider is
        // missing, then deletes the stored ticket without reading it first.
        IBackupLoginProvider provider = (IBackupLoginProvider) ARouter.getInstance().build("/acBackup/blockStore").navigation();
        if (provider == null) {
            AccountLogUtil.w(TAG, "blockstore provider is null");
            return AcCleanResult.createError(-321017,
                    "blockstore provider is null");
        }
        provider.deleteTicket();
        AccountLogUtil.i(TAG, "end clean");
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        AccountLogUtil.i(TAG, "start restore");
        IBackupLoginProvider provider = (IBackupLoginProvider) ARouter.getInstance().build("/acBackup/blockStore").navigation();
        if (provider == null) {
            AccountLogUtil.w(TAG, "blockstore provider is null");
            return AcRestoreResult.createError(-321042,
                    "blockstore provider is null");
        }
        String ticket = provider.getTicket();
        // TextUtils.isEmpty covers both a null and an empty ticket, so either case yields -321043.
        if (TextUtils.isEmpty(ticket)) {
            AccountLogUtil.w(TAG, "blockstore ticket is null");
            return AcRestoreResult.createError(-321043,
                    "blockstore ticket is null");
        }
        AcRestoreData restoreData = new AcRestoreData();
        restoreData.setTicket(ticket);
        // The restore data carries only the ticket and the type BLOCK_STORE; no token fields are
        // filled in here.
        restoreData.setTicketType("BLOCK_STORE");
        AccountLogUtil.i(TAG, "end restore");
        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return TAG;
    }

}
