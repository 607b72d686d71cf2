/*
 * Bundles several operations behind one class, where the kind field and three untyped slots
 * (receiver, firstArg, secondArg) decide what each method does. The CloudDataBase constructor
 * fills the slots with a Room database, an insert adapter and a shared statement, which
 * deleteByKey, queryValueByKey and insert then use inside Room transactions. The general
 * constructor feeds createDrbg, which builds an HMAC-based random generator seeded from entropy
 * and two byte arrays, and onDatabaseEvent, which merges network statistics or replaces server
 * host rows inside a database transaction. The Class/Type constructor probes the runtime for a way
 * to allocate objects, and createInstance uses what it found. Each method casts the slots to the
 * types it expects, so calling it on an instance built for another purpose fails with
 * ClassCastException when a slot holds another type.
 */
package com.jalrovik.notification;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account4.FallbackAllocator;
import com.jalrovik.account4.InstanceCreator;
import com.jalrovik.account4.ObjectCreator;
import com.jalrovik.account4.ObjectInputStreamAllocator;
import com.jalrovik.account4.ObjectStreamAllocator;
import com.jalrovik.account4.UnsafeAllocator;
import com.jalrovik.cloudslice.CloudIOFileMixedQuery;
import com.jalrovik.cloudslice.CloudIOFileUpdateQuery;
import com.jalrovik.cloudslice.CloudInsertAdapter;
import com.jalrovik.cloudslice.CloudKeyValueQuery;
import com.heytap.baselib.database.param.QueryParam;
import org.spongycastle.crypto.Mac;
import com.jalrovik.database.DatabaseListener;
import com.jalrovik.iy.HubblePushChecker;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.common.Logger;
import org.spongycastle.crypto.macs.HMac;
import com.jalrovik.prng.Drbg;
import com.jalrovik.drbg.DrbgFunctions;
import com.jalrovik.prng.HmacDrbg;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalrovik.text.TextHolder;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.httpdns.serverHost.ServerHostInfo;
import com.heytap.okhttp.extension.hubble.HubbleDao;
import com.heytap.okhttp.extension.hubble.HubbleEntity;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Implements RandomGenerator, DatabaseListener and ObjectCreator at once. Only the members that
 * match the constructor used can work, because every method reinterprets the same three slots.
 */
public final class HttpDnsUpdateTask implements RandomGenerator, DatabaseListener, ObjectCreator {

    /* Selects which behaviour the shared methods run. */
    public final int kind;

    /**
     * Main collaborator: a RoomDatabase from the CloudDataBase constructor, or an InstanceCreator
     * from the Class/Type constructor. Otherwise it holds whatever the general constructor
     * received: a Mac for createDrbg, a HubbleDao for kind 5, or a preset host string for the
     * other onDatabaseEvent kinds.
     */
    public final Object receiver;

    /**
     * Second slot: the CloudInsertAdapter used by insert, the class to instantiate for
     * createInstance, the middle seed bytes for createDrbg, the statistics key for kind 5, or the
     * ServerHostInfo list for host replacement.
     */
    public final Object firstArg;

    /**
     * Third slot: the shared statement for deleteByKey, the Type named in createInstance errors,
     * the last seed bytes for createDrbg, the incoming HubbleEntity for kind 5, or the carrier
     * string for host replacement.
     */
    public final Object secondArg;

    /**
     * General constructor. It stores the arguments as given and checks nothing, so the caller must
     * pass types that match the kind and the method it will call.
     */
    public HttpDnsUpdateTask(Object obj, Serializable serializable, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.firstArg = serializable;
        this.secondArg = obj2;
    }

