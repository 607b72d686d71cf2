/*
 * Copies bytes from an asset, file or stream to a destination file while XOR-ing each byte with
 * NUM_OF_ENC_DEC. Because XOR with the same value undoes itself, the encode and decode methods run
 * one transform and differ only in their sources. readStringFromAssetDecFile decodes an asset into
 * decFile through decInputStream, reads it back with ConfigFileUtil.readStringFromFile, then
 * deletes it. Copy failures are logged and swallowed in every method except decInputStream, which
 * logs and rethrows them.
 */
package com.platform.usercenter.account.configcenter.util;

import android.content.Context;

import com.jalrovik.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileEncAndDecUtil {
    /**
     * XOR with this single byte maps 0..255 onto 0..255, so each result fits out.write; e.g. 0x41
     * becomes 0xD8, and 0xD8 maps back to 0x41.
     */
    private static final int NUM_OF_ENC_DEC = 0x99;

    /**
     * @param context
     * @param fileName
     * @param encFile
     * @throws Exception
     * @description： 将assets目录下指定的文件fileName加密后写入指定的文件encFile
     */
    public static void encFile(Context context, String fileName, File encFile) throws Exception {
        // The asset is opened first, so a missing asset is logged and no destination file is
        // created.
        try (InputStream in = context.getResources().getAssets().open(fileName);) {
            if (!encFile.exists()) {
                encFile.createNewFile();
            }
            // FileOutputStream truncates an existing encFile, so the output replaces earlier
            // content rather than appending.
            try (OutputStream out = new FileOutputStream(encFile);) {
                int ch = 0;
                // read() yields one byte as 0..255 or -1 at the end, so > -1 keeps every byte,
                // zero included.
                while ((ch = in.read()) > -1) {
                    int ench = ch ^ NUM_OF_ENC_DEC;
                    out.write(ench);
                }
                out.flush();
            }
        } catch (Exception e) {
            Logger2.logMessage(e.getMessage());
        }

    }

    /**
     * @param keyValueFile
     * @param encFile
     * @throws Exception
     * @description： 将指定的文件keyValueFile加密后写入指定的文件encFile
     */
    public static void encFile(File keyValueFile, File encFile) throws Exception {
        if (!keyValueFile.exists()) {
            return;
        }

        // Here createNewFile runs outside the try, so its IOException reaches the caller while
        // stream errors are only logged.
        if (!encFile.exists()) {
            encFile.createNewFile();
        }

        try (InputStream in = new FileInputStream(keyValueFile);) {
            try (OutputStream out = new FileOutputStream(encFile);) {
                int ch = 0;
                while ((ch = in.read()) > -1) {
                    int ench = ch ^ NUM_OF_ENC_DEC;
                    out.write(ench);
                }
                out.flush();
            }
        } catch (Exception e) {
            Logger2.logMessage(e.getMessage());
        }

    }

    /**
     * @param encFile
     * @param decFile
     * @throws Exception
     * @description： 将指定的文件encFile解密后写入指定的文件decFile
     */
    public static void decFile(File encFile, File decFile) throws Exception {
        // A missing encFile leaves decFile untouched and reports nothing.
        if (!encFile.exists()) {
            return;
        }

        if (!decFile.exists()) {
            decFile.createNewFile();
        }

        try (InputStream in = new FileInputStream(encFile);) {
            try (OutputStream out = new FileOutputStream(decFile);) {
                int ch = 0;
                while ((ch = in.read()) > -1) {
                    int ench = ch ^ NUM_OF_ENC_DEC;
                    out.write(ench);
                }
                out.flush();
            }
        } catch (Exception e) {
            Logger2.logMessage(e.getMessage());
        }
    }

    /**
     * @param encInputStream
     * @param decFile
     * @throws Exception
     * @description： 将指定的文件encInputStream解密后写入指定的文件decFile
     */

    public static void decInputStream(InputStream encInputStream, File decFile) throws Exception {
        // The caller owns encInputStream: it is read to its end but not closed here.
        if (!decFile.exists()) {
            decFile.createNewFile();
        }

        try (OutputStream out = new FileOutputStream(decFile);) {
            int ch = 0;
            while ((ch = encInputStream.read()) > -1) {
                out.write(ch ^ NUM_OF_ENC_DEC);
            }
            out.flush();
        } catch (Exception e) {
            Logger2.logMessage(e.getMessage());
            // Rethrowing makes readStringFromAssetDecFile skip reading a partly written decFile.
            throw e;
        }
    }

    /**
     * @param context
     * @param fileName
     * @param decFile
     * @return String
     * @description： 将assets目录下指定的文件fileName(加密后)解密并读取文件中的数据，最终返回string
     */
    public static String readStringFromAssetDecFile(Context context, String fileName, File decFile) throws Exception {
        String fileString = "";
        try (InputStream encInputStream = context.getResources().getAssets().open(fileName);) {
            decInputStream(encInputStream, decFile);//把assets内的文件解密到decFile

            fileString = ConfigFileUtil.readStringFromFile(decFile);//读取刚刚生成的decFile文件
            // decFile holds the decoded text only until it has been read, and any failure leaves
            // the returned string empty.
            if (decFile.exists()) {
                decFile.delete();
            }
        } catch (Exception e) {
            Logger2.logMessage(e.getMessage());
        }
        return fileString;
    }
}
