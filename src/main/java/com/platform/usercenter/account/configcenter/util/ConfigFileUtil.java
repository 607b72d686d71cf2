/*
 * Reads whole files: getMD5 streams a file through an MD5 digest in 8 KB chunks and returns it as
 * hex text, and readStringFromFile decodes a file as UTF-8 text.
 */
package com.platform.usercenter.account.configcenter.util;

import com.jalrovik.log.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConfigFileUtil {
    public static String getMD5(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file gives an empty string, while a read or digest failure below
            // gives null.
            return "";
        }
        BigInteger bigInt = null;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while ((length = inputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            byte[] b = messageDigest.digest();
            // Signum 1 makes the digest a non-negative number, so toString(16) prints it without a
            // minus sign.
            bigInt = new BigInteger(1, b);
        } catch (NoSuchAlgorithmException e) {
            Logger2.logThrowable(e);
        } catch (IOException e) {
            Logger2.logThrowable(e);
        }
        return bigInt == null ? null : bigInt.toString(16);
    }

    public static String readStringFromFile(File file) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileInputStream = new FileInputStream(file);
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator; "a\nb"
                // reads back as "ab".
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            // I/O failures are logged and rethrown; any other exception is only logged and the
            // text read so far is returned.
            Logger2.logMessage(e.getMessage());
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }

        return stringBuilder.toString();
    }
}