    /**
     * Instantiates an HMAC-based generator at a fixed strength of 256 bits. The MAC in receiver
     * must be an HMac, its digest must rate at least 256 in DrbgFunctions.securityStrengths, and
     * the entropy source must claim at least 256 bits. The key starts as macSize zero bytes and
     * the value as macSize bytes of 0x01, and then two update passes over the seed material set
     * the working state.
     */
    @Override
    public Drbg createDrbg(EntropySource entropySource) {
        HmacDrbg drbg = new HmacDrbg();
        Hashtable strengths = DrbgFunctions.securityStrengths;
        Mac mac = (Mac) this.receiver;
        HMac hmac = (HMac) mac;
        // The digest name plus "/HMAC" is built and then cut back at the first slash, so the table
        // lookup uses only the digest name. A digest missing from the table gives null, and the
        // unboxing then throws NullPointerException.
        String algorithm = hmac.getUnderlyingDigest().getAlgorithmName() + "/HMAC";
        if (256 > ((Integer) DrbgFunctions.securityStrengths.get(algorithm.substring(0, algorithm.indexOf("/")))).intValue()) {
            throw new IllegalArgumentException("Requested security strength is not supported by the derivation function");
        } else if (entropySource.getEntropyBits() >= 256) {
            drbg.securityStrength = 256;
            drbg.entropySource = entropySource;
            drbg.mac = mac;
            byte[] entropy = entropySource.getEntropy();
            // (256 + 7) / 8 = 32, so a source that claims enough bits but returns fewer than 32
            // bytes is rejected here.
            if (entropy.length < (drbg.securityStrength + 7) / 8) {
                throw new IllegalStateException("Insufficient entropy provided by entropy source");
            }
            // Seed material is the entropy followed by the bytes in firstArg and then secondArg.
            // For 32 entropy bytes and two 16-byte arrays it is 64 bytes long.
            byte[] seedMaterial = org.spongycastle.util.Arrays.concatenate(entropy, (byte[]) this.firstArg, (byte[]) this.secondArg);
            // Key and value sizes follow the MAC output length, for example 32 bytes each for a
            // 32-byte MAC.
            int macSize = hmac.getMacSize();
            drbg.key = new byte[macSize];
            byte[] bArr = new byte[macSize];
            drbg.value = bArr;
            Arrays.fill(bArr, (byte) 1);
            // The first pass uses separator byte 0 and the second uses byte 1, both over the same
            // seed material. The order therefore shapes the final key and value.
            drbg.update(seedMaterial, (byte) 0);
            if (seedMaterial != null) {
                drbg.update(seedMaterial, (byte) 1);
            }
            drbg.reseedCounter = 1L;
            return drbg;
        } else {
            // Reached when the source claims fewer than 256 bits. This test uses getEntropyBits
            // only; the byte count of the actual entropy is checked separately above.
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        }
    }

