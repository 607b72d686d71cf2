/*
 * Serves two jobs for other processes: inserting track records into the public database and
 * reading or writing small settings values. onCreate must run first, because it stores the app
 * context and builds the URI matcher that insert depends on. An insert on the registered track
 * path writes one CloudTrackEntity inside a Room transaction and, when reporting and network
 * requests are both enabled, hands an upload task to a thread pool. call() picks a getter or
 * setter by method name, with the key under "bundle_key_spkey" and the value under
 * "bundle_key_spvalue". query and getType return null, and delete and update return 0.
 */
package com.heytap.cloudkit.libcommon.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudslice.CloudFileTrackInsertAdapter;
import com.jalrovik.cloudtrack.TrackDbUploader;
import com.jalrovik.cloudtrack.TrackManager;
import com.jalrovik.cloudtrack.TrackUtils;
import com.jalrovik.text.TextHolder;
import com.jalrovik.trackdb.TrackDaoImpl;
import com.jalrovik.track3.CloudTrackUploadTask;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.db.CloudPublicBase;
import com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public class CloudAcrossProcDataProvider extends ContentProvider {

    private static final String TAG = "CloudAcrossProcDataProvider";

    /**
     * Built in onCreate, so insert cannot match anything before the provider is created; only the
     * track entity path maps to code 2.
     */
    public UriMatcher uriMatcher;



    @Override
    public final boolean onCreate() {
        // ContentProvider.onCreate runs as the process starts, before the Application's onCreate,
        // so code that reads CommonHelper.appContext in this process finds it set early.
        CommonHelper.appContext = getContext();

        // -1 is the code match() returns for a URI with no registered path, which sends insert
        // straight to its null return.
        uriMatcher = new UriMatcher(-1);
        Uri uri = TrackUtils.getProviderUri();
        String authority = uri.getAuthority();
        // The authority comes from the same TrackUtils.getProviderUri() that insert uses to build
        // its result URI, so inserted rows are addressed under the path that accepted them.
        uriMatcher.addURI(authority, "/public/CloudTrackEntity", 2);
        CloudKitLogUtil.info(TAG,
                "CloudAcrossProcDataProvider onCreate: ProcessId:" + android.os.Process.myPid());
        return true;
    }



    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Reads are not served through this provider; callers always get a null cursor.
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        CloudKitLogUtil.debug(TAG, "insert uri = " + uri);
        switch (uriMatcher.match(uri)) {
            case 2:
                if (values != null) {
                    // The ContentValues are turned into an entity before any database work, so an
                    // empty values object still reaches the insert.
                    CloudTrackEntity trackEntity = CloudTrackEntity.parseContentValue(values);
                    TrackDaoImpl trackDao = ((CloudPublicBase) CloudDataBase.getInstance(CloudDataBaseType.PUBLIC))
                            .getCloudConfigProvider();
                    RoomDatabase database = (RoomDatabase) trackDao.database;
                    // Room rejects a blocking transaction while a suspending one is active on this
                    // thread; checking first keeps the begin/end pair below from nesting inside
                    // it.
                    database.assertNotSuspendingTransaction();
                    // If insertAndReturnId throws, endTransaction runs without
                    // setTransactionSuccessful, so the write is rolled back and the exception goes
                    // on to the calling process.
                    database.beginTransaction();
                    long rowId;
                    try {
                        rowId = ((CloudFileTrackInsertAdapter) trackDao.insertionAdapter).insertAndReturnId(trackEntity);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Only a positive row id counts as stored; any other id falls through to the
                    // null return with no upload scheduled.
                    if (rowId > 0) {
                        CloudKitLogUtil.debug(TAG, "insert track success row id = " + rowId);
                        TrackManager trackManager = TrackManager.Holder.INSTANCE;
                        CloudKitLogUtil.debug("CloudTrackUtils",
                                "commit enableReport = " + trackManager.enabled + ",forceUpload = false");
                        // Two switches gate the upload: trackManager.enabled and the uploader's
                        // mEnableRequestNet. Either one being false still returns the row URI, but
                        // leaves the record waiting in the database.
                        if (trackManager.enabled) {
                            TrackDbUploader trackUploader = trackManager.uploader;
                            CloudKitLogUtil.debug("CloudTrack", "commit mEnableRequestNet = "
                                    + trackUploader.mEnableRequestNet + "forceUpload = false");
                            if (trackUploader.mEnableRequestNet) {
                                // The upload runs on the stat pool, so insert returns without
                                // waiting for any network work.
                                ThreadPoolUtil.executeStat(new CloudTrackUploadTask(trackUploader));
                            }
                        }
                        // For row id 17 the caller receives the provider URI with "/17" appended.
                        return Uri.withAppendedPath(TrackUtils.getProviderUri(), String.valueOf(rowId));
                    }
                }
                break;
        }
        // Reached for an unmatched URI, for null values, or for a row id that is not positive.
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        // Nothing is deleted; the caller is told zero rows were affected.
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values,
            @Nullable String selection, @Nullable String[] selectionArgs) {
        // Nothing is updated; the caller is told zero rows were affected.
        return 0;
    }

    @Nullable
    @Override
    public final Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        CloudKitLogUtil.info(TAG,
                "CloudAcrossProcDataProvider: , ProcessId: " + android.os.Process.myPid() + ", method:"
                        + method);
        // Every setter answers with an empty Bundle on success. Every branch answers with null
        // when extras is missing, so a caller can tell the two cases apart.
        if ("setInt".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "setInt extras == null");
                return null;
            }
            String spKey = extras.getString("bundle_key_spkey");
            // A missing value key yields 0 from getInt, so a key sent alone is stored as "0".
            int spInt = extras.getInt("bundle_key_spvalue");
            String spDataType = extras.getString("bundle_key_spdatatype");
            // PRIVATE is chosen only when the data type string equals PRIVATE's own type. Any
            // other value, including a missing one, selects PUBLIC.
            CloudDataType dataType = CloudDataType.PRIVATE;
            if (!dataType.getType().equals(spDataType)) {
                dataType = CloudDataType.PUBLIC;
            }
            // Integers are stored as decimal text under the key, for example 5 as "5"; getInt
            // parses that text back.
            TextHolder keyValue = new TextHolder();
            keyValue.setText(spKey);
            keyValue.label = String.valueOf(spInt);
            CloudDataBase.getInstanceForDataType(dataType).getTaskDao().insert(keyValue);
            CloudKitLogUtil.info(TAG, "setIntKeyValue: , ProcessId: " + android.os.Process.myPid()
                    + "," + spKey + " "
                    + spInt + ",, "
                    + spDataType);
            return new Bundle();

        } else if ("getInt".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "getIntkeyValue: extras == null  ProcessId: "
                        + android.os.Process.myPid());
                return null;
            }

            Bundle res = new Bundle();
            String spKey = extras.getString("bundle_key_spkey");
            String spDataType = extras.getString("bundle_key_spdatatype");
            CloudDataType dataType = CloudDataType.PRIVATE;
            if (!dataType.getType().equals(spDataType)) {
                dataType = CloudDataType.PUBLIC;
            }
            String keyValue = CloudDataBase.getInstanceForDataType(dataType)
                    .getTaskDao()
                    .queryValueByKey(spKey);
            int value = 0;
            // An unset key leaves the value out, so the caller falls back to its own default.
            if (!TextUtils.isEmpty(keyValue)) {
                // Integer.valueOf throws NumberFormatException when the stored text is not an int,
                // for example "3000000000" written through setLong under the same key and data
                // type.
                value = Integer.valueOf(keyValue);
                res.putInt("bundle_key_spvalue", value);
            }
            CloudKitLogUtil.info(TAG, "setLong keyValue: , ProcessId: "
                    + android.os.Process.myPid() + "," + spKey
                    + " " + value + " " + spDataType);
            return res;

        } else if ("setBoolean".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "setBooleankeyValue extras == null");
                return null;
            }
            String spKey = extras.getString("bundle_key_spkey");
            boolean spBoolean = extras.getBoolean("bundle_key_spvalue");
            // The boolean setter takes no data type from extras and always targets PUBLIC;
            // getBoolean likewise reads only the PUBLIC database.
            AccountUtils.saveBooleanSetting(spKey, spBoolean, CloudDataType.PUBLIC);
            CloudKitLogUtil.info(TAG, "setBooleankeyValue: , ProcessId: " + android.os.Process.myPid()
                    + "," + spKey + " "
                    + spBoolean);
            return new Bundle();

        } else if ("getBoolean".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "getBooleankeyValue: extras == null "
                        + "ProcessId: " + android.os.Process.myPid());
                return null;
            }
            Bundle res = new Bundle();
            String spKey = extras.getString("bundle_key_spkey");
            String keyValue = CloudDataBase.getInstanceForDataType(CloudDataType.PUBLIC)
                    .getTaskDao()
                    .queryValueByKey(spKey);
            // Unlike getInt, the result always carries a value. An unset key gives false, and
            // parseBoolean returns true only for "true" in any letter case.
            boolean value = false;
            if (!TextUtils.isEmpty(keyValue)) {
                value = Boolean.parseBoolean(keyValue);
            }
            res.putBoolean("bundle_key_spvalue", value);
            CloudKitLogUtil.info(TAG, "getBooleankeyValue: , ProcessId: "
                    + android.os.Process.myPid()
                    + "," + spKey + " "
                    + value);
            return res;
        } else if ("setLong".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "setLong extras == null");
                return null;
            }
            String spKey = extras.getString("bundle_key_spkey");
            long spInt = extras.getLong("bundle_key_spvalue");
            String spDataType = extras.getString("bundle_key_spdatatype");

            // Same rule as setInt: anything other than PRIVATE's exact type string falls back to
            // PUBLIC.
            CloudDataType dataType = CloudDataType.PRIVATE;
            if (!dataType.getType().equals(spDataType)) {
                dataType = CloudDataType.PUBLIC;
            }
            TextHolder keyValue = new TextHolder();
            keyValue.setText(spKey);
            // The long is stored as decimal text, for example 3000000000L as "3000000000", which
            // getLong parses back.
            keyValue.label = String.valueOf(spInt);
            CloudDataBase.getInstanceForDataType(dataType).getTaskDao().insert(keyValue);
            CloudKitLogUtil.info(TAG, "setLong KeyValue: , ProcessId: " + android.os.Process.myPid()
                    + "," + spKey + " " + spInt + ",, "
                    + spDataType);
            return new Bundle();
        } else if ("getLong".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG,
                        "getLong keyValue: extras == null  ProcessId: "
                                + android.os.Process.myPid());
                return null;
            }
            Bundle res = new Bundle();
            String spKey = extras.getString("bundle_key_spkey");
            String spDataType = extras.getString("bundle_key_spdatatype");
            CloudDataType dataType = CloudDataType.PRIVATE;
            if (!dataType.getType().equals(spDataType)) {
                dataType = CloudDataType.PUBLIC;
            }

            String keyValue = CloudDataBase.getInstanceForDataType(dataType)
                    .getTaskDao()
                    .queryValueByKey(spKey);
            // An unset key puts 0L into the result. Text that is not a valid long makes parseLong
            // throw instead.
            long value = 0L;
            if (!TextUtils.isEmpty(keyValue)) {
                value = Long.parseLong(keyValue);
            }
            res.putLong("bundle_key_spvalue", value);

            CloudKitLogUtil.info(TAG, "getLong keyValue: , ProcessId: " + android.os.Process.myPid()
                    + "," + spKey + " " + value
                    + " " + spDataType);
            return res;
        } else if ("setString".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "setStringKeyValue extras == null");
                return null;
            }
            String spKey = extras.getString("bundle_key_spkey");
            String spString = extras.getString("bundle_key_spvalue");
            // String settings always go to the PUBLIC store; no data type is read from extras.
            AccountUtils.saveStringSetting(CloudDataType.PUBLIC, spKey, spString);
            // The value is logged for every key except "cloudkit_key_rsa_public_k", matched
            // ignoring case.
            if (!"cloudkit_key_rsa_public_k".equalsIgnoreCase(spKey)) {
                CloudKitLogUtil.info(TAG,
                        "setStringKeyValue: , ProcessId: " + android.os.Process.myPid() + "," + spKey
                                + " " + spString);
            }
            return new Bundle();

        } else if ("getString".equals(method)) {
            if (null == extras) {
                CloudKitLogUtil.error(TAG, "getString extras == null");
                return null;
            }
            Bundle res = new Bundle();
            String spKey = extras.getString("bundle_key_spkey");
            String keyValue = CloudDataBase.getInstanceForDataType(CloudDataType.PUBLIC)
                    .getTaskDao()
                    .queryValueByKey(spKey);
            // Whatever the query returns is passed on unchanged, with no default applied, so an
            // unset key comes back as whatever queryValueByKey gives for it.
            res.putString("bundle_key_spvalue", keyValue);
            if (!"cloudkit_key_rsa_public_k".equalsIgnoreCase(spKey)) {
                CloudKitLogUtil.info(TAG, "getCloudKeyValue: , ProcessId: " + android.os.Process.myPid()
                        + "," + spKey + " " + keyValue);
            }
            return res;
        }


        // Unknown method names go to ContentProvider.call, which returns null unless overridden.
        return super.call(method, arg, extras);
    }
}
