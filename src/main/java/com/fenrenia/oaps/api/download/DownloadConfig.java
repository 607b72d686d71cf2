/*
 * Holds the settings that download requests are built from: the key and secret that the query
 * paths require, a base package, a save directory, a count limit and several flags. Setters return
 * the same object so calls can be chained, and toString lists every field.
 */
package com.fenrenia.oaps.api.download;

import com.jalrovik.text.StringUtils2;

public class DownloadConfig {
    private String basePkg;
    private String key;
    /**
     * Defaults: autoDelApk and isolatedDownload are true, maxCount is 2 and isAuthToken is false.
     * saveDir and the string fields stay null until set.
     */
    private boolean autoDelApk = true;
    private int maxCount = 2;
    private String saveDir = null;
    private boolean isolatedDownload = true;
    private String secret;
    private boolean isAuthToken = false;

    public String getBasePkg() {
        return this.basePkg;
    }

    public String getKey() {
        return this.key;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getSaveDir() {
        return this.saveDir;
    }

    public String getSecret() {
        return this.secret;
    }

    public boolean isAuthToken() {
        return this.isAuthToken;
    }

    public boolean isAutoDelApk() {
        return this.autoDelApk;
    }

    public boolean isDownloadIsolated() {
        return this.isolatedDownload;
    }

    public DownloadConfig setAuthToken(boolean isAuthToken) {
        this.isAuthToken = isAuthToken;
        return this;
    }

    public DownloadConfig setAutoDelApk(boolean autoDelApk) {
        this.autoDelApk = autoDelApk;
        return this;
    }

    public DownloadConfig setBasePkg(String basePkg) {
        this.basePkg = basePkg;
        return this;
    }

    public DownloadConfig setIsolatedDownload(boolean isolatedDownload) {
        this.isolatedDownload = isolatedDownload;
        return this;
    }

    public DownloadConfig setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Any int is accepted; nothing in this class checks the range.
     */
    public DownloadConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public DownloadConfig setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public DownloadConfig setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    @Override
    public String toString() {
        // Output shape: DownloadConfig{key='k', secret='s', basePkg='p', autoDelApk=true,
        // maxCount=2, saveDir='null', isolatedDownload=true, isAuthToken= and then the last value.
        // The builder, isAuthToken and '}' are passed to StringUtils2.finish.
        return StringUtils2.finish(new StringBuilder("DownloadConfig{key='").append(this.key).append("', secret='")
                .append(this.secret).append("', basePkg='").append(this.basePkg).append("', autoDelApk=").append(this.autoDelApk)
                .append(", maxCount=").append(this.maxCount).append(", saveDir='").append(this.saveDir)
                .append("', isolatedDownload=").append(this.isolatedDownload).append(", isAuthToken="), this.isAuthToken, '}');
    }
}
