/*
 * Keeps one login ticket in the Block Store API under the key "block_store_ticket" and saves,
 * reads or clears it for the login backup interface. init must run before any other method,
 * because each of them uses the client that init sets. saveTicket stores the ticket bytes
 * asynchronously and returns at once. getTicket blocks its caller until the retrieve task reports,
 * then returns the decoded text or an empty string. deleteTicket acts only when
 * AgeUtils.isExpired() is true, and then deletes every stored entry on a background executor.
 */
package com.platform.account.blockstore.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.api.IBackupLoginProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@Route(name = "谷歌上架要求，用block store 登录的能力", path = "/acBackup/blockStore")
public class BlockStoreProvider implements IBackupLoginProvider {
    /**
     * Set by init and null before that, so saveTicket, getTicket and deleteTicket throw
     * NullPointerException if init has not run.
     */
    public BlockstoreClient bytesClient;
    /**
     * Built once in the constructor and limited to the ticket key, because retrieve-all is turned
     * off.
     */
    public final RetrieveBytesRequest retrieveRequest;
    public final DeleteBytesRequest deleteRequest;

    public Context context;

    public BlockStoreProvider() {
        new ArrayList<String>();
        List<String> keys = Arrays.asList("block_store_ticket");
        Preconditions.checkNotNull(keys, "Keys cannot be set to null");
        retrieveRequest = new RetrieveBytesRequest.Builder().setKeys(keys).setRetrieveAll(false).build();
        // An empty key list with delete-all set removes every entry this app stored, not only the
        // ticket.
        deleteRequest = new DeleteBytesRequest.Builder().setKeys(new ArrayList<String>()).setDeleteAll(true).build();
    }

    @Override
    public final void saveTicket(String ticket) {
        // Uses the platform default charset, as the decode in getTicket does, so the text comes
        // back unchanged on the same device; a null ticket throws here before any task starts.
        byte[] byteData = ticket.getBytes();
        Preconditions.checkNotEmpty("block_store_ticket", "key cannot be null or empty");
        BlockstoreClient client = this.bytesClient;
        // The data is stored only after the end-to-end encryption check: cloud backup is switched
        // on when the check says it is available, never off. A failed check is logged and the
        // data is stored without cloud backup; the store itself also logs a failure.
        client.isEndToEndEncryptionAvailable().addOnCompleteListener(check -> {
            // getResult throws on a failed task, so a failed check falls back to FALSE and the
            // bytes are stored without cloud backup.
            Boolean available = check.isSuccessful() ? check.getResult() : Boolean.FALSE;
            if (!check.isSuccessful()) {
                Logger2.error("BlockStoreProvider", "isEndToEndEncryptionAvailable error " + check.getException());
            }
            Logger2.info("BlockStoreProvider", "isEndToEndEncryptionAvailable = " + available);
            StoreBytesData.Builder storeRequest = new StoreBytesData.Builder()
                    .setBytes(byteData)
                    .setKey("block_store_ticket");
            // Uses equals rather than unboxing, so a null result counts as unavailable instead of
            // throwing.
            if (Boolean.TRUE.equals(available)) {
                storeRequest.setShouldBackupToCloud(true);
            }
            client.storeBytes(storeRequest.build())
                    .addOnSuccessListener(stored -> Logger2.log("BlockStoreProvider", "stored " + stored + "bytes."))
                    .addOnFailureListener(e -> Logger2.error("BlockStoreProvider", "storeBytes error " + e.getMessage()));
        });
    }

    @Override
    public final String getTicket() {
        // One-element array so the listeners can write the result; it stays empty when the key is
        // missing, its data is null or the task fails.
        String[] result = {""};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        BlockstoreClient client = this.bytesClient;
        RetrieveBytesRequest request = this.retrieveRequest;
        Preconditions.checkNotNull(request, "RetrieveBytesRequest cannot be null");
        Task<RetrieveBytesResponse> task = client.retrieveBytes(request);

        task.addOnSuccessListener(response -> {
            Map<String, RetrieveBytesResponse.BlockstoreData> map = response.getBlockstoreDataMap();
            if (map.containsKey("block_store_ticket")) {
                RetrieveBytesResponse.BlockstoreData data = map.get("block_store_ticket");
                if (data == null) {
                    Logger2.warn("BlockStoreProvider", "byteTicket == null");
                    // Counted down before the early return so that await still wakes up.
                    countDownLatch.countDown();
                    return;
                }
                result[0] = new String(data.getBytes());
            }
            countDownLatch.countDown();
        });
        task.addOnFailureListener(e -> {
            Logger2.error("BlockStoreProvider", "try to read block store fail " + e.getMessage());
            countDownLatch.countDown();
        });

        try {
            // No timeout: the caller waits until the success or failure listener counts the latch
            // down.
            countDownLatch.await();
        } catch (Exception e) {
            // On interruption the current result is returned, so the caller may get an empty
            // string even if the retrieve later succeeds.
            Logger2.logDebug("BlockStoreProvider", "getTicket exception "+e.getMessage());
        }
        return result[0];
    }

    @Override
    public final void init(Context context) {
        // The client is replaced on every init call.
        bytesClient = Blockstore.getClient(context);
        this.context = context;
    }

    @Override
    public final void deleteTicket() {
        // Nothing is deleted unless isExpired reports true.
        if (!AgeUtils.isExpired()){
            Logger2.logDebug("BlockStoreProvider", "isExp = false , no block store");
            return;
        }
        ((AcPushRegistry.ExecutorHolder) null).instance.backgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // Runs on the background executor; deleteBytes is itself asynchronous, so
                // deleteTicket returns before the delete finishes and its outcome is only logged.
                BlockStoreProvider provider = BlockStoreProvider.this;
                BlockstoreClient client = provider.bytesClient;
                DeleteBytesRequest request = provider.deleteRequest;
                Preconditions.checkNotNull(request, "DeleteBytesRequest cannot be null");
                Task<Boolean> task = client.deleteBytes(request);
                task.addOnSuccessListener(deleted -> Logger2.info("BlockStoreProvider", "deleteBytes result = " + deleted));
                task.addOnFailureListener(e -> Logger2.error("BlockStoreProvider", "deleteBytes error " + e.getMessage()));
            }
        });
    }
}
