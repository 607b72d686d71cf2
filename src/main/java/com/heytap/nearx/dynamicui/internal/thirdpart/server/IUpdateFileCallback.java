package com.heytap.nearx.dynamicui.internal.thirdpart.server;

/**
 * Told when a downloaded UI package has been unpacked and taken into use.
 */
public interface IUpdateFileCallback {

    void FileUpdateResult(boolean result);
}
