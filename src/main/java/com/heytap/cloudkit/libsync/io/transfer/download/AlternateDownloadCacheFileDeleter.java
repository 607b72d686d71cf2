/*
 * Cache-file filter that deletes a file whenever
 * CloudDownloadCacheUtil.acceptAllInternalDownloadCache accepts it.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import java.io.File;

public final class AlternateDownloadCacheFileDeleter implements CloudDownloadCacheUtil.IDeleteDownloadCacheFile {
    @Override
    public final boolean isDelete(File file) {
        return CloudDownloadCacheUtil.acceptAllInternalDownloadCache(file);
    }
}
