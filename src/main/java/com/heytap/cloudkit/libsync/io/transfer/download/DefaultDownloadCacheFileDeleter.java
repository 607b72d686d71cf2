/*
 * Cache-file filter that deletes a file whenever CloudDownloadCacheUtil.acceptAllDownloadCache
 * accepts it.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import java.io.File;

public final class DefaultDownloadCacheFileDeleter implements CloudDownloadCacheUtil.IDeleteDownloadCacheFile {
    @Override
    public final boolean isDelete(File file) {
        return CloudDownloadCacheUtil.acceptAllDownloadCache(file);
    }
}
