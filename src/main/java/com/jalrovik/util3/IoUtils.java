/*
 * Byte helpers for trace data: one writes a byte array to a fixed file name inside a directory,
 * and the other expands gzip data held in memory.
 */
package com.jalrovik.util3;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class IoUtils {

    /**
     * Creates the directory path if needed and overwrites usetrace.db inside it. Failures are
     * printed and never thrown, so callers cannot tell whether the write happened.
     */
    public static void writeFile(String path, byte[] data) {
        OutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        FileOutputStream fos = null;
        OutputStream os = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path + "/usetrace.db");
            fos = new FileOutputStream(file);
            fileOutputStream = fos;
            outputStream = fos;
            os = new BufferedOutputStream(fileOutputStream);
            os.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes its data to the file and also closes the file
            // stream under it, so the second close only matters when this one fails.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the decompressed stream in 1024-byte chunks until read returns -1, then returns all
     * the bytes gathered. Input that is not valid gzip makes the stream throw an IOException.
     */
    public static byte[] gunzip(byte[] data) throws Exception {
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data); GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream)) {
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            while (true) {
                int length = gzipInputStream.read(bytes, 0, 1024);
                if (length != -1) {
                    byteOutputStream.write(bytes, 0, length);
                } else {
                    byte[] traceFileBytes = byteOutputStream.toByteArray();
                    byteOutputStream.flush();
                    return traceFileBytes;
                }
            }
        }
    }
}
