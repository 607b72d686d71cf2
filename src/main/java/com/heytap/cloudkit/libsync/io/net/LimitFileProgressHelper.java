/*
 * Accumulates transferred bytes for one file and decides, chunk by chunk, whether a progress
 * update goes to the listener as a throttled real call or as an ordinary one. Large and normal
 * files differ only in the threshold and interval read from the shared progress config. Resuming
 * seeds the byte count before reporting. Counting and throttling state change under the instance
 * lock, while listener calls happen outside it.
 */
package com.heytap.cloudkit.libsync.io.net;

import com.jalrovik.account.CommonHelper;
import com.heytap.cloudkit.libcommon.config.CloudIOProgressConfig;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class LimitFileProgressHelper {
    private long mByteSuccessCount = 0; //已传输的字节数
    /**
     * Set by any real call, whether the time test or the threshold test passed, so the threshold
     * can trigger at most once per helper.
     */
    private boolean mSent = false;
    private long mLastNotifyTime = 0; //上次通知进度的时间
    private final String tag;

    public LimitFileProgressHelper(String tag) {
        this.tag = tag;
    }

    /**
     * updateFactor is a fraction of the file size and updateTimeInterval is compared against
     * milliseconds; byteSize is the size of the newest chunk, not a running total.
     */
    public void  onFileTotalProcess(CloudIOFile file, CloudDataType dataType, long byteSize,CloudIOTransferListener listener, double updateFactor,long updateTimeInterval) {
        boolean isRealProgressCall;
        double percentProgress;
        synchronized (this) {
            mByteSuccessCount += byteSize;
            // Clamping keeps reported progress at or below the file size. With a file size of zero
            // the count becomes zero and the percentage is NaN, so only the time test can pass.
            if (mByteSuccessCount > file.getFileSize()) {
                mByteSuccessCount = file.getFileSize();
            }
            // For example, 300 bytes of a 1000-byte file gives 0.3. With a factor of 0.25 and
            // mSent still false, that passes inside the interval; after that only the elapsed time
            // counts.
            percentProgress = (mByteSuccessCount * 1.0 / file.getFileSize());
            // 超过时间间隔，或首次超过进度阈值时，才真正通知
            isRealProgressCall = System.currentTimeMillis() - mLastNotifyTime >= updateTimeInterval || (percentProgress > updateFactor && !mSent);
            if (isRealProgressCall) {
                // mLastNotifyTime starts at 0, so the first call normally passes the time test,
                // and that also sets mSent.
                mLastNotifyTime = System.currentTimeMillis();
                mSent = true;
            }
        }
        // The count is read again outside the lock and may already include bytes added by another
        // thread.
        if (isRealProgressCall) {
            CloudIOLogger.d(tag, "onTotalProcess realCall limitType:" + percentProgress + ", percent:"
                    + file.getLimitType() + ",  mByteSucess:" + mByteSuccessCount + ", fileSize:" + file.getFileSize()
                    + ", " + CloudIOLogger.getPrintLog(file));
            listener.onProcessLimitCall(file, dataType, mByteSuccessCount, file.getFileSize());
        } else {
            listener.onProcess(file, dataType, mByteSuccessCount, file.getFileSize());
        }
    }
    public void onLargeFileTotalProcess(CloudIOFile file, CloudDataType dataType, long byteSize,CloudIOTransferListener listener) {
        CloudIOProgressConfig ioProgressConfig = CommonHelper.cloudConfig.getIoProgressConfig();
        double factor = ioProgressConfig.minLargeFileUpdateProgress;
        long timeInterval = ioProgressConfig.minLargeFileTimeInterval;
        onFileTotalProcess(file,dataType,byteSize,listener,factor,timeInterval);
    }
    public void onNormalFileTotalProcess(CloudIOFile file, CloudDataType dataType, long byteSize,CloudIOTransferListener listener) {
        CloudIOProgressConfig ioProgressConfig = CommonHelper.cloudConfig.getIoProgressConfig();
        double factor = ioProgressConfig.minSmallFileUpdateProgress;
        long timeInterval = ioProgressConfig.minSmallFileTimeInterval;
        onFileTotalProcess(file,dataType,byteSize,listener,factor,timeInterval);
    }
    /**
     * Overwrites the count without taking the lock and tells the listener where the transfer
     * resumes. It then reports a zero-byte chunk with the large-file settings, so the resumed
     * position also goes through the normal throttled progress path.
     */
    public void resumePreProgress(CloudIOFile file, CloudDataType dataType, long byteSize, CloudIOTransferListener listener) {
        mByteSuccessCount = byteSize;
        listener.onResumeProgress(byteSize, file, dataType);
        CloudIOProgressConfig ioProgressConfig = CommonHelper.cloudConfig.getIoProgressConfig();
        onFileTotalProcess(file,dataType,0,listener,ioProgressConfig.minLargeFileUpdateProgress,ioProgressConfig.minLargeFileTimeInterval);
    }
}
