package com.oblefen.ssdk.core;

/**
 * Sets where HanLP looks for its configuration before it is used.
 */
public interface IRecognizedConfig {
    /**
     * hanlp的根目录
     * @param dirpath the root dir
     * @return 是否操作成功
     */
    boolean setHanlpRootPath(String dirpath);
}