    /**
     * Runs the single-parameter statement held in secondArg with the key bound and returns the row
     * count from executeUpdateDelete, for example 0 when no row matches. Every kind runs identical
     * steps; the kind only decided which statement the CloudDataBase constructor stored.
     */
    public int deleteByKey(String str) {
        switch (this.kind) {
            case 1:
                RoomDatabase database = (RoomDatabase) this.receiver;
                // Room's guard against running this blocking call while a suspending transaction
                // is active. It runs before the statement is taken from the pool.
                database.assertNotSuspendingTransaction();
                SharedSQLiteStatement pool = (CloudIOFileMixedQuery) this.secondArg;
                // The statement is shared through its pool, so it has to be handed back after use.
                // The finally block releases it even when execution throws.
                SupportSQLiteStatement acquire = pool.acquire();
                // A null key binds SQL NULL instead of failing.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                database.beginTransaction();
                try {
                    int executeUpdateDelete = acquire.executeUpdateDelete();
                    // Success is marked only after the statement ran. If executeUpdateDelete
                    // throws, endTransaction rolls the change back.
                    database.setTransactionSuccessful();
                    return executeUpdateDelete;
                } finally {
                    // Runs on both success and failure. The transaction commits only if
                    // setTransactionSuccessful was reached, and the statement returns to the pool
                    // either way.
                    database.endTransaction();
                    pool.release(acquire);
                }
            // Same steps as case 1. Cases 1, 2, 3 and default differ only in which statement
            // object sits in secondArg.
            case 2:
                RoomDatabase database2 = (RoomDatabase) this.receiver;
                database2.assertNotSuspendingTransaction();
                SharedSQLiteStatement pool2 = (CloudIOFileMixedQuery) this.secondArg;
                SupportSQLiteStatement acquire2 = pool2.acquire();
                if (str == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindString(1, str);
                }
                database2.beginTransaction();
                try {
                    int executeUpdateDelete2 = acquire2.executeUpdateDelete();
                    database2.setTransactionSuccessful();
                    return executeUpdateDelete2;
                } finally {
                    database2.endTransaction();
                    pool2.release(acquire2);
                }
            case 3:
                RoomDatabase database3 = (RoomDatabase) this.receiver;
                database3.assertNotSuspendingTransaction();
                SharedSQLiteStatement pool3 = (CloudIOFileMixedQuery) this.secondArg;
                SupportSQLiteStatement acquire3 = pool3.acquire();
                if (str == null) {
                    acquire3.bindNull(1);
                } else {
                    acquire3.bindString(1, str);
                }
                database3.beginTransaction();
                try {
                    int executeUpdateDelete3 = acquire3.executeUpdateDelete();
                    database3.setTransactionSuccessful();
                    return executeUpdateDelete3;
                } finally {
                    database3.endTransaction();
                    pool3.release(acquire3);
                }
            default:
                RoomDatabase database4 = (RoomDatabase) this.receiver;
                database4.assertNotSuspendingTransaction();
                SharedSQLiteStatement pool4 = (CloudIOFileMixedQuery) this.secondArg;
                SupportSQLiteStatement acquire4 = pool4.acquire();
                if (str == null) {
                    acquire4.bindNull(1);
                } else {
                    acquire4.bindString(1, str);
                }
                database4.beginTransaction();
                try {
                    int executeUpdateDelete4 = acquire4.executeUpdateDelete();
                    database4.setTransactionSuccessful();
                    return executeUpdateDelete4;
                } finally {
                    database4.endTransaction();
                    pool4.release(acquire4);
                }
        }
    }

