package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.OapsKey;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/** Wrapper of a download request: its type, the package, where and how the apk is kept. */
public class DownloadReqWrapper extends BaseWrapper {
    public static final String KEY_DOWNLOAD_TYPE = "dtp";
    public static final String KEY_SAVE_DIR = "sdir";
    public static final String KEY_AUTO_DEL_APK = "adel";
    public static final String KEY_DOWNLOAD_MAX_COUNT = "dmc";

    public DownloadReqWrapper(Map<String, Object> map) {
        super(map);
    }

    public static DownloadReqWrapper wrapper(Map<String, Object> map) {
        return new DownloadReqWrapper(map);
    }

    public int getDownloadType() {
        return getIntSafe(KEY_DOWNLOAD_TYPE, -1);
    }

    public DownloadReqWrapper setDownloadType(int downloadType) {
        set(KEY_DOWNLOAD_TYPE, downloadType);
        return this;
    }

    public String getPkgName() {
        return getStringSafe(OapsKey.KEY_PKG, "");
    }

    public DownloadReqWrapper setPkgName(String pkgName) {
        set(OapsKey.KEY_PKG, pkgName);
        return this;
    }

    public DownloadReqWrapper setSaveDir(String saveDir) {
        set(KEY_SAVE_DIR, saveDir);
        return this;
    }

    public DownloadReqWrapper setAutoDelApk(boolean autoDelApk) {
        set(KEY_AUTO_DEL_APK, autoDelApk);
        return this;
    }

    public DownloadReqWrapper setDownloadMaxCount(int maxCount) {
        set(KEY_DOWNLOAD_MAX_COUNT, maxCount);
        return this;
    }
}
