package com.heytap.upgrade.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of an upgrade check. {@link #upgradeFlag} is 0 for an optional upgrade, 1 when the
 * installed version is already the newest and 2 for a forced upgrade. The package can come whole,
 * as a patch against the installed version, or as split files.
 */
public class UpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int FLAG_OPTIONAL = 0;
    public static final int FLAG_NO_UPGRADE = 1;
    public static final int FLAG_FORCE = 2;

    public int upgradeFlag = FLAG_NO_UPGRADE;
    public int versionCode;
    public String versionName;
    public String upgradeComment;
    public String downUrl;
    public long apkFileSize;
    public String apkFileMD5;
    public String patchUrl;
    public long patchSize;
    public String patchMD5;
    public List<SplitFileInfoDto> splitFileList;

    public String getVersionName() {
        return versionName;
    }

    /** MD5 of the whole package; it also names the downloaded file. */
    public String getMd5() {
        return apkFileMD5;
    }

    /** Size in bytes of the whole package. */
    public long getApkFileSize() {
        return apkFileSize;
    }

    public List<SplitFileInfoDto> getSplitFileList() {
        return splitFileList;
    }

    /** Whether the check offers a newer version (optional or forced). */
    public boolean isUpgradeAvailable() {
        return upgradeFlag == FLAG_OPTIONAL || upgradeFlag == FLAG_FORCE;
    }

    /** Whether a patch against the installed version can be downloaded instead of the whole package. */
    public boolean isPatchAvailable() {
        return patchUrl != null && !patchUrl.isEmpty() && patchSize > 0;
    }

    /** The bytes to download: the patch when there is one, else the whole package. */
    public long getDownloadFileSize() {
        return isPatchAvailable() ? patchSize : apkFileSize;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag
                + ", versionCode=" + versionCode
                + ", versionName='" + versionName + '\''
                + ", downUrl='" + downUrl + '\''
                + ", apkFileSize=" + apkFileSize
                + ", patchUrl='" + patchUrl + '\''
                + ", patchSize=" + patchSize
                + ", splitFiles=" + (splitFileList == null ? 0 : splitFileList.size())
                + '}';
    }
}