    /**
     * Returns the cloudvalue of the first CloudKeyValue row whose cloudkey equals the argument, or
     * null when no row matches or its value is NULL. A null argument binds NULL, and cloudkey =
     * NULL is never true in SQL, so that call returns null. Every kind runs the same query.
     */
    public String queryValueByKey(String str) {
        String str2 = null;
        switch (this.kind) {
            case 1:
                // acquire takes a pooled query object sized for one argument. query.release in the
                // inner finally hands it back.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, str);
                }
                RoomDatabase database = (RoomDatabase) this.receiver;
                database.assertNotSuspendingTransaction();
                // The read runs inside a transaction, and setTransactionSuccessful is reached only
                // when the cursor was read without error.
                database.beginTransaction();
                try {
                    // The false argument turns off DBUtil's optional cursor copy. The cursor is
                    // closed in the inner finally, before the outer finally ends the transaction.
                    Cursor cursor = DBUtil.query(database, query, false);
                    try {
                        // Only the first row is read; if several rows share the key, the rest are
                        // ignored.
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                str2 = cursor.getString(0);
                            }
                        }
                        database.setTransactionSuccessful();
                        return str2;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
            case 2:
                // Identical to case 1; the kind has no effect on this query.
                RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query2.bindNull(1);
                } else {
                    query2.bindString(1, str);
                }
                RoomDatabase database2 = (RoomDatabase) this.receiver;
                database2.assertNotSuspendingTransaction();
                database2.beginTransaction();
                try {
                    Cursor cursor2 = DBUtil.query(database2, query2, false);
                    try {
                        if (cursor2.moveToFirst()) {
                            if (!cursor2.isNull(0)) {
                                str2 = cursor2.getString(0);
                            }
                        }
                        database2.setTransactionSuccessful();
                        return str2;
                    } finally {
                        cursor2.close();
                        query2.release();
                    }
                } finally {
                    database2.endTransaction();
                }
            case 3:
                RoomSQLiteQuery query3 = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query3.bindNull(1);
                } else {
                    query3.bindString(1, str);
                }
                RoomDatabase database3 = (RoomDatabase) this.receiver;
                database3.assertNotSuspendingTransaction();
                database3.beginTransaction();
                try {
                    Cursor cursor3 = DBUtil.query(database3, query3, false);
                    try {
                        if (cursor3.moveToFirst()) {
                            if (!cursor3.isNull(0)) {
                                str2 = cursor3.getString(0);
                            }
                        }
                        database3.setTransactionSuccessful();
                        return str2;
                    } finally {
                        cursor3.close();
                        query3.release();
                    }
                } finally {
                    database3.endTransaction();
                }
            default:
                RoomSQLiteQuery query4 = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query4.bindNull(1);
                } else {
                    query4.bindString(1, str);
                }
                RoomDatabase database4 = (RoomDatabase) this.receiver;
                database4.assertNotSuspendingTransaction();
                database4.beginTransaction();
                try {
                    Cursor cursor4 = DBUtil.query(database4, query4, false);
                    try {
                        if (cursor4.moveToFirst()) {
                            if (!cursor4.isNull(0)) {
                                str2 = cursor4.getString(0);
                            }
                        }
                        database4.setTransactionSuccessful();
                        return str2;
                    } finally {
                        cursor4.close();
                        query4.release();
                    }
                } finally {
                    database4.endTransaction();
                }
        }
    }

    /**
     * Runs inside a TapDatabase transaction scope. Kind 5 merges one incoming HubbleEntity into
     * the stored row for its key. Every other kind replaces the ServerHostInfo rows of one preset
     * host with the list in firstArg.
     */
    @Override
    public void onDatabaseEvent(TapDatabase.TransactionScope transactionScope) {
        switch (this.kind) {
            case 5:
                HubbleDao dao = (HubbleDao) this.receiver;
                // Dereferences the DAO, so a null receiver fails with NullPointerException before
                // any work is done.
                dao.getClass();
                Logger logger = dao.logger;
                String key = (String) this.firstArg;
                // Kotlin's null check: a null key throws an error that names the parameter key.
                Intrinsics.checkNotNullParameter(key, "key");
                // Starting from an empty list means a missing database, a null result or a query
                // error all lead to the plain insert path below.
                List<HubbleEntity> list = EmptyList.INSTANCE;
                try {
                    TapDatabase tapDatabase = (TapDatabase) dao.database.getValue();
                    if (tapDatabase != null) {
                        // Loads every stored entity whose key column equals the key, which is
                        // bound as a parameter.
                        List<HubbleEntity> query = tapDatabase.query(new QueryParam(false, null, "key = ?", new String[]{key}, null, null, null, null), HubbleEntity.class);
                        if (query != null) {
                            list = query;
                        }
                    }
                } catch (Exception unused) {
                    // Errors are logged and swallowed, and the event then proceeds as if no row
                    // existed.
                    Logger.debug(logger, "HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error");
                }
                // checkIfNeedPushData is called with the DAO's logger after whichever of the two
                // writes below takes place.
                HubblePushChecker pushChecker = dao.pushChecker;
                // No stored row: the incoming entity is inserted unchanged, replacing on conflict.
                if (list.isEmpty()) {
                    Object obj = this.secondArg;
                    transactionScope.insert(CloudRestoreHelper.singletonListOf((HubbleEntity) obj), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT);
                    pushChecker.checkIfNeedPushData(logger);
                    return;
                }
                // Removes every stored row for the key before the merged one is written. Single
                // quotes in the key are doubled, so the key a'b becomes the literal 'a''b'. Only
                // the first fetched row is merged, so any further rows for the key are dropped.
                transactionScope.delete(HubbleEntity.class, "key = '" + key.replace("'", "''") + "'");
                HubbleEntity entity = list.get(0);
                // Counters and time totals are added: a stored dns_cnt of 3 and an incoming 2 give
                // 5.
                entity.setDns_cnt(entity.getDns_cnt() + ((HubbleEntity) this.secondArg).getDns_cnt());
                entity.setDns_fail_cnt(entity.getDns_fail_cnt() + ((HubbleEntity) this.secondArg).getDns_fail_cnt());
                entity.setDns_suc_cnt(entity.getDns_suc_cnt() + ((HubbleEntity) this.secondArg).getDns_suc_cnt());
                entity.setDns_tm(entity.getDns_tm() + ((HubbleEntity) this.secondArg).getDns_tm());
                // Maximum times keep the larger value: a stored max of 120 and an incoming 90
                // leave 120.
                if (entity.getDns_max_tm() < ((HubbleEntity) this.secondArg).getDns_max_tm()) {
                    entity.setDns_max_tm(((HubbleEntity) this.secondArg).getDns_max_tm());
                }
                // Minimum times keep the smaller value: a stored min of 40 and an incoming 25
                // become 25.
                if (entity.getDns_min_tm() > ((HubbleEntity) this.secondArg).getDns_min_tm()) {
                    entity.setDns_min_tm(((HubbleEntity) this.secondArg).getDns_min_tm());
                }
                // Connect fields follow the same rules: counts and totals are summed, and max and
                // min are compared.
                entity.setConnect_cnt(entity.getConnect_cnt() + ((HubbleEntity) this.secondArg).getConnect_cnt());
                entity.setConnect_fail_cnt(entity.getConnect_fail_cnt() + ((HubbleEntity) this.secondArg).getConnect_fail_cnt());
                entity.setConnect_suc_cnt(entity.getConnect_suc_cnt() + ((HubbleEntity) this.secondArg).getConnect_suc_cnt());
                entity.setConnect_session_cnt(entity.getConnect_session_cnt() + ((HubbleEntity) this.secondArg).getConnect_session_cnt());
                entity.setConnect_tm(entity.getConnect_tm() + ((HubbleEntity) this.secondArg).getConnect_tm());
                if (entity.getConnect_max_tm() < ((HubbleEntity) this.secondArg).getConnect_max_tm()) {
                    entity.setConnect_max_tm(((HubbleEntity) this.secondArg).getConnect_max_tm());
                }
                if (entity.getConnect_min_tm() > ((HubbleEntity) this.secondArg).getConnect_min_tm()) {
                    entity.setConnect_min_tm(((HubbleEntity) this.secondArg).getConnect_min_tm());
                }
                // The 300ms, 500ms, 1s and 3s bucket counts are summed like the other counters.
                entity.setConnect_300ms_cnt(entity.getConnect_300ms_cnt() + ((HubbleEntity) this.secondArg).getConnect_300ms_cnt());
                entity.setConnect_500ms_cnt(entity.getConnect_500ms_cnt() + ((HubbleEntity) this.secondArg).getConnect_500ms_cnt());
                entity.setConnect_1s_cnt(entity.getConnect_1s_cnt() + ((HubbleEntity) this.secondArg).getConnect_1s_cnt());
                entity.setConnect_3s_cnt(entity.getConnect_3s_cnt() + ((HubbleEntity) this.secondArg).getConnect_3s_cnt());
                // Header and call fields are only summed; no max or min is kept for them here.
                entity.setHeader_cnt(entity.getHeader_cnt() + ((HubbleEntity) this.secondArg).getHeader_cnt());
                entity.setHeader_suc_cnt(entity.getHeader_suc_cnt() + ((HubbleEntity) this.secondArg).getHeader_suc_cnt());
                entity.setHeader_tm(entity.getHeader_tm() + ((HubbleEntity) this.secondArg).getHeader_tm());
                entity.setCall_cnt(entity.getCall_cnt() + ((HubbleEntity) this.secondArg).getCall_cnt());
                entity.setCall_suc_cnt(entity.getCall_suc_cnt() + ((HubbleEntity) this.secondArg).getCall_suc_cnt());
                entity.setCall_tm(entity.getCall_tm() + ((HubbleEntity) this.secondArg).getCall_tm());
                entity.setCall_300ms_cnt(entity.getCall_300ms_cnt() + ((HubbleEntity) this.secondArg).getCall_300ms_cnt());
                entity.setCall_500ms_cnt(entity.getCall_500ms_cnt() + ((HubbleEntity) this.secondArg).getCall_500ms_cnt());
                entity.setCall_1s_cnt(entity.getCall_1s_cnt() + ((HubbleEntity) this.secondArg).getCall_1s_cnt());
                entity.setCall_3s_cnt(entity.getCall_3s_cnt() + ((HubbleEntity) this.secondArg).getCall_3s_cnt());
                // Writes the merged entity back in the same scope as the delete, replacing on
                // conflict.
                transactionScope.insert(CloudRestoreHelper.singletonListOf(entity), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT);
                pushChecker.checkIfNeedPushData(logger);
                return;
            default:
                // Deletes every ServerHostInfo row of the preset host in receiver, doubling any
                // single quotes in the literal. String.valueOf turns a null receiver into the text
                // null, so that case matches rows whose host is the string null.
                transactionScope.delete(ServerHostInfo.class, "presetHost = '" + String.valueOf((String) this.receiver).replace("'", "''") + "'");
                // Stamps each new row with the carrier from secondArg before insertion, using the
                // empty string when it is null.
                for (ServerHostInfo info : (List<ServerHostInfo>) this.firstArg) {
                    String carrier = (String) this.secondArg;
                    if (carrier == null) {
                        carrier = "";
                    }
                    info.setCarrier(carrier);
                }
                // Inserts the whole list after the delete in the same scope, so the host's old
                // rows are replaced by the list, with conflicts replaced.
                transactionScope.insert((List) this.firstArg, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT);
                return;
        }
    }

    /**
     * Inserts one item through the CloudInsertAdapter in firstArg inside a Room transaction and
     * returns the row id it reports. The transaction commits only when insertAndReturnId returns
     * normally; on an exception the finally block ends it without marking success. Every kind runs
     * the same steps with the adapter the constructor chose.
     */
    public long insert(TextHolder item) {
        switch (this.kind) {
            case 1:
                RoomDatabase database = (RoomDatabase) this.receiver;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    long insertAndReturnId = ((CloudInsertAdapter) this.firstArg).insertAndReturnId(item);
                    database.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    database.endTransaction();
                }
            case 2:
                RoomDatabase database2 = (RoomDatabase) this.receiver;
                database2.assertNotSuspendingTransaction();
                database2.beginTransaction();
                try {
                    long insertAndReturnId2 = ((CloudInsertAdapter) this.firstArg).insertAndReturnId(item);
                    database2.setTransactionSuccessful();
                    return insertAndReturnId2;
                } finally {
                    database2.endTransaction();
                }
            case 3:
                RoomDatabase database3 = (RoomDatabase) this.receiver;
                database3.assertNotSuspendingTransaction();
                database3.beginTransaction();
                try {
                    long insertAndReturnId3 = ((CloudInsertAdapter) this.firstArg).insertAndReturnId(item);
                    database3.setTransactionSuccessful();
                    return insertAndReturnId3;
                } finally {
                    database3.endTransaction();
                }
            default:
                RoomDatabase database4 = (RoomDatabase) this.receiver;
                database4.assertNotSuspendingTransaction();
                database4.beginTransaction();
                try {
                    long insertAndReturnId4 = ((CloudInsertAdapter) this.firstArg).insertAndReturnId(item);
                    database4.setTransactionSuccessful();
                    return insertAndReturnId4;
                } finally {
                    database4.endTransaction();
                }
        }
    }

    /**
     * Delegates to the allocator chosen by the Class/Type constructor, for the class in firstArg.
     * Any exception is wrapped in a RuntimeException that keeps the cause and whose message names
     * the Type from secondArg.
     */
    @Override
    public Object createInstance() {
        try {
            return ((InstanceCreator) this.receiver).newInstance((Class) this.firstArg);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + ((Type) this.secondArg) + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    /**
     * Builds the Room-backed form: receiver holds the database, firstArg an insert adapter and
     * secondArg the statement that deleteByKey runs. Kinds 2, 3 and 4 pick the adapter with the
     * same number and statement codes 16, 17 and 18. Any other kind, 1 included, picks adapter 1
     * and statement code 15.
     */
    public HttpDnsUpdateTask(CloudDataBase cloudDataBase, int i) {
        this.kind = i;
        switch (i) {
            case 2:
                this.receiver = cloudDataBase;
                this.firstArg = new CloudInsertAdapter(cloudDataBase, 2);
                new CloudIOFileUpdateQuery(cloudDataBase, 21);
                this.secondArg = new CloudIOFileMixedQuery(cloudDataBase, 16);
                new CloudKeyValueQuery(cloudDataBase, 16);
                return;
            case 3:
                this.receiver = cloudDataBase;
                this.firstArg = new CloudInsertAdapter(cloudDataBase, 3);
                new CloudIOFileUpdateQuery(cloudDataBase, 22);
                this.secondArg = new CloudIOFileMixedQuery(cloudDataBase, 17);
                new CloudKeyValueQuery(cloudDataBase, 17);
                return;
            case 4:
                this.receiver = cloudDataBase;
                this.firstArg = new CloudInsertAdapter(cloudDataBase, 4);
                new CloudIOFileUpdateQuery(cloudDataBase, 23);
                this.secondArg = new CloudIOFileMixedQuery(cloudDataBase, 18);
                new CloudKeyValueQuery(cloudDataBase, 18);
                return;
            default:
                this.receiver = cloudDataBase;
                this.firstArg = new CloudInsertAdapter(cloudDataBase, 1);
                new CloudIOFileUpdateQuery(cloudDataBase, 20);
                this.secondArg = new CloudIOFileMixedQuery(cloudDataBase, 15);
                new CloudKeyValueQuery(cloudDataBase, 15);
                return;
        }
    }

    /**
     * Fixes the kind at 6 and picks an allocation strategy once, so createInstance needs no
     * further lookup. A failed probe, whether from a missing class, a missing method or refused
     * access, falls through to the next, ending with FallbackAllocator.
     */
    public HttpDnsUpdateTask(Class cls, Type type) {
        this.kind = 6;
        this.firstArg = cls;
        this.secondArg = type;
        // Uses the first allocation strategy this runtime supports.
        InstanceCreator creator;
        try {
            // First choice: the static theUnsafe field of sun.misc.Unsafe, read after
            // setAccessible, together with its allocateInstance(Class) method.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            creator = new UnsafeAllocator(unsafe, allocateInstance);
        } catch (Exception e) {
            try {
                // Second choice: ObjectStreamClass's hidden getConstructorId, called once for
                // Object.class. Its result is stored with newInstance(Class, int) for later
                // allocations.
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", new Class[]{Class.class});
                declaredMethod.setAccessible(true);
                int constructorId = (Integer) declaredMethod.invoke(null, Object.class);
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", new Class[]{Class.class, Integer.TYPE});
                newInstance.setAccessible(true);
                creator = new ObjectStreamAllocator(newInstance, constructorId);
            } catch (Exception e2) {
                try {
                    // Third choice: ObjectInputStream's hidden newInstance(Class, Class).
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", new Class[]{Class.class, Class.class});
                    newInstance.setAccessible(true);
                    creator = new ObjectInputStreamAllocator(newInstance);
                } catch (Exception e3) {
                    // Last resort when none of the reflective paths is available.
                    creator = new FallbackAllocator();
                }
            }
        }
        // Assigned once after all the probes, because a final field can be set only once and each
        // branch above only fills the local variable.
        this.receiver = creator;
    }
}
