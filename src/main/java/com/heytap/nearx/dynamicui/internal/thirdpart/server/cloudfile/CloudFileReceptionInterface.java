/*
 * Receives each File that RapidCloudFileManager gets for its module id; that caller ignores the
 * boolean returned.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile;

import java.io.File;

public interface CloudFileReceptionInterface {

    /**
     * 云端文件的回调
     * @param file
     */
    boolean onFileReceive(File file);

}
