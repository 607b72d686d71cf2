/*
 * Mutable result of getting a download cache file: flags start false, errorMsg empty, file null.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import java.io.File;

class GetDownloadCacheFileResult {
    public boolean isSuccess = false;
    public boolean isNoSpace = false;
    public boolean isContinue = false;
    public String errorMsg = "";
    public File file = null;
}
