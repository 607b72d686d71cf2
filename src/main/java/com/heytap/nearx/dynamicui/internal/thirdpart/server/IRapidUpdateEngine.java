package com.heytap.nearx.dynamicui.internal.thirdpart.server;

/**
 * The engine that receives UI packages from the cloud and keeps the unpacked files; the
 * directory paths end with a separator.
 */
public interface IRapidUpdateEngine {

    /** Cleans old packages and starts listening for cloud files. */
    void initEngine();

    /** Root directory of the unpacked package in use. */
    String getFileUpdateDir();

    String getImageFileUpdateDir();

    String getLocalizeFileUpdateDir();

    String getLuaFileUpdateDir();

    String getXMLFileUpdateDir();
}
