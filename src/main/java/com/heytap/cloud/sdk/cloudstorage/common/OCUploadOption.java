/*
 * Holds one upload request: its priority, file path and three callbacks for progress, completion
 * and the may-upload check, all set only in the constructor and read through getters. equals and
 * hashCode compare all five fields by value, so two options for the same path with different
 * callback objects are distinct keys. isValid states the minimum an option needs.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

import android.text.TextUtils;

/**
 * 上传参数
 */
public class OCUploadOption {
    private IProgressCallback mProgressCallback;
    private ICompleteCallback mCompleteCallback;
    private ICheckUploadStatus mCheckUploadStatus;
    private String mFilePath;
    private int mPriority;

    public OCUploadOption(int priority, String filePath,
            IProgressCallback progressCallback, ICompleteCallback completeCallback,
            ICheckUploadStatus checkUploadStatus) {
        this.mPriority = priority;
        this.mFilePath = filePath;
        this.mProgressCallback = progressCallback;
        this.mCompleteCallback = completeCallback;
        this.mCheckUploadStatus = checkUploadStatus;
    }

    /**
     * 是否等于给定值
     *
     * @param o 值
     * @return true 相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof OCUploadOption)) {
            return false;
        }

        OCUploadOption that = (OCUploadOption) o;

        if (mPriority != that.mPriority) {
            return false;
        }

        // Null paths are equal only to null, so a null and an empty path differ here even though
        // isValid rejects both.
        if (mFilePath != null ? !mFilePath.equals(that.mFilePath) : that.mFilePath != null) {
            return false;
        }

        if (mProgressCallback != null ? !mProgressCallback.equals(that.mProgressCallback)
                : that.mProgressCallback != null) {
            return false;
        }

        if (mCompleteCallback != null ? !mCompleteCallback.equals(that.mCompleteCallback)
                : that.mCompleteCallback != null) {
            return false;
        }

        // Callbacks are compared with their own equals, which for a plain lambda or anonymous
        // class means identity.
        return mCheckUploadStatus != null ? mCheckUploadStatus.equals(that.mCheckUploadStatus)
                : that.mCheckUploadStatus == null;
    }

    /**
     * 获得文件校验策略
     *
     * @return 校验策略
     */
    public ICheckUploadStatus getCheckUploadStatus() {
        return mCheckUploadStatus;
    }

    /**
     * 获得上传结束的回调通知
     *
     * @return 回调
     */
    public ICompleteCallback getCompleteCallback() {
        return mCompleteCallback;
    }

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 获取优先级
     *
     * @return 优先级
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 获得进度更新回调
     *
     * @return 回调
     */
    public IProgressCallback getProgressCallback() {
        return mProgressCallback;
    }

    /**
     * hash code
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals with multiplier 31; for example priority 1 with
        // every other field null gives 1, 31, 961, 29791, then 923521.
        int result = mPriority;
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        result = 31 * result + (mProgressCallback != null ? mProgressCallback.hashCode() : 0);
        result = 31 * result + (mCompleteCallback != null ? mCompleteCallback.hashCode() : 0);
        result = 31 * result + (mCheckUploadStatus != null ? mCheckUploadStatus.hashCode() : 0);
        return result;
    }

    /**
     * 校验配置：需有文件路径和校验策略，优先级只能为 1 或 2
     *
     * @return boolean
     */
    public boolean isValid() {
        // The progress and complete callbacks may be null; for example priority 3 or 0 fails, as
        // does an empty path or a null check callback, while priority 2 with a path and a check
        // passes.
        return !TextUtils.isEmpty(mFilePath) && mCheckUploadStatus != null
                && (mPriority == 1
                || mPriority == 2);
    }
}
