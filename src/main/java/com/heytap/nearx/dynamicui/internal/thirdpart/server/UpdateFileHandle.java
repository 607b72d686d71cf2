/*
 * Serves UI files from RapidUpdateEngine's current cloud package directory and can switch the app
 * back to local UI files. getFileArray reads a file by name from that directory, while
 * forceUpdateLocalFile prunes package directories and sets the force-local flag, which the engine
 * clears again after its next successful update.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.Closer;

import java.io.File;
import java.io.FileInputStream;

public class UpdateFileHandle {

    private static class SingleTonHoler {
        private static UpdateFileHandle INSTANCE = new UpdateFileHandle();
    }

    private UpdateFileHandle() {
    }

    public static UpdateFileHandle getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * 清理更新文件并强制使用本地UI文件
     */
    public void forceUpdateLocalFile() {
        // Pruning first leaves only the highest-version package directory and refreshes the
        // engine's current directory.
        RapidUpdateEngine.getInstance().clearUpdateFilesInDir();
        RapidManager.getInstance().setForceUseLocalUIFile(true);
    }

    /**
     * 获取更新的UI文件
     */
    public byte[] getFileArray(String fileName) {
        //从更新目录加载文件
        String xmlDirPath = RapidUpdateEngine.getInstance().getFileUpdateDir();
        // The directory path already ends with a separator, so fileName is appended as a relative
        // path.
        File xmlFile = new File(xmlDirPath + fileName);
        if (xmlFile.isFile() && xmlFile.exists()) {
            int len;
            byte[] buffer = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(xmlFile);
                // Sizes the buffer from available() and fills it with one read; any exception
                // while opening or reading returns null.
                len = fis.available();
                buffer = new byte[len];
                fis.read(buffer);
            } catch (Exception e) {
                buffer = null;
            } finally {
                Closer.close(fis);
            }

            return buffer;
        } else {
            return null;
        }
    }
}
