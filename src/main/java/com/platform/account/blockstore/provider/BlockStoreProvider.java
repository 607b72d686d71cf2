package com.platform.account.blockstore.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.apicall.ApiCallFactory;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.blockstore.BlockStoreClient;
import com.jalrovik.blockstore.BlockStoreFeatures;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.chain.ChainCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.jalrovik.cloudsync.CallbackDispatcher;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import com.jalrovik.deletion.DeleteBytesCall;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.google.android.gms.tasks.Task;
import com.jalrovik.text.StringUtils2;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.Feature;
import com.platform.account.api.IBackupLoginProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@Route(name = "谷歌上架要求，用block store 登录的能力", path = "/acBackup/blockStore")
public class BlockStoreProvider implements IBackupLoginProvider {
    public BlockStoreClient bytesClient;
    public final RetrieveBytesRequest retrieveRequest;
    public final DeleteBytesRequest deleteRequest;

    public Context context;

    public BlockStoreProvider() {
        new ArrayList<String>();
        // Retrieval asks for this single key. saveTicket writes under the same literal, so the two
        // must stay identical.
        List<String> keys = Arrays.asList("block_store_ticket");
        Preconditions.checkNotNull(keys, "Keys cannot be set to null");
        retrieveRequest = new RetrieveBytesRequest(keys, false);
        // The request has an empty key list and the flag set to true. deleteTicket passes it along
        // unchanged.
        deleteRequest = new DeleteBytesRequest(new ArrayList<String>(), true);
    }

    @Override
    public final void saveTicket(String ticket) {
        // Encodes with the platform default charset.
        byte[] byteData = ticket.getBytes();
        StoreBytesData.a_2 storeRequest = new StoreBytesData.a_2();
        // The default data key is set first and then overwritten with "block_store_ticket" below.
        // The later assignment is the one sent, so the entry is stored under the ticket key.
        storeRequest.c = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY";
        storeRequest.a = byteData;
        Preconditions.checkNotEmpty("block_store_ticket", "key cannot be null or empty");
        storeRequest.c = "block_store_ticket";
        BlockStoreClient client = this.bytesClient;
        ApiCallFactory.Builder callBuilder = ApiCallFactory.builder();
        callBuilder.features = new Feature[]{BlockStoreFeatures.STORE_BYTES};
        callBuilder.remoteCall = new AppHelper(client);
        callBuilder.autoResolveMissingFeatures = false;
        callBuilder.methodKey = 1651;
        // Only a success listener is attached, so the caller gets no signal on whether the store
        // went through.
        client.b(0, callBuilder.build()).addOnSuccessListener(new CallbackDispatcher(9, this, storeRequest));
    }

    @Override
    public final String getTicket() {
        // A one-element array lets the success callback hand the value back. It stays "" when
        // retrieval fails or finds nothing.
        String[] result = {""};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        BlockStoreClient client = this.bytesClient;
        RetrieveBytesRequest request = this.retrieveRequest;
        Preconditions.checkNotNull(request, "RetrieveBytesRequest cannot be null");
        ApiCallFactory.Builder callBuilder = ApiCallFactory.builder();
        callBuilder.features = new Feature[]{BlockStoreFeatures.RETRIEVE_BYTES};
        callBuilder.remoteCall = new ChainCallback(client, request);
        callBuilder.autoResolveMissingFeatures = false;
        callBuilder.methodKey = 1668;
        Task task = client.b(0, callBuilder.build());

        // The success and failure listeners both hold the latch. Either outcome releases the wait
        // below.
        task.addOnSuccessListener(new MultiCallbackDispatcher(7, result, countDownLatch));
        task.addOnFailureListener(new MultiActionListener(20, countDownLatch));

        try {
            // Blocks the calling thread until one of the listeners counts the latch down.
            countDownLatch.await();
        } catch (Exception e) {
            Logger2.logDebug("BlockStoreProvider", "getTicket exception "+e.getMessage());
        }
        return result[0];
    }

    @Override
    public final void init(Context context) {
        com.google.android.gms.common.api.a_2.d.c noOptions = com.google.android.gms.common.api.a_2.d.y0;
        com.google.android.gms.common.api.b.a_2 settings = com.google.android.gms.common.api.b.a_2.c;
        com.google.android.gms.common.api.a_2 api = BlockStoreClient.API;
        // The client is built with no API options and default settings, and is replaced on every
        // init call.
        bytesClient = new BlockStoreClient(context, null, api, noOptions, settings);
        this.context = context;
    }

    @Override
    public final void deleteTicket() {
        // Deletion runs only when AgeUtils.isExpired() is true. Otherwise it is logged and
        // skipped.
        if (!AgeUtils.isExpired()){
            Logger2.logDebug("BlockStoreProvider", "isExp = false , no block store");
            return;
        }
        ((AcPushRegistry.ExecutorHolder) null).instance.backgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                BlockStoreProvider provider = BlockStoreProvider.this;
                com.google.android.gms.common.api.b client = provider.bytesClient;
                DeleteBytesRequest request = provider.deleteRequest;
                Preconditions.checkNotNull(request, "DeleteBytesRequest cannot be null");
                ApiCallFactory.Builder callBuilder = ApiCallFactory.builder();
                callBuilder.features = new Feature[]{BlockStoreFeatures.DELETE_BYTES};
                DeleteBytesCall remoteCall = new DeleteBytesCall();
                remoteCall.request = request;
                callBuilder.remoteCall = remoteCall;
                callBuilder.autoResolveMissingFeatures = false;
                callBuilder.methodKey = 1669;
                Task task = client.b(1, callBuilder.build());
                task.addOnSuccessListener(new BootGuideLoader(22, this));
                task.addOnFailureListener(new StringUtils2(15));
            }
        });
    }
}
