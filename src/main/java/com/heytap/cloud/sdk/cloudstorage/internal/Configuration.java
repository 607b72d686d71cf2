/*
 * Holds the upload settings that Builder assembles: chunk size, put threshold, retry limit, a
 * record store, a key generator for its entries and a cache directory. The Builder constructor
 * creates a FileRecorder in a recorders folder under the app files directory. build() supplies a
 * default key generator when none was given and creates the cache folder. Both steps call
 * getApplicationContext() on OCloudSyncManager and use the result directly, so that context must
 * be set first.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;

import java.io.File;
import java.io.IOException;

public final class Configuration {

    private static final String TAG = "Configuration";
    public final int mChunkSize;
    public String mCachePath;
    public final IKeyGenerator mKeyGen;
    public final int mPutThreshold;
    public final IRecorder mRecorder;
    public final int mRetryMax;

    public static class Builder {

        private IKeyGenerator mKeyGen = null;
        private IRecorder mRecorder = null;
        /**
         * 512 * 1024 = 524,288 bytes.
         */
        private int mChunkSize = 512 * 1024;
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes.
         */
        private int mPutThreshold = 4 * 1024 * 1024;
        /**
         * No Builder method changes this, so every Configuration gets mRetryMax 3.
         */
        private int mRetryMax = 3;

        public Builder() {
            // If the recorders folder cannot be created, the builder goes on with no recorder, so
            // mRecorder stays null unless recorder(...) sets one.
            try {
                mRecorder = new FileRecorder(OCloudSyncManager.getInstance().getApplicationContext().getFilesDir()
                        .getAbsolutePath() + "/recorders/");
            } catch (IOException e) {
                CloudStorageLogUtil.e(TAG, "new FileRecorder failed. error = " + e.getMessage());
                mRecorder = null;
            }
        }

        public Configuration build() {
            return new Configuration(this);
        }

        public Builder chunkSize(int size) {
            this.mChunkSize = size;
            return this;
        }

        public Builder putThreshhold(int size) {
            this.mPutThreshold = size;
            return this;
        }

        /**
         * Leaves any key generator set earlier unchanged.
         */
        public Builder recorder(IRecorder recorder) {
            this.mRecorder = recorder;
            return this;
        }

        public Builder recorder(IRecorder recorder, IKeyGenerator keyGen) {
            this.mRecorder = recorder;
            this.mKeyGen = keyGen;
            return this;
        }
    }

    private String getCachePath() {
        Context applicationContext = OCloudSyncManager.getInstance().getApplicationContext();
        String cachePath = applicationContext.getFilesDir().getAbsolutePath() + "/ocloudsdk/";
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    private IKeyGenerator getKeyGen(IKeyGenerator iKeyGenerator) {
        // Default key: the given key, then "_._", then the file path reversed; for example
        // gen("k", "/a/b") gives "k_._b/a/".
        return iKeyGenerator != null ? iKeyGenerator : new IKeyGenerator() {
            public String gen(String key, String filepath) {
                return key + "_._" + new StringBuffer(filepath).reverse();
            }
        };
    }

    private Configuration(Builder builder) {
        this.mChunkSize = builder.mChunkSize;
        this.mPutThreshold = builder.mPutThreshold;
        this.mRecorder = builder.mRecorder;
        this.mKeyGen = getKeyGen(builder.mKeyGen);
        this.mRetryMax = builder.mRetryMax;
        this.mCachePath = getCachePath();
    }
}
