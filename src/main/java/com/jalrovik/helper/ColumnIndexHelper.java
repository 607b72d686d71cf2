package com.jalrovik.helper;

import android.util.Log;

import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.common.AppUtils;

import io.reactivex.rxjava3.exceptions.Exceptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the upgrade and stream code: calling a hidden no-argument method by name,
 * checking that the split files of an upgrade are already downloaded, and rethrowing fatal errors.
 */
public final class ColumnIndexHelper {
    private static final String TAG = "ColumnIndexHelper";

    public ColumnIndexHelper() {
    }

    /**
     * Calls the no-argument method {@code methodName} of {@code target} (looked up on its class and
     * superclasses, hidden ones included). Failures are logged and ignored; returns the result or
     * null.
     */
    public static Object invokeMethod(Object target, String methodName) {
        if (target == null || methodName == null) {
            return null;
        }
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                Log.e(TAG, "invokeMethod " + methodName + " failed: " + e);
                return null;
            }
        }
        Log.e(TAG, "invokeMethod " + methodName + ": no such method on " + target.getClass().getName());
        return null;
    }

    /**
     * True when every split file of {@code upgradeInfo} is already in the download directory of
     * {@code packageName} (under its md5 name) with the expected size and md5.
     */
    public static boolean isDownloaded(String packageName, File downloadDir, UpgradeInfo upgradeInfo) {
        if (downloadDir == null || upgradeInfo == null) {
            return false;
        }
        List<SplitFileInfoDto> splits = upgradeInfo.getSplitFileList();
        if (splits == null || splits.isEmpty()) {
            return false;
        }
        for (SplitFileInfoDto split : splits) {
            if (split == null || split.getMd5() == null) {
                return false;
            }
            File file = new File(AppUtils.buildSysDirPath(downloadDir.getAbsolutePath(), packageName, split.getMd5()));
            if (!file.isFile() || (split.getSize() > 0 && file.length() != split.getSize())) {
                return false;
            }
            if (!split.getMd5().equalsIgnoreCase(md5Of(file))) {
                return false;
            }
        }
        return true;
    }

    /** True when {@code file} is a file whose md5 is {@code md5}. */
    public static boolean checkFile(File file, String md5) {
        return file.isFile() && md5 != null && md5.equalsIgnoreCase(md5Of(file));
    }

    /** The value of the static field {@code fieldName} of {@code clazz}, hidden ones included. */
    public static Object getStaticField(Class<?> clazz, String fieldName) throws ReflectiveOperationException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The class of that name; ClassNotFoundException when there is none. */
    public static Class<?> findClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "md5 of " + file.getName() + " failed: " + e);
            return "";
        }
    }

    /**
     * Rethrows {@code error} when it is fatal (VirtualMachineError, LinkageError); other errors
     * return, so the caller can treat them as a cancellation or failure.
     */
    public static void reportFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
