/*
 * Declares what a business side supplies to metadata sync: its database files and a check on
 * whether syncing is currently allowed.
 */
package com.heytap.cloudkit.libsync.metadata;

import java.io.File;
import java.util.List;

public interface IGetBizMetaDataDbAgent {

    /**
     * 获取主分区对应的所有db list
     * */
    List<File> getAllDbFileList();

    /**
     * 用于判断是否要进行同步操作的回调接口。
     */
    int onCheckAllowToSync();
}
