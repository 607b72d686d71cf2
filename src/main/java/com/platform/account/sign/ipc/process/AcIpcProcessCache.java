/*
 * Keeps a process-wide registry of in-flight IPC processes, keyed by package name and app id and
 * backed by a ConcurrentHashMap. setProcess stores a process and hooks its finish callback to
 * remove it again. getProcess lets a later step find the same process.
 */
package com.platform.account.sign.ipc.process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AcIpcProcessCache {
    private static final String TAG = "AcIpcProcessCache";
    private static final Map<String, AcBaseIpcProcess<?>> IPC_PROCESS_MAP = new ConcurrentHashMap<>();

    /**
     * Joins the two parts with an underscore. For example, "a.b" and "42" give "a.b_42", and a
     * null appId gives "a.b_null".
     */
    private static String getBizKey(@NonNull String pkgName, String appId) {
        return pkgName + "_" + appId;
    }

    /**
     * 根据 pkgName appId 获取缓存process
     */
    @Nullable
    public static <T> AcBaseIpcProcess<T> getProcess(@NonNull String pkgName, String appId) {
        String key = getBizKey(pkgName, appId);
        // The cast is unchecked, so T is whatever the caller asks for, and a wrong type only fails
        // when the result is used.
        AcBaseIpcProcess<T> p = (AcBaseIpcProcess<T>) IPC_PROCESS_MAP.get(key);
        AccountLogUtil.i(TAG, "getProcess by " + key + "," + (p != null));
        return p;
    }

    /**
     * 添加到缓存，完成时会移除
     */
    public static <T> String setProcess(@NonNull String pkgName, String appId,
            @NonNull AcBaseIpcProcess<T> process) {
        String key = getBizKey(pkgName, appId);
        // Register before storing, so a process that finishes is removed from the map unless a newer
        // process has since been stored under the same key.
        process.addProcessCallback(new IAcProcessCallback() {
            @Override
            public void onFinish(String processId) {
                // Removal relies on processId being the key that was set below.
                IPC_PROCESS_MAP.remove(processId, process);
                AccountLogUtil.i(TAG, "process " + processId + " , finish!");
            }
        });
        process.setProcessId(key);
        // Replaces any older process stored under the same key. From then on, that older process's
        // finish callback removes nothing.
        IPC_PROCESS_MAP.put(key, process);
        AccountLogUtil.i(TAG, "setProcess " + process.getClass().getCanonicalName() + " by " + key);
        return key;
    }

}
